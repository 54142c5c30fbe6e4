/*
 * Commits a key's text as a symbol. A tap only arms the key and starts a background preview
 * update; the commit happens in handleSwipe on release. tryBegin guards the tap, refuses while an
 * input group is open and otherwise clears the current cached item, and the commit in handleSwipe
 * runs only while changed is set.
 */
package com.ixtato.component.key;

import com.ixtato.config.FrameCounter;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel2.PopupKeyLayout;
import com.ixtato.component.panel2.PreviewUpdater;
import com.ixtato.core.CacheManager;
import com.ixtato.core.ThreadPools;
import com.ixtato.emoji.InputUtils;
import com.ixtato.keyboard.storage.KeyImage;

public class ExecuteKey extends Piece {
    public ExecuteKey(String name, String text, int code) {
        super(name, text, code, 5);
    }

    public ExecuteKey(String name, String text, int code, int position) {
        super(name, text, code, position);
    }

    @Override
    public final KeyImage getIcon() {
        return KeyImage.symbolButtonBackground;
    }

    @Override
    public void onTap(GameScreen board) {
        if (this.tryBegin(board)) {
            this.drawFace(board);
            PopupKeyLayout panel = (PopupKeyLayout) board.getStage();
            // The frame counter is read here so the preview task carries the state of this tap;
            // handleSwipe bumps the counter later.
            int state = FrameCounter.state;
            ThreadPools.singleThreadPool.execute(new PreviewUpdater(panel, state));
        }
    }

    protected final boolean tryBegin(GameScreen game) {
        if (game.getService().inputController.groupOpen) {
            return false;
        }
        CacheManager.setCurrentItem(null);
        this.changed = true;
        return true;
    }

    @Override
    public final void handleSwipe(GameScreen game) {
        ++FrameCounter.state;
        if (this.changed) {
            // The committed string is the first cached candidate's text followed by this key's
            // text, but the clipboard receives only the key's text.
            StringBuilder str = new StringBuilder();
            if (CacheManager.hasCurrent() && game.getService().inputController.hasCandidates()) {
                str.append(CacheManager.firstItem().getText());
            }
            str.append(getText());
            InputUtils.commitText(game.getService(), str.toString());
            InputUtils.setClipboardText(game.getContext(), this.getText());
            synchronized (PopupKeyLayout.EMPTY_INTS) {
                if (CacheManager.hasCurrent()) {
                    game.getService().facController.clearStage();
                }
                game.resetStage();
            }
        }
    }

    @Override
    public final boolean isRepeatable() {
        return false;
    }
}
