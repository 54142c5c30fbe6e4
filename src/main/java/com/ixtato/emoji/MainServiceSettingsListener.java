package com.ixtato.emoji;

import android.view.View;

import com.renvirio.version3.MainService;

final class MainServiceSettingsListener implements View.OnClickListener {

    final MainService service;

    MainServiceSettingsListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        // The clipboard text is read on each click and passed to commitText unchanged.
        String text = InputUtils.getClipboardText(service);
        InputUtils.commitText(service, text);
    }
}
