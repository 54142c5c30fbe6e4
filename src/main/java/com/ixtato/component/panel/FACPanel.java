/*
 * A KeyPanel sized by LayoutMetrics.facPanelHeight. It keeps the inherited left and right edges
 * but replaces the board height. Its normal bitmap is facPanelHeight + 1 rows tall, and its
 * maximum height is padRatio, one sixth, of displayHeight.
 */
package com.ixtato.component.panel;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtato.config.LayoutMetrics;

public class FACPanel extends KeyPanel {

    public FACPanel(Context context) {
        super(context);
    }

    public FACPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FACPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void loadBoardLayout() {
        super.loadBoardLayout();
        // These overrides read only static LayoutMetrics fields, so they already take effect when
        // KeyPanel's constructor calls them.
        setBoardHeight((int) LayoutMetrics.facPanelHeight);
    }

    @Override
    protected int getNormalPanelHeight() {
        return (int) LayoutMetrics.facPanelHeight + 1;
    }

    @Override
    protected int getMaxPanelHeight() {
        return (int) (LayoutMetrics.displayHeight * LayoutMetrics.padRatio);
    }
}
