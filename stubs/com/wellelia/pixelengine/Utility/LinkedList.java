/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a singly linked
 * list whose removed nodes keep their Next, so a walk can go on past a node it removes. */
package com.wellelia.pixelengine.Utility;

public class LinkedList {
	private LinkedListNode root;
	private LinkedListNode tail;

	public LinkedListNode getRoot() {
		return root;
	}

	public LinkedListNode add(Object object) {
		LinkedListNode node = new LinkedListNode(object);
		if (root == null) {
			root = node;
		} else {
			tail.Next = node;
		}
		tail = node;
		return node;
	}

	public LinkedListNode find(Object object) {
		for (LinkedListNode n = root; n != null; n = n.Next) {
			if (n.object == object) {
				return n;
			}
		}
		return null;
	}

	public void remove(LinkedListNode node) {
		LinkedListNode before = null;
		for (LinkedListNode n = root; n != null; before = n, n = n.Next) {
			if (n == node) {
				if (before == null) {
					root = n.Next;
				} else {
					before.Next = n.Next;
				}
				if (tail == n) {
					tail = before;
				}
				return;
			}
		}
	}

	public void clear() {
		root = null;
		tail = null;
	}
}
