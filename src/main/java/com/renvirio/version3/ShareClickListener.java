/*
 * Click handler that saves the statistics chart, then opens a system chooser with an ACTION_SEND
 * intent. The intent carries the chart's PNG file URI, a subject, and a message built around the
 * activity's date string.
 */
package com.renvirio.version3;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixtato.emoji.FileUtils;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {
    final InputStatisticActivity activity;

    ShareClickListener(InputStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The share goes ahead whatever saveChart returns.
        activity.saveChart();
        Uri imageUri =
                Uri.fromFile(new File(FileUtils.backupDir
                        + File.separator
                        + activity.getChartTitle() + ".png"));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        intent.putExtra(
                Intent.EXTRA_TEXT,
                "这是我在"
                        + activity.getDateString()
                        + "这一天用岁寒输入法的输入统计数据,敢来和我比快不?岁寒输入法酷市场地址:http://m.coolapk.com/apk/com.renvirio.version3");
        activity.startActivity(Intent.createChooser(intent, "分享给好友"));
    }
}
