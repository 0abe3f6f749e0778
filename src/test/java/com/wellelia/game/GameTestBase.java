package com.wellelia.game;

import com.wellelia.pixelengine.Input.InputSystem;
import com.wellelia.pixelengine.PixelEngineSettings;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * The game's statics outlive a test in Robolectric's sandbox: each test starts from what a fresh
 * process has.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	@After
	public void resetStatics() throws Exception {
		if (com.wellelia.pixelengine.ObjectRegistry.gameDatabase != null) {
			com.wellelia.pixelengine.ObjectRegistry.gameDatabase.close();
		}
		PixelEngineSettings.Debug = false;
		PixelEngineSettings.isSoundOn = true;
		InputSystem.setBlockInput(false);
		Global.levelIndex = 0;
		Global.levelPackIndex = 0;
		Global.level = null;
		Global.promotionDialog = null;
		Field showAdCount = Global.class.getDeclaredField("showAdCount");
		showAdCount.setAccessible(true);
		showAdCount.setInt(null, -1);
	}

	protected static Database database() {
		return (Database) com.wellelia.pixelengine.ObjectRegistry.gameDatabase;
	}

	/** Marks the three tutorial levels cleared, so Play opens the pack list. */
	protected static void clearTutorial() {
		for (int i = 0; i < 3; i++) {
			database().saveScore("Tutorial", i, 1);
		}
	}
}
