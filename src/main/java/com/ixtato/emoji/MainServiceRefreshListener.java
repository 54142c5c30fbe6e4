package com.ixtato.emoji;

import android.view.View;

import com.renvirio.version3.MainService;

final class MainServiceRefreshListener implements View.OnClickListener {

    final MainService service;

    MainServiceRefreshListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        // Click handler that calls InputUtils.copySelection with the bound service.
        InputUtils.copySelection(service);
    }
}
