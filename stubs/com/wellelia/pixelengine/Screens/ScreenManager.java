/* Stand-in for the maker's engine com.wellelia.pixelengine, which can't be had: keeps the UI
 * layer's screens in order, bottom first, updates them each frame and hands them the back button. */
package com.wellelia.pixelengine.Screens;

import java.util.ArrayList;

public class ScreenManager {
	public final ArrayList<Screen> uiLayer = new ArrayList<Screen>();

	public void addToUILayer(Screen screen) {
		if (!uiLayer.contains(screen)) {
			uiLayer.add(screen);
		}
	}

	public void removeFromUILayer(Screen screen) {
		uiLayer.remove(screen);
	}

	public void update() {
		for (Screen screen : new ArrayList<Screen>(uiLayer)) {
			if (uiLayer.contains(screen)) {
				screen.update();
			}
		}
	}

	/** Asks the screens from the top down until one handles the back button. */
	public void back() {
		ArrayList<Screen> screens = new ArrayList<Screen>(uiLayer);
		for (int i = screens.size() - 1; i >= 0; i--) {
			if (screens.get(i).doBackButton()) {
				return;
			}
		}
	}
}
