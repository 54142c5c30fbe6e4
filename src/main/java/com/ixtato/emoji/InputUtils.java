/*
 * Static helpers that drive the editor through the InputMethodService's current InputConnection:
 * key presses, text commits, cursor and selection moves, clipboard access and editor actions.
 * ControlPanel and the click listeners call them, and the selection helpers rely on
 * getCursorPosition reporting the selection start. sendKeyCode, tryCommitText and
 * performEnterAction do nothing when there is no connection, while several other methods use the
 * connection directly. commitText and handleCandidate report character counts to the shared
 * deleteHelper counter in the cases noted below.
 */
package com.ixtato.emoji;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.renvirio.version3.MainService;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.BaseKey;
import com.ixtato.statistics.StatisticsCounter;

/**
 * 一些输入上关于光标和文字移动的常用小动作
 *
 */
public abstract class InputUtils {

    /**
     * Openers and closers are stored in adjacent pairs: each opener sits at an even index and its
     * closer right after it, which insertBracketPair relies on.
     */
    private static String bracketPairs = "()[]''\"\"<>{}《》“”（）［］";

    private static StatisticsCounter deleteHelper = new StatisticsCounter();

    public static void sendBackspace(InputMethodService ims) {
        sendKeyCode(ims, KeyEvent.KEYCODE_DEL);
    }

    public static void deleteSurrounding(InputMethodService ims, int size) {
        InputConnection ic = ims.getCurrentInputConnection();
        // Deletes size characters before the cursor and none after it.
        ic.deleteSurroundingText(size, 0);
    }

    public static void performEnterAction(InputMethodService ims) {
        InputConnection ic = ims.getCurrentInputConnection();
        if (ic != null) {
            EditorInfo ei = ims.getCurrentInputEditorInfo();
            if ((ei.inputType & EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE) != 0) {
                // 如果是多行文本框
                sendKeyCode(ims, KeyEvent.KEYCODE_ENTER);
            } else {
                // Only these six actions are performed; an editor whose action is none or
                // unspecified gets no action.
                int actions[] = {EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_SEND, EditorInfo.IME_ACTION_PREVIOUS,};
                int option = ei.imeOptions & EditorInfo.IME_MASK_ACTION;
                for (int action : actions) {
                    if (option == action) {
                        ic.performEditorAction(action);
                    }
                }
            }
        }
    }

    public static int getCursorPosition(InputMethodService ims) {
        InputConnection ic = ims.getCurrentInputConnection();
        // Takes the length of all text before the cursor; with a selection this is the selection
        // start, and an editor returning null gives 0.
        CharSequence text = ic.getTextBeforeCursor(Integer.MAX_VALUE, 0);
        int cr = 0;
        // 获取输入框内容
        if (text != null) {
            cr = text.length();
        }
        return cr;

    }


