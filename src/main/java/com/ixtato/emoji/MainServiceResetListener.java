/*
 * Each click passes the MainService given at construction to InputUtils.cutSelection; the listener
 * keeps no other state.
 */
package com.ixtato.emoji;

import android.view.View;

import com.renvirio.version3.MainService;

final class MainServiceResetListener implements View.OnClickListener {

    final MainService service;

    MainServiceResetListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        InputUtils.cutSelection(service);
    }
}
