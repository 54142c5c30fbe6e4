package com.ixtato.emoji;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.renvirio.version3.MainService;
import com.renvirio.version3dto.R;
import com.ixtato.keyboard.storage.ImageCache;
import com.ixtato.config.ColorUtil;
import com.ixtato.config.LayoutMetrics;

/**
 * Builds the cursor and selection control panel and moves one end of the selection at a time.
 */
public final class ControlPanel {


    /**
     * 为true时移动选区的起点,否则移动选区的终点
     */
    static boolean reverseCursor = false;

    /**
     * With a selection, one end moves left by one character. For example, start 3 with "ab"
     * selected gives end 5, which becomes 4. Without a selection, a plain left key is sent.
     */
    static void moveSelectionLeft(InputMethodService service) {
        CharSequence selected = InputUtils.getSelectedText2(service);
        if (selected != null && selected.length() != 0) {
            int start = InputUtils.getCursorPosition(service);
            // The selection is assumed to run from the cursor position for its own length.
            int end = selected.length() + start;
            if (reverseCursor) {
                start--;
            } else {
                end--;
            }
            // A start that drops below 0 is clamped to 0 by setSelectionRange.
            InputUtils.setSelectionRange(start, end, service);
        } else {
            InputUtils.sendKeyCode(service, KeyEvent.KEYCODE_DPAD_LEFT);
        }
    }

    /**
     * Moves the active end by whatever distance the key produces, such as up or down a line. The
     * other end keeps its old value.
     */
    static void moveSelectionByKey(InputMethodService service, int keyCode) {
        CharSequence selected = InputUtils.getSelectedText2(service);
        if (selected != null && selected.length() != 0) {
            int start = InputUtils.getCursorPosition(service);
            int end = selected.length() + start;
            // 把光标放到要移动的一端,按键后取新的位置
            if (reverseCursor) {
                InputUtils.moveCursorTo(service, start);
                InputUtils.sendKeyCode(service, keyCode);
                start = InputUtils.getCursorPosition(service);
            } else {
                InputUtils.moveCursorTo(service, end);
                InputUtils.sendKeyCode(service, keyCode);
                end = InputUtils.getCursorPosition(service);
            }
            InputUtils.setSelectionRange(start, end, service);
        } else {
            InputUtils.sendKeyCode(service, keyCode);
        }
    }

    /**
     * Mirrors moveSelectionLeft. There is no upper bound check, so the end can pass the text
     * length.
     */
    static void moveSelectionRight(InputMethodService service) {
        CharSequence selected = InputUtils.getSelectedText2(service);
        if (selected != null && selected.length() != 0) {
            int start = InputUtils.getCursorPosition(service);
            int end = selected.length() + start;
            if (reverseCursor) {
                start++;
            } else {
                end++;
            }
            InputUtils.setSelectionRange(start, end, service);
        } else {
            InputUtils.sendKeyCode(service, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
    }

    /**
     * Context must be a MainService, or the cast throws. Every new panel starts by moving the end
     * of the selection, not the start.
     */
    public static View createControlPanel(Context context)   {
        reverseCursor = false;
        LinearLayout v = (LinearLayout) View.inflate(context, R.layout.control_panel, null);

        // The height covers both key panels, so this view fills the space of both.
        float panelHeight = LayoutMetrics.keyPanelHeight + LayoutMetrics.facPanelHeight;
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) panelHeight));
        MainService hostContext = (MainService) context;
        ImageCache c = ImageCache.getInstance(hostContext);
        ImageButton imageButton = (ImageButton) v.findViewById(R.id.up);
        imageButton.setImageBitmap(c.getImage("up"));
        ImageButton imageButton2 = (ImageButton) v.findViewById(R.id.left);
        imageButton2.setImageBitmap(c.getImage("previous"));
        ImageButton imageButton3 = (ImageButton) v.findViewById(R.id.right);
        imageButton3.setImageBitmap(c.getImage("next"));
        ImageButton imageButton4 = (ImageButton) v.findViewById(R.id.down);
        imageButton4.setImageBitmap(c.getImage("down"));

        imageButton.setOnClickListener(new ImeKeyRepeatListener(hostContext));
        imageButton2.setOnClickListener(new ImeClickListener(hostContext));
        imageButton3.setOnClickListener(new ImeSecondaryClickListener(hostContext));
        imageButton4.setOnClickListener(new ImeKeyClickListener(hostContext));

        MainService hostContext2 = (MainService) context;
        // Every text button gets the same colour.
        final int color = ColorUtil.paletteOpaque(8);

        Button selectAll = (Button) v.findViewById(R.id.choiceAll);
        Button choice = (Button) v.findViewById(R.id.choice);
        Button copy = (Button) v.findViewById(R.id.copy);
        Button cut = (Button) v.findViewById(R.id.cut);
        Button back = (Button) v.findViewById(R.id.returnbutton);
        Button left = (Button) v.findViewById(R.id.forLeft);
        Button right = (Button) v.findViewById(R.id.forRight);
        Button parse = (Button) v.findViewById(R.id.parse);

        selectAll.setTextColor(color);
        choice.setTextColor(color);
        copy.setTextColor(color);
        cut.setTextColor(color);
        back.setTextColor(color);
        left.setTextColor(color);
        right.setTextColor(color);
        parse.setTextColor(color);

        selectAll.setOnClickListener(new MainServiceSendListener(hostContext2));
        choice.setOnClickListener(new MainServiceToggleListener(hostContext2));
        copy.setOnClickListener(new MainServiceRefreshListener(hostContext2));
        cut.setOnClickListener(new MainServiceResetListener(hostContext2));
        parse.setOnClickListener(new MainServiceSettingsListener(hostContext2));
        left.setOnClickListener(new EnableFlagListener());
        right.setOnClickListener(new DisableFlagListener());
        back.setOnClickListener(new MainServiceViewSwitchListener(hostContext2));
        return v;
    }


}
