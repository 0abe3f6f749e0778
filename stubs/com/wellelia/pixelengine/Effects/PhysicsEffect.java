/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: moves the object
 * at a constant velocity (game units per second) until it is removed. */
package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.DrawableObject;

public class PhysicsEffect extends Effect {
	private float vx, vy, vz;

	public void setVelocity(float x, float y, float z) {
		vx = x;
		vy = y;
		vz = z;
	}

	@Override
	public boolean update(DrawableObject object, long frameTime) {
		float seconds = frameTime / 1000f;
		object.position.add(vx * seconds, vy * seconds, vz * seconds);
		return false;
	}

	@Override
	protected void start(DrawableObject object) {
	}

	@Override
	protected void apply(DrawableObject object, float progress) {
	}
}
