/*
 * Resizes the keyboard by dragging a key whose code picks what moves: 7001 moves the board's left
 * edge, 7002 its right edge, 7003 the key height and 7004 the view height, while 7005 finishes the
 * drag. The first tap of a drag records start offsets in the shared ChoicePanel.layout and sets
 * its mode. Later taps turn the touch into a clamped ratio, store it in LayoutMetrics, recompute
 * font sizes, reapply panel bounds and redraw both panels. A swipe resets the mode to -1, except
 * in 7005, so ChoicePanel.layout must be set before any call here.
 */
package com.ixtato.component.key;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel2.ChoicePanel;
import com.ixtato.component.panel2.ToolbarLayout;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.config.FrameCounter;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.cache.BackgroundCache;
import com.ixtato.emoji.KeyLabelRenderer;
import com.ixtato.game.Bounds;
import com.ixtato.game.PanelLayout;

/**
 * Resizes the board by dragging. The drag mode and start offsets live in the shared
 * ChoicePanel.layout.
 */
public final class DragKey extends Piece {
    public DragKey(String key, String imagePath, int labelType) {
        super(key, imagePath, -1, labelType);
    }

    @Override
    public final void onTap(GameScreen view) {
        super.onTap(view);
        // A negative mode means no drag is running, so this tap starts one; while the mode stays
        // set, later taps skip this block and keep the first offsets.
        if (ChoicePanel.layout.mode < 0) {
            // Remember where the drag started relative to the board edges
            PanelLayout state = ChoicePanel.layout;
            MotionEvent motionEvent = view.lastEvent;
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            // offsetX is the gap from the board's left edge and scaleX the gap to its right edge,
            // so an edge keeps the same distance from the finger as it moves. Example: a board
            // from 100 to 900 px touched at x 120 gives offsetX 20 and scaleX 780.
            state.ratio = motionEvent.getY();
            state.scaleX = LayoutMetrics.boardRightPx - x;
            state.offsetX = x - LayoutMetrics.boardLeftPx;
            state.offsetY = LayoutMetrics.keyBoardHeight - y;
            ChoicePanel.layout.setMode(this.code);
        }
        // Mode 7005 does its work on swipe, so a tap only records the state.
        if (ChoicePanel.layout.mode == 7005) {
            return;
        }
        PanelLayout layout = ChoicePanel.layout;
        MotionEvent ev = view.lastEvent;
        KeyPanel primary = layout.primaryPanel.panel;
        KeyPanel secondary = layout.secondaryPanel.panel;
        // Each field starts at the current value so the clamps below can check against the other
        // edge: right holds the left-edge ratio, top the right-edge ratio, left the key-height
        // ratio and bottom the view-height scale.
        Bounds newbounds = new Bounds(layout);
        newbounds.right = LayoutMetrics.boardLeftPx / LayoutMetrics.boardWidthPx;
        newbounds.top = LayoutMetrics.boardRightPx / LayoutMetrics.boardWidthPx;
        newbounds.left = LayoutMetrics.keyBoardHeight / LayoutMetrics.keyPanelHeight;
        newbounds.bottom = LayoutMetrics.viewHeight / LayoutMetrics.baseHeight;
        double eventY;
        boolean tooLow;
        switch (layout.mode) {
            case 7001:
                // A throttled call returns at once and also skips the chained stages and redraw at
                // the end.
                if (layout.isThrottled(50)) {
                    return;
                }
                // The left edge follows the finger less its start offset and stays between 0 and
                // 0.4 short of the right edge. Example: width 1000, offsetX 30 and touch at 430
                // give 0.4, but with the right edge at 0.7 the cap is 0.3.
                newbounds.right = (ev.getX() - layout.offsetX) / LayoutMetrics.boardWidthPx;
                if (newbounds.right < 0.0d) {
                    newbounds.right = 0.0d;
                } else if (newbounds.right > newbounds.top - 0.4d) {
                    newbounds.right = newbounds.top - 0.4d;
                }
                LayoutMetrics.setBoardLeftRatio(newbounds.right);
                LayoutMetrics.computeFontSizes();
                PanelLayout.applyBoardBounds(primary, secondary);
                break;
            case 7002:
                if (layout.isThrottled(50)) {
                    return;
                }
                // Mirror rule: capped at 1.0 and kept at least 0.4 past the left edge, so the
                // board never gets narrower than 40% of the width.
                newbounds.top = (ev.getX() + layout.scaleX) / LayoutMetrics.boardWidthPx;
                if (newbounds.top > 1.0d) {
                    newbounds.top = 1.0d;
                } else if (newbounds.top < newbounds.right + 0.4d) {
                    newbounds.top = newbounds.right + 0.4d;
                }
                LayoutMetrics.setBoardRightRatio(newbounds.top);
                LayoutMetrics.computeFontSizes();
                PanelLayout.applyBoardBounds(primary, secondary);
                break;
            case 7003:
                if (layout.isThrottled(150)) {
                    return;
                }
                // The touch is moved down 50 px, then divided by the view height less gapRatio
                // times the same value and clamped to 0.4–1.0. Example: viewHeight 1000, gapRatio
                // 0.5 and touch at 450 give 500 / 750 ≈ 0.67.
                double touchY = ev.getY() + 50.0f;
                newbounds.left = touchY / (LayoutMetrics.viewHeight - LayoutMetrics.gapRatio * touchY);
                if (newbounds.left > 1.0d) {
                    newbounds.left = 1.0d;
                } else if (newbounds.left < 0.4d) {
                    newbounds.left = 0.4d;
                }
                LayoutMetrics.updateKeyHeights(newbounds.left);
                LayoutMetrics.computeFontSizes();
                PanelLayout.applyLayoutParams(primary, secondary);
                FrameCounter.incrementCount();
                break;
            case 7004:
                if (layout.isThrottled(200)) {
                    return;
                }
                // A touch Y of 2 px or less counts as -10, which makes the computed scale larger.
                if (ev.getY() > 2.0f) {
                    eventY = ev.getY();
                } else {
                    eventY = -10.0d;
                }
                // Example: viewHeight 800, baseHeight 1000, owner.ratio 300 and touch at 100 give
                // (800 - (100 - 300)) / 1000 = 1.0. A scale below 0.6 leaves everything unchanged
                // and returns; one above 1.5 is capped.
                newbounds.bottom = (LayoutMetrics.viewHeight - (eventY - newbounds.owner.ratio)) / LayoutMetrics.baseHeight;
                if (newbounds.bottom < 0.6d) {
                    tooLow = true;
                } else {
                    if (newbounds.bottom > 1.5d) {
                        newbounds.bottom = 1.5d;
                    }
                    tooLow = false;
                }
                if (tooLow) {
                    return;
                }
                LayoutMetrics.scaleViewHeight(newbounds.bottom);
                LayoutMetrics.computeFontSizes();
                PanelLayout.applyLayoutParams(primary, secondary);
                FrameCounter.incrementCount();
                // Only this mode clears BackgroundCache and asks the secondary panel's service to
                // update its background.
                BackgroundCache.clearAll();
                layout.secondaryPanel.getService().updateBackground();
                break;
            default:
                break;
        }
        // Also reached for codes outside 7001–7004, which only chain and redraw.
        layout.primaryPanel.chainStage();
        layout.secondaryPanel.chainStage();
        layout.primaryPanel.redraw();
        layout.secondaryPanel.redraw();
    }

