/*
 * Static, process-wide layout sizes shared by the keyboard views. initFromContext must run first:
 * it reads the display size and saved settings. applyLayout then derives the view height, the
 * split between the key area and the function panel, the board edges and the font sizes. Until
 * that has run, boardWidthPx is 0, and KeyPanel skips creating its bitmap.
 */
package com.ixtato.config;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.ixtato.emoji.KeyLabelRenderer;
import com.ixtato.cache.CacheProvider;
import com.ixtato.keyboard.storage.KeyboardSettings;

public final class LayoutMetrics {

    public static int displayWidth;
    public static int displayHeight;
    public static int viewHeight;
    public static int baseHeight;
    public static float unitSize;

    public static float charWidth = 100;
    public static float fontSize;
    public static float keyTextSize;
    public static float keyTextHeight;
    public static float letterWidth = 100f;

    public static float keyScale = 0.85f;
    public static double scaleRatio = 0;

    public static float heightRatio = 0.8f;

    /**
     * With padRatio 1/6, mainRatio is 5/6 and gapRatio is 0.2, so the function panel is one fifth
     * of keyBoardHeight.
     */
    public static float padRatio = 1.0f / 6.0f;
    public static float mainRatio = 1f - padRatio;
    public static float gapRatio = padRatio / mainRatio;

    public static float candidateRowWidth = 0;
    public static float keyPaddingY = 0;
    public static int boardWidthPx = 0;
    public static float boardSpan = 0;
    public static float keyBoardHeight = 0;
    public static float boardLeftPx = 0;
    public static float boardRightPx = 0;

    public static float smallKeyHeight = 0;
    public static float facPanelHeight = 256;
    public static float keyPanelHeight = 256;

    public static boolean initFromContext(Context context) {

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        // Uses the shorter side of the display: 1080×1920 gives unitSize 648 and, with heightRatio
        // 0.8, baseHeight 864.
        unitSize = (float) ((displayWidth > displayHeight ? displayHeight : displayWidth) * 0.6);

        boardWidthPx = displayWidth;
        baseHeight = (int) ((displayWidth > displayHeight ? displayHeight : displayWidth) * heightRatio);

        CacheProvider cacheProvider = new CacheProvider(context);
        // Any positive stored value turns the flag on; zero or a negative value turns it off.
        if (cacheProvider.getValue(1) > 0) {
            CacheProvider.enableSuggest = true;
        } else {
            CacheProvider.enableSuggest = false;
        }
        if (cacheProvider.getValue(10) > 0) {
            CacheProvider.enableLearn = true;
        } else {
            CacheProvider.enableLearn = false;
        }
        //read all settings
        KeyboardSettings settings = new KeyboardSettings(context);
        double height = settings.getValue(5);
        // By applyLayout's parameter order, settings 3 and 4 are the left and right edge ratios, 5
        // is the key-area ratio, and 6 multiplies baseHeight.
        applyLayout(settings.getValue(3),
                settings.getValue(4),
                height,
                settings.getValue(6));

        settings.applyFontScale();

        ColorUtil.setAlphaPercent(settings.getValue(7));

        ColorUtil.setPalette(settings.loadColors());

        return true;
    }

    public static void computeFontSizes() {
        // Key text is sized to one fifth of keyBoardHeight times KeyboardSettings.keyScale. The
        // larger of that size and the size that fits the test string into 90% of boardSpan is
        // used.
        int singleKeyHeight = (int) ((keyBoardHeight / 5) * KeyboardSettings.keyScale);
        Paint textPaint = new Paint();
        int defaultTextSize = KeyLabelRenderer.findTextSize(textPaint, singleKeyHeight);
        String testString = "岁寒岁寒岁寒岁寒岁寒岁";
        defaultTextSize = Math.max(defaultTextSize,
                KeyLabelRenderer.fitTextSize(testString, textPaint, (int) (boardSpan * 0.9f)));
        textPaint.setTextSize(defaultTextSize);
        //average char width
        float width = KeyLabelRenderer.measureTextWidth(testString, textPaint, defaultTextSize,
                new float[testString.length()]);
        fontSize = defaultTextSize;
        charWidth = width / (testString.length());

        testString = "abcdefghijklnmopqrstuvwxyz";
        // Letter keys use 55% of facPanelHeight, the same factor as smallKeyHeight, times
        // keyScale.
        int smallKeyHeight = (int) (facPanelHeight * 0.55f * KeyboardSettings.keyScale);
        defaultTextSize = KeyLabelRenderer.findTextSize(textPaint, smallKeyHeight);
        textPaint.setTextSize(defaultTextSize);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        keyTextSize = defaultTextSize;
        // top is negative above the baseline, so descent − top gives the full line height.
        keyTextHeight = fm.descent - fm.top;
        //letter width
        float[] letterWidthArray = new float[26];
        textPaint.getTextWidths(testString, letterWidthArray);
        float sumWidth = 0;
        for (float w : letterWidthArray) {
            sumWidth = sumWidth + w;
        }
        letterWidth = (float) (sumWidth / 26.0f);
    }

