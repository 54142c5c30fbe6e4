/*
 * Switches the keyboard between stage modes and remembers which mode code was last chosen. modes
 * and modeIndex are static and shared by every ModeKey. A tap on 4000 or 4001 selects stage 0 or 1
 * and uses slot 0, a tap on 4002 or 4005 opens stage 2 or 3 and uses slot 1, and currentMode()
 * reads the active slot. A swipe up on 4002 or 4005 imports clipboard text into the matching data
 * type and reloads the paged stage; a swipe down copies the open mode into slot 0 and returns to
 * it.
 */
package com.ixtato.component.key;

import android.graphics.Paint;

import com.renvirio.version3.MainService;
import com.ixtato.config.ColorUtil;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.component.panel2.PagedPanel;
import com.ixtato.game.GamePanel;
import com.ixtato.game.MessageHandler;
import com.ixtato.core.CacheManager;
import com.ixtato.emoji.InputUtils;
import com.ixtato.dictionary.ImportType;

public final class ModeKey extends BaseKey {
    /**
     * Slot 0 records the code for panels 0 and 1 (4000, 4001), and slot 1 for opened panels (4002,
     * 4005). modeIndex picks the slot that currentMode() reads.
     */
    private static int[] modes = new int[] { 4000, 4000 };
    private static int modeIndex = 0;

    public ModeKey(String book, String text, int num) {
        // -1 goes to BaseKey's code parameter and num goes to its position parameter.
        super(book, text, -1, num);
    }

    public static int currentMode() {
        return modes[modeIndex];
    }

    public static void reset() {
        modeIndex = 0;
    }

    @Override
    public final int getColor() {
        return ColorUtil.applyAlphaScale(3);
    }

    /**
     * Unlike BaseKey.drawKey, no icon is drawn here, only the fitted bitmap.
     */
    @Override
    public final void drawKey(GameScreen board, int background, int text, int[] point) {
        KeyPanel panel = board.panel;
        Paint paint = panel.getPaint();
        paint.setColor(background);
        fillRect(board, point, paint);
        paint.setColor(ColorUtil.makeOpaque(paint.getColor()));
        drawFittedBitmap(panel, point, LayoutMetrics.keyScale, paint);
    }

    @Override
    public final void onTap(GameScreen board) {
        CacheManager.setCurrentItem(null);
        MainService game = board.getService();
        GamePanel keyController = game.keyController;
        if (game != null) {
            game.inputBuffer.reset();
            // Codes other than these four leave modeIndex as it was, yet the code is still stored
            // in modes[modeIndex].
            switch (this.code) {
                case 4000:
                    modeIndex = 0;
                    keyController.selectStage(0);
                    break;
                case 4001:
                    modeIndex = 0;
                    keyController.selectStage(1);
                    break;
                case 4002:
                    modeIndex = 1;
                    keyController.openStage(2);
                    break;
                case 4005:
                    modeIndex = 1;
                    keyController.openStage(3);
                    break;
            }
            // On every switch, mode 1 of the key controller is left for mode 0.
            if (keyController.mode == 1)
                keyController.setMode(0);
            MessageHandler.sendWhat(0);
            game.facController.getStage().applyPending();
        }
        // Stored after the switch so the slot this tap chose receives the code; super.onTap then
        // draws the pressed face and redraws the bounds.
        modes[modeIndex] = this.code;
        changed = true;
        super.onTap(board);
    }

    @Override
    protected final void onSwipeUp(GameScreen board) {
        boolean success = false;
        if (this.code == 4005) {
            success = ImportType.emotionType.importData(board.getContext(),
                    InputUtils.getClipboardText(board.getContext()));
        } else if (this.code == 4002) {
            success = ImportType.singleSymbolType.importData(board.getContext(),
                    InputUtils.getClipboardText(board.getContext()));
        }
        // A failed import leaves the stage as it was.
        if (success) {
            GamePanel keyController = board.getService().keyController;
            ((PagedPanel) keyController.getStage()).reload();
            keyController.resetStage();
        }
    }

    @Override
    protected final void onSwipeDown(GameScreen board) {
        if (this.code == 4002 || this.code == 4005) {
            GamePanel keyController = board.getService().keyController;
            // Example: after 4000 and then 4005 are tapped, modes is {4000, 4005} with index 1. A
            // swipe down makes it {4005, 4005} with index 0, so currentMode() still returns 4005.
            modes[0] = modes[modeIndex];
            modeIndex = 0;
            keyController.prepareStage();
        }
    }

    @Override
    protected final void drawSelected(GameScreen board, int background, int pressed, int[] point) {
        KeyPanel panel = board.panel;
        Paint paint = panel.getPaint();
        // The fill uses the third argument, which BaseKey.drawFace passes as getColor(), so a
        // pressed mode key shows its own colour. Alpha is reset to 255 so the bitmap is drawn
        // opaque.
        paint.setColor(pressed);
        fillRect(board, computeBounds(board), paint);
        paint.setAlpha(255);
        drawFittedBitmap(panel, point, 1, paint);
    }

    /**
     * Empty, so changed stays set and the key keeps its selected look after release.
     */
    @Override
    public final void onUp(GameScreen board) {
    }
}
