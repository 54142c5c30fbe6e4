/*
 * Checked-change handler that takes no action for any change.
 */
package com.renvirio.version3;

import android.widget.CompoundButton;

final class NoopCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final UISetActivity activity;

	NoopCheckedListener(UISetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {

	}
}
