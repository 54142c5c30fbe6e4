/*
 * Starts a dictionary restore when a dialog button is pressed. The shared ProgressDialog is shown
 * as indeterminate, then a RestoreTask on a new thread does the import and dismisses the dialog
 * when it finishes.
 */
package com.ixtato.emoji;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class RestoreDialogListener implements DialogInterface.OnClickListener {

    final ProgressDialog dialog;
    final Context context;

    // Constructor: accepts dialog first, then context
    public RestoreDialogListener(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.setMessage("正在还原...");
        this.dialog.setIndeterminate(true);
        this.dialog.show();
        // The import runs off the calling thread, and RestoreTask reaches the dialog and the
        // context through this listener.
        new Thread(new RestoreTask(this)).start();
    }
}
