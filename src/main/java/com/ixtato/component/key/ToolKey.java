/*
 * Handles the keyboard's tool keys, codes 3000 to 3013, where each gesture handler acts on a few
 * codes and passes the rest to onTapFallback. The keys change state held in several places:
 * CacheManager's current item and its page indices, the InputController's composition on
 * ChineseLayout stages, the InputBuffer's letter history on LetterLayout stages, and the children
 * of the service's keyboardView. Paging is done by the public static turnToNext, turnToLast and
 * openPanel. Each page shown by turnToNext or pushNextStage records its key count in CacheManager,
 * and turnToLast pops an index.
 */
package com.ixtato.component.key;

import android.inputmethodservice.InputMethodService;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.renvirio.version3.MainService;
import com.renvirio.version3dto.R;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.panel2.ChineseLayout;
import com.ixtato.component.panel2.CustomPanel;
import com.ixtato.component.panel2.DigitPanel;
import com.ixtato.component.panel2.LetterLayout;
import com.ixtato.component.panel2.SymbolPanel;
import com.ixtato.config.ColorUtil;
import com.ixtato.config.FrameCounter;
import com.ixtato.core.CacheManager;
import com.ixtato.emoji.ControlPanel;
import com.ixtato.emoji.EmojiPanel;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.emoji.InputUtils;
import com.ixtato.emoji.KeyLayout;
import com.ixtato.emoji.PopupWindows;
import com.ixtato.game.BoardPanel;
import com.ixtato.game.GamePanel;
import com.ixtato.game.InputBuffer;
import com.ixtato.game.InputController;
import com.ixtato.game.MessageHandler;
import com.ixtato.cache.EnglishSearch;
import com.ixtato.cache.WordCache;
import com.ixtato.model.CandidateWord;
import com.ixtato.model.PhonemePair;
import com.ixtato.model.SpellState;
import com.ixtato.model.UndoFrame;

public class ToolKey extends BaseKey {
    public ToolKey(String key, String imagePath, int code) {
        super(key, imagePath, code);
    }

    public ToolKey(String key, String imagePath, int code, int labelType) {
        super(key, imagePath, code, labelType);
    }

    @Override
    public int getColor() {
        return ColorUtil.applyAlphaScale(3);
    }

    @Override
    public void onTap(GameScreen view) {
        // Taps are dropped while inputController.groupOpen is true, so the base tap behaviour
        // runs only when no group is open.
        if (!view.getService().inputController.groupOpen) {
            super.onTap(view);
        }
    }

    @Override
    protected void onSwipeDown(GameScreen view) {
        switch (this.code) {
            // "input_method" is the Context.INPUT_METHOD_SERVICE name, so swiping down on 3001
            // opens the system keyboard picker, while a tap on it shows the settings popup.
            case 3001:
                ((InputMethodManager) view.getContext().getSystemService("input_method")).showInputMethodPicker();
                return;
            default:
                onTapFallback(view);
                return;
        }
    }

