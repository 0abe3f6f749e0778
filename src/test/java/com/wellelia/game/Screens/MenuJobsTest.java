/*
 * Checks the menu path a player sees: what the first screens show and the logo's wait in debug
 * mode. It also checks which sound plays on which action, how the sound toggle is kept, where back
 * leads from each screen, and that back on the menu exits.
 */
package com.wellelia.game.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import com.wellelia.cloudflow.R;
import com.wellelia.game.GameDriver;
import com.wellelia.game.GameTestBase;
import com.wellelia.game.Global;
import com.wellelia.pixelengine.EngineThread;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelEngineSettings;
import com.wellelia.pixelengine.Screens.Screen;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MenuJobsTest extends GameTestBase {

	/**
	 * Labels of the visible, pressable buttons on the top screen, in drawing order.
	 */
	private static List<String> labels() {
		List<String> labels = new ArrayList<String>();
		for (com.wellelia.pixelengine.UI.TouchButton b : GameDriver.buttons(GameDriver.top())) {
			labels.add(GameDriver.label(b));
		}
		return labels;
	}

	@Test
	public void startShowsTheLogoThenTheMenuOverTheBackground() {
		GameDriver game = GameDriver.start(false);
		assertEquals(2, GameDriver.screens().size());
		assertTrue(GameDriver.screens().get(0) instanceof BackgroundScreen);
		assertTrue(GameDriver.top() instanceof MenuScreen);
		// Without debug, the menu shows only Play and the sound toggle.
		assertEquals(List.of("Play", "sound_on"), labels());

		clearTutorial();
		Global.menuScreen.deactivate();
		Global.menuScreen.activate();
		// Once the tutorial is cleared, reactivating the menu adds a Tutorial button.
		assertEquals(List.of("Play", "Tutorial", "sound_on"), labels());

		ObjectRegistry.engine.view.layout(0, 0, 320, 400);
		assertEquals(400f, ObjectRegistry.contextParameters.viewHeight, 0f);
		// After a 320 by 400 layout, Global.top is half the view height in game units less a
		// nonzero ad height.
		assertEquals(ObjectRegistry.contextParameters.halfViewHeightInGame - Global.adHeight, Global.top, 0.01f);
		assertTrue(Global.adHeight > 0);
	}

	@Test
	public void logoScreenWaitsThreeSecondsAfterAllocation() {
		PixelEngineSettings.Debug = true;
		org.robolectric.Robolectric.buildActivity(com.wellelia.game.MainActivity.class).setup();
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2500));
		// At 2.5 s the menu is already built but the engine is still in ReadyWait; by 3.5 s it is
		// Running, with the debug editor buttons shown.
		assertEquals(EngineThread.EngineState.ReadyWait, ObjectRegistry.engineThread.mEngineState);
		assertTrue(GameDriver.screens().contains(Global.menuScreen));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1000));
		assertEquals(EngineThread.EngineState.Running, ObjectRegistry.engineThread.mEngineState);
		assertEquals(List.of("Play", "Editor", "Pack Editor", "sound_on"), labels());
	}

	@Test
	public void soundPlaysOnTapsAndTheToggleTurnsItOffAndIsRemembered() throws Exception {
		GameDriver game = GameDriver.start(false);
		ShadowSoundPool sounds = soundPool();
		game.tap(GameDriver.button("Play"));
		assertTrue(sounds.wasResourcePlayed(R.raw.droplet2));
		game.advance(1200);
		com.wellelia.game.objects.Tile[][] grid = Global.gameScreen.board.grid;
		// Going to a neighbour and back onto the start is expected to play droplet and puff.
		game.drag(grid[0][0], grid[0][1], grid[0][0]);
		assertTrue(sounds.wasResourcePlayed(R.raw.droplet));
		assertTrue(sounds.wasResourcePlayed(R.raw.puff));
		game.tap(GameDriver.button("Reset"));
		game.drag(grid[0][0], grid[0][1], grid[1][1]);
		// A completed path plays win, and wind follows within a second.
		assertTrue(sounds.wasResourcePlayed(R.raw.win));
		game.advance(1000);
		assertTrue(sounds.wasResourcePlayed(R.raw.wind));
		game.back();
		game.back();

		game.tap(GameDriver.button("sound_on"));
		assertFalse(PixelEngineSettings.isSoundOn);
		sounds.clearPlayed();
		game.tap(GameDriver.button("Play"));
		// With the toggle off, Play no longer plays its sound.
		assertFalse(sounds.wasResourcePlayed(R.raw.droplet2));

		GameDriver.start(false);
		assertFalse(PixelEngineSettings.isSoundOn);
		// A new start keeps sound off and shows sound_off, so the setting survives a restart.
		assertTrue(labels().contains("sound_off"));
	}

	@Test
	public void backOnEachScreenReturnsToTheOneBefore() {
		GameDriver game = GameDriver.start(true);
		// A cleared tutorial makes Play open the pack list.
		clearTutorial();
		String[] buttons = { "Play", "Editor", "Pack Editor" };
		Screen[] screens = { Global.packScreen, Global.editorScreen, Global.editorPackSelectScreen };
		for (int i = 0; i < buttons.length; i++) {
			game.tap(GameDriver.button(buttons[i]));
			assertSame(screens[i], GameDriver.top());
			game.back();
			assertSame(Global.menuScreen, GameDriver.top());
			// Back also deactivates the screen it leaves.
			assertFalse(screens[i].isActive());
		}
		game.tap(GameDriver.button("Pack Editor"));
		game.advance(1000);
		// The first pack button in the slider list opens the pack editor, and back returns to the
		// pack list.
		game.tap(GameDriver.buttons(Global.editorPackSelectScreen.sliderList).get(0));
		assertSame(Global.editorPackScreen, GameDriver.top());
		game.back();
		assertSame(Global.editorPackSelectScreen, GameDriver.top());
	}

	@Test
	public void backOnTheMenuStopsTheEngineAndExits() {
		GameDriver game = GameDriver.start(false);
		game.back();
		assertEquals(EngineThread.EngineState.Stopped, ObjectRegistry.engineThread.mEngineState);
		// Back on the menu stops the engine thread and kills the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	/**
	 * Reads the sound system's private pool field to reach Robolectric's shadow, which records the
	 * resources played.
	 */
	static ShadowSoundPool soundPool() throws Exception {
		Field pool = ObjectRegistry.soundSystem.getClass().getDeclaredField("pool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(ObjectRegistry.soundSystem));
	}
}
