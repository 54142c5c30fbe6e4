/*
 * Keeps one input method service from construction and hands it to ControlPanel on each click to
 * move the selection right. ImeClickListener is the matching leftward handler.
 */
package com.ixtato.emoji;

import android.inputmethodservice.InputMethodService;
import android.view.View;

/**
 * Click handler that forwards the bound service to ControlPanel.moveSelectionRight.
 */
final class ImeSecondaryClickListener implements View.OnClickListener {

    final InputMethodService service;

    ImeSecondaryClickListener(InputMethodService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        ControlPanel.moveSelectionRight(service);
    }
}
