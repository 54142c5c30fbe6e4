/*
 * Shows one row of ten digit keys, 1 to 9 then 0, across the full width. show reuses a single
 * static instance, created on first use, and makes it the board controller's stage.
 */
package com.ixtato.component.panel2;

import com.ixtato.core.CacheManager;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.PassPiece;
import com.ixtato.game.BoardPanel;

public final class DigitPanel extends Stage {
	static DigitPanel instance;

	private DigitPanel(GameScreen d) {
		super(d);
	}

	/**
	 * The order is: clear the current cache item, reset the input buffer, create the instance if
	 * needed, clear its selection, set it as the controller's stage, and then call clearStage on
	 * the same controller.
	 */
	public static void show(GameScreen d) {
		CacheManager.setCurrentItem(null);
		d.getService().inputBuffer.reset();
		BoardPanel bp = d.getService().facController;
		if (instance == null) {
			instance = new DigitPanel(d);
		}
		instance.clearSelection();
		bp.setStage(instance);
		d.getService().facController.clearStage();
	}

	@Override
	protected final BaseKey[][] buildGrid() {
		BaseKey[][] result = new BaseKey[][]{{new PassPiece("1", "1"), new PassPiece("2", "2"), new PassPiece("3", "3"), new PassPiece("4", "4"), new PassPiece("5", "5"), new PassPiece("6", "6"), new PassPiece("7", "7"), new PassPiece("8", "8"), new PassPiece("9", "9"), new PassPiece("0", "0")}};
		BaseKey[] row = result[0];
		// With ten keys each key is 362880 wide: key index 3 ("4") spans 1088640 to 1451520. Every
		// key spans the full height, 0 to 3628800.
		float width = 3628800.0f / ((float) row.length);
		for (int i = 0; i < row.length; i++) {
			float left = ((float) i) * width;
			row[i].setBounds(left, 0.0f, left + width, 3628800.0f);
		}
		return result;
	}

	@Override
	protected final void initCells() {
		clearSelection();
	}

	@Override
	public final int getKind() {
		return 13;
	}
}
