/*
 * Stage of kind 10 that shows a grid handed to its constructor; buildGrid returns null, so that
 * grid is the only layout it has.
 */
package com.ixtato.component.panel2;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;

/**
 * 自定义布局
 *
 */
public final class CustomLayout extends Stage {

	@Override
	protected void initCells() {
	}

	@Override
	protected BaseKey[][] buildGrid() {
		return null;
	}

	@Override
	public int getKind() {
		return 10;
	}

	/**
	 * 构造函数
	 */
	public CustomLayout(GameScreen screen, BaseKey[][] grid) {
		super(screen);
		setGrid(grid);
	}

}
