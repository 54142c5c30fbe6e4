package com.ixtato.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.model.PixelBuffer;
import com.ixtato.keyboard.storage.KeyboardSettings;

import java.util.HashMap;

/**
 * Renders text labels on key buttons with caching of text sizes
 */
public final class KeyLabelRenderer {

    // Text size found for each available height
    private static HashMap sizeCache = new HashMap();

    // Last text size found by findTextSize, start point of the next search
    private static int minTextSize = 500;
    // Last text size found by fitTextSize, start point of the next search
    private static int minTextSizeCache = 500;

    /**
     * Finds the optimal text size that fits within the available height
     * Uses binary search with caching.
     */
    public static int findTextSize(Paint paint, int available_height) {
        // The cache is keyed only by height, so a cached size holds only while the paint's
        // typeface and style stay the same.
        Integer cached = (Integer) sizeCache.get(available_height);
        int size;

        if (cached == null) {
            int left = 0;
            size = minTextSize;
            // On the first call right starts at 1002 ((500 + 1) * 2). It doubles until its line
            // height reaches the target.
            int right = (size + 1) * 2;

            // Expand right bound until text at right reaches the available height
            for (double height = measureLineHeight(paint, right); available_height > height; height = measureLineHeight(paint, right)) {
                right <<= 1;
            }

            // Binary search: find the text size whose height matches available_height
            while (true) {
                // The first probe is the last result found, so repeated similar heights settle
                // fast. The search returns the size whose line height fits, where size + 1 reaches
                // or passes the height.
                if (available_height < measureLineHeight(paint, size)) {
                    right = size;
                } else {
                    if (!(available_height > measureLineHeight(paint, size + 1))) {
                        minTextSize = size;
                        sizeCache.put(available_height, size);
                        return size;
                    }
                    left = size;
                }
                // + binds tighter than >>, so this is (right + left) / 2.
                size = right + left >> 1;
            }
        }

        size = cached;
        return size;
    }

    /**
     * Measures the line height (bottom - top) of text rendered at the given font size.
     */
    private static double measureLineHeight(Paint paint, int text_size) {
        // Leaves the paint at text_size, so callers must set the size they draw with afterwards.
        paint.setTextSize(text_size);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    /**
     * Draws text centered horizontally in the given rectangle,
     * splitting it over two lines if two lines fit in the height.
     */
    public static void drawTextWrapped(String text,
                                       int[] bounds,
                                       KeyPanel panel,
                                       Paint paint) {
        int left = bounds[0];
        int top = bounds[1];
        int right = bounds[2];
        int bottom = bounds[3];
        int width = right - left;
        int height = bottom - top;

        paint.setTextAlign(Paint.Align.CENTER);
        int targetSize = findTextSize(paint, height);

        int textLen = text.length();
        // Texts of 3 or fewer characters are sized by height alone; longer ones are also capped to
        // fit the width.
        if (0x3 < textLen) {
            int fittedSize = fitTextSize(text, paint, width);
            if (targetSize > fittedSize) {
                targetSize = fittedSize;
            }
        }

        paint.setTextSize(targetSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // When a line takes under half the height, the text is split at its middle character, e.g.
        // "abcde" into "ab" and "cde". Each half is then sized again for its half rectangle.
        if (fm.bottom - fm.top < height / 2) {
            int[] halfRect = {left, top, right, (top + bottom) / 2};
            drawTextInRect(text.substring(0, text.length() / 2),
                    halfRect, panel, paint);
            // Reusing halfRect is fine because drawTextInRect copies the bounds before drawing.
            halfRect[1] = (top + bottom) / 2;
            halfRect[3] = bottom;
            drawTextInRect(text.substring(text.length() / 2),
                    halfRect, panel, paint);
        } else {
            drawCenteredText(text, panel, paint, left, top, right, bottom);
        }
    }

    /**
     * Draws text centered vertically and horizontally in the given rectangle.
     */
    private static void drawCenteredText(String text,
                                         KeyPanel panel,
                                         Paint paint,
                                         int left,
                                         int top,
                                         int right,
                                         int bottom) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        float lineHeight = fm.bottom - fm.top;
        // The midpoint is computed in int, so odd sums round down.
        float cx = (right + left) / 2;
        // Baseline sits a quarter line height below the rectangle's center. For example, top 0,
        // bottom 100 and line height 40 give y 60.
        panel.getCanvas().drawText(text, cx, (lineHeight / 2.0F + (top + bottom)) / 2.0F, paint);
    }

    /**
     * Finds the text size at which the full text fits
     * within the specified available width.
     */
    public static int fitTextSize(String text,
                                  Paint paint,
                                  int available_width) {
        // One width slot per char, reused across every measurement in this search.
        float[] widths = new float[text.length()];
        int left = 0;
        int size = minTextSizeCache;
        int right = (size + 1) * 2;

        for (float measured = measureTextWidth(text, paint, right, widths); available_width > measured; measured = measureTextWidth(text, paint, right, widths)) {
            right <<= 1;
        }

        // Binary search for the font size that fits
        while (true) {
            // Same search as findTextSize on width, without a per-width cache.
            if (available_width < measureTextWidth(text, paint, size, widths)) {
                right = size;
            } else {
                if (!(available_width > measureTextWidth(text, paint, size + 1, widths))) {
                    minTextSizeCache = size;
                    return size;
                }
                left = size;
            }
            size = right + left >> 1;
        }
    }

    /**
     * Measures the total pixel width of the given text string
     * at the specified font size.
     */
    public static float measureTextWidth(String text,
                                         Paint paint,
                                         int text_size,
                                         float[] widths) {
        float total = 0.0F;

        paint.setTextSize(text_size);
        paint.getTextWidths(text, widths);
        for (float width : widths) {
            total += width;
        }

        return total;
    }

    /**
     * Draws text with automatic font size calculation based on available
     * width and height. Uses fitTextSize to ensure text fits within bounds.
     */
    public static void drawTextInRect(String text,
                                      int[] bounds,
                                      KeyPanel panel,
                                      Paint paint) {
        int left = bounds[0];
        int top = bounds[1];
        int right = bounds[2];
        int bottom = bounds[3];
        int width = right - left;

        paint.setTextAlign(Paint.Align.CENTER);
        int targetSize = findTextSize(paint, bottom - top);

        int len = text.length();
        if (3 < len) {
            int fittedSize = fitTextSize(text, paint, width);
            if (targetSize > fittedSize) {
                targetSize = fittedSize;
            }
        }

        paint.setTextSize(targetSize);
        drawCenteredText(text, panel, paint, left, top, right, bottom);
    }

    /**
     * Shrinks the rectangle around its center to the given ratio of its size.
     */
    public static int[] scaleBounds(int[] bounds, double ratio) {
        int left = bounds[0];
        int top = bounds[1];
        int right = bounds[2];
        int bottom = bounds[3];
        // For example, width 100 with ratio 0.8 gives an inset of 10 per side. A ratio above 1
        // gives negative insets and enlarges the rectangle.
        int insetX = (int) ((right - left) * (1.0 - ratio) / 2.0);
        int insetY = (int) ((bottom - top) * (1.0 - ratio) / 2.0);
        return new int[]{left + insetX, top + insetY, right - insetX, bottom - insetY};
    }

    /**
     * Converts layout coordinates (0 .. 3628800) into pixel bounds on the key panel.
     */
    public static int[] toPixelBounds(float[] coords, GameScreen screen) {
        KeyPanel keyPanel = screen.panel;
        float scaleX = keyPanel.getBoardWidth() / 3628800.0F;
        float scaleY = keyPanel.getBoardHeight() / 3628800.0F;
        // X is offset by the board's left edge; y is not. For example, with board width 1080, x
        // 1814400 maps to left + 540.
        return new int[]{(int) (keyPanel.getBoardLeft() + coords[0] * scaleX), (int) (coords[1] * scaleY),
                (int) (keyPanel.getBoardLeft() + scaleX * coords[2]), (int) (coords[3] * scaleY)};
    }

    /**
     * Returns the part of the bitmap that matches the screen's aspect ratio.
     */
    public static Rect cropRect(Bitmap bitmap) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float screenWidth = LayoutMetrics.displayWidth;
        float screenHeight = LayoutMetrics.displayHeight;
        float aspect = screenWidth / screenHeight;
        float fittedHeight = width / aspect;
        // Keeps the full width and trims the height, or trims the width when the bitmap is wider
        // than the screen ratio. For example, on a 1080x1920 screen a 1080x2400 bitmap becomes
        // 1080x1920. The top is always 0.
        if (width / height > aspect) {
            width = height * aspect;
        } else {
            height = fittedHeight;
        }
        return new Rect(0, (int) (0.0F / screenHeight * height), (int) width, (int) height);
    }

