/*
 * Keeps the input method service it was built with, so each view click can move the selection left
 * through ControlPanel. ImeSecondaryClickListener is the rightward counterpart.
 */
package com.ixtato.emoji;

import android.inputmethodservice.InputMethodService;
import android.view.View;

/**
 * Click handler forwarding the bound service to ControlPanel.moveSelectionLeft.
 */
final class ImeClickListener implements View.OnClickListener {

    final InputMethodService service;

    ImeClickListener(InputMethodService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        ControlPanel.moveSelectionLeft(service);
    }
}
