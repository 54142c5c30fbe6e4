/*
 * Confirm handler for the delete-item dialog: on a paged stage it moves the item's info to the
 * back of the panel, then rechains and redraws the screen; in every case it closes the popup.
 */
package com.ixtato.emoji;

import android.view.View;

import com.renvirio.version3.MainService;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.TurnPiece;
import com.ixtato.component.panel2.PagedPanel;

final class DeleteItemConfirmListener implements View.OnClickListener {

    final GameScreen controller;

    final TurnPiece item;

    final MainService service;

    DeleteItemConfirmListener(GameScreen controller, TurnPiece item, MainService context) {
        this.controller = controller;
        this.item = item;
        this.service = context;
    }

    @Override
    public final void onClick(View v) {
        // Any other stage type is left unchanged, and only the popup closes.
        if (controller.getStage() instanceof PagedPanel) {
            PagedPanel panel = (PagedPanel) controller.getStage();
            panel.moveToBack(item.info);
            controller.chainStage();
            controller.redraw();
        }
        service.hidePopupWindow();
    }

}
