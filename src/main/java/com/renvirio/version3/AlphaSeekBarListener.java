/*
 * Applies the transparency seek bar as it moves: each progress change updates the alpha label in
 * the settings view, stores the value in the theme config under key 7, and passes it to ColorUtil
 * as a percentage.
 */
package com.renvirio.version3;

import android.widget.SeekBar;
import android.widget.TextView;

import com.renvirio.version3dto.R;
import com.ixtato.config.ColorUtil;

final class AlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final UISetActivity activity;

    AlphaSeekBarListener(UISetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                        boolean fromUser) {
        TextView valueTrans = (TextView) activity.settingsView
                .findViewById(R.id.alpha);
        // The label shows the raw progress with a percent sign, so progress 40 reads 40%.
        valueTrans.setText("透明度：" + progress + "%");
        activity.themeConfig.setValue(7, progress);
        ColorUtil.setAlphaPercent((double) progress);
    }
}
