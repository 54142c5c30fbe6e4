/*
 * Turns a candidate word record into a key. A tap commits the word's visible text and makes a copy
 * of the word the current cached item, a swipe up promotes it to the front of the cache, and a
 * swipe down either sends message 5 or opens a delete dialog. Instances come from a fixed static
 * pool of 100 through obtain() and are rebound with setRecord.
 */
package com.ixtato.component.key;

import com.ixtato.config.FrameCounter;
import com.ixtato.component.board.GameScreen;
import com.ixtato.game.InputController;
import com.ixtato.game.MessageHandler;
import com.ixtato.core.CacheManager;
import com.ixtato.core.ObjectPool;
import com.ixtato.emoji.InputUtils;
import com.ixtato.emoji.PopupWindows;
import com.ixtato.model.SpellState;
import com.ixtato.model.Word;
import com.ixtato.cache.WordCache;
import com.ixtato.keyboard.storage.KeyImage;

public final class ItemKey extends Bookmark {
    static ObjectPool pool;

    // Pre-allocated instances handed out by obtain()
    static {
        ItemKey[] keys = new ItemKey[100];
        for (int i = 0; i < 100; i++) {
            keys[i] = new ItemKey();
        }
        pool = new ObjectPool(keys);
    }

    public static Bookmark obtain() {
        return (Bookmark) pool.acquire();
    }

    @Override
    protected final void onSwipeUp(GameScreen board) {
        Word word = this.record;
        // Only records with an offset of zero or less are promoted. Before the move and the write,
        // the frequency is raised to one above the front item's, so a word at 3 against a front
        // item at 10 becomes 11.
        if (word.offset <= 0) {
            Word first = CacheManager.firstItem();
            if (first != null) {
                if (word.frequency < first.frequency) {
                    word.frequency = first.frequency + 1;
                }
                CacheManager.moveToFront(word);
                MessageHandler.sendThreadCheck(FrameCounter.state);
                WordCache.writeWord(word, null);
            }
        }
    }

    @Override
    public final void onUp(GameScreen board) {
    }

    @Override
    protected final void onTapFallback(GameScreen board) {
        FrameCounter.state++;
        InputController ime = board.getService().inputController;
        SpellState composition = ime.composition;
        // Placing the cursor at the pair count and clearing dirty matches the end-of-composition
        // state that EditKey.onTap sets for its last column.
        composition.cursor = composition.pairs.size();
        composition.setDirty(false);
        String str = record.getVisibleText();
        InputUtils.commitText(board.getService(), str);
        CacheManager.setCurrentItem(record.copy());
        board.submit(record);
        CacheManager.clearIndices();
    }

    @Override
    public final boolean equals(Object object) {
        if (!(object instanceof ItemKey)) {
            return false;
        }
        ItemKey temp = (ItemKey) object;
        return temp.record.equals(record);
    }

    @Override
    protected final void onSwipeDown(GameScreen board) {
        // Single-character words take the message path instead of the delete dialog.
        if (record.text.length() < 2) {
            MessageHandler.sendWhat(5);
            board.refresh();
        } else {
            PopupWindows.showPopupWindow(board, PopupWindows.createDeleteGroupDialog(board, this));
        }
    }

    @Override
    public final KeyImage getIcon() {
        return KeyImage.wordButtonBackground;
    }

    @Override
    public final Word getRecord() {
        return record;
    }

    @Override
    public final void setRecord(Word word) {
        // Rebinding clears changed so that a pooled key reused for another word does not start out
        // pressed.
        changed = false;
        this.record = word;
    }
}
