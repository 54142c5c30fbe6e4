/*
 * Turns numeric result codes into user-facing message text and sends it as a Message to the
 * context's ToastHandler. A switch maps codes 0 through 16 to fixed texts; some of them also build
 * in FileUtils.backupDir and an archive name from DatabaseSpec. Because delivery goes through a
 * Handler, the message is handled on that handler's thread, which lets worker threads such as
 * BackupTask and RestoreTask call this method directly. Any other code still sends a message, with
 * null content.
 */
package com.ixtato.emoji;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.ixtato.callback.ToastHandlerProvider;
import com.ixtato.storage.DatabaseSpec;

public final class ResultNotifier {

    /**
     * Posts the message text for a result code to the context's ToastHandler as a Message. Does
     * nothing unless the context is a ToastHandlerProvider. BackupTask sends codes 0 and 1 for the
     * backup outcome, and RestoreTask sends 2 and 3 for the restore outcome.
     */
    public static void showResult(Context context, int code) {
        // Contexts that do not provide a ToastHandler get no message and no error.
        if (context instanceof ToastHandlerProvider) {
            // Stays null for any code outside 0 through 16, and that null is still sent.
            String body = null;

            switch (code) {
                case 0:
                    // The path and archive name are read each time the message is built, so they
                    // reflect the current FileUtils and DatabaseSpec values.
                    body = "已成功备份词库，可在路径：" + FileUtils.backupDir + " 中查看备份词库文件，文件名为：" + DatabaseSpec.dictionarySpec.getArchiveName() + ";";
                    break;
                case 1:
                    body = "备份词库失败！";
                    break;
                case 2:
                    body = "成功还原备份词库，如果不能正常使用可能是本词库的版本老化，已经不能再新版本中使用了。";
                    break;
                case 3:
                    body = "还原备份词库失败，可能是用户未备份过词库所致，请确定备份文件夹中存在备份词库！";
                    break;
                // Codes 4 through 8 report symbol import, emoticon import and the case where no
                // target dictionary is chosen.
                case 4:
                    body = "导入符号失败，请检查是否有输入内容或导入符号长度为1！";
                    break;
                case 5:
                    body = "导入符号成功！";
                    break;
                case 6:
                    body = "导入颜文字失败，请检查是否有输入内容是同时包含单引号和双引号，或颜文字长度小于2！";
                    break;
                case 7:
                    body = "导入颜文字成功！";
                    break;
                case 8:
                    body = "无目标词库，请选择一个目标词库！";
                    break;
                // Codes 9 through 14 cover exporting and importing theme packs and materials;
                // codes 9 and 13 include FileUtils.backupDir in the text.
                case 9:
                    body = "导出主题包成功！可在路径：" + FileUtils.backupDir + " 中查看导出的主题包，文件名为：" + DatabaseSpec.themeSpec.getArchiveName() + ";";
                    break;
                case 10:
                    body = "导出主题包失败，请确认程序有读写SD卡的权限。";
                    break;
                case 11:
                    body = "导入主题包成功！";
                    break;
                case 12:
                    body = "导入主题包失败，请检查所导入的包是否为岁寒输入法的主题包。";
                    break;
                case 13:
                    body = "素材已导出，路径为：" + FileUtils.backupDir;
                    break;
                case 14:
                    body = "素材已导入！";
                    break;
                case 15:
                    body = "不支持从文本框导入词组，请选择从文本导入。";
                    break;
                case 16:
                    body = "词条导入操作已完成。";
                    break;
                // Any unknown code leaves body null, but the message is still sent below.
                default:
                    break;
            }

            // No what or arg fields are set, so the receiving handler can tell one message from
            // another only by the bundled text.
            Message message = Message.obtain();
            Bundle bundle = new Bundle();
            // The text is sent under the Bundle key "content", which the handler must read under
            // that same key.
            bundle.putString("content", body);
            message.setData(bundle);

            ((ToastHandlerProvider) context).getToastHandler().sendMessage(message);
        }
    }
}
