/*
 * Checks the save database across fresh starts: progress survives a restart and a reopen at
 * version 2, a level's score never drops, a score of 0 opens a level without clearing it, and
 * hints start at 3 and stop at 0.
 */
package com.wellelia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DatabaseTest extends GameTestBase {

	@Test
	public void progressLastsAcrossRestartsAndAVersionUpgrade() {
		GameDriver game = GameDriver.start(false);
		database().saveScore("Breeze", 2, 1);
		database().saveTimedScore("5", 60, 100);
		database().unlockPack("Breeze");
		// Added to the starting 3 hints, 5 gives the 8 checked after the restart.
		database().addHints(5);

		game = GameDriver.start(false);
		assertEquals(1, database().isLevelComplete("Breeze", 2));
		assertEquals(8, database().getHint());

		// Closed before a second Database is opened on the activity.
		database().close();
		Database upgraded = new Database(game.activity, 2);
		assertEquals(1, upgraded.isLevelComplete("Breeze", 2));
		assertEquals(100, upgraded.getBestTimedScore(5, 60));
		assertTrue(upgraded.isPackUnlocked("Breeze"));
		assertEquals(1, upgraded.getNumberOfLevelsCleared("Breeze"));
		upgraded.close();
	}

	@Test
	public void scoresOnlyRiseAndUnlockedLevelsAreNotCleared() {
		GameDriver.start(false);
		Database db = database();
		assertEquals(-1, db.isLevelComplete("Breeze", 0));
		db.saveScore("Breeze", 0, 2);
		db.saveScore("Breeze", 0, 1);
		assertEquals(2, db.isLevelComplete("Breeze", 0));
		// Status is -1 before any save, 0 when open but not cleared, and higher when cleared, so
		// only Breeze 0 counts here; with Tempest 0 the total is 2.
		db.saveScore("Breeze", 1, 0);
		db.saveScore("Tempest", 0, 1);
		assertEquals(1, db.getNumberOfLevelsCleared("Breeze"));
		assertEquals(2, db.getTotalNumberOfLevelsCleared());
		assertEquals(2, db.getLevelsInfo("Breeze").length);

		db.saveTimedScore("4", 30, 50);
		db.saveTimedScore("4", 30, 40);
		assertEquals(50, db.getBestTimedScore(4, 30));
		db.saveTimedScore("4", 30, 70);
		assertEquals(70, db.getBestTimedScore(4, 30));
		// A time limit with no saved score reads 0.
		assertEquals(0, db.getBestTimedScore(4, 60));
		assertFalse(db.isPackUnlocked("Tempest"));
	}

	@Test
	public void hintsAreSpentOnlyWhileSomeAreLeft() {
		GameDriver.start(false);
		Database db = database();
		assertEquals(3, db.getHint());
		for (int i = 0; i < 3; i++) {
			assertTrue(db.useHint());
		}
		assertFalse(db.useHint());
		assertEquals(0, db.getHint());
		db.addHints(8);
		assertEquals(8, db.getHint());
	}
}
