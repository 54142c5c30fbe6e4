/*
 * Holds a view, its screen position and the WindowManager taken from the view's context. The
 * attached flag and the location array are left for callers to fill in.
 */
package com.ixtato.component.panel;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public final class PanelWindow {

    private Context context;
    public WindowManager windowManager;
    public boolean attached;
    public View view;
    public int posX;
    public int posY;
    public int[] location = new int[2];

    public PanelWindow(View view, int x, int y) {
        // A null view leaves both context and windowManager null.
        if (view != null) {
            context = view.getContext();
            this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        this.view = view;
        posX = x;
        posY = y;
    }
}