    /**
     * Recolors every non-transparent pixel with the given color, keeping its alpha.
     * The source bitmap is recycled when a tinted copy is returned.
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        // With tinting off, the same bitmap is returned and not recycled, so callers must handle
        // both cases.
        if (KeyboardSettings.isPictureTintEnabled()) {
            Bitmap tinted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            int rgb = color & 0xffffff;
            PixelBuffer buffer = new PixelBuffer();
            buffer.configure(new int[]{1, 1, bitmap.getWidth() - 1, bitmap.getHeight() - 1}, bitmap);
            buffer.readPixels(bitmap);
            int[] pixels = buffer.pixels;
            int index = pixels.length;
            while (index-- > 0) {
                // Only all-zero pixels are left alone. Every other pixel keeps its alpha byte and
                // takes the color's RGB.
                if (pixels[index] != 0) {
                    pixels[index] &= ~0xffffff;
                    pixels[index] |= rgb;
                }
            }
            buffer.pixels = pixels;
            buffer.writePixels(tinted);
            bitmap.recycle();
            return tinted;
        }
        return bitmap;
    }

    public static RectF toRectF(int[] bounds) {
        return new RectF(bounds[0], bounds[1], bounds[2], bounds[3]);
    }

    /**
     * Scales the bitmap to a width of 1080, cutting off the bottom when it
     * would be taller than 1296.
     */
    public static Bitmap normalizeBitmap(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        // Height is scaled in proportion to the width of 1080. For example, 720x1280 gives 1920,
        // which is capped to 1296; the source is then cut to its top 720x864 (1.2 times the
        // width). The input bitmap is not recycled.
        int targetHeight = (int) (1080.0 / (width * 1.0 / height));
        if (targetHeight > 1296.0) {
            targetHeight = 1296;
            height = (int) (1.2 * width);
        }
        Bitmap scaled = Bitmap.createBitmap(1080, targetHeight, Bitmap.Config.ARGB_8888);
        new Canvas(scaled).drawBitmap(bitmap, new Rect(0, 0, width, height), new RectF(0.0F, 0.0F, 1080.0F, targetHeight), null);
        return scaled;
    }
}
