/*
 * One-row toolbar of seven keys, kept in a static cache shared by every instance and built on
 * first use. updateSelection syncs the keys with ModeKey's current mode, tapping the matching key
 * and releasing the rest.
 */
package com.ixtato.component.panel2;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.ModeKey;
import com.ixtato.component.key.ToolKey;
import com.ixtato.emoji.ErrorReporter;

/**
 * 工具栏布局
 *
 */
public final class ToolbarLayout extends Stage {
	/** 布局 */
	static BaseKey[][] layoutCache = null;

	@Override
	public int getKind() {
		return 7;
	}

	/**
	 * @param screen显示控制对象
	 */
	public ToolbarLayout(GameScreen screen) {
		super(screen);
	}

	@Override
	protected void initCells() {
	}

	@Override
	protected BaseKey[][] buildGrid() {
		return buildLayout();
	}

	/**
	 * 建立布局
	 */
	private static BaseKey[][] buildLayout() {
		try {
			if (ToolbarLayout.layoutCache == null) {
				BaseKey[] test = new BaseKey[] { 
						new ToolKey("logo", "", -2, 3001), 
						new ModeKey("chinese", "", 4000), 
						new ModeKey("english", "", 4001), 
						new ModeKey("symbol", "", 4002),
						new ModeKey("smile", "", 4005), 
						new ToolKey("emoji", "", -2, 3013),
						new ToolKey("down", "", -2, 3000) };
				// Each key is 518400 units wide, so seven fill the 3628800 width, and each spans
				// the full height.
				for (int i = 0; i < test.length; i++) {
					float l = i * 518400.0F;
					float t = 0;
					float r = (i + 1) * 518400.0F;
					float b = 3628800.0F;
					test[i].setBounds(l, t, r, b);
				}
				ToolbarLayout.layoutCache = new BaseKey[][] { test };
			}
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
		return ToolbarLayout.layoutCache;
	}

	/**
	 * 更新当前选择
	 */
	public void updateSelection() {
		int c = ModeKey.currentMode();
		final BaseKey[] test = buildLayout()[0];
		for (int i = 0; i < test.length; i++) {
			if (test[i].code == c) {
				test[i].performTap(screen);
				// A tapped key whose mode the selector still reports as pending is also activated
				// on the service.
				if (screen.getService().mode.getSelector().isPending(test[i].code)) {
					screen.getService().mode.activate(test[i].code);
				}
			} else {
				test[i].finishPress(screen);
			}
		}
	}

}
