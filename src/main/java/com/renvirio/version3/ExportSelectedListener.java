/*
 * On click, writes the text of every checked entry (frequency 0), one per line, to a file named
 * from the current time as formatted by format2445. A toast then shows the file's full path under
 * FileUtils.backupDir.
 */
package com.renvirio.version3;

import android.text.format.Time;
import android.view.View;
import android.widget.Toast;

import com.ixtato.model.DictEntry;
import com.ixtato.emoji.FileUtils;

import java.io.File;
import java.util.Vector;

final class ExportSelectedListener implements View.OnClickListener {

	final BatchActivity activity;

	ExportSelectedListener(BatchActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ThemeListAdapter listAdapter = activity.adapter;
		StringBuilder sb = new StringBuilder();
		for (DictEntry item : (Vector<DictEntry>) listAdapter.items) {
			if (item.frequency == 0) {
				sb.append(item.text).append("\n");
			}
		}

		// Stays null when nothing is checked or appendToFile fails, and in both cases no toast is
		// shown.
		String path = null;
		if (sb.length() != 0) {
			Time now = new Time();
			now.setToNow();

			String filename = "导出文件" + now.format2445() + ".txt";
			if (FileUtils.appendToFile(filename, sb.toString()))
				path = filename;
		}

		if (path != null) {
			Toast.makeText(
					activity,
					"已将所选导出到" + FileUtils.backupDir + File.separator
							+ path, Toast.LENGTH_LONG).show();
		}
	}
}
