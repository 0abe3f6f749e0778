/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: swells the object
 * by scaleFactor and back, once per timeToFinish, repeatCount times (-1: forever). */
package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.DrawableObject;

public class BobbleScaleEffect extends Effect {
	public int repeatCount = 1;
	private float scaleFactor = 1.1f;
	private int bobbles;

	public void setScaleFactor(float scaleFactor) {
		this.scaleFactor = scaleFactor;
	}

	@Override
	protected void start(DrawableObject object) {
	}

	@Override
	protected void apply(DrawableObject object, float progress) {
		object.imageScale.multiplier = 1f + (scaleFactor - 1f) * (float) Math.sin(Math.PI * progress);
		if (progress >= 1f) {
			object.imageScale.reset();
			bobbles++;
			if (repeatCount < 0 || bobbles < repeatCount) {
				elapsed = 0;
			}
		}
	}

	@Override
	public boolean update(DrawableObject object, long frameTime) {
		return super.update(object, frameTime) && repeatCount >= 0 && bobbles >= repeatCount;
	}
}
