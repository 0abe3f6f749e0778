/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: moves the object
 * to a position. */
package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.DrawableObject;
import com.wellelia.pixelengine.Utility.Vector3;

public class MoveToPos extends Effect {
	private float fromX, fromY, toX, toY;

	public void setFinalPosition(float x, float y) {
		toX = x;
		toY = y;
	}

	public void setFinalPosition(Vector3 position) {
		setFinalPosition(position.X, position.Y);
	}

	@Override
	protected void start(DrawableObject object) {
		fromX = object.position.X;
		fromY = object.position.Y;
	}

	@Override
	protected void apply(DrawableObject object, float progress) {
		object.position.X = between(fromX, toX, progress);
		object.position.Y = between(fromY, toY, progress);
	}
}