    public static void sendKeyCode(InputMethodService ims, int i) {
        InputConnection ic = ims.getCurrentInputConnection();

        if (ic != null) {
            // The down and up events share one timestamp and carry soft-keyboard flags, so the
            // editor sees one complete key press.
            long nowTime = SystemClock.uptimeMillis();
            ic.sendKeyEvent(new KeyEvent(nowTime, nowTime, KeyEvent.ACTION_DOWN, i, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
            ic.sendKeyEvent(new KeyEvent(nowTime, nowTime, KeyEvent.ACTION_UP, i, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
        }
    }

    public static void commitText(InputMethodService ims, String text) {
        // tryCommitText returns true when there is no connection and nothing was committed; only
        // then is the text length recorded with deleteHelper.
        if (!tryCommitText(ims, text)) {
            deleteHelper.recordCount(ims, text.length());
        }
    }

    public static boolean tryCommitText(InputMethodService ims, String text) {
        boolean fail = true;
        InputConnection ic = ims.getCurrentInputConnection();
        if (ic != null) {
            // A newCursorPosition of 1 leaves the cursor right after the committed text.
            ic.commitText(text, 1);
            fail = false;
        }
        return fail;
    }

    public static void selectCharAt(InputMethodService ims, int i) {
        InputConnection ic = ims.getCurrentInputConnection();
        ic.setSelection(i, i + 1);
    }

    public static void selectAll(InputMethodService ims) {
        InputConnection c = ims.getCurrentInputConnection();
        c.performContextMenuAction(android.R.id.selectAll);
    }

    public static void moveCursorTo(InputMethodService host, int cursorPosition) {
        InputConnection ic = host.getCurrentInputConnection();
        ic.setSelection(cursorPosition, cursorPosition);
    }

    public static String getClipboardText(Context context) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip == null) {
            return "";
        }
        CharSequence text = clip.getText();
        // Returns an empty string when the service or the text is missing; otherwise the text is
        // trimmed.
        return text == null ? "" : text.toString().trim();
    }


    /**
     * 复制选中的文字到剪贴板
     *
     * @param ims a {@link android.inputmethodservice.InputMethodService} object.
     * @return a boolean.
     */
    public static boolean copySelection(InputMethodService ims) {
        InputConnection c = ims.getCurrentInputConnection();
        // Returns true whatever the editor does with the copy action.
        c.performContextMenuAction(android.R.id.copy);
        return true;
    }

    /**
     * 将文字填充到剪贴板
     *
     * @param context 安卓程序上下文
     * @param text    要复制的文字
     * @return 成功为true
     */
    @SuppressWarnings("deprecation")
    public static boolean setClipboardText(Context context, String text) {
        ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip == null) {
            return false;
        } else {
            clip.setText(text);
            return true;
        }
    }

    public static void cutSelection(MainService ims) {
        InputConnection c = ims.getCurrentInputConnection();
        c.performContextMenuAction(android.R.id.cut);
    }

    public static void handleCandidate(InputMethodService ims, BaseKey clickedKey) {
        if (clickedKey == null) {
            return;
        }
        switch (clickedKey.code) {
            case 5002:
                // Letter keys: the first character's offset from 'a' is added to KEYCODE_A, so 'c'
                // sends KEYCODE_C; a count of 1 is then recorded.
                char cc = clickedKey.getText().charAt(0);
                int i = cc - 'a' + KeyEvent.KEYCODE_A;
                sendKeyCode(ims, i);
                deleteHelper.recordCount(ims, 1);
                break;
            case 5102:
                // Digit keys follow the same pattern: '7' maps to KEYCODE_0 + 7, which is
                // KEYCODE_7.
                cc = clickedKey.getText().charAt(0);
                sendKeyCode(ims, cc - '0' + KeyEvent.KEYCODE_0);   //数字键
                deleteHelper.recordCount(ims, 1);
                break;
            case 5003:
                // This code commits the key text in upper case; every other code commits it
                // unchanged.
                InputUtils.commitText(ims, clickedKey.getText().toUpperCase());
                break;
            default:
                commitText(ims, clickedKey.getText());
                break;
        }
    }

    public static void insertBracketPair(GameScreen controller, String text) {
        // Only an opener at an even index is handled; closers and unknown text return at once.
        // Example: "(" is found at 0, so ")" is committed and the cursor moves back one, ending
        // between the pair when the opener is already in place.
        int index = bracketPairs.indexOf(text);
        if (index < 0 || index % 2 != 0) {
            return;
        }
        String pair = bracketPairs.substring(index + 1, index + 2);
        MainService ims = controller.getService();
        InputUtils.commitText(ims, pair);
        int cursorPosition = InputUtils.getCursorPosition(ims);
        InputUtils.moveCursorTo(ims, cursorPosition - 1);
    }


    public static CharSequence getSelectedText(InputMethodService ims) {
        InputConnection ic = ims.getCurrentInputConnection();
        return ic.getSelectedText(0);
    }

    public static void setSelectionRange(int start, int end, InputMethodService ims) {
        InputConnection ic = ims.getCurrentInputConnection();
        // Negative positions are clamped to 0; start and end are passed in the given order.
        start = start < 0 ? 0 : start;
        end = end < 0 ? 0 : end;
        ic.setSelection(start, end);
    }
}
