/*
 * Chinese key layout kept in one static cache shared by every instance. The first build loads the
 * keys from KeyboardDao, swaps the last row for the palette and assigns bounds; clearCache forces
 * the next getGrid to rebuild.
 */
package com.ixtato.component.panel2;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.dictionary.KeyboardDao;
import com.ixtato.emoji.ErrorReporter;

/**
 * 汉字布局
 *
 */
public final class ChineseLayout extends Stage {
	/** 布局缓存 */
	private static BaseKey[][] layoutCache;

	@Override
	public int getKind() {
		return 0;
	}

	/**
	 * 清空缓存中的布局数据
	 */
	public static void clearCache() {
		layoutCache = null;
	}

	/**
	 * @param screen 显示控制对象
	 */
	public ChineseLayout(GameScreen screen) {
		super(screen);
	}

	@Override
	protected void initCells() {
	}

	@Override
	protected BaseKey[][] buildGrid() {
		try {
			if (layoutCache == null) {
				layoutCache = KeyboardDao.loadKeys(screen.getContext());
				layoutCache[layoutCache.length - 1] = createPalette();
				// 布局区域
				for (int row = 0; row < 4; row++) {
					for (int col = 0; col < layoutCache[row].length; col++) {
						float l = col * 518400.0F;
						float t = row * 705600.0F;
						float r = (col + 1) * 518400.0F;
						float b = (row + 1) * 705600.0F;
						if (col == layoutCache[row].length - 1)
							r = 3628800.0F;
						layoutCache[row][col].setBounds(l, t, r, b);
					}
				}
				layoutCache[3][0].tint = 0;
				layoutCache[3][6].tint = 1;
			}
		} catch (Exception e) {
			// A failure is only logged; the cache is returned as it stands, possibly still null.
			ErrorReporter.logError(e);
		}
		return layoutCache;
	}

	@Override
	public BaseKey[][] getGrid() {
		// 缓存被清空时重建布局
		if (ChineseLayout.layoutCache == null) {
			setGrid(buildGrid());
		}
		return super.getGrid();
	}

}
