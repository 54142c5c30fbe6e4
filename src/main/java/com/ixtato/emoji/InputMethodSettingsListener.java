/*
 * Dialog button handler that opens the system input method settings screen, using the activity
 * supplied at construction.
 */
package com.ixtato.emoji;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

public final class InputMethodSettingsListener implements DialogInterface.OnClickListener {

    final Activity activity;

    // Constructor: accepts activity
    public InputMethodSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // This action string is the standard Android settings action for the input method list;
        // the button index is ignored.
        Intent intent = new Intent("android.settings.INPUT_METHOD_SETTINGS");
        activity.startActivity(intent);
    }
}
