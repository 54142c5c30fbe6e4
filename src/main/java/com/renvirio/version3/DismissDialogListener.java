/*
 * Negative button of the vote dialog; it takes no action, so a press only closes the dialog as
 * AlertDialog buttons do.
 */
package com.renvirio.version3;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	DismissDialogListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}

}
