/*
 * Sets the shared ControlPanel.reverseCursor flag on every click; DisableFlagListener clears it
 * again.
 */
package com.ixtato.emoji;

import android.view.View;

final class EnableFlagListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ControlPanel.reverseCursor = true;
    }
}
