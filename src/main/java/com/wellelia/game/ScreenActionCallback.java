/*
 * Binds a screen to an action code, so that running the callback later calls that screen's
 * doScreenAction with the code.
 */
package com.wellelia.game;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Screens.Screen;

/**
 * Reports an action code to a screen's doScreenAction.
 */
public class ScreenActionCallback extends GenericCallback {
	private Screen screen;
	private int action;

	public ScreenActionCallback(Screen screen, int action) {
		this.screen = screen;
		this.action = action;
	}

	@Override
	public void doCallback() {
		screen.doScreenAction(action);
	}
}
