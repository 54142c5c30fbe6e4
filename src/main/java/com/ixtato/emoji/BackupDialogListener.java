/*
 * Starts a dictionary backup when a dialog button is pressed. The shared ProgressDialog is shown
 * as indeterminate, then a BackupTask on a new thread does the export and dismisses the dialog
 * when it finishes.
 */
package com.ixtato.emoji;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class BackupDialogListener implements DialogInterface.OnClickListener {

    final ProgressDialog dialog;
    final Context context;

    // Constructor: accepts dialog first, then context
    public BackupDialogListener(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialog.setMessage("正在备份...");
        this.dialog.setIndeterminate(true);
        this.dialog.show();
        // The export runs off the calling thread, and BackupTask reads both the dialog and the
        // context back through this listener.
        new Thread(new BackupTask(this)).start();
    }
}
