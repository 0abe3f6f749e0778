/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: a countdown that
 * advances by the frame's elapsed time on each update(). */
package com.wellelia.pixelengine.Utility;

public class Timer {
	/** Milliseconds since the previous frame, set by the engine at the start of each frame. */
	public static long frameTime;

	private long duration;
	private long elapsed;

	public Timer(long duration) {
		this.duration = duration;
	}

	public void update() {
		elapsed += frameTime;
	}

	public boolean isTimeUp() {
		return elapsed >= duration;
	}

	public void reset() {
		elapsed = 0;
	}

	public void set(long duration) {
		this.duration = duration;
	}
}
