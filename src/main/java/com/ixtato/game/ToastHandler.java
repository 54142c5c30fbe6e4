package com.ixtato.game;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public final class ToastHandler extends Handler
{
    Context context;

    public ToastHandler(Context context1)
    {
        context = context1;
    }

    @Override
    public final void handleMessage(Message message)
    {
        // Shows the string stored under "content" in the message data. A duration of 0 is
        // Toast.LENGTH_SHORT.
        String s = message.getData().getString("content");
        Toast.makeText(context, s, 0).show();
    }
}
