/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: one pointer event.
 * origin is where the pointer went down and down where it is now, in screen pixels with Y up. */
package com.wellelia.pixelengine.Input;

import com.wellelia.pixelengine.ContextParameters;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.Utility.Vector2;

public class InputEventPointer {
	public enum Action {
		Down,
		Move,
		Up
	}

	public final Action action;
	public final Vector2 origin = new Vector2();
	public final Vector2 down = new Vector2();

	public InputEventPointer(Action action, Vector2 origin, float x, float y) {
		this.action = action;
		this.origin.setVector(origin);
		this.down.setVector(x, y);
	}

	public float getGameX() {
		ContextParameters cp = ObjectRegistry.contextParameters;
		return (down.X - cp.halfViewWidth) / cp.gameScale;
	}

	public float getGameY() {
		ContextParameters cp = ObjectRegistry.contextParameters;
		return (down.Y - cp.halfViewHeight) / cp.gameScale;
	}
}
