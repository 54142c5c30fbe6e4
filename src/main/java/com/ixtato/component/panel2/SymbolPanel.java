/*
 * Shows a four-row pad of symbols, digits and tool keys (space, enter, return, delete). The grid
 * is built once and cached in a static field that every SymbolPanel shares. show clears the
 * current item and the input buffer, clears the controller's stage unless that stage is a
 * ToolbarLayout, pushes a new SymbolPanel and sends message 0.
 */
package com.ixtato.component.panel2;

import com.ixtato.core.CacheManager;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.Piece;
import com.ixtato.component.key.ToolKey;
import com.ixtato.game.MessageHandler;

public final class SymbolPanel extends Stage {
	/**
	 * Built on the first buildGrid; every later panel returns the same arrays and key objects.
	 */
	static BaseKey[][] symbolKeys = null;

	private SymbolPanel(GameScreen d) {
		super(d);
	}

	public static void show(GameScreen d) {
		CacheManager.setCurrentItem(null);
		d.getService().inputBuffer.reset();
		if (!(d.getService().facController.getStage() instanceof ToolbarLayout)) {
			d.getService().facController.clearStage();
		}
		d.pushStage(new SymbolPanel(d));
		MessageHandler.sendWhat(0);
	}

	@Override
	protected final BaseKey[][] buildGrid() {
		if (symbolKeys == null) {
			// Rows 0 to 2 hold six keys each; row 3 holds five, because its first key takes two
			// columns.
			BaseKey[][] result = new BaseKey[][]{{new Piece("@", "@", 10, 5101), new Piece("+", "+", 10, 5101), new Piece("1", "1", 10, 5102), new Piece("2", "2", 10, 5102), new Piece("3", "3", 10, 5102), new Piece("=", "=", 10, 5101)}, {new Piece(":", ":", 10, 5101), new Piece("-", "-", 10, 5101), new Piece("4", "4", 10, 5102), new Piece("5", "5", 10, 5102), new Piece("6", "6", 10, 5102), new ToolKey("space", "", -1, 3002)}, {new Piece("%", "%", 10, 5101), new Piece("*", "*", 10, 5101), new Piece("7", "7", 10, 5102), new Piece("8", "8", 10, 5102), new Piece("9", "9", 10, 5102), new ToolKey("enter", "", -1, 3003)}, {new ToolKey("return", "", 3012), new Piece("/", "/", 10, 5101), new Piece("0", "0", 10, 5102), new Piece(".", ".", 10, 5101), new ToolKey("delete", "", -1, 3004)}};
			int i;
			for (i = 0; i < 3; i++) {
				for (int j = 0; j < result[i].length; j++) {
					float left;
					float right;
					// The first two columns are 518400 wide (0 to 1036800), and the other four are
					// 648000 wide from 1036800. For j = 5 that gives 2980800 to 3628800, so each
					// row ends at the full width.
					if (j < 2) {
						left = j * 518400;
						right = left + 518400.0f;
					}
					else {
						left = 1036800f + (j - 2) * 648000;
						right = left + 648000.0f;
					}
					// Each row is 907200 high, so the four rows fill 0 to 3628800.
					float top = 907200 * i;
					float bottom = top + 907200.0f;
					if (j - 1 == result[i].length) {
						right = 3628800f;
					}
					result[i][j].setBounds(left, top, right, bottom);
				}
			}
			// last row: the first key is twice as wide
			i = 3;
			for (int j = 0; j < result[i].length; j++) {
				float left;
				float right;
				// Key 0 spans 0 to 1036800. Keys 1 to 4 are 648000 wide, with key 4 at 2980800 to
				// 3628800.
				if (j <= 0) {
					left = j * 518400;
					right = left + 1036800f;
				}
				else {
					left = 1036800f + 648000 * (j - 1);
					right = left + 648000.0f;
				}
				float top = 907200 * i;
				float bottom = top + 907200.0f;
				if (j - 1 == result[i].length) {
					right = 3628800f;
				}
				result[i][j].setBounds(left, top, right, bottom);
			}
			symbolKeys = result;
		}
		return symbolKeys;
	}

	@Override
	protected final void initCells() {
	}

	@Override
	public final int getKind() {
		return 4;
	}
}
