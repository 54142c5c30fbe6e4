/*
 * Dialog click handler whose onClick ignores both the dialog and the button index and does
 * nothing.
 */
package com.ixtato.emoji;

import android.content.DialogInterface;

public final class NoOpDialogListener implements DialogInterface.OnClickListener {

    // No-op
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
