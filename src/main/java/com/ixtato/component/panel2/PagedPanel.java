/*
 * Pages through a list of dictionary entries loaded under resourceKey(), turning each entry into a
 * key and laying the keys out in rows of columnCount(). offset is a cursor into that list;
 * building a page advances it, and it wraps to 0. While initial is true a page has five
 * full-height rows; after the first onShow it has four shorter rows, with a palette in the fifth
 * slot. isKind(-3) builds the next page and isKind(-2) the previous one. moveToFront and
 * moveToBack edit the list and then rebuild the current page.
 */
package com.ixtato.component.panel2;

import com.ixtato.core.CacheRegistry;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.TurnPiece;
import com.ixtato.model.DictEntry;

import java.util.Vector;

public class PagedPanel extends Stage {
	/**
	 * Null until buildGrid loads it; buildKeys reads it on every page build.
	 */
	private Vector keyList;
	/**
	 * Index of the next entry to show; after a page is built it points just past that page.
	 */
	private int offset;
	/**
	 * Set by initCells, and cleared by onShow only while notifyEnabled is true.
	 */
	private boolean initial;
	private boolean notifyEnabled;

	public PagedPanel(GameScreen d) {
		super(d);
		notifyEnabled = true;
	}

	@Override
	public final void onShow() {
		// Steps back one page so the page just shown is rebuilt. The step uses the row count
		// before initial changes: after the first page offset is 35, and this brings it to 0, so
		// the rebuilt page shows entries 0 to 27 in four rows.
		offset -= rowCount() * columnCount();
		// moveToFront and moveToBack clear notifyEnabled around their onShow call, so those
		// rebuilds keep the current row layout.
		if (notifyEnabled) {
			initial = false;
		}
		BaseKey[][] grid = buildKeys(true);
		layoutKeys(grid);
		setGrid(grid);
		super.onShow();
	}

	@Override
	protected final void initCells() {
		offset = 0;
		initial = true;
	}

	@Override
	public int getKind() {
		return 2;
	}

	public final void reload() {
		initCells();
		setGrid(buildGrid());
		screen.refresh();
		commit();
	}

	@Override
	protected final BaseKey[][] buildGrid() {
		keyList = DictEntry.loadAll(resourceKey());
		BaseKey[][] grid = buildKeys(true);
		layoutKeys(grid);
		return grid;
	}

	private BaseKey[][] buildKeys(boolean forward) {
		// There are always five row slots; rows past rowCount() stay null until layoutKeys puts
		// the palette in the last one.
		BaseKey[][] grid = new BaseKey[5][];
		int rowCount = rowCount();
		int colCount = columnCount();
		int keysPerPage = rowCount * colCount;
		if (!forward) {
			// Going back steps over both the page just shown and the one before it, wrapping
			// through the list size. With 50 entries, 28 per page and offset 28, offset becomes
			// -28 and then 22, so entries 22 to 49 are shown.
			offset -= keysPerPage * 2;
			if (offset < 0) {
				offset += keyList.size();
			}
		}
		for (int i = 0; i < rowCount; i++) {
			// An empty list leaves the rows empty.
			grid[i] = new BaseKey[keyList.isEmpty() ? 0 : colCount];
			for (int j = 0; j < grid[i].length; j++) {
				// Past the end the index wraps to 0, so the last page is filled from the front.
				if (offset >= keyList.size() || offset < 0) {
					offset = 0;
				}
				DictEntry entry = (DictEntry) keyList.get(offset++);
				grid[i][j] = createKey(entry);
			}
		}
		return grid;
	}

	protected TurnPiece createKey(DictEntry entry) {
		return new TurnPiece(entry);
	}

	private void layoutKeys(BaseKey[][] grid) {
		// Seven columns give cells 518400 wide and four columns give 907200.
		float cellWidth = 3628800.0f / (1.0f * ((float) columnCount()));
		// Five rows of 725760 fill 3628800; four rows of 705600 fill 2822400. The palette row at
		// index 4 is not positioned by this loop.
		float cellHeight = 725760.0f;
		int endRow = 5;
		if (!initial) {
			endRow = 4;
			cellHeight = 705600.0f;
			grid[grid.length - 1] = createPalette();
		}
		for (int row = 0; row < endRow; row++) {
			for (int col = 0; col < grid[row].length; col++) {
				if (grid[row][col] != null) {
					float left = col < 0 ? 0.0f : ((float) col) * cellWidth;
					float top = row < 0 ? 0.0f : ((float) row) * cellHeight;
					float right = col < 0 ? 0.0f : ((float) (col + 1)) * cellWidth;
					float bottom = row < 0 ? 0.0f : ((float) (row + 1)) * cellHeight;
					// The last key in a row is stretched to the full width, so rounding leaves no
					// gap at the right edge.
					if (col == grid[row].length - 1) {
						right = 3628800.0f;
					}
					grid[row][col].setBounds(left, top, right, bottom);
				}
			}
		}
	}

	protected String resourceKey() {
		return "singlesymbol";
	}

	private int rowCount() {
		return initial ? 5 : 4;
	}

	protected int columnCount() {
		return 7;
	}

	@Override
	public final boolean isKind(int i) {
		// -3 pages forward and -2 pages back without consulting the base class. Any other kind the
		// base class accepts resets to the first page; any kind it rejects returns false.
		boolean result = true;
		switch (i) {
			case -3:
			case -2:
				BaseKey[][] grid = buildKeys(i != -2);
				layoutKeys(grid);
				setGrid(grid);
				break;
			default:
				if (super.isKind(i)) {
					initCells();
					grid = buildKeys(true);
					layoutKeys(grid);
					setGrid(grid);
				}
				else {
					result = false;
				}
		}
		return result;
	}

	/**
	 * Has no effect unless the entry is in the list. The entry moves to index 0 and the current
	 * page is rebuilt; then its frequency is bumped and the cache store is flushed asynchronously.
	 */
	public final void moveToFront(DictEntry entry) {
		if (keyList.remove(entry)) {
			keyList.insertElementAt(entry, 0);
			notifyEnabled = false;
			onShow();
			notifyEnabled = true;
			entry.bumpFrequency(resourceKey());
			CacheRegistry.getCacheStore().flushAsync();
		}
	}

	public final void moveToBack(DictEntry entry) {
		// The entry is removed from the list rather than moved, and deleteFrom is called with the
		// same resource key.
		if (keyList.remove(entry)) {
			notifyEnabled = false;
			onShow();
			notifyEnabled = true;
			entry.deleteFrom(resourceKey());
			CacheRegistry.getCacheStore().flushAsync();
		}
	}
}