    @Override
    protected final void onTapFallback(GameScreen view) {
        boolean handled = false;
        switch (this.code) {
            case 3000:
                CacheManager.setCurrentItem(null);
                MessageHandler.sendWhat(7);
                return;
            case 3001:
                CacheManager.setCurrentItem(null);
                PopupWindows.showPopupWindow(view, PopupWindows.createLittleSetWindow(view.getService()));
                return;
            case 3002:
                // When canPass(0) returns true the key is consumed; otherwise key code 62,
                // Android's space key, is sent. 3003 does the same with canPass(1) and the
                // editor's enter action.
                if (!view.canPass(0)) {
                    InputUtils.sendKeyCode(view.getService(), 62);
                }
                return;
            case 3003:
                if (!view.canPass(1)) {
                    InputUtils.performEnterAction(view.getService());
                }
                return;
            case 3004:
                // Only in a LetterLayout with typed history does 3004 delete one letter; every
                // other case falls through to clearing the current item and indices and resetting
                // the view.
                if (view.getStage() instanceof LetterLayout) {
                    InputBuffer buffer = view.getService().inputBuffer;
                    CacheManager.clearIndices();
                    if (!buffer.history.isEmpty()) {
                        // Delete the last typed letter and search again for the rest
                        InputUtils.sendBackspace((InputMethodService) buffer.service);
                        buffer.history.remove(buffer.history.size() - 1);
                        if (buffer.history.isEmpty()) {
                            buffer.reset();
                        } else {
                            EnglishSearch.search(buffer.toString(), ++FrameCounter.state);
                        }
                        handled = true;
                    }
                    if (handled) {
                        return;
                    }
                }
                CacheManager.setCurrentItem(null);
                CacheManager.clearIndices();
                view.onReset();
                return;
            case 3007:
                dismissPanel(view);
                return;
            case 3008:
                resetInput(view);
                return;
            case 3009:
                // Paging forward needs stored indices; the board is passed first and the key
                // controller is the view whose grid changes.
                if (CacheManager.hasIndices()) {
                    MainService service = view.getService();
                    GamePanel gamePanel = service.keyController;
                    turnToNext(service.facController, gamePanel);
                }
                return;
            case 3010:
                MainService service = view.getService();
                GamePanel gamePanel = service.keyController;
                // There is no guard here; turnToLast itself returns false when no previous index
                // exists.
                turnToLast(service.facController, gamePanel);
                return;
            case 3011:
                SymbolPanel.show(view);
                return;
            case 3012:
                view.resetStage();
                return;
            case 3013:
                view.getService().inputBuffer.clear();
                CacheManager.setCurrentItem(null);
                // 3013 clears typed letters and the current item, then replaces every view in
                // keyboardView with a new emoji view.
                LinearLayout keyboardView = view.getService().keyboardView;
                keyboardView.removeAllViews();
                keyboardView.addView(EmojiPanel.createEmojiView(view.getService()));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onSwipeLeft(GameScreen view) {
        switch (this.code) {
            case 3002:
            case 3003:
                // Swiping left on space or enter closes the candidates only when a current item
                // exists.
                if (CacheManager.hasCurrent()) {
                    dismissPanel(view);
                }
                return;
            case 3004:
                refreshState(view);
                return;
            default:
                onTapFallback(view);
                return;
        }
    }

    @Override
    protected final void onSwipeUp(GameScreen view) {
        String collectText = null;
        MainService service = view.getService();
        switch (this.code) {
            case 3002:
                // With a composition on a ChineseLayout, swiping up on 3002 commits its text as
                // typed; otherwise the letters and current item are cleared and the control panel
                // replaces the keyboard.
                if (isTextMode(view)) {
                    collectText = collectText(view);
                    break;
                }
                view.getService().inputBuffer.clear();
                CacheManager.setCurrentItem(null);
                LinearLayout linearLayout = service.keyboardView;
                linearLayout.removeAllViews();
                linearLayout.addView(ControlPanel.createControlPanel(service));
                break;
            case 3003:
                // 3003 commits the same text in upper case in text mode, and the clipboard text
                // otherwise.
                collectText = collectText(view);
                if (isTextMode(view)) {
                    collectText = collectText.toUpperCase();
                }
                break;
            case 3011:
                DigitPanel.show(view);
                break;
            default:
                onTapFallback(view);
                break;
        }
        // Only non-null text is committed, and only then are the composition and the board stage
        // cleared.
        if (collectText != null) {
            InputUtils.tryCommitText(service, collectText);
            service.inputController.composition.clear();
            service.facController.clearStage();
        }
    }

    /**
     * In text mode, each pair adds its initial text and then its rhyme text, in order: pairs ("b",
     * "an") and ("d", "i") give "bandi". Otherwise, typed letters on a LetterLayout are reset
     * first and the clipboard text is returned.
     */
    private static String collectText(GameScreen view) {
        InputController inputController = view.getService().inputController;
        String text;
        if (isTextMode(view)) {
            SpellState composition = inputController.composition;
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < composition.pairs.size(); i++) {
                PhonemePair pair = (PhonemePair) composition.pairs.get(i);
                builder.append(pair.initial.text).append(pair.rhyme.text);
            }
            text = builder.toString();
        } else {
            MainService service = view.getService();
            if (!view.getService().inputBuffer.history.isEmpty() && view.getStage() instanceof LetterLayout) {
                service.inputBuffer.reset();
            }
            text = InputUtils.getClipboardText(service);
        }
        return text;
    }

    private static boolean isTextMode(GameScreen view) {
        // True only when the controller has candidates and the stage is a ChineseLayout;
        // collectText and the swipe-up handler both rely on it.
        return view.getService().inputController.hasCandidates() && (view.getStage() instanceof ChineseLayout);
    }

    /**
     * view is the view whose pending changes are applied and view2 the one whose grid is replaced.
     * If they differ, view is settled first; when previousIndex is negative, view's pending
     * changes are applied again and false is returned.
     */
    public static boolean turnToLast(GameScreen view, GameScreen view2) {
        if (view != view2) {
            view.getStage().applyPending();
        }
        int index = CacheManager.previousIndex();
        if (index < 0) {
            view.getStage().applyPending();
            return false;
        }
        view2.getStage().setGrid(view2.createGrid(index));
        CacheManager.popIndex();
        view2.playAnimation(R.anim.turn_last);
        return true;
    }

    /**
     * Works like turnToLast, but it reads currentIndex and, after building the grid, pushes the
     * new grid's key count instead of popping an index.
     */
    public static boolean turnToNext(GameScreen view, GameScreen view2) {
        if (view != view2) {
            view.getStage().applyPending();
        }
        int index = CacheManager.currentIndex();
        if (index < 0) {
            view.getStage().applyPending();
            return false;
        }
        view2.getStage().setGrid(view2.createGrid(index));
        CacheManager.pushPage(KeyLayout.countKeys(view2.getStage().getGrid()));
        view2.playAnimation(R.anim.turn_next);
        return true;
    }

    @Override
    protected void onSwipeRight(GameScreen view) {
        switch (this.code) {
            case 3002:
            case 3003:
                // Only a ChineseLayout reacts. SpellState.history is static, so it is shared by
                // every composition.
                if (view.getStage() instanceof ChineseLayout) {
                    CacheManager.setCurrentItem(null);
                    InputController inputController = view.getService().inputController;
                    SpellState composition = inputController.composition;
                    int length;
                    if (!SpellState.history.isEmpty()) {
                        // Restore the pairs of the last undone step in their original order
                        UndoFrame frame = (UndoFrame) SpellState.history.pop();
                        for (int i = frame.items.size() - 1; i >= 0; i--) {
                            composition.pairs.add(0, (PhonemePair) frame.items.get(i));
                        }
                        // The cursor moves forward by the number of restored pairs; example: a
                        // frame of two pairs moves cursor 3 to 5.
                        composition.cursor += frame.items.size();
                        length = frame.count;
                    } else {
                        length = 0;
                    }
                    // An empty undo stack or a frame with zero count flushes nothing. 3003
                    // also deletes count characters around the cursor and pops the history,
                    // while 3002 only restores the composition.
                    if (length > 0) {
                        inputController.flush();
                        if (this.code == 3003) {
                            InputUtils.deleteSurrounding(view.getService(), length);
                            CacheManager.popHistory();
                        }
                    }
                }
                return;
            default:
                onTapFallback(view);
                return;
        }
    }

    /**
     * Indices are cleared, the board opens stage 8 and the key controller gets the next candidate
     * stage, both with the turn_down animation; exceptions are logged.
     */
    private static void dismissPanel(GameScreen view) {
        try {
            CacheManager.clearIndices();
            MainService service = view.getService();
            GamePanel gamePanel = service.keyController;
            BoardPanel boardPanel = service.facController;
            boardPanel.openStage(8);
            boardPanel.playAnimation(R.anim.turn_down);
            openPanel(gamePanel, R.anim.turn_down);
        } catch (Exception e) {
            ErrorReporter.logError(e);
        }
    }

    /**
     * With candidates, prefix matches are loaded for the composition. Without, the first cached
     * item decides: a CandidateWord runs an English search on the typed letters, and anything else
     * reloads the current words. Either way the next stage is pushed.
     */
    public static void openPanel(GameScreen view, int animation) {
        MainService service = view.getService();
        InputController inputController = service.inputController;
        if (inputController.hasCandidates()) {
            WordCache.loadPrefixMatches(inputController);
            pushNextStage(view, animation);
        } else {
            if (CacheManager.firstItem() instanceof CandidateWord) {
                EnglishSearch.searchInput(service.inputBuffer);
            } else {
                WordCache.loadCurrent();
            }
            pushNextStage(view, animation);
        }
    }

    private static void pushNextStage(GameScreen view, int animation) {
        // A null stage pushes nothing and only applies pending changes; otherwise the stage is
        // pushed, its grid's key count is recorded in CacheManager and the animation plays.
        Stage stage = view.createStage();
        if (stage == null) {
            view.getStage().applyPending();
        } else {
            view.pushStage(stage);
            CacheManager.pushPage(KeyLayout.countKeys(view.getStage().getGrid()));
            view.playAnimation(animation);
        }
    }

    @Override
    public final void onRefresh(GameScreen view) {
        super.onRefresh(view);
        switch (this.code) {
            case 3004:
                refreshState(view);
                // Refreshing 3004 clears the composition or the typed letters, then resets the
                // view.
                view.onReset();
                return;
            default:
                return;
        }
    }

    private static void refreshState(GameScreen view) {
        Stage stage = view.getStage();
        if (stage instanceof ChineseLayout) {
            InputController inputController = view.getService().inputController;
            // A ChineseLayout with candidates drops its composition and posts message 2; a
            // LetterLayout with typed letters resets its buffer; any other stage is left
            // untouched.
            if (inputController.hasCandidates()) {
                inputController.composition.clear();
                MessageHandler.sendWhat(2);
            }
        } else if (stage instanceof LetterLayout) {
            InputBuffer buffer = view.getService().inputBuffer;
            if (!buffer.history.isEmpty()) {
                buffer.reset();
            }
        }
    }

    protected static void resetInput(GameScreen view) {
        MainService service = view.getService();
        GamePanel gamePanel = service.keyController;
        BoardPanel boardPanel = service.facController;
        // The board gets a new CustomPanel built by KeyLayout.buildLayout and is refreshed before
        // the key controller resets, and indices are cleared last.
        boardPanel.pushStage(new CustomPanel(boardPanel, KeyLayout.buildLayout()));
        boardPanel.refresh();
        gamePanel.resetStage();
        CacheManager.clearIndices();
    }
}
