/*
 * Static color helpers built around a current palette and a global alpha scale. setPalette and
 * setAlphaPercent store these two values, and loadFromPreferences reads both from
 * KeyboardSettings. The other methods apply them to palette entries or to raw ARGB ints.
 */
package com.ixtato.config;

import android.content.Context;

import com.ixtato.keyboard.storage.KeyboardSettings;

public final class ColorUtil {
    public static final int[][] palette = {{
            0xFFBABABA,
            0xFF000000,
            0xFF000000,
            0xFF000000,
            0xFF000000,
            0xFF747474,
            0xFF010000,
            0xFF000000,
            0xFF000000,
            0xFFFFFFFF
    }};
    private static int[] currentPalette;
    static double alphaScale = 1.0d;

    public static int paletteOpaque(int flag) {
        return 0xFF000000 | currentPalette[flag];
    }

    public static int makeOpaque(int color) {
        return 0xFF000000 | color;
    }

    public static int applyAlphaScale(int flag) {
        int color = currentPalette[flag];
        // Scales only the alpha byte and keeps RGB: alpha 255 with alphaScale 0.5 becomes 127
        // (0x7F).
        int alpha = (int) ((double) ((-16777216 & color) >>> 24) * alphaScale);
        return alpha << 24 | color & 16777215;
    }

    public static int withOpacityPercent(int color, int percent) {
        // percent is transparency. For example, 25 gives alpha (int)(255 × 0.75) = 191, and
        // alphaPercentOf reverses this, turning 191 back into 25.
        int alpha = (int) (255.0d * ((double) (100 - percent) / 100.0d));
        return alpha << 24 | color & 16777215;
    }

    public static int getAlphaPercent() {
        return (int) ((alphaScale - 1.0d) * -100.0d);
    }

    public static int alphaPercentOf(int color) {
        return (int) ((1.0d - (double) ((-16777216 & color) >>> 24) / 255.0d) * 100.0d);
    }

    public static void setAlphaPercent(double ratio) {
        // Clamped to the range 0–100. A value of 50 stores alphaScale 0.5, which getAlphaPercent
        // reports back as 50.
        if (ratio > 100.0d) {
            ratio = 100.0d;
        }
        if (ratio < 0.0d) {
            ratio = 0.0d;
        }
        alphaScale = 1.0d - ratio / 100.0d;
    }

    public static int[] getPalette() {
        // Falls back to the built-in palette until one is set. paletteOpaque and applyAlphaScale
        // read currentPalette directly, without this fallback.
        if (currentPalette == null) {
            return palette[0];
        }
        return currentPalette;
    }

    public static void setPalette(int[] colorSet) {
        if (colorSet != null) {
            currentPalette = colorSet;
        }
    }

    public static void loadFromPreferences(Context context) {

        KeyboardSettings ps = new KeyboardSettings(context);

        setPalette(ps.loadColors());
        setAlphaPercent((int) ps.getValue(7));
    }

}
