/*
 * Handler that shows a short toast for each message it receives, on its looper's thread, using the
 * context captured at construction.
 */
package com.ixtato.game;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public final class ToastHandler extends Handler
{
    Context context;

    public ToastHandler(Context context)
    {
        this.context = context;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Shows the string stored under "content" in the message data.
        String s = message.getData().getString("content");
        Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
    }
}
