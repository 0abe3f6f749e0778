/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: an animation of
 * one object. It waits waitTime, then runs over timeToFinish (500 ms unless set), taking its
 * start values when it starts; when done it is removed and its callback runs once. */
package com.wellelia.pixelengine.Effects;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.DrawableObject;

public abstract class Effect {
	public boolean removeOnDeactivate;
	protected long timeToFinish = 500;
	protected long elapsed;
	private long waitTime;
	private boolean started;
	private GenericCallback callback;

	public void setTimeToFinish(long timeToFinish) {
		this.timeToFinish = timeToFinish;
	}

	public void setWaitTime(long waitTime) {
		this.waitTime = waitTime;
	}

	public void setCallback(GenericCallback callback) {
		this.callback = callback;
	}

	/** Advances by frameTime ms; true when done. */
	public boolean update(DrawableObject object, long frameTime) {
		if (waitTime > 0) {
			waitTime -= frameTime;
			return false;
		}
		if (!started) {
			started = true;
			start(object);
		}
		elapsed += frameTime;
		float progress = timeToFinish > 0 ? Math.min(1f, elapsed / (float) timeToFinish) : 1f;
		apply(object, progress);
		return progress >= 1f;
	}

	public void finish() {
		if (callback != null) {
			callback.doCallback();
		}
	}

	protected abstract void start(DrawableObject object);

	/** Sets the object for a progress from 0 to 1. */
	protected abstract void apply(DrawableObject object, float progress);

	protected static float between(float from, float to, float progress) {
		return from + (to - from) * progress;
	}
}
