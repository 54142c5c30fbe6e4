/*
 * Handles the buttons of the small settings popup by view id, using the MainService behind the
 * clicked view and its fac and key controllers. The edit button toggles the key controller between
 * mode 0 and editing, flushing pending keyboard changes through KeyboardDao when editing ends;
 * every other handled button first ends editing the same way. The shape button clears background
 * caches and puts a ChoicePanel on both controllers, while three buttons open activities. Each
 * click closes the popup, and exceptions go to ErrorReporter.
 */
package com.ixtato.emoji;

import android.content.Intent;
import android.view.View;

import com.renvirio.version3.CikuManager;
import com.renvirio.version3.MainService;
import com.renvirio.version3.MarginalActivity;
import com.renvirio.version3.UISetActivity;
import com.renvirio.version3dto.R;
import com.ixtato.cache.BackgroundCache;
import com.ixtato.component.panel2.ChoicePanel;
import com.ixtato.game.BoardPanel;
import com.ixtato.game.GamePanel;
import com.ixtato.dictionary.KeyboardDao;

final class MenuClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        try {
            Intent intent = null;
            MainService context = (MainService) v.getContext();
            BoardPanel facController = context.facController;
            GamePanel keyController = context.keyController;

            switch (v.getId()) {
                case R.id.edit:
                    // Any mode other than 0 counts as editing here, so the else branch flushes and
                    // returns to 0.
                    if (keyController.mode == 0) {
                        keyController.setMode(1);
                    } else {
                        //停止编辑,落实修改
                        KeyboardDao.flushPending();
                        keyController.setMode(0);
                    }
                    break;
                case R.id.shape:
                    closeEditMode(keyController);

                    //重刷缓存
                    BackgroundCache.clearAll();

                    // Both controllers switch to a ChoicePanel and go through refresh, then
                    // chainStage, then redraw.
                    facController.pushStage(new ChoicePanel(facController));
                    facController.refresh();
                    facController.chainStage();
                    facController.redraw();

                    keyController.pushStage(new ChoicePanel(keyController));
                    keyController.refresh();
                    keyController.chainStage();
                    keyController.redraw();
                    break;
                case R.id.input_rule_set:
                    closeEditMode(keyController);
                    intent = new Intent(context, UISetActivity.class);
                    break;
                case R.id.ciku:
                    closeEditMode(keyController);
                    intent = new Intent(context, CikuManager.class);
                    break;
                case R.id.marginal:
                    closeEditMode(keyController);
                    intent = new Intent(context, MarginalActivity.class);
                    break;
            }
            if (intent != null) {
                // NEW_TASK is needed because the activity is started from a service context, not
                // an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
            // Runs for every id, including returnbutton, which has no case and therefore only
            // closes the popup.
            context.hidePopupWindow();
        } catch (Exception e) {
            ErrorReporter.logError(e);
        }
    }

    /**
     * 如果界面处于编辑状态,则关闭编辑状态,被各个按键调用
     *
     * @param keyController a {@link com.ixtato.game.GamePanel} object.
     */
    private static void closeEditMode(GamePanel keyController) {
        try {
            // Only mode 1 is closed here, unlike the edit toggle, which treats any nonzero mode as
            // editing.
            if (keyController.mode == 1) {
                //停止编辑,落实修改
                KeyboardDao.flushPending();
                keyController.setMode(0);
            }
        } catch (Exception e) {
            ErrorReporter.logError(e);
        }
    }
}
