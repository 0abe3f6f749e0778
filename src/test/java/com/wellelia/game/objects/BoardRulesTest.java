/*
 * Unit tests of the board and level rules, built without menus. Boards are made by stepping
 * through tiles with checkAndDoNext, levels by pushing path nodes. Boards and levels count as
 * equal when their dimensions and per-tile visit counts match, whatever the order of visits. Level
 * packs reject such duplicates and must survive a JSON round trip, while malformed JSON reads as
 * null.
 */
package com.wellelia.game.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.wellelia.game.GameDriver;
import com.wellelia.game.GameTestBase;
import com.wellelia.game.Global;
import com.wellelia.game.editor.JSONHelper;
import com.wellelia.pixelengine.Utility.Vector2;

import org.junit.Test;

public class BoardRulesTest extends GameTestBase {

	/**
	 * The varargs are flattened (row, col) pairs. Every step must be accepted, so a helper call
	 * with an illegal path fails the test here.
	 */
	private static Board board(int rows, int cols, int... path) {
		Board board = new Board();
		board.setDim(rows, cols);
		for (int i = 0; i < path.length; i += 2) {
			assertTrue(board.grid[path[i]][path[i + 1]].checkAndDoNext(true));
		}
		return board;
	}

	/**
	 * Unlike board(), this pushes the nodes with no adjacency or limit checks.
	 */
	private static Level level(int rows, int cols, int... path) {
		Level level = new Level();
		level.dim.setVector(rows, cols);
		for (int i = 0; i < path.length; i += 2) {
			level.path.push(new Vector2(path[i], path[i + 1]));
		}
		return level;
	}

	@Test
	public void stepsGoOnlyFromTheCurrentTileToANeighbourAndUndoOntoThePrevious() {
		GameDriver.start(false);
		Board board = board(2, 3, 0, 0, 0, 1);
		// From the current tile [0][1], [1][0] is not a neighbour and is refused, while [1][1] is
		// accepted. Undo is accepted only on the tile before the current one.
		assertFalse(board.grid[1][0].checkAndDoNext(true));
		assertTrue(board.grid[1][1].checkAndDoNext(true));
		assertEquals(3, board.path.size());
		assertFalse(board.grid[0][0].checkAndUndo());

		assertTrue(board.grid[0][1].checkAndUndo());
		assertSame(board.grid[0][1], board.currentTile);
		assertEquals(0, board.grid[1][1].numDown);
		assertEquals(2, board.path.size());
		assertFalse(board.grid[1][1].checkAndUndo());
	}

	@Test
	public void aTileHasFiveLevelsAndBoardsMatchByCountsAlone() {
		GameDriver.start(false);
		// Alternating between two tiles eight times gives each tile 4 visits. A fifth visit onto
		// [0][0] is refused, so a tile's count stays within 0 to 4.
		Board board = board(1, 2, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 1);
		assertEquals(4, board.grid[0][0].numDown);
		assertFalse(board.grid[0][0].checkAndDoNext(true));
		assertEquals(4, board.grid[0][1].numDown);

		Board a = board(2, 2, 0, 0, 0, 1, 1, 1);
		Board b = board(2, 2, 1, 1, 0, 1, 0, 0);
		// a and b visit the same tiles in opposite order, so their counts match and they are
		// equal. A different tile or a wider board is not equal.
		assertTrue(a.isEqual(b));
		assertFalse(a.isEqual(board(2, 2, 0, 0, 1, 0, 1, 1)));
		assertFalse(a.isEqual(board(2, 3, 0, 0, 0, 1, 1, 1)));

		Board reference = new Board();
		reference.setDim(2, 2);
		reference.setPathForReference(level(2, 2, 1, 1, 0, 1, 0, 0).path);
		assertTrue(reference.isEqual(a));
		// A tile that is not on the reference path is hidden with opacity 0.
		assertEquals(0f, reference.grid[1][0].color.color[3], 0f);
		a.clear();
		assertEquals(0, a.grid[0][0].numDown);
		assertNull(a.currentTile);
	}

	@Test
	public void levelsAreTheSameWhenDimsAndVisitCountsAre() {
		GameDriver.start(false);
		Level level = level(2, 2, 0, 0, 0, 1, 0, 0);
		// The hash lists visit counts in row-major order. The path 00, 01, 00 gives [0][0] = 2,
		// [0][1] = 1 and 0 for the other two, so the hash is "2100".
		assertEquals("2100", level.getHash());
		assertTrue(level.isEqual(level(2, 2, 0, 1, 0, 0, 0, 0)));
		assertFalse(level.isEqual(level(2, 3, 0, 0, 0, 1, 0, 0)));
		assertFalse(level(2, 2, 0, 0, 1, 0).isEqual(level(2, 2, 0, 0, 0, 1)));

		LevelPack pack = new LevelPack();
		assertTrue(pack.addLevel(level));
		assertFalse(pack.addLevel(level.duplicate()));
		Global.levelPack = new LevelPack();
		// The current pack is new and empty, yet a copy of a level from pack 2 is refused. The
		// check therefore looks beyond the current pack.
		assertFalse(Global.addLevelToCurrentLevelPack(Global.levelPacks.get(2).levels.get(3).duplicate()));
		assertTrue(Global.addLevelToCurrentLevelPack(level(3, 3, 0, 0, 1, 0)));
	}

	@Test
	public void packsRoundTripThroughJsonAndBadInputReadsAsNull() throws Exception {
		GameDriver.start(false);
		Level level = level(2, 3, 0, 0, 0, 1, 1, 1);
		level.rating = 4;
		LevelPack read = JSONHelper.read("{\"packName\":\"P\",\"levels\":[" + level.getJSON() + "]}");
		assertEquals("P", read.packName);
		Level back = read.levels.get(0);
		assertTrue(back.isEqual(level));
		assertTrue(back.path.isEqual(level.path));
		assertEquals(4, back.rating);

		assertNull(JSONHelper.read(null));
		// Null, non-JSON, a pack without packName and a path with an odd number of coordinates all
		// read as null. A level without a rating reads as rating 0.
		assertNull(JSONHelper.read("not json"));
		assertNull(JSONHelper.read("{\"levels\":[]}"));
		assertNull(JSONHelper.read("{\"packName\":\"P\",\"levels\":[{\"width\":2,\"height\":2,\"path\":[0,0,0]}]}"));
		assertEquals(0, JSONHelper.read("{\"packName\":\"P\",\"levels\":[{\"width\":2,\"height\":2,\"path\":[0,0]}]}").levels.get(0).rating);
	}
}
