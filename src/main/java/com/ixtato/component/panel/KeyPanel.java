/*
 * A View that paints into an offscreen ARGB bitmap and copies that bitmap to the screen in onDraw.
 * Each constructor runs initPanel, which loads the board edges and height, builds the canvas and
 * paint, and sizes the bitmap. Because this happens inside the View constructor, the overridable
 * loadBoardLayout and panel-height methods run before any subclass field is set. setBitmap rebinds
 * the canvas, so drawing through getCanvas lands in the bitmap that onDraw shows.
 */
package com.ixtato.component.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixtato.config.ColorUtil;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.emoji.KeyLabelRenderer;

import java.io.Serializable;

public class KeyPanel extends View implements Serializable {

    private Paint paint;
    private Canvas canvas;
    private Bitmap bitmap;

    private int boardLeft = 0;
    private int boardRight = 0;
    private int boardWidth = 0;
    private int boardHeight = 0;

    public KeyPanel(Context context) {
        super(context);
        initPanel();
    }

    public KeyPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPanel();
    }

    public KeyPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPanel();
    }

    /**
     * Invoked during construction to set up the graphic parameters
     */
    private void initPanel() {
        // Runs before the bitmap is sized; in a subclass this dispatches to its override.
        loadBoardLayout();

        setCanvas(new Canvas());
        // PaintFlagsDrawFilter(0, flags) clears nothing and adds anti-aliasing and bitmap
        // filtering to every paint drawn through this canvas, including paints that callers pass
        // in.
        getCanvas().setDrawFilter(
                new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        setPaint(new Paint(Paint.ANTI_ALIAS_FLAG));
        getPaint().setAntiAlias(true);
        getPaint().setStrokeCap(Paint.Cap.BUTT);
        getPaint().setStrokeWidth(2.5f);
        getPaint().setTextSize(LayoutMetrics.fontSize);
        getPaint().setColor(0xFFFFFFFF);

        // While LayoutMetrics.boardWidthPx is still 0 the bitmap stays null, and onDraw then draws
        // nothing.
        ensureNormalBitmap();
    }

    @Override
    public void invalidate(int l, int t, int r, int b) {
        super.invalidate(l, t, r, b);
    }

    @Override
    public void invalidate() {
        super.invalidate();
    }

    @Override
    public void postInvalidate(int l, int t, int r, int b) {
        super.postInvalidate(l, t, r, b);
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    public void loadBoardLayout() {
        setBoardLeft((int) LayoutMetrics.boardLeftPx);
        setBoardRight((int) LayoutMetrics.boardRightPx);
        setBoardHeight((int) LayoutMetrics.keyBoardHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getBitmap() != null) {
            canvas.drawBitmap(getBitmap(), 0, 0, null);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // The canvas is rebound before the old bitmap is recycled, so it is not left pointing at a
        // recycled bitmap.
        Bitmap old = this.bitmap;
        this.bitmap = bitmap;
        getCanvas().setBitmap(this.bitmap);
        if (old != null && !old.isRecycled()) {
            old.recycle();
        }
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public int getBoardHeight() {
        return boardHeight;
    }

    public void setBoardHeight(int height) {
        // Clamps to LayoutMetrics.viewHeight: with viewHeight 600, a request for 700 stores 600.
        if (height > LayoutMetrics.viewHeight) {
            this.boardHeight = LayoutMetrics.viewHeight;
        } else {
            this.boardHeight = height;
        }
    }

    public int getBoardLeft() {
        return boardLeft;
    }

    public void setBoardLeft(int boardLeft) {
        if (boardLeft < 0) {
            this.boardLeft = 0;
        } else {
            this.boardLeft = boardLeft;
        }
        // The width uses the other edge's current value, so it is only meaningful once both edges
        // are set. loadBoardLayout sets left and then right, and the width is final after the
        // right edge.
        this.boardWidth = this.boardRight - this.boardLeft;
    }

    public int getBoardRight() {
        return boardRight;
    }

    public void setBoardRight(int boardRight) {
        // Clamps to the full board width. For example, boardWidthPx 1080 and a request for 1100
        // store 1080, and with a left edge of 108 the width becomes 972.
        if (boardRight > LayoutMetrics.boardWidthPx) {
            this.boardRight = LayoutMetrics.boardWidthPx;
        } else {
            this.boardRight = boardRight;
        }
        this.boardWidth = this.boardRight - this.boardLeft;
    }

    public int getBoardWidth() {
        return boardWidth;
    }

    public final void ensureMaxBitmap() {
        if (LayoutMetrics.boardWidthPx != 0) {
            Bitmap bitmap = getBitmap();
            // The bitmap only grows here: one at least as tall as the maximum is kept. Any
            // replacement recycles the old bitmap through setBitmap, which discards its pixels.
            if (bitmap == null || bitmap.getHeight() < getMaxPanelHeight()) {
                setBitmap(
                        Bitmap.createBitmap(LayoutMetrics.boardWidthPx, getMaxPanelHeight(),
                                Bitmap.Config.ARGB_8888));
            }
        }
    }

    public final void ensureNormalBitmap() {
        if (LayoutMetrics.boardWidthPx != 0) {
            Bitmap bitmap = getBitmap();
            // Unlike ensureMaxBitmap, any difference in height triggers a new bitmap, so a
            // max-height bitmap shrinks back again.
            if (bitmap == null || bitmap.getHeight() != getNormalPanelHeight()) {
                setBitmap(
                        Bitmap.createBitmap(LayoutMetrics.boardWidthPx, getNormalPanelHeight(),
                                Bitmap.Config.ARGB_8888));
            }
        }
    }

    protected int getNormalPanelHeight() {
        return (int) LayoutMetrics.keyPanelHeight + 1;
    }

    protected int getMaxPanelHeight() {
        return LayoutMetrics.displayHeight;
    }

    public final void clipRegion(int[] bounds) {
        // Clears the rectangle to palette entry 0 scaled by the alpha scale. SRC mode replaces the
        // pixels, alpha included, instead of blending them. save and restore drop the clip
        // afterwards. ColorUtil's palette must be set before this is called.
        RectF rf = KeyLabelRenderer.toRectF(bounds);
        getCanvas().save();
        getCanvas().clipRect(rf);
        getCanvas().drawColor(ColorUtil.applyAlphaScale(0), PorterDuff.Mode.SRC);
        getCanvas().restore();
    }
}
