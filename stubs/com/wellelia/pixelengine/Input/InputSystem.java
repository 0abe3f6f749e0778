/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: queues the view's
 * touches and, once a frame, routes them. A down goes to the top-most touchable object under the
 * pointer in the top-most screen (a blocking screen lets nothing below it have input); that object
 * owns the pointer until it is up. Moving onto another touchable object calls its onTouch. A drag
 * that starts on an item of a list scrolls the list unless the item has isMoveLock set. */
package com.wellelia.pixelengine.Input;

import android.view.MotionEvent;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Entity.TouchableObject;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.HorizList;
import com.wellelia.pixelengine.UI.SliderListVertUI;
import com.wellelia.pixelengine.Utility.LinkedList;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.pixelengine.Utility.Vector2;

import java.util.List;

public class InputSystem {
	/** How far, in pixels, a pointer moves before a drag on a list item scrolls the list. */
	private static final float DRAG_SLOP = 10f;
	private static boolean blockInput;

	public LinkedList inputEvents = new LinkedList();
	private final Vector2 origin = new Vector2();
	private TouchableObject owner;
	private TouchableObject hovered;
	private InputEventPointer last;

	public static void setBlockInput(boolean block) {
		blockInput = block;
	}

	/** A touch from the view, in its pixels with Y down; only the first pointer counts. */
	public void queue(MotionEvent event) {
		if (blockInput) {
			return;
		}
		float x = event.getX();
		float y = ObjectRegistry.contextParameters.viewHeight - event.getY();
		InputEventPointer.Action action;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			action = InputEventPointer.Action.Down;
			origin.setVector(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			action = InputEventPointer.Action.Move;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			action = InputEventPointer.Action.Up;
			break;
		default:
			return;
		}
		inputEvents.add(new InputEventPointer(action, origin, x, y));
	}

	/** Routes the queued events to the screens of the UI layer (bottom first in the list). */
	public void route(List<Screen> layer) {
		for (LinkedListNode n = inputEvents.getRoot(); n != null; n = n.Next) {
			inputEvents.remove(n);
			if (!blockInput) {
				dispatch((InputEventPointer) n.object, layer);
			}
		}
		if (owner != null) {
			owner.onPressed(last);
		}
	}

	private void dispatch(InputEventPointer pointer, List<Screen> layer) {
		last = pointer;
		if (pointer.action == InputEventPointer.Action.Down) {
			owner = find(pointer, layer);
			hovered = owner;
			if (owner != null) {
				owner.onDown(pointer);
			}
			return;
		}
		if (owner == null) {
			return;
		}
		if (pointer.action == InputEventPointer.Action.Up) {
			TouchableObject released = owner;
			owner = null;
			hovered = null;
			released.onUp(pointer);
			return;
		}
		if (!isList(owner) && !owner.isMoveLock && Math.hypot(pointer.down.X - pointer.origin.X, pointer.down.Y - pointer.origin.Y) > DRAG_SLOP) {
			for (DrawableObject o = owner.parent; o != null; o = o.parent) {
				if (isList(o)) {
					owner = (TouchableObject) o;
					owner.onDown(pointer);
					break;
				}
			}
		}
		owner.onMove(pointer);
		if (!isList(owner)) {
			TouchableObject under = find(pointer, layer);
			if (under != hovered) {
				hovered = under;
				if (under != null) {
					under.onTouch(pointer);
				}
			}
		}
	}

	private static boolean isList(DrawableObject o) {
		return o instanceof HorizList || o instanceof SliderListVertUI;
	}

	private static TouchableObject find(InputEventPointer pointer, List<Screen> layer) {
		for (int i = layer.size() - 1; i >= 0; i--) {
			Screen screen = layer.get(i);
			TouchableObject found = screen.findTouchable(pointer.getGameX(), pointer.getGameY());
			if (found != null || screen.isBlocking()) {
				return found;
			}
		}
		return null;
	}
}
