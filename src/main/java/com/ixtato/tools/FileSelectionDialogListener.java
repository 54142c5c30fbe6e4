package com.ixtato.tools;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Opens the file picker; the chosen file comes back to the activity's onActivityResult.
 */
public final class FileSelectionDialogListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	public FileSelectionDialogListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(intent, 0);
	}
}
