/*
 * Click listener that sends a backspace key press to the input method it was created with.
 */
package com.ixtato.emoji;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.View;

final class BackspaceClickListener implements View.OnClickListener {

    final Context context;

    BackspaceClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        // The stored context must be an InputMethodService, or this cast throws.
        final InputMethodService ims = (InputMethodService) context;
        InputUtils.sendBackspace(ims);
    }

}
