/*
 * Draws a keyboard key onto its panel's canvas and turns touch events into tap, release and swipe
 * actions for subclasses. A tap draws the pressed face, sets changed and redraws the key's pixel
 * bounds; a release clears changed and redraws the normal face, and drawState chooses between the
 * two by that flag. Swipes are classified from drag offsets held in static fields that every key
 * shares, so setDragOrigin must run before accumulateDrag, and handleSwipe consumes and zeroes the
 * total. Subclasses change the look through getColor, getIcon and the draw hooks, and the
 * behaviour through the onSwipe and onTapFallback hooks.
 */
package com.ixtato.component.key;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;

import com.ixtato.config.ColorUtil;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.component.board.Button;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.emoji.KeyLabelRenderer;
import com.ixtato.keyboard.storage.ImageCache;
import com.ixtato.keyboard.storage.KeyImage;

public class BaseKey extends Button implements Cloneable {

    public int tint = -1;

    @Override
    public Object clone() {
        // Only name, text and code are passed on, so the copy gets no position and tint falls back
        // to -1.
        return new BaseKey(this.getImageName(), this.getText(), this.code);
    }

    public BaseKey(String name, String text, int code) {
        super(name, text, code);
    }

    public BaseKey(String name, String text, int code, int position) {
        super(name, text, code, position);
    }

    @Override
    public String toString() {
        // Comma-joined record of the quoted image name, the quoted text, the index and the code.
        return quote(this.getImageName()) + "," + quote(getText()) + "," + this.index + "," + this.code;
    }

    public void render(GameScreen board) {
        renderAt(board, computeBounds(board));
    }

    public void renderAt(GameScreen board, int[] siz) {
        drawKey(board, getColor(), ColorUtil.applyAlphaScale(5), siz);
    }

    public final int[] computeBounds(GameScreen board) {
        return KeyLabelRenderer.toPixelBounds(this.bounds, board);
    }

    /**
     * Order matters: the background is filled with the given colour as is, then the paint is made
     * opaque so the icon and bitmap drawn over it are not faded by the background's alpha.
     */
    public void drawKey(GameScreen board, int background, int text, int[] siz) {
        KeyPanel panel = board.panel;
        Paint paint = panel.getPaint();
        paint.setColor(background);
        fillRect(board, siz, paint);
        paint.setColor(ColorUtil.makeOpaque(paint.getColor()));
        drawIcon(board, siz, paint);
        drawFittedBitmap(panel, siz, LayoutMetrics.keyScale, paint);
    }

    protected final void drawFittedBitmap(KeyPanel panel, int[] bounds, double d, Paint paint) {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        Bitmap bitmap = this.loadBitmap(panel.getContext());
        if (bitmap != null) {
            int[] siz = KeyLabelRenderer.scaleBounds(bounds, d);
            RectF dstF = fitRect(bitmap, siz[0], siz[1], siz[2], siz[3]);
            panel.getCanvas().drawBitmap(bitmap, null, dstF, paint);
        }
    }

    public KeyImage getIcon() {
        return null;
    }

    protected final void drawIcon(GameScreen board, int[] siz, Paint paint) {
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        KeyImage img = getIcon();
        if (img != null) {
            KeyPanel panel = board.panel;
            ImageCache instance = ImageCache.getInstance(panel.getContext());
            Bitmap bitmap = instance.getImage(img.key);
            if (bitmap != null) {
                // Unlike drawFittedBitmap, the icon is stretched to the full bounds without keeping
                // its aspect ratio.
                RectF dstF = new RectF(siz[0], siz[1], siz[2], siz[3]);
                panel.getCanvas().drawBitmap(bitmap, null, dstF, paint);
            }
        }
    }

    // Largest rectangle with the bitmap's aspect ratio, centred in the given bounds
    public static RectF fitRect(Bitmap bitmap, float x1, float y1, float x2, float y2) {
        // Example: a 200x100 bitmap (rateW 2) in bounds 0,0,100,100 takes the else branch, keeps
        // rectW at 100 and sets rectH to 50, giving RectF(0, 25, 100, 75). In each pair the first
        // branch shrinks the other side instead, when the bitmap's ratio would overflow the box.
        int imgW = bitmap.getWidth();
        int imgH = bitmap.getHeight();
        float rateW = (float) imgW / imgH;
        float rectW = x2 - x1;
        float rectH = y2 - y1;
        if (rectW > rectH) {
            if (rateW * rectH > rectW) {
                rectH *= rectW / (rateW * rectH);
            } else {
                rectW = rateW * rectH;
            }
        } else {
            if (rectW / rateW > rectH) {
                rectW = rectH / (rectW / rateW) * rectW;
            } else {
                rectH = rectW / rateW;
            }
        }
        float left = (x1 + x2 - rectW) / 2;
        float top = (y1 + y2 - rectH) / 2;
        RectF rect = new RectF(left, top, left + rectW, top + rectH);
        return rect;
    }

    /**
     * Marks this key's pixel bounds on the board through highlight before a redraw.
     */
    public final void setBoundsList(GameScreen board) {
        board.highlight(computeBounds(board));
    }

    protected static void fillRect(GameScreen board, int[] siz, Paint paint) {
        board.panel.getCanvas().drawRect(siz[0], siz[1], siz[2], siz[3], paint);
    }