    @Override
    public final void handleSwipe(GameScreen view) {
        // Mode 7005 saves the layout, leaves ChoicePanel.layout null, then resets both panels.
        if (ChoicePanel.layout.mode == 7005) {
            ChoicePanel.layout.updateLayout();
            ChoicePanel.layout = null;
            view.getService().facController.resetStage();
            if (view.getService().facController.getStage() instanceof ToolbarLayout) {
                ((ToolbarLayout) view.getService().facController.getStage()).updateSelection();
            }
            view.getService().keyController.resetStage();
            return;
        }
        super.handleSwipe(view);
        // Mode -1 ends the drag, so the next tap records fresh start offsets.
        ChoicePanel.layout.setMode(-1);
    }

    @Override
    public final boolean isHoldable() {
        return true;
    }

    /**
     * area holds left, top, right and bottom; the key is filled, outlined with four 10 px
     * round-capped segments, and the text size equals the key height.
     */
    @Override
    public final void drawKey(GameScreen view, int bg, int border, int[] area) {
        KeyPanel panel = view.panel;
        int i = area[0];
        int j = area[1];
        int k = area[2];
        int m = area[3];
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(bg);
        fillRect(view, area, paint);
        // Each group of four floats is one segment: the top, right, bottom and left edges, in that
        // order.
        float[] f = new float[]{(float) i, (float) j, (float) k, (float) j, (float) k, (float) j, (float) k, (float) m, (float) k, (float) m, (float) i, (float) m, (float) i, (float) m, (float) i, (float) j};
        paint.setColor(border);
        paint.setStrokeWidth(10.0f);
        paint.setStrokeCap(Paint.Cap.ROUND);
        panel.getCanvas().drawLines(f, paint);
        paint.setTextSize((float) (m - j));
        // An empty image name draws the label in 90% of the area; otherwise the bitmap fills a box
        // set by keyScale, and nothing more is drawn if it fails to load.
        if (getImageName().length() == 0) {
            KeyLabelRenderer.drawTextInRect(getText(), KeyLabelRenderer.scaleBounds(area, 0.9d), panel, paint);
        } else {
            Bitmap bitmap = loadBitmap(panel.getContext());
            if (bitmap != null) {
                // With keyScale s and width w, the box runs from i + w(1 - s) to i + ws, so for s
                // above 0.5 it is centred and (2s - 1) of the key wide. Example: w 100 and s 0.8
                // give 20 to 80.
                RectF fit = fitRect(bitmap, ((float) i) + (((float) (k - i)) * (1.0f - LayoutMetrics.keyScale)), ((float) j) + (((float) (m - j)) * (1.0f - LayoutMetrics.keyScale)), (((float) (k - i)) * LayoutMetrics.keyScale) + ((float) i), (((float) (m - j)) * LayoutMetrics.keyScale) + ((float) j));
                panel.getCanvas().drawBitmap(bitmap, null, fit, paint);
            }
        }
    }
}
