package com.renvirio.version3;

import android.content.Intent;
import android.os.Build;
import android.view.View;

/**
 * Opens the image picker for the keyboard's background. The picked image comes back to
 * UISetActivity.onActivityResult as request code 1 from a document picker (KitKat and later) or 0.
 */
final class PictureChoiceListener implements View.OnClickListener {

	final UISetActivity activity;

	PictureChoiceListener(UISetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, Build.VERSION.SDK_INT >= 19 ? 1 : 0);
	}
}