    public void onTap(GameScreen board) {
        performTap(board);
    }

    /**
     * The pressed face is drawn first, then changed is set, then the bounds go to redrawRect so
     * the screen picks up the new pixels.
     */
    public final void performTap(GameScreen board) {
        drawFace(board);
        this.changed = true;
        commitBounds(board);
    }

    /**
     * Lets a key repaint without a touch event while keeping a held key in its pressed look.
     */
    public final void drawState(GameScreen board) {
        if (this.changed) {
            drawFace(board);
        } else {
            render(board);
        }
    }

    /**
     * Pressed look: the bitmap is drawn in a frame shrunk to 95 % of the key bounds over a fill of
     * alpha-scale colour 5, and getColor() is passed along for subclasses that fill with it.
     */
    public void drawFace(GameScreen board) {
        setBoundsList(board);
        int pressed = ColorUtil.applyAlphaScale(5);
        drawSelected(board, pressed, getColor(), KeyLabelRenderer.scaleBounds(computeBounds(board), 0.95));
    }

    public final void commitBounds(GameScreen game) {
        game.redrawRect(computeBounds(game));
    }

    /**
     * The whole key area is filled, not only the shrunk frame, so the rim around the 95 % bitmap
     * shows the pressed colour.
     */
    protected void drawSelected(GameScreen board, int background, int bgColor, int[] shrunkFrame) {
        KeyPanel panel = board.panel;
        Paint paint = panel.getPaint();
        paint.setColor(background);
        fillRect(board, computeBounds(board), paint);
        drawFittedBitmap(panel, shrunkFrame, 1, paint);
    }

    public void onUp(GameScreen board) {
        finishPress(board);
    }

    /**
     * Mirror of performTap: changed is cleared before drawPressed so that render draws the normal
     * face.
     */
    public final void finishPress(GameScreen board) {
        this.changed = false;
        drawPressed(board);
        commitBounds(board);
    }

    public void drawPressed(GameScreen board) {
        setBoundsList(board);
        render(board);
    }

    /**
     * The release always runs first. The drag is classified only for repeatable keys and only
     * while no group is open; in every other case diffX and diffY keep their totals into the next
     * gesture.
     */
    public void handleSwipe(GameScreen board) {
        this.onUp(board);
        if (!this.isRepeatable())
            return;
        if (!board.getService().inputController.groupOpen) {
            float diffX = BaseKey.diffX;
            float diffY = BaseKey.diffY;
            BaseKey.diffX = 0;
            BaseKey.diffY = 0;
            // Short drags count as a tap, otherwise the dominant axis picks the direction
            int swipeDir;
            // Example with unitSize 40: a drag of (30, -10) has a squared length of 1000 < 1600
            // and counts as a tap; (-60, 20) gives 4000, and since 400 < 3600 the x axis wins and
            // the negative x picks 3, swipe left. Positive y points down the screen, so it maps to
            // 2, and equal squares go to the vertical branch.
            if (diffX * diffX + diffY * diffY < LayoutMetrics.unitSize * LayoutMetrics.unitSize) {
                swipeDir = 0;
            } else if (diffY * diffY < diffX * diffX) {
                if (diffX > 0) {
                    swipeDir = 4;
                } else {
                    swipeDir = 3;
                }
            } else {
                if (diffY > 0) {
                    swipeDir = 2;
                } else {
                    swipeDir = 1;
                }
            }
            switch (swipeDir) {
                case 0:
                    this.onTapFallback(board);
                    break;
                case 1:
                    this.onSwipeUp(board);
                    break;
                case 2:
                    this.onSwipeDown(board);
                    break;
                case 3:
                    this.onSwipeLeft(board);
                    break;
                case 4:
                    this.onSwipeRight(board);
                    break;
            }
        }
    }

    public boolean isHoldable() {
        return false;
    }

    /**
     * Returning false makes handleSwipe stop right after the release.
     */
    public boolean isRepeatable() {
        return true;
    }

    /**
     * Every direction defaults to the tap action, so a subclass that overrides only onTapFallback
     * reacts the same way to any gesture.
     */
    protected void onSwipeUp(GameScreen board) {
        onTapFallback(board);
    }

    protected void onSwipeDown(GameScreen board) {
        onTapFallback(board);
    }

    protected void onSwipeRight(GameScreen board) {
        onTapFallback(board);
    }

    protected void onSwipeLeft(GameScreen board) {
        onTapFallback(board);
    }

    /**
     * Empty by default, so a plain BaseKey does nothing on tap or swipe beyond redrawing.
     */
    protected void onTapFallback(GameScreen board) {
    }

    /**
     * Shared by all keys and changed only through the static methods below, so only one drag is
     * tracked at a time.
     */
    private static float downX, downY;
    private static float diffX, diffY;

    public static void setDragOrigin(float x, float y) {
        downX = x;
        downY = y;
    }

    /**
     * Each call adds the offset from the fixed origin, not from the previous point, so the totals
     * grow with every move event until handleSwipe zeroes them.
     */
    public static void accumulateDrag(float x, float y) {
        diffX += x - downX;
        diffY += y - downY;
    }

    public void onRefresh(GameScreen game) {
    }
}
