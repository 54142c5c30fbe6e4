/*
 * Cancel handler for the delete-item dialog: it calls the item's drawPressed and commitBounds
 * against its screen, then closes the popup, without the moveToBack call the confirm handler
 * makes.
 */
package com.ixtato.emoji;

import android.view.View;

import com.renvirio.version3.MainService;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.TurnPiece;

final class CancelDeleteItemListener implements View.OnClickListener {

    final TurnPiece item;
    final GameScreen controller;
    final MainService service;

    CancelDeleteItemListener(TurnPiece item, GameScreen controller, MainService context) {
        this.item = item;
        this.controller = controller;
        this.service = context;
    }

    @Override
    public final void onClick(View v) {
        item.drawPressed(controller);
        item.commitBounds(controller);
        service.hidePopupWindow();
    }

}
