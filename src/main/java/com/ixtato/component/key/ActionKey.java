/*
 * Opens a symbol panel for a key tap. Once tryBegin admits the tap, the panel resolved for this
 * key is pushed with selection {1, 1} and chained, and any exception is logged instead of thrown.
 */
package com.ixtato.component.key;

import com.ixtato.config.SymbolMap;
import com.ixtato.component.board.GameScreen;
import com.ixtato.emoji.ErrorReporter;

public final class ActionKey extends ExecuteKey {
    public ActionKey(String name, String text, int code) {
        super(name, text, code);
    }

    @Override
    public final void onTap(GameScreen board) {
        try {
            if (this.tryBegin(board)) {
                board.pushStage(SymbolMap.resolveSymbolPanel(board, this));
                board.getStage().setSelection(new int[] { 1, 1 });
                board.chainStage();
            }
        } catch (Exception e) {
            ErrorReporter.logError(e);
        }
    }
}
