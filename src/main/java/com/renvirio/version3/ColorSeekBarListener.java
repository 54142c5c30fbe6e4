/*
 * Rebuilds a colour from the four seek bars whenever the user drags one. It updates every value
 * label, sets the colour as the picker's centre and previews it.
 */
package com.renvirio.version3;

import android.graphics.Color;
import android.widget.SeekBar;

/**
 * 颜色分量滑动条变化监听器。
 *
 * <p>当用户拖动任意颜色分量滑动条（透明度、红、绿、蓝）时，
 * 读取全部四个分量值合成目标颜色，
 * 同步更新颜色选择器的中心颜色并将新颜色应用到预览区域。</p>
 */
final class ColorSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private final ColorDefindeActivity context;

	ColorSeekBarListener(ColorDefindeActivity colorDef) {
		this.context = colorDef;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress set in code, as ColorPickerListener.onTextDeleted does, arrives with fromUser
		// false, so the bars and the picker don't feed changes back to each other.
		if (fromUser) {
			int[] components = new int[4];
			for (int i = 0; i < context.seekBarValues.length; i++) {
				components[i] = context.seekBars[i].getProgress();
				context.seekBarValues[i].setText("" + components[i]);
			}
			// Example: bars at 255, 255, 0, 0 give opaque red, 0xFFFF0000.
			int color = Color.argb(components[0], components[1], 
					components[2], components[3]);
			context.colorPicker.setCenterColor(color);
			context.applyColor(color);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
