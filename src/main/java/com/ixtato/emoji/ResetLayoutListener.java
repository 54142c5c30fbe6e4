/*
 * Click listener that empties the host service's keyboardView and puts its middleLayout back as
 * the only child.
 */
package com.ixtato.emoji;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.renvirio.version3.MainService;

final class ResetLayoutListener implements View.OnClickListener {

    final Context context;

    ResetLayoutListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // The stored context must be the MainService, or this cast throws.
        final MainService hostContext = (MainService) context;
        final LinearLayout keyboardView = hostContext.keyboardView;
        keyboardView.removeAllViews();
        keyboardView.addView(hostContext.middleLayout);
    }

}
