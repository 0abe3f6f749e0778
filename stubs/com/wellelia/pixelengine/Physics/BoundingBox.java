/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: an object's box in
 * game units, its size times bufferMultX/Y. */
package com.wellelia.pixelengine.Physics;

import com.wellelia.pixelengine.DrawableObject;

public class BoundingBox {
	public float bufferMultX = 1f;
	public float bufferMultY = 1f;
	private final DrawableObject owner;
	private float x, y, halfWidth, halfHeight;

	public BoundingBox(DrawableObject owner) {
		this.owner = owner;
	}

	public void update() {
		x = owner.getWorldX();
		y = owner.getWorldY();
		halfWidth = Math.abs(owner.getWidth() * owner.getWorldScaleX()) * 0.5f * bufferMultX;
		halfHeight = Math.abs(owner.getHeight() * owner.getWorldScaleY()) * 0.5f * bufferMultY;
	}

	public boolean contains(float px, float py) {
		return Math.abs(px - x) <= halfWidth && Math.abs(py - y) <= halfHeight;
	}

	/** Whether this box's centre lies inside the other box. */
	public boolean pointIntersection(BoundingBox other) {
		return other.contains(x, y);
	}
}
