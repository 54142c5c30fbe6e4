/*
 * Creates and shows the popup windows of the input method: the small settings menu and the
 * confirmation dialogs for deleting a group or an item. Each factory sets locked on both the fac
 * and key controllers, inflates a layout, wires its buttons, then sizes the window through
 * createPopupWindow. Any exception is sent to ErrorReporter and the factory returns null, so
 * callers must check the result before calling showPopupWindow. showPopupWindow centers the window
 * over the keyboard view and stores it in the service's popupWindow field.
 */
package com.ixtato.emoji;

import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvirio.version3.MainService;
import com.renvirio.version3dto.R;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.key.Bookmark;
import com.ixtato.component.key.TurnPiece;
import com.ixtato.component.panel.PanelWindow;
import com.ixtato.config.LayoutMetrics;

public final class PopupWindows {

    /**
     * One listener instance serves every menu button; MenuClickListener has no fields, so sharing
     * it carries no state between clicks.
     */
    static View.OnClickListener buttonClickListener = new MenuClickListener();

    public static PopupWindow createLittleSetWindow(Context c) {
        try {
            MainService context = (MainService) c;
            context.facController.locked = true;   //锁住键盘
            context.keyController.locked = true;
            LinearLayout view = (LinearLayout) context.getLayoutInflater().inflate(R.layout.little_set_window, null);
            Button edit = (Button) view.findViewById(R.id.edit);
            Button ciku = (Button) view.findViewById(R.id.ciku);
            Button shape = (Button) view.findViewById(R.id.shape);
            Button preference = (Button) view.findViewById(R.id.input_rule_set);
            Button backButton = (Button) view.findViewById(R.id.returnbutton);
            Button marginal = (Button) view.findViewById(R.id.marginal);
            Button[] buttons = new Button[]{edit, ciku, preference, shape, backButton, marginal};
            // Buttons missing from the layout come back null and are skipped.
            for (int i = 0; i < buttons.length; i++) {
                if (buttons[i] != null) {
                    buttons[i].setOnClickListener(buttonClickListener);
                }
            }

            // In edit mode the edit button is relabeled; MenuClickListener then ends editing when
            // it is clicked.
            if (context.keyController.mode == 1) {   //处于编辑状态
                edit.setText("结束编辑");
            }
            return createPopupWindow(c, view);
        } catch (Exception e) {
            ErrorReporter.logError(e);
            return null;
        }
    }

    /**
     * 生成删除分组的对话框
     *
     * @param controller 删除分组的触发地点
     * @param keyView    分组
     * @return 已生成窗口
     */
    public static PopupWindow createDeleteGroupDialog(GameScreen controller, Bookmark keyView) {
        try {

            MainService context = controller.getService();
            context.facController.locked = true;   //锁住键盘
            context.keyController.locked = true;
            LinearLayout view = (LinearLayout) context.getLayoutInflater().inflate(R.layout.askdialog, null);
            TextView content = (TextView) view.findViewById(R.id.content);
            Button ok = (Button) view.findViewById(R.id.ok);
            Button cancel = (Button) view.findViewById(R.id.cancel);
            content.setText("是否删除词组\"" + keyView.getRecord().text + "\"?");
            // The confirm and cancel buttons each get listeners bound to this bookmark, screen and
            // service.
            ok.setOnClickListener(new DeleteGroupConfirmListener(keyView, controller, context));
            cancel.setOnClickListener(new CancelDeleteGroupListener(context, controller));

            return createPopupWindow(context, view);
        } catch (Exception e) {
            ErrorReporter.logError(e);
            return null;
        }
    }


    public static PopupWindow createDeleteItemDialog(GameScreen controller, TurnPiece trunPiece) {
        try {
            MainService context = controller.getService();
            context.facController.locked = true;   //锁住键盘
            context.keyController.locked = true;
            LinearLayout view = (LinearLayout) context.getLayoutInflater().inflate(R.layout.askdialog, null);
            TextView content = (TextView) view.findViewById(R.id.content);
            Button ok = (Button) view.findViewById(R.id.ok);
            Button cancel = (Button) view.findViewById(R.id.cancel);
            content.setText("是否删除\"" + trunPiece.info.text + "\"?");
            ok.setOnClickListener(new DeleteItemConfirmListener(controller, trunPiece, context));
            cancel.setOnClickListener(new CancelDeleteItemListener(trunPiece, controller, context));

            return createPopupWindow(context, view);
        } catch (Exception e) {
            ErrorReporter.logError(e);
            return null;
        }
    }

    public static PanelWindow createPanel(Context context, View contentView) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The panel spans the full display width and is smallKeyHeight tall, truncated to int.
        int width = wm.getDefaultDisplay().getWidth();
        PanelWindow category = new PanelWindow(contentView, width, (int) LayoutMetrics.smallKeyHeight);
        return category;
    }


    /**
     * 对于一个界面创建一个窗口<br> <b>注意这是一个私有方法,创建实际使用的窗口时,请不要直接调用本方法</b>
     *
     * @param context 安卓程序环境
     * @param view    窗口界面内容
     * @return 创建好的弹窗
     */
    private static PopupWindow createPopupWindow(Context context, View view) {
        PopupWindow dialog;
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();
            //选择其中较小的那个为标准
            final int standard = height < width ? height : width;
            int windowWidth = (int) (standard * 0.7);
            int windowHeight = (int) (standard * 0.6);

            dialog = new PopupWindow(view, windowWidth, windowHeight);
            dialog.setAnimationStyle(android.R.style.Animation_Dialog);  //设置出现效果
            dialog.update();
            return dialog;
        } catch (Exception e) {
            ErrorReporter.logError(e);
            return null;
        }
    }

    public static void showPopupWindow(GameScreen controller, PopupWindow window) {
        try {
            MainService context = controller.getService();
            LinearLayout parentView = context.keyboardView;
            // The x offset centers the window horizontally on the keyboard view; the y offset
            // lifts it from below the view so that both centers line up. Example: a keyboard of
            // 1080×800 and a window of 756×648 give x 162 and y -724, so the window spans 76..724
            // inside the view.
            window.showAsDropDown(parentView, (parentView.getWidth() - window.getWidth()) / 2
                    , (parentView.getHeight() + window.getHeight()) * -1 / 2);
            // The window is stored on the service only after showing succeeds; an exception skips
            // this assignment.
            context.popupWindow = window;
        } catch (Exception e) {
            ErrorReporter.logError(e);
        }
    }


}
