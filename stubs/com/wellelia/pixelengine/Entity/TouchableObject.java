/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: an object that
 * takes touches. The input system gives it onDown, onPressed while held, onMove and onUp once it
 * owns a pointer, and onTouch when a pointer moves onto it. It takes no touch while isPressable is
 * false or its opacity is 0. */
package com.wellelia.pixelengine.Entity;

import com.wellelia.pixelengine.Input.InputEventPointer;
import com.wellelia.pixelengine.Physics.BoundingBox;

public class TouchableObject extends UIObject {
	public boolean isPressable = true;
	/** When set, a drag that starts here stays here instead of scrolling the list around it. */
	public boolean isMoveLock;
	public BoundingBox boundingBox = new BoundingBox(this);

	public void onDown(InputEventPointer pointer) {
	}

	public void onPressed(InputEventPointer pointer) {
	}

	public void onTouch(InputEventPointer pointer) {
	}

	public void onMove(InputEventPointer pointer) {
	}

	public void onUp(InputEventPointer pointer) {
	}

	@Override
	public TouchableObject findTouchable(float x, float y) {
		TouchableObject found = super.findTouchable(x, y);
		if (found != null || color.color[3] <= 0f || !isPressable) {
			return found;
		}
		boundingBox.update();
		return boundingBox.contains(x, y) ? this : null;
	}

	/** Whether the pointer is over this object now. */
	public boolean isUnder(InputEventPointer pointer) {
		boundingBox.update();
		return boundingBox.contains(pointer.getGameX(), pointer.getGameY());
	}
}
