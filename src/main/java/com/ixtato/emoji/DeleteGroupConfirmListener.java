/*
 * Confirm handler for the delete-group dialog: it loads the bookmark's Word record into the
 * screen, posts message code 4 carrying the word text under the key "词语", clears the stage
 * selection and closes the popup.
 */
package com.ixtato.emoji;

import android.os.Bundle;
import android.view.View;

import com.renvirio.version3.MainService;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.Bookmark;
import com.ixtato.game.MessageHandler;
import com.ixtato.model.Word;

final class DeleteGroupConfirmListener implements View.OnClickListener {

    final Bookmark group;
    final GameScreen controller;
    final MainService service;

    DeleteGroupConfirmListener(Bookmark group, GameScreen controller,
                               MainService context) {
        this.group = group;
        this.controller = controller;
        this.service = context;
    }

    @Override
    public final void onClick(View v) {

        final Word record = group.getRecord();
        controller.loadRecord(record);
        // The message is built after loadRecord, from the same record instance.
        Bundle bundle = new Bundle();
        bundle.putString("词语", record.text);
        MessageHandler.sendMessage(4, bundle);
        controller.getStage().clearSelection();
        service.hidePopupWindow();
    }
}
