/*
 * Holds the two keyboard panels and applies board geometry to them. applyBoardBounds and
 * applyLayoutParams push LayoutMetrics pixel values into both KeyPanels, and setMode stores a mode
 * and makes both panels redraw and re-measure. updateLayout reads the secondary panel's board
 * edges back as fractions, saves them in KeyboardSettings and LayoutMetrics, and refreshes the
 * views that depend on them. primaryPanel and secondaryPanel must be assigned before setMode or
 * updateLayout is called.
 */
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
    /**
     * Zero at start, so the first isThrottled call passes and sets the mark.
     */
    private long lastActionTime;

    public PanelLayout()
    {
        transform = null;
        mode = -1;
        lastActionTime = 0L;
    }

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
        secondary.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)LayoutMetrics.keyPanelHeight));
        primary.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)LayoutMetrics.facPanelHeight));
    }

    /**
     * Returns true while fewer than dt milliseconds have passed since the last call that returned
     * false; e.g. with dt 300, a call 200 ms after the last pass returns true, and one 350 ms
     * after returns false and becomes the new mark.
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

    public final void setMode(int mode)
    {
        this.mode = mode;
        primaryPanel.panel.invalidate();
        secondaryPanel.panel.invalidate();
        primaryPanel.panel.requestLayout();
        secondaryPanel.panel.requestLayout();
    }

    public final void updateLayout()
    {
        KeyPanel secondary = secondaryPanel.panel;
        KeyPanel primary = primaryPanel.panel;
        // Both panels stay invisible while their sizes are read and their bitmaps are rebuilt.
        primary.setAlpha(0);
        secondary.setAlpha(0);
        // Board edges and height are stored as fractions of the secondary panel, e.g. a board
        // right edge at 540 px on a 1080 px wide panel gives 0.5; scale compares the two panels'
        // combined height with LayoutMetrics.baseHeight.
        double right = (double)secondary.getBoardRight() / secondary.getWidth();
        double left = (double)secondary.getBoardLeft() / secondary.getWidth();
        double height = (double)secondary.getBoardHeight() / secondary.getHeight();
        double scale = (double)(secondary.getHeight() + primary.getHeight()) / LayoutMetrics.baseHeight;
        KeyboardSettings keyboardsettings = new KeyboardSettings(secondaryPanel.getContext());
        keyboardsettings.setValue(3, left);
        keyboardsettings.setValue(4, right);
        keyboardsettings.setValue(5, height);
        keyboardsettings.setValue(6, scale);
        LayoutMetrics.applyLayout(left, right, height, scale);
        primary.ensureNormalBitmap();
        secondary.ensureNormalBitmap();
        primary.setAlpha(1);
        secondary.setAlpha(1);
        // After the metrics change, the pinyin panel is restarted, the popup reset and cached
        // backgrounds dropped so they are rebuilt at the new size.
        secondaryPanel.getService().pyController.onStart();
        secondaryPanel.getService().resetPopup();
        BackgroundCache.clearAll();
    }
}
