/*
 * Maps the font seek bar onto sizes starting at 50: each progress change shows the size in the
 * settings label, stores it in the theme config under key 9, and reapplies the font scale.
 */
package com.renvirio.version3;

import android.widget.SeekBar;
import android.widget.TextView;

import com.renvirio.version3dto.R;

final class FontSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final UISetActivity activity;

    FontSizeSeekBarListener(UISetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
        TextView valueTrans = (TextView) activity.settingsView
                .findViewById(R.id.fontSize);
        // Progress 0 gives 50 and progress 30 gives 80; the label and the stored value use the
        // same offset.
        valueTrans.setText("字体大小：" + (progress + 50));

        activity.themeConfig.setValue(9, progress + 50);
        activity.themeConfig.applyFontScale();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

}
