/*
 * Checks Global's level logic on the packs a normal start loads: wrapping next and previous,
 * unlocking, the interstitial and rating schedules driven by cleared counts, and regrouping levels
 * by rating.
 */
package com.wellelia.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wellelia.game.objects.Level;
import com.wellelia.game.objects.LevelPack;
import com.wellelia.pixelengine.Ads.PixelAds;
import com.wellelia.pixelengine.PixelHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class GlobalTest extends GameTestBase {

	@Test
	public void nextAndPrevWrapAcrossPacks() {
		GameDriver.start(false);
		int last = Global.levelPacks.size() - 1;
		Global.levelPackIndex = last;
		Global.levelPack = Global.levelPacks.get(last);
		Global.levelIndex = Global.levelPack.levels.size() - 1;
		// From the last level of the last pack, next wraps to the first level of pack 0 and moves
		// levelPackIndex there; previous then wraps back.
		assertSame(Global.levelPacks.get(0).levels.get(0), Global.getNextLevel());
		assertEquals(0, Global.levelPackIndex);
		assertSame(Global.levelPacks.get(last).levels.get(Global.levelPacks.get(last).levels.size() - 1), Global.getPrevLevel());
		assertEquals(last, Global.levelPackIndex);
		Global.levelIndex = 2;
		assertSame(Global.levelPack.levels.get(1), Global.getPrevLevel());

		// Once an empty pack follows, next from the last level has nothing to give and returns
		// null.
		Global.levelPacks.add(new LevelPack());
		Global.levelIndex = Global.levelPack.levels.size() - 1;
		assertNull(Global.getNextLevel());
	}

	@Test
	public void checkNextLevelUnlocksTheNextPackWithoutMoving() {
		GameDriver.start(false);
		LevelPack first = Global.levelPacks.get(0);
		Global.levelPack = first;
		Global.levelIndex = first.levels.size() - 1;
		// At a pack's last level, checkNextLevel opens level 0 of the following pack but leaves
		// levelPack and levelIndex as they were.
		assertEquals(0, Global.checkNextLevel());
		assertEquals(0, database().isLevelComplete(Global.levelPacks.get(1).packName, 0));
		assertSame(first, Global.levelPack);
		assertEquals(first.levels.size() - 1, Global.levelIndex);
	}

	@Test
	public void unlockLevelsKeepsAtMostFourUnclearedOpen() {
		GameDriver.start(false);
		LevelPack pack = Global.levelPacks.get(1);
		database().saveScore(pack.packName, 0, 1);
		database().saveScore(pack.packName, 1, 0);
		Global.unlockLevels(pack);
		// Level 0 stays cleared, levels 1 to 4 are open, which makes four uncleared, and level 5
		// stays locked.
		int[] expected = { 1, 0, 0, 0, 0, -1 };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], database().isLevelComplete(pack.packName, i));
		}
	}

	/**
	 * Each call saves again from level 0, so clear(21) after clear(20) means 21 cleared in all.
	 */
	private static void clear(int levels) {
		for (int i = 0; i < levels; i++) {
			database().saveScore("Cloud Sampler", i, 1);
		}
	}

	@Test
	public void interstitialsFollowTheClearedCountsSchedule() {
		GameDriver.start(false);
		final List<String> shown = new ArrayList<String>();
		// Records each ad type instead of showing it.
		MainActivity.aggregator = new PixelAds() {
			@Override
			public void showAd(String type, int placement) {
				shown.add(type);
			}
		};
		clear(20);
		for (int i = 0; i < 8; i++) {
			Global.showAdOrReview();
		}
		assertEquals(0, shown.size());
		// At 21 cleared, ads come on calls 0 and 7 of 14, one every 7 calls.
		clear(21);
		List<Integer> adCalls = new ArrayList<Integer>();
		for (int i = 0; i < 14; i++) {
			Global.showAdOrReview();
			if (shown.size() > adCalls.size()) {
				adCalls.add(i);
			}
		}
		assertEquals(List.of(0, 7), adCalls);
		clear(35);
		adCalls.clear();
		for (int i = 0; i < 12; i++) {
			Global.showAdOrReview();
			// The two earlier ads are already in shown, hence the +2; at 35 cleared the ads fall
			// on calls 3 and 9 of 12, six apart.
			if (shown.size() > adCalls.size() + 2) {
				adCalls.add(i);
			}
		}
		assertEquals(List.of(3, 9), adCalls);
		assertEquals("interstitial", shown.get(0));
	}

	@Test
	public void ratingIsAskedAt17Then64OnceEachAndNotAfterRating() {
		GameDriver.start(false);
		// The rating dialog opens at 17 cleared and only once there, then again at 64, which
		// raises showRateCount to 2.
		clear(17);
		Global.showAdOrReview();
		assertTrue(Global.dialogScreen.isActive());
		Global.dialogScreen.deactivate();
		Global.showAdOrReview();
		assertFalse(Global.dialogScreen.isActive());
		clear(64);
		Global.showAdOrReview();
		assertTrue(Global.dialogScreen.isActive());
		Global.dialogScreen.deactivate();
		assertEquals(2, PixelHelper.getPrefInt("showRateCount", 0));

		// Once isRated is set, no dialog opens even with the count and mark reset.
		PixelHelper.setPrefBoolean("isRated", true);
		PixelHelper.setPrefInt("showRateCount", 1);
		PixelHelper.setPrefInt("ratingMark", 0);
		Global.showAdOrReview();
		assertFalse(Global.dialogScreen.isActive());
	}

	@Test
	public void bucketLevelsSplitsByRating() {
		GameDriver.start(false);
		int total = 0;
		for (LevelPack p : Global.levelPacks) {
			total += p.levels.size();
		}
		// Regroups all levels into three packs by rating, 0-1, 2-3 and 4-5, keeping the total.
		Global.bucketLevels();
		assertEquals(3, Global.levelPacks.size());
		assertEquals(total, Global.levelPacks.get(0).levels.size() + Global.levelPacks.get(1).levels.size() + Global.levelPacks.get(2).levels.size());
		int[][] bounds = { { 0, 1 }, { 2, 3 }, { 4, 5 } };
		for (int b = 0; b < 3; b++) {
			for (Level l : Global.levelPacks.get(b).levels) {
				assertTrue(l.rating >= bounds[b][0] && l.rating <= bounds[b][1]);
			}
		}
		// A random pick from the top pack is also removed from it.
		Level picked = Global.getRandomLevelFromPack(Global.levelPacks.get(2));
		assertTrue(picked.rating >= 4);
		assertFalse(Global.levelPacks.get(2).levels.contains(picked));
	}
}
