/*
 * Exports the batch editor's selected rows to a text file. Each selected item becomes one line of
 * formatted codes, a space and its text. The lines go into a file named after the current time,
 * and on success a toast shows the full path.
 */
package com.renvirio.version3;

import android.text.format.Time;
import android.view.View;
import android.widget.Toast;

import com.ixtato.emoji.FileUtils;
import com.ixtato.util.Helper;

import java.io.File;
import java.util.Vector;

/**
 * 词库批量编辑 — 导出所选记录按钮监听器。
 *
 * <p>将用户在列表中勾选的所有记录拼装为文本格式，
 * 写入以当前时间戳命名的文件。</p>
 */
final class CikuExportSelectedListener implements View.OnClickListener {

	private final CikuBatchActivity context;

	CikuExportSelectedListener(CikuBatchActivity activity) {
		this.context = activity;
	}

	@Override
	public void onClick(View selectAll) {
		CikuListAdapter adapter = context.adapter;
		StringBuilder content = new StringBuilder();
		for (SelectableCikuItem item : (Vector<SelectableCikuItem>) adapter.items) {
			if (item.selected) {
				// formatCodes combines the item's initial and rhyme; a null result marks codes it
				// cannot format.
				String symbol = Helper.formatCodes(item.initial, item.rhyme);
				// 编码无法转换时只写入空行
				if (symbol == null) {
					symbol = "";
				} else {
					symbol = symbol + " " + item.getText();
				}
				content.append(symbol).append("\n");
			}
		}
		String fileName = null;
		// With nothing selected, no file is written and no toast appears. A failed append also
		// resets fileName to null, which suppresses the toast.
		if (content.length() != 0) {
			Time t = new Time();
			t.setToNow();
			fileName = "导出文件" + t.format2445() + ".txt";
			if (!FileUtils.appendToFile(fileName, content.toString()))
				fileName = null;
		}
		if (fileName != null) {
			Toast.makeText(context, "已将所选导出到"
					+ FileUtils.backupDir + File.separator + fileName,
					Toast.LENGTH_LONG).show();
		}
	}

}
