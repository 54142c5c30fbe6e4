/*
 * Routes the three theme switches of the settings screen by view id to their theme config setters,
 * passing the new checked state. Any other id is ignored.
 */
package com.renvirio.version3;

import android.widget.CompoundButton;

import com.renvirio.version3dto.R;

final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UISetActivity activity;

    SwitchCheckedListener(UISetActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        switch (button.getId()) {
            case R.id.use_background:
                activity.themeConfig.setBackgroundEnabled(isChecked);
                break;
            case R.id.isUsingAnimation:
                activity.themeConfig.setAnimationEnabled(isChecked);
                break;
            case R.id.isForegroundColorEnableToPicture:
                // This is the last case, so falling through needs no break.
                activity.themeConfig.setPictureTintEnabled(isChecked);
        }
    }
}
