/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: runs each DelayCode
 * once it is due. */
package com.wellelia.pixelengine.Actions;

import java.util.ArrayList;

public class ActionManager {
	private final ArrayList<DelayCode> actions = new ArrayList<DelayCode>();

	public void add(DelayCode action) {
		actions.add(action);
	}

	public void update(long frameTime) {
		for (DelayCode action : new ArrayList<DelayCode>(actions)) {
			action.timeToFinish -= frameTime;
			if (action.timeToFinish <= 0) {
				actions.remove(action);
				action.run();
			}
		}
	}
}
