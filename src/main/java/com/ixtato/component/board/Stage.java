package com.ixtato.component.board;

import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.ToolKey;

/**
 * The <code>Stage</code> class indicates the key stage on the custom
 * keyboard.
 */
public abstract class Stage {

	/** The game screen. */
	public GameScreen screen;
	/** Row and column of the selected key. */
	protected int[] selection = null;
	/** Grid information. */
	public BaseKey[][] grid;
	/** Palette key. */
	static BaseKey[] palette = null;

	/**
	 * initCells runs before buildGrid. Both run before the subclass's own field initializers.
	 */
	public Stage(GameScreen screen) {
		this.screen = screen;
		initCells();
		grid = buildGrid();
	}

	/**
	 * Create palette keys.
	 */
	public static BaseKey[] createPalette() {
		// Built once and shared by every stage.
		if (palette == null) {
			palette = new BaseKey[] {
					new ToolKey("number", "", -1, 3011), // numeric key
					new ToolKey("space", "", -1, 3002), // space
					new ToolKey("enter", "", -1, 3003), // enter
					new ToolKey("delete", "", -1, 3004) }; // delete
			// Board units are 3150 × 1152 = 3628800 on each axis. Each key is 907200 wide, so the
			// four keys span the full width. Their top is 2822400, which is 7/9 of the height.
			for (int i = 0; i < palette.length; i++)
				palette[i].setBounds(900 * 1008 * i, 3150 * 896, 900 * 1008 * (i + 1), 3150 * 1152);
		}
		return palette;
	}

	/**
	 * Clears the changed flags and prepares all keys.
	 */
	public boolean commit() {
		BaseKey[][] cells = this.getGrid();

		for (int i = 0; i < cells.length; i++) {
			if (cells[i] == null) continue;

			for (int j = 0; j < cells[i].length; j++) {
				// Codes 6001, 5301 and 4 keep their changed flag, so applyPending can still finish
				// those keys.
				Button button = cells[i][j];
				if (button == null) continue;

				if (button.code == 6001 || button.code == 5301 || button.code == 4) continue;
				button.changed = false;
			}
		}

		boolean prepared = false;
		BaseKey[][] keys = this.getGrid();
		if (keys != null) {
			for (BaseKey[] columns : keys) {
				if (columns != null) {
					for (BaseKey key : columns) {
						if (key != null) {
							// Every non-null key is prepared only after the flags are cleared.
							key.drawState(screen);
						}
					}
				}
			}
			prepared = true;
		}
		return prepared;
	}

	/**
	 * Reset all keys.
	 */
	public void resetAll() {
		BaseKey[][] cells = this.getGrid();
		if (cells != null) {
			for (BaseKey[] columns : cells) {
				if (columns != null) {
					for (BaseKey b : columns) {
						// Rows may be null, but every cell in a present row must be non-null.
						b.changed = false;
						b.render(screen);
					}
				}
			}
		}
	}

	/**
	 * Select key.
	 */
	public boolean select(float x, float y) {
		int[] coord = this.hitTest(x, y);
		boolean redraw;
		if (selection == null && coord == null) {
			redraw = false;
		} else if (selection == coord) {
			redraw = false;
		} else {
			selection = coord;
			redraw = true;
		}
		return redraw;
	}

	/**
	 * Hit test of the specified dot.
	 */
	public final int[] hitTest(float x, float y) {
		// Both axes map onto the same 3628800-unit range whatever the board's aspect. A touch at
		// mid-width gives 1814400.
		float boardX = (x - screen.panel.getBoardLeft())
				/ screen.panel.getBoardWidth() * (3150 * 1152);
		float boardY = y / screen.panel.getBoardHeight() * (3150 * 1152);

		// First test pending piece.
		BaseKey current = getSelectedPiece();
		if (current != null) {
			// A repeatable key keeps the selection wherever the finger moves and only accumulates
			// the drag.
			if (current.isRepeatable()) {
				BaseKey.accumulateDrag(x, y);
				return selection;
			}
			if (current.contains(boardX, boardY))
				return selection;
		}

		// Then search the grid, last row and column first.
		int[] test = new int[] { -1, -1 };
		boolean valid = false;
		// Searching from the last row and column means the later key wins where bounds overlap.
		for (int i = grid.length; i-- > 0;) {
			if (grid[i] == null)
				continue;
			if (grid[i].length == 0)
				continue;

			for (int j = grid[i].length; j-- > 0;)
				if (grid[i][j] != null) {
					if (grid[i][j].contains(boardX, boardY)) {
						test[0] = i;
						test[1] = j;
						valid = true;
						break;
					}
				}
			if (valid)
				break;
		}

		if (!valid)
			test = null;
		if (test != null) {
			// The drag origin is recorded only when a key is hit.
			BaseKey.setDragOrigin(x, y);
		}
		return test;
	}

	/**
	 * Returns the currently selected key.
	 */
	public final BaseKey getSelectedPiece() {
		if (selection != null) {
			// Guards a selection left over from a smaller grid.
			if (selection[0] < grid.length) {
				if (selection[1] < grid[selection[0]].length) {
					return grid[selection[0]][selection[1]];
				}
			}
		}
		return null;
	}

	/**
	 * Returns the row and column of the selected key.
	 */
	public final int[] getSelection() {
		return selection;
	}

	/**
	 * Returns the key at the given row and column.
	 */
	public final BaseKey getKey(int[] cell) {
		return grid[cell[0]][cell[1]];
	}

	/**
	 * Gets the currently selected column.
	 */
	public final int getSelectedColumn() {
		// Requires a selection; with none this throws.
		return selection[1];
	}

	/**
	 * Clean up the state of the selection.
	 */
	public final void clearSelection() {
		selection = null;
	}

	/**
	 * Called when this stage replaces another one.
	 */
	public void onChange(Stage prev) {
		screen.clearCanvas();
	}

	/**
	 * Finishes the press of every key still marked as changed.
	 */
	public final void applyPending() {
		BaseKey[][] cells = getGrid();
		// Null rows are skipped as in commit, but this assumes no null cells.
		for (int r = cells.length; r-- > 0;) {
			BaseKey[] columns = cells[r];
			if (columns == null)
				continue;
			for (int c = columns.length; c-- > 0;) {
				BaseKey cell = cells[r][c];
				if (cell.changed) {
					cell.finishPress(screen);
				}
			}
		}
	}

	public boolean isKind(int kind) {
		return kind == getKind();
	}

	/**
	 * Gets the grid array.
	 */
	public BaseKey[][] getGrid() {
		return grid;
	}

	/**
	 * Sets the grid array.
	 */
	public void setGrid(BaseKey[][] grid) {
		// A new grid drops the selection because the old row and column may not exist in it.
		selection = null;
		this.grid = grid;
	}

	public final void setSelection(int[] selection) {
		this.selection = selection;
	}
	
	/**
	 * Setup stage.
	 */
	protected abstract void initCells();

	/**
	 * Gets the key kind.
	 */
	public abstract int getKind();

	/**
	 * Creates the key grid.
	 */
	protected abstract BaseKey[][] buildGrid();
	
	public void onShow() {
	}
}
