package com.wellelia.game;

import com.wellelia.pixelengine.Screens.Screen;
import com.wellelia.pixelengine.UI.TouchButton;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command, mvn -q test-compile exec:java [-Ddebug=true]: starts MainActivity under
 * Robolectric (the Android host here), lets the logo screen pass, prints the screens that show
 * (bottom to top) with the labels of their visible buttons, and exits.
 */
public class Launch {
	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures()) {
			System.out.println(failure.getTrace());
		}
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Start {
		@Test
		public void start() {
			GameDriver.start(Boolean.getBoolean("debug"));
			for (Screen screen : GameDriver.screens()) {
				System.out.println(screen.getClass().getSimpleName());
				for (TouchButton button : GameDriver.buttons(screen)) {
					System.out.println("  [" + GameDriver.label(button) + "]");
				}
			}
		}
	}
}
