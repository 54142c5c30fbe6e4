/*
 * A stage that builds no grid of its own; resetAll redraws every key of whatever grid has been set
 * on it.
 */
package com.ixtato.component.panel2;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;

public final class KeyRefreshPanel extends Stage {
	public KeyRefreshPanel(GameScreen d) {
		super(d);
	}

	@Override
	protected final void initCells() {
	}

	@Override
	protected final BaseKey[][] buildGrid() {
		return null;
	}

	@Override
	public final int getKind() {
		return 12;
	}

	@Override
	public final void resetAll() {
		BaseKey[][] grid = getGrid();
		// Null rows are skipped; each key in a non-null row is drawn against the screen.
		for (BaseKey[] bks : grid) {
			if (bks != null) {
				for (BaseKey bk : bks) {
					bk.drawState(screen);
				}
			}
		}
	}
}
