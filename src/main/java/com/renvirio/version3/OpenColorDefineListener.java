/*
 * On click, starts ColorDefindeActivity from the settings activity with an explicit intent and no
 * extras.
 */
package com.renvirio.version3;

import android.content.Intent;
import android.view.View;

final class OpenColorDefineListener implements View.OnClickListener {

	final UISetActivity activity;

	OpenColorDefineListener(UISetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent colorDefineIntent = new Intent(activity,
				ColorDefindeActivity.class);
		activity.startActivity(colorDefineIntent);
	}
}
