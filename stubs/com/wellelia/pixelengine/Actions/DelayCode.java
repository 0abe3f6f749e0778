/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: code that the
 * action manager runs once, timeToFinish ms (500 unless set) after it was added. */
package com.wellelia.pixelengine.Actions;

public abstract class DelayCode {
	long timeToFinish = 500;

	public void setTimeToFinish(long timeToFinish) {
		this.timeToFinish = timeToFinish;
	}

	public abstract void run();
}
