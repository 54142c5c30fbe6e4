/*
 * English letter layout with separate lowercase and uppercase grids, each built once into a static
 * cache. The static shifted flag picks which grid buildGrid returns; isKind(-1) flips it and
 * rebuilds, so the choice is shared by every instance. Each build replaces the last row with the
 * palette and resets key bounds on the cached arrays.
 */
package com.ixtato.component.panel2;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.CloseKey;
import com.ixtato.component.key.LetterKey;

/**
 * 英文字母布局
 *
 */
public final class LetterLayout extends Stage {
	/*小写字母布局*/
	private static BaseKey[][] lowerCache = null;
	/*大写字母布局*/
	private static BaseKey[][] upperCache = null;
	/*shift键状态,true为小写*/
	private static boolean shifted = true;

	@Override
	public int getKind() {
		return 1;
	}

	/**
	 * @param screen 显示控制对象
	 */
	public LetterLayout(GameScreen screen) {
		super(screen);
	}

	@Override
	protected void initCells() {
	}

	@Override
	protected BaseKey[][] buildGrid() {
		BaseKey[][] layout = null;
		if (shifted) {
			// Cached arrays are reused, so the same key objects come back after each toggle.
			if (lowerCache == null) {
				lowerCache = new BaseKey[][] {
						//第一行
						new BaseKey[] {	
								new LetterKey("q", "q", -1, 5002),
								new LetterKey("w", "w", -1, 5002),
								new LetterKey("e", "e", -1, 5002),
								new LetterKey("r", "r", -1, 5002),
								new LetterKey("t", "t", -1, 5002),
								new LetterKey("y", "y", -1, 5002),
								new LetterKey("u", "u", -1, 5002),
								new LetterKey("i", "i", -1, 5002),
								new LetterKey("o", "o", -1, 5002),
								new LetterKey("p", "p", -1, 5002) 
						},
						// 第二行
						new BaseKey[] {
								new LetterKey("a", "a", -1, 5002),
								new LetterKey("s", "s", -1, 5002),
								new LetterKey("d", "d", -1, 5002),
								new LetterKey("f", "f", -1, 5002),
								new LetterKey("g", "g", -1, 5002),
								new LetterKey("h", "h", -1, 5002),
								new LetterKey("j", "j", -1, 5002),
								new LetterKey("k", "k", -1, 5002),
								new LetterKey("l", "l", -1, 5002) 
						},
						// 第三行
						new BaseKey[] {
								new CloseKey("shift", "", 3005),
								new LetterKey("z", "z", -1, 5002),
								new LetterKey("x", "x", -1, 5002),
								new LetterKey("c", "c", -1, 5002),
								new LetterKey("v", "v", -1, 5002),
								new LetterKey("b", "b", -1, 5002),
								new LetterKey("n", "n", -1, 5002),
								new LetterKey("m", "m", -1, 5002),
								new LetterKey(",", ",", -1, 5101),
								new LetterKey(".", ".", -1, 5101) 
						}, null };
			}
			layout = lowerCache;
		} else {
			if (upperCache == null) {
				upperCache = new BaseKey[][] {
						// 第一行
						new BaseKey[] {	
								new LetterKey("Q", "q", -1, 5003),
								new LetterKey("W", "w", -1, 5003),
								new LetterKey("E", "e", -1, 5003),
								new LetterKey("R", "r", -1, 5003),
								new LetterKey("T", "t", -1, 5003),
								new LetterKey("Y", "y", -1, 5003),
								new LetterKey("U", "u", -1, 5003),
								new LetterKey("I", "i", -1, 5003),
								new LetterKey("O", "o", -1, 5003),
								new LetterKey("P", "p", -1, 5003) 
						},
						// 第二行
						new BaseKey[] {
								new LetterKey("A", "a", -1, 5003),
								new LetterKey("S", "s", -1, 5003),
								new LetterKey("D", "d", -1, 5003),
								new LetterKey("F", "f", -1, 5003),
								new LetterKey("G", "g", -1, 5003),
								new LetterKey("H", "h", -1, 5003),
								new LetterKey("J", "j", -1, 5003),
								new LetterKey("K", "k", -1, 5003),
								new LetterKey("L", "l", -1, 5003) 
						},
						// 第三行
						new BaseKey[] {
								new CloseKey("shift", "", 3006),
								new LetterKey("Z", "z", -1, 5003),
								new LetterKey("X", "x", -1, 5003),
								new LetterKey("C", "c", -1, 5003),
								new LetterKey("V", "v", -1, 5003),
								new LetterKey("B", "b", -1, 5003),
								new LetterKey("N", "n", -1, 5003),
								new LetterKey("M", "m", -1, 5003),
								new LetterKey(",", ",", -1, 5101),
								new LetterKey(".", ".", -1, 5101) 
						}, null };
			}
			layout = upperCache;
		}
		// The fourth row is left null in both literals and is replaced with a fresh palette on
		// every build.
		layout[layout.length - 1] = createPalette();
		// Layout space is 3628800 units wide: keys are 362880 wide (ten per full row) and rows are
		// 940800 tall. Row 1 has nine keys, so it starts half a key (181440) in and ends half a
		// key short, at 3447360. Only rows 0 and 2 stretch their last key to the right edge.
		for (int row = 0; row < 3; row++) {
			float marginLeft = 0;
			// 英文布局 第二行居中对齐导致的偏移量
			if (row == 1) {
				marginLeft = 181440.0F;
			}
			for (int col = 0; col < layout[row].length; col++) {
				float l = marginLeft + 362880.0F * col;
				float t = row * 940800.0F;
				float r = 362880.0F * (col + 1) + marginLeft;
				float b = 940800.0F * (row + 1);
				if (row != 1 && col == layout[row].length - 1)
					r = 3628800.0F;
				layout[row][col].setBounds(l, t, r, b);
			}
		}

		// Row 2 indices 8 and 9 are the comma and period in both grids; their tints are set again
		// on every build.
		layout[2][8].tint = 2;
		layout[2][9].tint = 3;
		return layout;
	}

	@Override
	public boolean isKind(int kind) {
		// Kind -1 is handled as a shift toggle: it flips the shared flag, installs the other
		// cached grid and reports a match. Every other kind goes to Stage.
		if (kind == -1) {
			shifted = !shifted;
			// 重建布局
			setGrid(buildGrid());
			return true;
		}
		return super.isKind(kind);
	}

}
