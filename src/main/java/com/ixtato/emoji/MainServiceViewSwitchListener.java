package com.ixtato.emoji;

import android.view.View;
import android.widget.LinearLayout;

import com.renvirio.version3.MainService;

final class MainServiceViewSwitchListener implements View.OnClickListener {

    final MainService service;

    MainServiceViewSwitchListener(MainService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        LinearLayout panelView = service.keyboardView;
        // Removing first detaches middleLayout if it is already in the panel; Android throws when a
        // view with a parent is added again.
        panelView.removeAllViews();
        panelView.addView(service.middleLayout);
    }
}