    public static void applyLayout(double leftRatio, double rightRatio, double heightRatio, double ratio) {
        // The order matters: updateKeyHeights reads viewHeight, and computeFontSizes reads
        // keyBoardHeight, facPanelHeight and boardSpan, which the two calls before it set.
        viewHeight = (int) (LayoutMetrics.baseHeight * ratio);
        LayoutMetrics.updateKeyHeights(heightRatio);
        LayoutMetrics.setBoardBounds(leftRatio, rightRatio);
        LayoutMetrics.computeFontSizes();
        Log.i("IO", "viewHeight:" + viewHeight);
        Log.i("IO", "keyBoardHeight:" + keyBoardHeight);
        Log.i("IO", "keyPanelHeight:" + keyPanelHeight);
        Log.i("IO", "facPanelHeight:" + facPanelHeight);
        Log.i("IO", "boardLeft:" + boardLeftPx);
        Log.i("IO", "boardRight:" + boardRightPx);
    }

    public static void setBoardLeftRatio(double ratio) {
        // Converts the current right edge back to a ratio so that only the left edge moves. For
        // example, a right edge of 972 out of 1080 stays at 0.9.
        setBoardBounds(ratio, boardRightPx / boardWidthPx);
    }

    public static void setBoardRightRatio(double ratio) {
        setBoardBounds(boardLeftPx / boardWidthPx, ratio);
    }

    private static void setBoardBounds(double ratioLeft, double ratioRight) {
        // Example: boardWidthPx 1080 with ratios 0.1 and 0.9 gives edges 108 and 972, boardSpan
        // 864 and candidateRowWidth 777.6.
        LayoutMetrics.boardLeftPx = (float) (boardWidthPx * ratioLeft);
        LayoutMetrics.boardRightPx = (float) (boardWidthPx * ratioRight);
        LayoutMetrics.boardSpan = boardRightPx - boardLeftPx;
        LayoutMetrics.candidateRowWidth = boardSpan * 0.9f;
        LayoutMetrics.keyPaddingY = 5.5f * boardSpan * 0.9f;
    }

    public static void scaleViewHeight(double ratio) {
        LayoutMetrics.viewHeight = (int) (LayoutMetrics.baseHeight * ratio);
        // keyBoardHeight / keyPanelHeight equals the ratio last passed to updateKeyHeights, so the
        // key-area proportion is kept while the total height changes.
        LayoutMetrics.updateKeyHeights(LayoutMetrics.keyBoardHeight / LayoutMetrics.keyPanelHeight);
    }

    // splits viewHeight so that keyPanelHeight + facPanelHeight == viewHeight
    public static void updateKeyHeights(double ratio) {
        // Example: viewHeight 600 and ratio 1 give keyBoardHeight 500, keyPanelHeight 500,
        // facPanelHeight 100 and smallKeyHeight 55. Ratio 0.5 gives about 272.7, 545.5, 54.5 and
        // 30.
        LayoutMetrics.keyBoardHeight = (float) (LayoutMetrics.viewHeight / (1.0 / ratio + gapRatio));
        LayoutMetrics.keyPanelHeight = (float) (LayoutMetrics.keyBoardHeight / ratio);
        LayoutMetrics.facPanelHeight = LayoutMetrics.keyBoardHeight * gapRatio;
        LayoutMetrics.smallKeyHeight = LayoutMetrics.facPanelHeight * 0.55f;
    }
}
