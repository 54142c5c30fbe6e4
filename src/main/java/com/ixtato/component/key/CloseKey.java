/*
 * Cancels the current input on a swipe: the static cancelInput selects stage -1 on the given
 * screen and then posts message 0, and any caller can run those same two steps.
 */
package com.ixtato.component.key;

import com.ixtato.component.board.GameScreen;
import com.ixtato.game.MessageHandler;
import com.ixtato.keyboard.storage.KeyImage;

public final class CloseKey extends BaseKey {
    public CloseKey(String key, String imagePath, int labelType) {
        super(key, imagePath, -1, labelType);
    }

    public static void cancelInput(GameScreen view) {
        view.selectStage(-1);
        MessageHandler.sendWhat(0);
    }

    @Override
    public final void handleSwipe(GameScreen view) {
        cancelInput(view);
    }

    @Override
    public final KeyImage getIcon() {
        return KeyImage.englishButtonBackground;
    }
}
