package com.ixtato.game;

import android.widget.LinearLayout;

import com.ixtato.cache.BackgroundCache;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.keyboard.storage.KeyboardSettings;

public final class PanelLayout
{
    public BoardPanel primaryPanel;
    public GamePanel secondaryPanel;
    public float ratio;
    public double scaleX;
    public double offsetX;
    public double offsetY;
    public KeyboardSettings transform;
    public int mode;
    private long lastActionTime;

    public PanelLayout()
    {
        transform = null;
        mode = -1;
        lastActionTime = 0L;
    }

    /**
     * Both panels share the same left and right edges. Only their heights differ.
     */
    public static void applyBoardBounds(KeyPanel primary, KeyPanel secondary)
    {
        primary.setBoardLeft((int)LayoutMetrics.boardLeftPx);
        secondary.setBoardLeft((int)LayoutMetrics.boardLeftPx);
        primary.setBoardRight((int)LayoutMetrics.boardRightPx);
        secondary.setBoardRight((int)LayoutMetrics.boardRightPx);
        secondary.setBoardHeight((int)LayoutMetrics.keyBoardHeight);
        primary.setBoardHeight((int)LayoutMetrics.facPanelHeight);
    }

    public static void applyLayoutParams(KeyPanel primary, KeyPanel secondary)
    {
        applyBoardBounds(primary, secondary);
        // A width of -1 is MATCH_PARENT.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, (int)LayoutMetrics.keyPanelHeight);
        secondary.setLayoutParams(layoutparams);
        LinearLayout.LayoutParams layoutparams1 = new LinearLayout.LayoutParams(-1, (int)LayoutMetrics.facPanelHeight);
        primary.setLayoutParams(layoutparams1);
    }

    /**
     * Returns true while fewer than dt milliseconds have passed since the last accepted action.
     * The time is recorded only when not throttled, so repeated calls do not extend the window.
     */
    public final boolean isThrottled(int dt)
    {
        boolean flag;
        if(System.currentTimeMillis() - lastActionTime < dt)
        {
            flag = true;
        } else
        {
            lastActionTime = System.currentTimeMillis();
            flag = false;
        }
        return flag;
    }

    /**
     * Both panels are invalidated before their layout is requested, so the new mode is drawn.
     */
    public final void setMode(int _mode)
    {
        mode = _mode;
        primaryPanel.panel.invalidate();
        secondaryPanel.panel.invalidate();
        primaryPanel.panel.requestLayout();
        secondaryPanel.panel.requestLayout();
    }

    /**
     * Derives board edge and height ratios from the secondary panel and a scale from both panel
     * heights over baseHeight. It applies them globally, then resets dependent views and cached
     * backgrounds.
     */
    public final void updateLayout()
    {
        KeyPanel refreshPanel = secondaryPanel.panel;
        KeyPanel refreshPanel1 = primaryPanel.panel;
        // Both panels are hidden while their bitmaps are rebuilt.
        refreshPanel1.setAlpha(0);
        refreshPanel.setAlpha(0);
        double d = (double)refreshPanel.getBoardRight() / (double)refreshPanel.getWidth();
        double d1 = (double)refreshPanel.getBoardLeft() / (double)refreshPanel.getWidth();
        double d2 = (double)refreshPanel.getBoardHeight() / (double)refreshPanel.getHeight();
        double d3 = (double)(refreshPanel.getHeight() + refreshPanel1.getHeight()) / LayoutMetrics.baseHeight;
        KeyboardSettings keyboardsettings = new KeyboardSettings(secondaryPanel.getContext());
        keyboardsettings.setValue(3, d1);
        keyboardsettings.setValue(4, d);
        keyboardsettings.setValue(5, d2);
        keyboardsettings.setValue(6, d3);
        LayoutMetrics.applyLayout(d1, d, d2, d3);
        refreshPanel1.ensureNormalBitmap();
        refreshPanel.ensureNormalBitmap();
        refreshPanel1.setAlpha(1);
        refreshPanel.setAlpha(1);
        secondaryPanel.getService().pyController.onStart();
        secondaryPanel.getService().resetPopup();
        BackgroundCache.clearAll();
    }
}
