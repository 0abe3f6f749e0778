/*
 * Robolectric tests of play rules on the game screen. openLevel skips the menus and loads a level
 * of the first pack directly, then checks undo, reset, the Next button, the reference bobble and
 * the badge.
 */
package com.wellelia.game.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wellelia.game.GameDriver;
import com.wellelia.game.GameTestBase;
import com.wellelia.game.Global;
import com.wellelia.game.objects.Tile;

import org.junit.Test;

public class PlayRulesTest extends GameTestBase {

	/**
	 * Sets the pack, index and level by hand instead of tapping through the menus. It sets
	 * lastScreen to the level select so that leaving the game returns there. The final 1500 ms of
	 * clock also counts toward the bobble timing below.
	 */
	private static GameDriver openLevel(int index) {
		GameDriver game = GameDriver.start(false);
		clearTutorial();
		Global.levelPack = Global.levelPacks.get(0);
		Global.levelIndex = index;
		Global.gameScreen.setupLevel(Global.levelPack.levels.get(index));
		Global.gameScreen.activate();
		Global.gameScreen.lastScreen = Global.levelScreen;
		Global.menuScreen.deactivate();
		game.advance(1500);
		return game;
	}

	@Test
	public void draggingBackUndoesTappingTheStartTakesItBackAndResetClears() {
		GameDriver game = openLevel(0);
		Tile[][] grid = Global.gameScreen.board.grid;
		// Dragging back onto [0][1] undoes the step onto [1][1], dropping its count to 0 and
		// leaving a 2-tile path.
		game.drag(grid[0][0], grid[0][1], grid[1][1], grid[0][1]);
		assertEquals(0, grid[1][1].numDown);
		assertEquals(1, grid[0][1].numDown);
		assertEquals(2, Global.gameScreen.board.path.size());

		game.tap(grid[0][1]);
		assertEquals(1, grid[0][1].numDown);
		game.tap(GameDriver.button("Reset"));
		assertEquals(0, grid[0][0].numDown);
		assertEquals(0, grid[0][1].numDown);

		// On an empty board, tapping a tile starts the path there, and tapping that same start
		// again removes it.
		game.tap(grid[1][0]);
		assertEquals(1, grid[1][0].numDown);
		game.tap(grid[1][0]);
		assertEquals(0, grid[1][0].numDown);
		assertEquals(0, Global.gameScreen.board.path.size());
	}

	@Test
	public void nextShowsOnlyWhenTheNextLevelIsUnlocked() {
		// Only the tutorial is cleared, so indices 0 to 3 of the pack are unlocked. Next from
		// level 2 leads to the unlocked level 3, and from level 3 it leads to the locked level 4.
		openLevel(2);
		assertTrue(Global.gameScreen.next.isPressable);
		openLevel(3);
		assertFalse(Global.gameScreen.next.isPressable);
	}

	@Test
	public void theReferenceBobblesEvery15SecondsAndTheBadgeGoesBack() {
		GameDriver game = openLevel(0);
		Tile corner = Global.gameScreen.reference.grid[0][0];
		// 1500 ms in openLevel plus 13000 ms reach 14500. The 60 frames of 16 ms run on to 15460,
		// past the 15 s mark.
		game.advance(13000);
		boolean bobbled = false;
		for (int frame = 0; frame < 60; frame++) {
			game.advance(16);
			bobbled |= corner.tile.imageScale.getEffectValue() > 1.01f;
		}
		assertTrue(bobbled);

		game.tap(Global.gameScreen.levelUI);
		assertSame(Global.levelScreen, GameDriver.top());
		assertFalse(Global.gameScreen.isActive());
	}
}
