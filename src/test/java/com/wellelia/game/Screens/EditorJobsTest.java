/*
 * Drives the debug-only level editor and pack editor with taps and drags, then checks the changes
 * to Global's packs, the messages shown and what is written to storage. Pack files are seeded
 * before start so that the debug start loads them, as the last test shows for .pathJSON files.
 */
package com.wellelia.game.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.wellelia.cloudflow.R;
import com.wellelia.game.GameDriver;
import com.wellelia.game.GameTestBase;
import com.wellelia.game.Global;
import com.wellelia.game.editor.EditLevelUI;
import com.wellelia.game.editor.EditPackUI;
import com.wellelia.game.editor.JSONHelper;
import com.wellelia.game.objects.Level;
import com.wellelia.game.objects.LevelPack;
import com.wellelia.game.objects.Tile;
import com.wellelia.pixelengine.Utility.LinkedListNode;
import com.wellelia.pixelengine.Utility.Utility;

import org.junit.Test;

import java.io.File;

public class EditorJobsTest extends GameTestBase {

	/**
	 * The editor's message is an image, and its name is the text shown.
	 */
	private static String message() {
		return Global.editorScreen.message.getImage().name;
	}

	@Test
	public void levelEditorAddsRefusesDeletesAndWritesLevels() {
		GameDriver game = GameDriver.start(true);
		game.tap(GameDriver.button("Editor"));
		assertSame(Global.editorScreen, GameDriver.top());
		game.tap(GameDriver.button("Add Level"));
		assertEquals("Empty Board. Nothing to Add.", message());

		// Reference cell [1][2] sizes the board to 2 rows by 3 columns.
		game.tap(Global.editorScreen.reference.grid[1][2]);
		Tile[][] grid = Global.editorScreen.board.grid;
		assertEquals(2, grid.length);
		assertEquals(3, grid[0].length);
		// A path from the top-left along the top row, then down into the bottom-right cell.
		game.drag(grid[0][0], grid[0][1], grid[0][2], grid[1][2]);
		game.tap(GameDriver.button("Add Level"));
		assertEquals("Level added", message());
		assertEquals(1, Global.levelPack.levels.size());
		game.tap(GameDriver.button("Add Level"));
		// The same path again is refused, and the pack keeps one level.
		assertEquals("Duplicate Level", message());

		game.tap(GameDriver.button("Write Disk"));
		// Written as the lower-cased pack name plus .pathJSON in external storage, and read back
		// through Utility by that bare name.
		File written = new File(Environment.getExternalStorageDirectory(), Global.levelPack.packName.toLowerCase() + ".pathJSON");
		assertEquals(1, JSONHelper.read(Utility.readStringFromFile(written.getName())).levels.size());

		game.tap(GameDriver.button("Del Level"));
		game.advance(2100);
		game.tap(GameDriver.button("Del Level"));
		// Deletion waits for Confirm; the first press and the 2.1 s pause come before the press
		// that is confirmed.
		game.tap(GameDriver.button("Confirm"));
		assertEquals(0, Global.levelPack.levels.size());
		assertEquals("Level Deleted.", message());

		game.drag(grid[0][0], grid[0][1], grid[0][2], grid[1][2]);
		game.tap(GameDriver.button("Del Level"));
		game.tap(GameDriver.button("Confirm"));
		// The same path drawn again no longer matches a stored level, so deleting reports that
		// none is selected.
		assertEquals("No Level Selected.", message());
	}

	@Test
	public void levelEditorMovesBetweenLevelsAndPacksAndBucketsThem() {
		Utility.writeStringToFile("breeze.pathJSON", Utility.readStringFromResFile(R.raw.breeze));
		Utility.writeStringToFile("tempest.pathJSON", Utility.readStringFromResFile(R.raw.tempest));
		GameDriver game = GameDriver.start(true);
		game.tap(GameDriver.button("Editor"));
		LevelPack first = Global.levelPack;
		game.tap(GameDriver.button("NextLevel"));
		// NextLevel shows level 0; its dim.X is the board's row count.
		assertEquals((int) first.levels.get(0).dim.X, Global.editorScreen.board.grid.length);
		game.tap(GameDriver.button("PrevLevel"));
		game.advance(2500);
		assertTrue(Global.editorScreen.board.path.size() > 0);
		// Previous from there brings up level 5 of the same pack, and its path is checked only
		// after 2.5 s.
		assertEquals(first.levels.get(5).path.size(), Global.editorScreen.board.path.size());

		game.tap(GameDriver.button("NextPack"));
		assertSame(Global.levelPacks.get(1), Global.levelPack);
		game.tap(GameDriver.button("PrevPack"));
		game.tap(GameDriver.button("PrevPack"));
		// With two packs, two steps back from pack 1 wrap round to pack 1.
		assertSame(Global.levelPacks.get(1), Global.levelPack);

		game.tap(GameDriver.button("New Pack"));
		LevelPack empty = Global.levelPack;
		assertEquals(3, Global.levelPacks.size());
		assertEquals("New Level Pack", message());
		game.tap(GameDriver.button("New Pack"));
		assertEquals("Level Pack Already New", message());
		game.tap(GameDriver.button("NextPack"));
		game.tap(GameDriver.button("NextPack"));
		game.tap(GameDriver.button("New Pack"));
		assertSame(empty, Global.levelPack);
		// From another pack, New Pack goes back to the existing empty pack instead of adding one.
		assertEquals("Found An Empty Level Pack", message());

		game.tap(GameDriver.button("NextPack"));
		Global.levelPack.levels.get(0).rating = 5;
		game.tap(GameDriver.button("Sort Pack"));
		// Sorting puts the level rated 5 last.
		assertEquals(5, Global.levelPack.levels.get(Global.levelPack.levels.size() - 1).rating);
		game.tap(GameDriver.button("Function"));
		assertEquals("easyPack", Global.levelPacks.get(0).packName);
		// Function regroups the levels into rated packs, the first named easyPack, keeping 12
		// levels across the first three.
		assertEquals(12, Global.levelPacks.get(0).levels.size() + Global.levelPacks.get(1).levels.size() + Global.levelPacks.get(2).levels.size());
	}

