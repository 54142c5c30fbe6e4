/*
 * Draws a letter key and types its text, with the case chosen by the gesture: a tap types the text
 * as is, a swipe up types it in upper case, a swipe down in lower case, and a swipe left or right
 * cancels input through CloseKey. Password fields get the text committed directly through
 * InputUtils.commitText; other fields get it appended to the service's input buffer.
 */
package com.ixtato.component.key;

import android.graphics.Paint;
import android.text.InputType;

import com.ixtato.config.ColorUtil;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.emoji.InputUtils;
import com.ixtato.emoji.KeyLabelRenderer;
import com.ixtato.keyboard.storage.KeyImage;

public class LetterKey extends Piece {
    public LetterKey(String name, String text, int position, int code) {
        super(name, text, position, code);
    }

    @Override
    public final void drawKey(GameScreen board, int background, int text, int[] siz) {
        KeyPanel panel = board.panel;
        int x1 = siz[0];
        int y1 = siz[1];
        int x2 = siz[2];
        int y2 = siz[3];
        // A new Paint is built on each draw instead of using the panel's shared one.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(background);
        fillRect(board, siz, paint);
        paint.setColor(text);
        // The first character of the image name is drawn across the whole scaled key.
        String str = getImageName().substring(0, 1);
        drawIcon(board, siz, paint);
        KeyLabelRenderer.drawTextInRect(str, KeyLabelRenderer.scaleBounds(siz, zoom), panel, paint);
        // A second character goes in a corner box that runs from 45 % to 90 % of each side, so
        // bounds 0,0,100,100 give 45,45,90,90. The box is written into siz itself, so the caller's
        // array holds the corner box afterwards.
        if (getImageName().length() > 1) {
            siz[0] = (int) (x1 + (x2 - x1) * 0.45);
            siz[1] = (int) (y1 + (y2 - y1) * 0.45);
            siz[2] = (int) (x2 - (x2 - x1) * 0.1);
            siz[3] = (int) (y2 - (y2 - y1) * 0.1);
            str = getImageName().substring(1, 2);
            KeyLabelRenderer.drawTextInRect(str, KeyLabelRenderer.scaleBounds(siz, zoom), panel, paint);
        }
    }

    @Override
    protected final void onSwipeRight(GameScreen board) {
        // Sideways swipes type nothing and cancel input instead.
        CloseKey.cancelInput(board);
    }

    @Override
    protected final void onSwipeLeft(GameScreen board) {
        CloseKey.cancelInput(board);
    }

    @Override
    protected final void onSwipeDown(GameScreen board) {
        // Each gesture goes through commitIfFlagged first and falls back to inputBuffer.commit
        // only when that returns false.
        if (!commitIfFlagged(board, getText().toLowerCase())) {
            board.getService().inputBuffer.append(getText().toLowerCase());
        }
    }

    // Password fields get the text committed directly
    private static boolean commitIfFlagged(GameScreen board, String str) {
        boolean committed = false;
        // The variation is compared whole, so only the three password variations take the direct
        // commit path.
        int variation = board.getService().getCurrentInputEditorInfo().inputType & InputType.TYPE_MASK_VARIATION;
        if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            InputUtils.commitText(board.getService(), str);
            committed = true;
        }
        return committed;
    }

    @Override
    protected final void onSwipeUp(GameScreen board) {
        if (!commitIfFlagged(board, getText().toUpperCase())) {
            board.getService().inputBuffer.append(getText().toUpperCase());
        }
    }

    @Override
    protected final void onTapFallback(GameScreen board) {
        if (!commitIfFlagged(board, this.getText())) {
            board.getService().inputBuffer.append(getText());
        }
    }

    @Override
    public final String getText() {
        // Codes 5002 and 5003 force the text to lower or upper case, and every typing path, the
        // password commit included, then uses that form.
        switch (this.code) {
            case 5002:
                return super.getText().toLowerCase();
            case 5003:
                return super.getText().toUpperCase();
            default:
                return super.getText();
        }
    }

    @Override
    public int getColor() {
        return ColorUtil.applyAlphaScale(7);
    }

    @Override
    public KeyImage getIcon() {
        return KeyImage.englishButtonBackground;
    }
}
