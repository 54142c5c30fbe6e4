/*
 * Each click passes the bound service and code 20 to ControlPanel.moveSelectionByKey.
 * ImeKeyRepeatListener does the same with code 19.
 */
package com.ixtato.emoji;

import android.inputmethodservice.InputMethodService;
import android.view.View;

final class ImeKeyClickListener implements View.OnClickListener {

    final InputMethodService service;

    ImeKeyClickListener(InputMethodService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        ControlPanel.moveSelectionByKey(service, 20);
    }
}