	/**
	 * The number-th level tile in the pack editor's list, counting from 1.
	 */
	private static EditLevelUI tile(int number) {
		LinkedListNode n = Global.editorPackScreen.list.getChildrenRoot();
		for (int i = 1; i < number; i++) {
			n = n.Next;
		}
		return (EditLevelUI) n.object;
	}

	@Test
	public void packEditorRatesReordersMovesAndPlaysLevels() {
		Utility.writeStringToFile("cloudsampler.pathJSON", Utility.readStringFromResFile(R.raw.cloudsampler));
		Utility.writeStringToFile("breeze.pathJSON", Utility.readStringFromResFile(R.raw.breeze));
		GameDriver game = GameDriver.start(true);
		game.tap(GameDriver.button("Pack Editor"));
		game.advance(1000);
		// Pack buttons read the pack name, then cleared over total levels.
		game.tap(GameDriver.button("Cloud Sampler 0/20"));
		game.advance(1000);
		LevelPack pack = Global.levelPack;
		assertSame(Global.editorPackScreen, GameDriver.top());

		game.tap(tile(2));
		assertSame(pack.levels.get(1), Global.level);
		assertEquals((int) Global.level.dim.X, Global.editorPackScreen.reference.grid.length);
		game.tap(Global.editorPackScreen.stars[4]);
		assertEquals(4, Global.level.rating);
		assertEquals(1f, Global.editorPackScreen.stars[4].color.color[3], 0f);
		// Rating 4 leaves star 4 opaque and star 5 at half alpha.
		assertEquals(0.5f, Global.editorPackScreen.stars[5].color.color[3], 0f);

		Level firstLevel = pack.levels.get(0);
		game.swipe(tile(1).getWorldX(), tile(1).getWorldY(), tile(3).getWorldX(), tile(3).getWorldY(), 100);
		game.advance(500);
		// Dragging tile 1 onto tile 3's place moves the first level to index 2.
		assertSame(firstLevel, pack.levels.get(2));

		game.tap(GameDriver.button("Next"));
		game.advance(500);
		assertEquals(-720f, Global.editorPackScreen.list.position.X, 1f);
		game.tap(GameDriver.button("Prev"));
		game.advance(500);
		game.swipe(tile(1).getWorldX(), tile(1).getWorldY(), 350, tile(1).getWorldY(), 1100);
		game.advance(500);
		// Holding a dragged tile near x 350 for 1.1 s scrolls the list to the same -720 that Next
		// reaches.
		assertEquals(-720f, Global.editorPackScreen.list.position.X, 1f);
		game.tap(GameDriver.button("Prev"));
		game.advance(500);

		Level moved = pack.levels.get(3);
		EditPackUI breeze = Global.editorPackScreen.packUIs.get(0);
		game.swipe(tile(4).getWorldX(), tile(4).getWorldY(), tile(4).getWorldX() + 20, tile(4).getWorldY(), 600, breeze);
		assertEquals(19, pack.levels.size());
		// Dropped on the Breeze pack, the level leaves this pack, which goes from 20 to 19, and
		// appears at index 6 of Breeze.
		assertSame(moved, breeze.levelPack.levels.get(6));

		game.tap(tile(1));
		game.tap(Global.editorPackScreen.stars[0]);
		game.tap(GameDriver.button("Play"));
		game.advance(1500);
		assertSame(Global.gameScreen, GameDriver.top());
		assertSame(pack.levels.get(0), Global.level);
		game.back();
		assertSame(Global.editorPackScreen, GameDriver.top());
		// After Play and back, rating 0 shows star 1 at half alpha.
		assertEquals(0.5f, Global.editorPackScreen.stars[1].color.color[3], 0f);
	}

	@Test
	public void debugStartLoadsEveryPackFileAndKeepsTheTutorialOut() {
		// A one-level pack is parsed, then written back through getJSON so that the loaded level
		// can be compared with the parsed one.
		LevelPack written = JSONHelper.read("{\"packName\":\"My Pack\",\"levels\":[{\"width\":2,\"height\":1,\"path\":[0,0,0,1]}]}");
		Utility.writeStringToFile("mypack.pathJSON", "{\"packName\":\"My Pack\",\"levels\":[" + written.levels.get(0).getJSON() + "]}");
		Utility.writeStringToFile("tutorial.pathJSON", "{\"packName\":\"tutorial\",\"levels\":[" + written.levels.get(0).getJSON() + "]}");
		Utility.writeStringToFile("notes.txt", "not a pack");
		GameDriver.start(true);
		assertEquals(1, Global.levelPacks.size());
		assertEquals("My Pack", Global.levelPacks.get(0).packName);
		assertTrue(Global.levelPacks.get(0).levels.get(0).isEqual(written.levels.get(0)));
		assertNotNull(Global.tutorialPack);
		// The debug start makes only My Pack a level pack: the tutorial file and the text file are
		// left out, and the tutorial pack still has 3 levels.
		assertEquals(3, Global.tutorialPack.levels.size());
	}
}
