package com.ixtato.emoji;

import android.view.View;

import com.renvirio.version3.MainService;

/**
 * Click handler that runs InputUtils.selectAll for the bound service.
 */
final class MainServiceSendListener implements View.OnClickListener {

    final MainService service;

    MainServiceSendListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        InputUtils.selectAll(service);
    }
}
