/*
 * Cancel handler for the delete-group dialog: it closes the popup through the service, then
 * refreshes the screen that opened it, leaving the group untouched.
 */
package com.ixtato.emoji;

import android.view.View;

import com.renvirio.version3.MainService;
import com.ixtato.component.board.GameScreen;

final class CancelDeleteGroupListener implements View.OnClickListener {

    final MainService service;
    final GameScreen controller;

    CancelDeleteGroupListener(MainService context, GameScreen controller) {
        this.service = context;
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        service.hidePopupWindow();
        controller.refresh();
    }

}
