/*
 * Edits the cursor and the phoneme pairs of the input composition from a key laid out in a stage
 * column. A tap moves the composition cursor to the selected column, refreshes the candidates and
 * redraws. Swiping down removes the last pair, swiping left swaps the pair at the cursor with the
 * one before it, and swiping right duplicates the pair at the cursor. Keys come from a fixed
 * static pool of 20 through obtain(), and all of them share one static Paint whose size and colour
 * each draw sets again.
 */
package com.ixtato.component.key;

import android.graphics.Paint;

import com.renvirio.version3.MainService;
import com.ixtato.config.ColorUtil;
import com.ixtato.config.FrameCounter;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.component.panel2.CustomLayout;
import com.ixtato.component.panel2.KeyRefreshPanel;
import com.ixtato.game.InputController;
import com.ixtato.core.ObjectPool;
import com.ixtato.emoji.KeyLabelRenderer;
import com.ixtato.model.PhonemePair;
import com.ixtato.model.SpellState;
import com.ixtato.cache.WordCache;
import com.ixtato.keyboard.storage.KeyboardSettings;

public final class EditKey extends ToolKey {
    static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private static ObjectPool pool;

    // Pre-allocated instances handed out by obtain()
    static {
        EditKey[] keys = new EditKey[20];
        for (int i = 0; i < 20; i++) {
            keys[i] = new EditKey();
        }
        pool = new ObjectPool(keys);
    }

    public EditKey() {
        super("", "", 6001);
    }

    public static EditKey obtain() {
        return (EditKey) pool.acquire();
    }

    @Override
    public final void drawFace(GameScreen game) {
        // The pressed face uses alpha-scale colour 5 behind opaque palette text instead of the
        // base bitmap drawing.
        drawText(game, ColorUtil.applyAlphaScale(5), ColorUtil.paletteOpaque(8));
    }

    @Override
    public final void render(GameScreen game) {
        if (changed) {
            drawFace(game);
        } else {
            drawText(game, getColor(), ColorUtil.paletteOpaque(8));
        }
    }

    @Override
    public final void drawPressed(GameScreen game) {
        drawText(game, getColor(), ColorUtil.paletteOpaque(8));
    }

    private void drawText(GameScreen board, int background, int text) {
        KeyPanel panel = board.panel;
        int[] siz = computeBounds(board);
        paint.setTextSize(LayoutMetrics.keyTextSize);
        // Fill alpha is capped at 55 %, so a background at 80 % is drawn at 55 % and one at 30 %
        // stays as is. An empty key that is pressed is the exception and gets full opacity.
        if (ColorUtil.alphaPercentOf(background) > 55) {
            paint.setColor(ColorUtil.withOpacityPercent(background, 55));
        } else {
            paint.setColor(background);
        }
        if (getText().equals("") && changed) {
            paint.setColor(ColorUtil.withOpacityPercent(background, 100));
        }
        fillRect(board, computeBounds(board), paint);
        paint.setColor(text);
        KeyLabelRenderer.drawTextWrapped(getText(), KeyLabelRenderer.scaleBounds(siz, KeyboardSettings.keyScale), panel,
                paint);
    }

    @Override
    public final void onTap(GameScreen board) {
        MainService game = board.getService();
        InputController ime = game.inputController;
        // Columns past the end leave the cursor where it was. The column equal to the pair count
        // puts the cursor after the last pair and marks the composition clean; any earlier column
        // marks it dirty.
        int pos = board.getStage().getSelectedColumn();
        SpellState composition = ime.composition;
        if (pos <= composition.pairs.size()) {
            if (pos == composition.pairs.size()) {
                composition.setDirty(false);
            } else {
                composition.setDirty(true);
            }
            composition.cursor = pos;
        }
        ((KeyRefreshPanel) board.getStage()).applyPending();
        changed = true;
        // The counter is bumped before the candidate lookup so the lookup runs under a new state
        // value.
        WordCache.collectCandidates(ime, ++FrameCounter.state);
        if (game.keyController.getStage() instanceof CustomLayout) {
            resetInput(board);
        }
        board.chainStage();
        board.redraw();
    }

    /**
     * Empty, so a release neither clears changed nor redraws the normal face, and the key keeps
     * its pressed look after onTap.
     */
    @Override
    public final void onUp(GameScreen board) {
    }

    @Override
    protected final void onSwipeDown(GameScreen board) {
        InputController ime = board.getService().inputController;
        ime.composition.removeLast();
        if (ime.hasCandidates()) {
            ime.scheduleCommit();
        } else {
            ime.clearAll();
        }
    }

    @Override
    protected final void onSwipeLeft(GameScreen board) {
        InputController ime = board.getService().inputController;
        SpellState composition = ime.composition;
        // This needs a pair before the cursor and one at it. Example: pairs [a, b, c] with cursor
        // 2 become [a, c, b] and the cursor moves to 1, so repeated swipes walk the pair
        // leftwards.
        if (composition.cursor != 0 && composition.cursor != composition.pairs.size()) {
            PhonemePair temp = (PhonemePair) composition.pairs.get(composition.cursor);
            composition.pairs.set(composition.cursor, composition.pairs.get(--composition.cursor));
            composition.pairs.set(composition.cursor, temp);
        }
        // Scheduled even when nothing was swapped.
        ime.scheduleCommit();
    }

    @Override
    protected final void onSwipeRight(GameScreen board) {
        InputController ime = board.getService().inputController;
        SpellState composition = ime.composition;
        // A new pair with the same initial and rhyme is inserted at the cursor, so [a, b] with
        // cursor 0 becomes [a', a, b] and the cursor points at the copy. At the end of the list
        // nothing is inserted.
        if (composition.cursor != composition.pairs.size()) {
            PhonemePair temp = (PhonemePair) composition.pairs.get(composition.cursor);
            composition.pairs.insertElementAt(PhonemePair.create(temp.initial, temp.rhyme), composition.cursor);
        }
        ime.scheduleCommit();
    }

    @Override
    public final int getColor() {
        return this.code == 6002 ? ColorUtil.applyAlphaScale(0) : ColorUtil.applyAlphaScale(9);
    }
}
