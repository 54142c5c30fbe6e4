/*
 * Click handler that makes sure the backup directory exists, then saves the statistics chart and
 * shows a short toast: success names FileUtils.backupDir, and failure says so.
 */
package com.renvirio.version3;

import android.view.View;
import android.widget.Toast;

import com.ixtato.emoji.FileUtils;

final class ExportClickListener implements View.OnClickListener {
    final InputStatisticActivity activity;

    ExportClickListener(InputStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FileUtils.ensureBackupDir();
        if (activity.saveChart()) {
            // The literal duration 0 equals Toast.LENGTH_SHORT, so both toasts show for the same
            // short time.
            Toast.makeText(activity.getApplicationContext(),
                    "导出成功!文件保存到" + FileUtils.backupDir + "路径下.",
                    0).show();
        } else {
            Toast.makeText(activity.getApplicationContext(), "导出失败!", Toast.LENGTH_SHORT).show();
        }
    }
}
