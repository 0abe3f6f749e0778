package com.wellelia.game.objects;

import com.wellelia.pixelengine.Utility.Vector2;

import java.util.Stack;

/**
 * Ordered node list kept in a Stack: index 0 is the oldest node and the top is the newest.
 */
public class Path 
{
	public Stack<Vector2> nodes = new Stack<Vector2>();
	
	/**
	 * Removes and returns the oldest element
	 * 
	 * @return
	 * 		The oldest Vector2 element
	 */
	public Vector2 removeOldest()
	{
		// Repeated calls return nodes in path order.
		// Throws ArrayIndexOutOfBoundsException when empty.
		return nodes.remove(0);
	}
	/**
	 * Removes and returns the newest element
	 * 
	 * @return
	 * 		The newest Vector2 element
	 */
	public Vector2 pop()
	{
		// Throws EmptyStackException when empty.
		return nodes.pop();
	}
	
	/**
	 * Pushes a Vector2 object onto the stack
	 * 
	 * @param toAdd
	 * 		Vector2 object to add to stack
	 */
	public void push(Vector2 toAdd)
	{
		nodes.push(toAdd);
	}

	/**
	 * Copies a path
	 * 
	 * @param pathToCopy
	 * 		The path to copy
	 */
	public void copyPath(Path pathToCopy)
	{
		copyPath(pathToCopy, 0, pathToCopy.nodes.size());
	}
	
	/**
	 * Copies a section of a path
	 * 
	 * @param pathToCopy
	 * 		The path to copy
	 * @param startPos
	 * 		Start position in the path that should be copied
	 * @param numNodesToCopy
	 * 		Number of nodes to copy from pathToCopy
	 */
	public void copyPath(Path pathToCopy, int startPos, int numNodesToCopy)
	{
		// Appends without clearing, and shares the Vector2 objects with the source. Copying stops
		// at the source's end: with size 5, start 3 and count 4, only indices 3 and 4 are copied.
		for(int i=startPos; i<startPos + numNodesToCopy; i++)
		{
			if(i < pathToCopy.nodes.size())
			{
				nodes.add(pathToCopy.nodes.get(i));
			}
			else 
			{
				break;
			}
		}
	}

	/**
	 * Returns the number of elements in current path
	 * 
	 * @return
	 * 		Number of elements in current path
	 */
	public int size()
	{
		return nodes.size();
	}
	
	/**
	 * Clears the current path
	 */
	public void clear()
	{
		nodes.clear();
	}
	
	/**
	 * Checks to see if the two paths are equal
	 * 
	 * @param path
	 * 			The path to be checked
	 * @return
	 * 			True if both paths are the same, false otherwise
	 */
	public boolean isEqual(Path path)
	{
		// Order-sensitive, compared element by element.
		if(path == null || nodes.size() != path.nodes.size())
			return false;
		
		for(int i = 0; i < nodes.size(); i++)
		{
			if(!nodes.get(i).isEqual(path.nodes.get(i)))
			{
				return false;
			}
		}
				
		return true;
	}
}
