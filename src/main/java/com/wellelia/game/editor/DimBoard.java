/*
 * Lays out an 8 by 8 grid of half-scale tile buttons centred on the board's origin, with row 0 at
 * the top. A tap on a cell first runs its onUpCallback, which by default picks the cell, and then
 * the board's onTouchUpCallback if one is set. Picking stores the cell in currentTile and lights
 * it and every cell with no greater row and column; deselectAll clears both.
 */
package com.wellelia.game.editor;

import com.wellelia.pixelengine.Callbacks.GenericCallback;
import com.wellelia.pixelengine.Entity.UIObject;
import com.wellelia.pixelengine.Graphics.DrawableImage;
import com.wellelia.pixelengine.ObjectRegistry;
import com.wellelia.pixelengine.UI.TouchButton;
import com.wellelia.pixelengine.Utility.Vector2;

/**
 * The level editor's size picker. Picking the cell at (row, col) chooses a board of row + 1 rows
 * by col + 1 columns, shown by lighting the cells 0..row by 0..col.
 */
public class DimBoard extends UIObject {
	public static final int ROWS = 8;
	public static final int COLUMNS = 8;
	private static final float CELL_SCALE = 0.5f;

	public Cell[][] grid;
	public Cell currentTile;
	public GenericCallback onTouchUpCallback;
	private DrawableImage empty;
	private DrawableImage chosen;

	/**
	 * A cell of the grid. onUpCallback picks it; a tap also runs the board's onTouchUpCallback.
	 */
	public class Cell extends TouchButton {
		public Vector2 gridPos = new Vector2();
		public GenericCallback onUpCallback;
	}

	public DimBoard() {
		empty = ObjectRegistry.libraryDrawableImage.getNewImage("tile0");
		chosen = ObjectRegistry.libraryDrawableImage.getNewImage("tile1_3");
		float cellWidth = empty.getWidth() * CELL_SCALE;
		float cellHeight = empty.getHeight() * CELL_SCALE;
		// With 8 columns the centres run from -3.5 to +3.5 cell widths, and rows step downward
		// from +3.5 cell heights.
		float left = -cellWidth * .5f * (COLUMNS - 1);
		float top = cellHeight * .5f * (ROWS - 1);

		grid = new Cell[ROWS][COLUMNS];
		for (int row = 0; row < ROWS; row++) {
			for (int col = 0; col < COLUMNS; col++) {
				final Cell cell = new Cell();
				// X holds the row and Y the column, not screen coordinates.
				cell.gridPos.setVector(row, col);
				cell.setImage(empty);
				cell.imageScale.setBaseValue(CELL_SCALE);
				cell.setPosition(left + cellWidth * col, top - cellHeight * row);
				cell.onUpCallback = new GenericCallback() {
					@Override
					public void doCallback() {
						pick(cell);
					}
				};
				cell.setCallback(new GenericCallback() {
					@Override
					public void doCallback() {
						// Going through the field means a replaced onUpCallback changes what a tap
						// does, while the board callback still runs.
						cell.onUpCallback.doCallback();
						if (onTouchUpCallback != null) {
							onTouchUpCallback.doCallback();
						}
					}
				});
				grid[row][col] = cell;
				add(cell);
			}
		}
		setWidth(cellWidth * COLUMNS);
		setHeight(cellHeight * ROWS);
	}

	private void pick(Cell picked) {
		currentTile = picked;
		for (Cell[] cells : grid) {
			for (Cell cell : cells) {
				// Picking (1, 2) lights rows 0 to 1 by columns 0 to 2, six cells, which
				// EditorJobsTest reads as a 2 by 3 board.
				boolean inside = cell.gridPos.X <= picked.gridPos.X && cell.gridPos.Y <= picked.gridPos.Y;
				cell.setImage(inside ? chosen : empty);
			}
		}
	}

	public void deselectAll() {
		currentTile = null;
		for (Cell[] cells : grid) {
			for (Cell cell : cells) {
				cell.setImage(empty);
			}
		}
	}
}
