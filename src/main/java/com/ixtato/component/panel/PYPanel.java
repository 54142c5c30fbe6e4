/*
 * A FACPanel whose board height is LayoutMetrics.smallKeyHeight, which is 55% of facPanelHeight.
 * Its bitmap heights come from FACPanel, and loadBoardLayout is final, so subclasses cannot change
 * this sizing.
 */
package com.ixtato.component.panel;

import android.content.Context;
import android.util.AttributeSet;

import com.ixtato.config.LayoutMetrics;

public class PYPanel extends FACPanel {

    public PYPanel(Context context) {
        super(context);
    }

    public PYPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PYPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void loadBoardLayout() {
        super.loadBoardLayout();
        setBoardHeight((int) LayoutMetrics.smallKeyHeight);
    }
}
