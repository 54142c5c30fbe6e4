/*
 * Clears the shared ControlPanel.reverseCursor flag on every click.
 */
package com.ixtato.emoji;

import android.view.View;

final class DisableFlagListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ControlPanel.reverseCursor = false;
    }
}
