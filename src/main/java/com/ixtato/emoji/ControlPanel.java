/*
 * Builds the editing control panel view and moves the current selection one end at a time.
 * createControlPanel inflates the layout, sizes it to the combined key and fac panel heights, sets
 * arrow images from ImageCache, colors the text buttons and binds each button to a listener. The
 * three move helpers read the selection through InputUtils, change either its start or its end
 * according to the static reverseCursor flag, and fall back to a plain key press when nothing is
 * selected. createControlPanel resets reverseCursor to false, so each new panel starts by moving
 * the selection end.
 */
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

public final class ControlPanel {


    /**
     * 为true时移动选区的起点,否则移动选区的终点
     */
    static boolean reverseCursor = false;

    /**
     * The selection start comes from getCursorPosition, which counts the text before the
     * selection. Example: "abc" selected from 5 gives start 5 and end 8; with reverseCursor false
     * the new range is 5..7, and with it true the range is 4..8. setSelectionRange clamps a
     * negative start to 0.
     */
    static void moveSelectionLeft(InputMethodService service) {
        CharSequence selected = InputUtils.getSelectedText(service);
        if (selected != null && selected.length() != 0) {
            int start = InputUtils.getCursorPosition(service);
            int end = selected.length() + start;
            if (reverseCursor) {
                start--;
            } else {
                end--;
            }
            InputUtils.setSelectionRange(start, end, service);
        } else {
            InputUtils.sendKeyCode(service, KeyEvent.KEYCODE_DPAD_LEFT);
        }
    }

    /**
     * Works for any navigation key code by letting the editor move the cursor: the chosen end
     * becomes a collapsed cursor, the key is sent, and the resulting position replaces that end
     * while the other end is kept. Example: selection 5..8, reverseCursor false, the key takes the
     * cursor from 8 to 20, so the new range is 5..20.
     */
    static void moveSelectionByKey(InputMethodService service, int keyCode) {
        CharSequence selected = InputUtils.getSelectedText(service);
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
     * Mirror of moveSelectionLeft: one end grows by one, so 5..8 becomes 5..9, or 6..8 when
     * reverseCursor is true.
     */
    static void moveSelectionRight(InputMethodService service) {
        CharSequence selected = InputUtils.getSelectedText(service);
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

    public static View createControlPanel(Context context)   {
        reverseCursor = false;
        LinearLayout v = (LinearLayout) View.inflate(context, R.layout.control_panel, null);

        // The panel takes the height of both panels together, truncated to whole pixels by the int
        // cast.
        float panelHeight = LayoutMetrics.keyPanelHeight + LayoutMetrics.facPanelHeight;
        v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) panelHeight));
        // The context must be the MainService; every listener below that takes an argument
        // receives it.
        MainService hostContext = (MainService) context;
        ImageCache c = ImageCache.getInstance(hostContext);
        ImageButton upButton = (ImageButton) v.findViewById(R.id.up);
        upButton.setImageBitmap(c.getImage("up"));
        ImageButton leftButton = (ImageButton) v.findViewById(R.id.left);
        leftButton.setImageBitmap(c.getImage("previous"));
        ImageButton rightButton = (ImageButton) v.findViewById(R.id.right);
        rightButton.setImageBitmap(c.getImage("next"));
        ImageButton downButton = (ImageButton) v.findViewById(R.id.down);
        downButton.setImageBitmap(c.getImage("down"));

        upButton.setOnClickListener(new ImeKeyRepeatListener(hostContext));
        leftButton.setOnClickListener(new ImeClickListener(hostContext));
        rightButton.setOnClickListener(new ImeSecondaryClickListener(hostContext));
        downButton.setOnClickListener(new ImeKeyClickListener(hostContext));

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

        // Each button gets its own listener instance; EnableFlagListener and DisableFlagListener
        // take no arguments.
        selectAll.setOnClickListener(new MainServiceSendListener(hostContext));
        choice.setOnClickListener(new MainServiceToggleListener(hostContext));
        copy.setOnClickListener(new MainServiceRefreshListener(hostContext));
        cut.setOnClickListener(new MainServiceResetListener(hostContext));
        parse.setOnClickListener(new MainServiceSettingsListener(hostContext));
        left.setOnClickListener(new EnableFlagListener());
        right.setOnClickListener(new DisableFlagListener());
        back.setOnClickListener(new MainServiceViewSwitchListener(hostContext));
        return v;
    }


}
