/*
 * Wraps a caller-supplied key grid in a stage and keeps one shared instance that getInstance
 * reuses. getInstance swaps in the new grid and creates the instance only on the first call.
 */
package com.ixtato.component.panel2;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;

public final class CustomPanel extends Stage {
	static CustomPanel instance;

	public CustomPanel(GameScreen d, BaseKey[][] custom) {
		super(d);
		super.setGrid(custom);
	}

	public static CustomPanel getInstance(GameScreen d, BaseKey[][] custom) {
		try {
			// On the first call instance is null and this throws, so the catch below creates it;
			// later calls ignore the screen argument except for this comparison.
			if (d.getStage() != instance) {
				// A shared instance that is not the screen's current stage has its grid cleared
				// before the new grid is set.
				instance.setGrid(null);
			}
			instance.setGrid(custom);
		}
		catch (NullPointerException e) {
			// no instance yet: create one
			instance = new CustomPanel(d, custom);
		}
		return instance;
	}

	@Override
	protected final BaseKey[][] buildGrid() {
		return null;
	}

	@Override
	protected final void initCells() {
	}

	@Override
	public final int getKind() {
		return 9;
	}

	@Override
	public final void setGrid(BaseKey[][] grid) {
		super.setGrid(grid);
	}
}
