/*
 * Dialog button handler with no action of its own; a press keeps only the dialog's default
 * behaviour.
 */
package com.renvirio.version3;

import android.content.DialogInterface;

final class EmptyDialogListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
