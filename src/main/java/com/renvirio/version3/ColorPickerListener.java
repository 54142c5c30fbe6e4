/*
 * Connects the colour picker to ColorDefindeActivity. onCursorMoved previews the colour and saves
 * ColorUtil's palette through colorSaver. onTextDeleted splits the colour into alpha, red, green
 * and blue, pushes them into the seek bars and their labels, and previews it without saving.
 */
package com.renvirio.version3;

import android.graphics.Color;

import com.ixtato.callback.CursorListener;
import com.ixtato.config.ColorUtil;

/**
 * 颜色选择器事件监听器。
 *
 * <p>处理颜色选择器中的两类事件：</p>
 * <ul>
 * <li>onCursorMoved：将新颜色应用到预览区域，并保存当前调色板</li>
 * <li>onTextDeleted：同步更新四个分量滑动条的当前值与数值标签，
 *     并将颜色应用到预览区域</li>
 * </ul>
 */
final class ColorPickerListener implements CursorListener {

	private final ColorDefindeActivity context;

	ColorPickerListener(ColorDefindeActivity colorDef) {
		this.context = colorDef;
	}

	@Override
	public void onCursorMoved(int color) {
		context.applyColor(color);
		context.colorSaver.saveColors(ColorUtil.getPalette());
	}

	@Override
	public void onTextDeleted(int color) {
		// The index order alpha, red, green, blue must match seekBars. The loop below requires
		// seekBarValues to have at most four entries.
		int[] components = new int[4];
		components[0] = Color.alpha(color);
		components[1] = Color.red(color);
		components[2] = Color.green(color);
		components[3] = Color.blue(color);
		for (int i = 0; i < context.seekBarValues.length; i++) {
			context.seekBars[i].setProgress(components[i]);
			context.seekBarValues[i].setText("" + components[i]);
		}
		context.applyColor(color);
	}

}
