/*
 * Robolectric tests that play the game end to end through GameDriver. Each test starts the app,
 * taps buttons found by their label, drags across tiles and advances the clock. It then checks the
 * screens and level state held statically in Global and the progress read through database().
 * solution() turns the current level's stored path into board tiles, so a drag through them wins
 * the level. openLevel walks the menus to a level after saving progress. Later steps rely on the
 * clock advances before them, which give screen changes time to finish.
 */
package com.wellelia.game.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.wellelia.game.GameDriver;
import com.wellelia.game.GameTestBase;
import com.wellelia.game.Global;
import com.wellelia.game.MainActivity;
import com.wellelia.game.objects.Board;
import com.wellelia.game.objects.Tile;
import com.wellelia.pixelengine.Ads.PixelAds;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.PixelHelper;
import com.wellelia.pixelengine.Promotion.PromotionWidget;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.pixelengine.Utility.Vector2;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PlayJobsTest extends GameTestBase {

	/**
	 * Maps each node of Global.level.path to the tile at grid[X][Y], in path order, so dragging
	 * through the result retraces the level's own solution. The board must already be set up for
	 * Global.level.
	 */
	private static Tile[] solution() {
		Board board = Global.gameScreen.board;
		List<Tile> tiles = new ArrayList<Tile>();
		for (Vector2 node : Global.level.path.nodes) {
			tiles.add(board.grid[(int) node.X][(int) node.Y]);
		}
		return tiles.toArray(new Tile[0]);
	}

	/**
	 * Starts the game with the tutorial and the first levels of a pack cleared, and opens a level
	 * of that pack through the pack list and level select.
	 */
	private static GameDriver openLevel(String pack, int cleared, String level) {
		GameDriver game = GameDriver.start(false);
		clearTutorial();
		clearLevels(pack, cleared);
		// If no pack has this name, size stays 0 and the label built below ends in "/0".
		int size = 0;
		for (com.wellelia.game.objects.LevelPack p : Global.levelPacks) {
			size = p.packName.equals(pack) ? p.levels.size() : size;
		}
		game.tap(GameDriver.button("Play"));
		game.advance(1000);
		// The pack button's label is the name plus progress as cleared/size, for example "Cloud
		// Sampler 0/20". The cleared count here must therefore equal what clearLevels saved above.
		game.tap(GameDriver.button(pack + " " + cleared + "/" + size));
		game.advance(1000);
		game.tap(GameDriver.button(level));
		game.advance(1500);
		return game;
	}

	/**
	 * Saves a score of 1 for level indices 0 to count-1 of the pack. A count of 0 saves nothing.
	 */
	private static void clearLevels(String pack, int count) {
		for (int i = 0; i < count; i++) {
			database().saveScore(pack, i, 1);
		}
	}

	@Test
	public void tutorialGuidesThroughThreeLevelsThenGoesOnToTheFirstPack() {
		GameDriver game = GameDriver.start(false);
		game.tap(GameDriver.button("Play"));
		game.advance(1200);
		assertSame(Global.gameScreen, GameDriver.top());
		assertSame(Global.tutorialPack, Global.levelPack);
		// Opacity above zero means the tutorial's guiding hand is shown on the first tutorial
		// level.
		assertTrue(Global.gameScreen.board.hand.color.color[3] > 0);
		for (int i = 0; i < 3; i++) {
			game.drag(solution());
			game.advance(3000);
		}
		assertEquals(3, database().getNumberOfLevelsCleared("Tutorial"));
		assertSame(Global.levelPacks.get(0), Global.levelPack);
		assertEquals(0, Global.levelIndex);

		// After a restart with the tutorial cleared, Play leads to the pack list instead of the
		// tutorial. The tutorial is then still reachable from its own button once back has left
		// the pack list.
		game = GameDriver.start(false);
		game.tap(GameDriver.button("Play"));
		assertSame(Global.packScreen, GameDriver.top());
		game.back();
		game.tap(GameDriver.button("Tutorial"));
		assertSame(Global.tutorialPack, Global.levelPack);
		assertSame(Global.gameScreen, GameDriver.top());
	}

	@Test
	public void packListShowsEachPacksProgressAndOpensItsLevels() {
		GameDriver game = GameDriver.start(false);
		clearTutorial();
		clearLevels("Nimbus Explorer", 2);
		game.tap(GameDriver.button("Play"));
		game.advance(1000);
		// One button per level pack. "Nimbus Explorer 2/6" is 2 cleared of its 6 levels, and that
		// pack is index 1 of Global.levelPacks.
		assertEquals(Global.levelPacks.size(), GameDriver.buttons(Global.packScreen.sliderList).size());
		game.tap(GameDriver.button("Nimbus Explorer 2/6"));
		assertSame(Global.levelScreen, GameDriver.top());
		assertSame(Global.levelPacks.get(1), Global.levelPack);
	}

	@Test
	public void levelSelectShowsStarsUnlocksFourAndPagesBySwipe() {
		GameDriver game = GameDriver.start(false);
		clearTutorial();
		clearLevels("Cloud Sampler", 1);
		game.tap(GameDriver.button("Play"));
		game.advance(1000);
		game.tap(GameDriver.button("Cloud Sampler 1/20"));
		game.advance(1000);
		List<String> pressable = new ArrayList<String>();
		for (com.wellelia.pixelengine.UI.TouchButton b : GameDriver.buttons(Global.levelScreen.list)) {
			pressable.add(GameDriver.label(b));
		}
		// With 1 level cleared, the cleared level shows its star and the next four unlock, so 5
		// buttons are pressable. Index 5, labelled "6", stays locked, so tapping it leaves the
		// level select in place.
		assertEquals(List.of("star 1", "2", "3", "4", "5"), pressable);

		game.tap(levelButton(5));
		assertSame(Global.levelScreen, GameDriver.top());

		// Dragging 300 units left from the first page turns to page 1, which shifts the list by
		// one full page width of 720 game units. Swiping right from button 16, the first on page
		// 1, turns back.
		game.swipe(levelButton(1).getWorldX(), levelButton(1).getWorldY(), levelButton(1).getWorldX() - 300, levelButton(1).getWorldY(), 0);
		game.advance(500);
		assertEquals(1, Global.levelScreen.list.currentIndex);
		assertEquals(-720f, Global.levelScreen.list.position.X, 1f);
		game.swipe(levelButton(16).getWorldX(), levelButton(16).getWorldY(), levelButton(16).getWorldX() + 300, levelButton(16).getWorldY(), 0);
		game.advance(500);
		assertEquals(0, Global.levelScreen.list.currentIndex);
		assertEquals(0f, Global.levelScreen.list.position.X, 1f);
		assertSame(Global.levelScreen, GameDriver.top());

		game.back();
		assertSame(Global.packScreen, GameDriver.top());
	}

	/**
	 * Levels are laid out as pages of 16 buttons under the list. The first loop steps one page per
	 * 16, and the second steps index % 16 buttons within that page. Index 33 passes i = 33 and 17,
	 * stopping at 1: that is page 2, button 1. Index 5 stays on page 0 and takes button 5.
	 */
	private static com.wellelia.pixelengine.DrawableObject levelButton(int index) {
		LinkedListNode page = Global.levelScreen.list.getChildrenRoot();
		for (int i = index; i >= 16; i -= 16) {
			page = page.Next;
		}
		LinkedListNode button = ((com.wellelia.pixelengine.DrawableObject) page.object).getChildrenRoot();
		for (int i = 0; i < index % 16; i++) {
			button = button.Next;
		}
		return (com.wellelia.pixelengine.DrawableObject) button.object;
	}

	@Test
	public void winningALevelSavesItShowsTheStarAndSlidesInTheNext() {
		GameDriver game = openLevel("Cloud Sampler", 0, "1");
		assertSame(Global.gameScreen, GameDriver.top());
		game.drag(solution());
		game.advance(300);
		// Within 300 ms of the win, the star is fully opaque and the score is saved. Only after
		// the further 3000 ms has the next level replaced it on the board.
		assertEquals(1f, Global.gameScreen.levelUI.star.color.color[3], 0.01f);
		assertEquals(1, database().isLevelComplete("Cloud Sampler", 0));
		game.advance(3000);
		assertEquals(1, Global.levelIndex);
		assertSame(Global.levelPack.levels.get(1), Global.level);
		assertEquals((int) Global.level.dim.X, Global.gameScreen.board.grid.length);
		assertFalse(Global.gameScreen.inAnimation);
	}

	@Test
	public void hintReplaysTheNextChunkAndOpensTheShopWhenNoneAreLeft() {
		GameDriver game = openLevel("Cloud Sampler", 0, "1");
		// "?3" shows 3 hints. One tap spends one, giving "?2", and lays down the first 5 nodes of
		// the level's path. Spending the remaining two through the database leaves 0, so the next
		// tap opens the dialog instead.
		assertEquals("?3", GameDriver.label(Global.gameScreen.hint));
		game.tap(Global.gameScreen.hint);
		game.advance(1000);
		assertEquals("?2", GameDriver.label(Global.gameScreen.hint));
		assertEquals(5, Global.gameScreen.board.path.size());
		for (int i = 0; i < 5; i++) {
			assertTrue(Global.level.path.nodes.get(i).isEqual(Global.gameScreen.board.path.nodes.get(i)));
		}
		database().useHint();
		database().useHint();
		game.tap(Global.gameScreen.hint);
		assertSame(Global.dialogScreen, GameDriver.top());
		assertTrue(Global.dialogScreen.isActive());
	}

	@Test
	public void shopPurchasesAddHintsOnlyWhenPaid() {
		GameDriver game = openLevel("Cloud Sampler", 0, "1");
		Global.dialogScreen.setMessage(DialogScreen.DialogMsg.Shop);
		Global.dialogScreen.activate();
		game.advance(1000);
		// Tapping the buy buttons alone leaves the count at 3. Only a completed purchase adds
		// hints: 3 + 20 = 23, and the hint label follows.
		game.tap(GameDriver.button("Buy 8 hints ($0.99)"));
		game.tap(GameDriver.button("Buy 20 hints ($1.99)"));
		assertEquals(3, database().getHint());

		ObjectRegistry.pixelIAP.purchaseCompleted(Global.SKU_HINTS20);
		assertEquals(23, database().getHint());
		assertEquals("?23", GameDriver.label(Global.gameScreen.hint));
		game.back();
		assertFalse(Global.dialogScreen.isActive());
		assertSame(Global.gameScreen, GameDriver.top());
	}

	@Test
	public void ratingPromptAfterThe17thClearedLevelOpensTheStorePage() {
		// Solving level "14" (index 13) gives 14 cleared Cloud Sampler levels, plus the 3 tutorial
		// levels from clearTutorial, which makes 17 in all.
		GameDriver game = openLevel("Cloud Sampler", 13, "14");
		game.drag(solution());
		game.advance(1500);
		assertTrue(Global.dialogScreen.isActive());
		game.tap(GameDriver.button("Rate"));
		Intent intent = shadowOf(game.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.wellelia.cloudflow", intent.getDataString());
		assertTrue(PixelHelper.getPrefBoolean("isRated", false));
		assertFalse(Global.dialogScreen.isActive());
	}

	@Test
	public void adsShowABannerOnTheMenuAndInterstitialsOnTheSchedule() {
		GameDriver.start(false);
		clearLevels("Cloud Sampler", 20);
		assertTrue(ShadowLog.getLogsForTag("PixelAds").size() > 0);
		final List<String> shown = new ArrayList<String>();
		GameDriver game = openLevel("Breeze", 1, "star 1");
		// The recording aggregator is installed only after openLevel, so only ads shown after it
		// are recorded. The first win records none and the second records one interstitial.
		MainActivity.aggregator = new PixelAds() {
			@Override
			public void showAd(String type, int placement) {
				shown.add(type);
			}
		};
		game.drag(solution());
		game.advance(3000);
		assertEquals(List.of(), shown);
		game.drag(solution());
		game.advance(3000);
		assertEquals(List.of("interstitial"), shown);
	}

	@Test
	public void promotionAddsTheWidgetAndATriedGameEarnsFourHints() {
		GameDriver game = GameDriver.start(false);
		assertNotNull(Global.promotionDialog);
		boolean widget = false;
		for (LinkedListNode n = Global.menuScreen.getChildrenRoot(); n != null; n = n.Next) {
			widget |= n.object instanceof PromotionWidget;
		}
		assertTrue(widget);
		Global.promotionDialog.promotionTried("Other Game");
		// The starting 3 hints plus the 4 earned make 7.
		assertEquals(7, database().getHint());
		assertEquals("Thanks for trying Other Game. You earned 4 hints.", ShadowToast.getTextOfLatestToast());
		game.advance(100);
	}
}
