/*
 * Each click reads the service's cursor position through InputUtils and passes it straight back to
 * InputUtils.selectCharAt for the same service.
 */
package com.ixtato.emoji;

import android.view.View;

import com.renvirio.version3.MainService;

final class MainServiceToggleListener implements View.OnClickListener {

    final MainService service;

    MainServiceToggleListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        InputUtils.selectCharAt(service, InputUtils.getCursorPosition(service));
    }
}
