/*
 * Stands in as a screen that shows nothing: it loads no records, builds an empty grid and no
 * stage, and clearing wipes the panel canvas to transparent.
 */
package com.ixtato.game;

import android.content.Context;
import android.graphics.PorterDuff;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.model.Word;

/**
 * <p> 使用空白面板把页面挡住 </p>
 */
public final class BlankPanel extends GameScreen
{
	public BlankPanel(Context c)
	{
		super(c);
	}

	@Override
	public final boolean loadRecord(Word word)
	{
		return false;
	}

	@Override
	public final BaseKey[][] createGrid(int offset)
	{
		return new BaseKey[][]{};
	}

	@Override
	public final Stage createStage()
	{
		return null;
	}

	/**
	 * With PorterDuff CLEAR the colour argument has no effect, and every pixel of the canvas
	 * becomes fully transparent.
	 */
	@Override
	public final void clearCanvas()
	{
		//清空窗口内容
		this.panel.getCanvas().drawColor(0xffffff, PorterDuff.Mode.CLEAR);
	}
}
