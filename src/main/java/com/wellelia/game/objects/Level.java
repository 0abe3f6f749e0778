package com.wellelia.game.objects;

import com.wellelia.pixelengine.Utility.Vector2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * dim.X is the row count and dim.Y the column count. Path nodes are (row, column). rating orders
 * packs, and hash is cached.
 */
public class Level
{
	public Vector2 dim;
	public Path path;
	public int rating;
	public String hash;
	
	public Level()
	{
		dim = new Vector2();
		path = new Path();
	}
	
	/**
	 * Check to see if two levels are the same
	 * @param level
	 * 		Level to compare
	 * @return
	 * 		True if levels are the same, false otherwise
	 */
	public boolean isEqual(Level level)
	{
		if(!dim.isEqual(level.dim))
		{
			return false;
		}
		
		// A hash is computed only when it is null or empty, so it goes stale if path or dim
		// changes afterwards.
		if(hash == null || hash.isEmpty())
		{
			getHash();		
		}
		if(level.hash == null || level.hash.isEmpty())
		{
			level.getHash();		
		}
		
		return hash == null ? level.hash == null : hash.equals(level.hash);
	}
	
	/**
	 * Generate a hash based on level dimensions and path
	 * 
	 * @return
	 * 		Hashcode represented as a string
	 */
	public String getHash()
	{	
        // //////////////// GENERATE HASH CODE /////////////////////
		if(dim.X == 0 || dim.Y == 0)
		{
			// With a zero dimension nothing is computed and the current hash is returned, possibly
			// null.
			return hash;
		}
		
		// Grid displaying number of times each tile has been traveled
		int[][] travelGrid = new int[(int)dim.X][(int)dim.Y];

		// Hash code of the board
		StringBuilder hashCode = new StringBuilder();

		// Loop through the path to create path map
		Iterator<Vector2> it = path.nodes.iterator();

        while (it.hasNext())
        {
                Vector2 current = it.next();
                // Every node must lie inside dim.
                travelGrid[(int) current.X][(int) current.Y]++;                
        }

        for (int row = 0; row < travelGrid.length; row++)
        {
                for (int col = 0; col < travelGrid[row].length; col++)
                {
                        // Visit counts are concatenated row-major without separators. A 2×2 level
                        // with path (0,0),(0,1),(0,0) gives "2100".
                        hashCode.append(travelGrid[row][col]);
                }
        }
        
        // //////////////// END GENERATE HASH CODE /////////////////////
        
        hash = new String(hashCode);
        
        return hash;
	}
	
	/**
	 * Generate JSONObject for the level
	 * 
	 * @return
	 * 		Represents the level
	 */
	public JSONObject getJSON()
	{
		JSONObject toRet = new JSONObject();
		
		try
		{
			// width is dim.Y and height is dim.X. The path is flattened as [x0, y0, x1, y1, ...],
			// and the hash is not written.
			toRet.putOpt("width", dim.Y);
			toRet.putOpt("height", dim.X);
			toRet.putOpt("rating", rating);
			
			JSONArray arry = new JSONArray();
			
			for(int i = 0; i < path.nodes.size(); i++)
			{
				Vector2 pos = path.nodes.get(i);
				
				arry.put((int)pos.X);
				arry.put((int)pos.Y);
			}
			
			toRet.put("path", arry);

		}
		catch (JSONException e) 
		{
			// On failure the partly filled object is still returned.
			e.printStackTrace();
		}
		
		return toRet;
	}
	
	public Level duplicate()
	{
		// Copies dim and the path nodes only; rating and hash keep their defaults.
		Level level = new Level();
		
		level.dim.setVector(dim);
		level.path.copyPath(path);
		
		return level;
	}
}
