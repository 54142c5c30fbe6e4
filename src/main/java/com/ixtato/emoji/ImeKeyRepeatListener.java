/*
 * Each click passes the bound service and code 19 to ControlPanel.moveSelectionByKey. It differs
 * from ImeKeyClickListener only in that code, which there is 20.
 */
package com.ixtato.emoji;

import android.inputmethodservice.InputMethodService;
import android.view.View;

final class ImeKeyRepeatListener implements View.OnClickListener {

    final InputMethodService service;

    ImeKeyRepeatListener(InputMethodService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View v) {
        ControlPanel.moveSelectionByKey(service, 19);
    }
}
