/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a node of LinkedList. */
package com.wellelia.pixelengine.Utility;

public class LinkedListNode {
	public Object object;
	public LinkedListNode Next;

	LinkedListNode(Object object) {
		this.object = object;
	}
}
