/*
 * Inverts the selection: a frequency of 0 (checked) becomes 1 and any other value becomes 0. It
 * also unchecks the select-all checkbox and redraws the grid so the rows show their new state.
 */
package com.renvirio.version3;

import android.view.View;
import android.widget.CheckBox;

import com.ixtato.model.DictEntry;

import java.util.Vector;

final class InvertSelectListener implements View.OnClickListener {
	final BatchActivity activity;
	final CheckBox checkBox;

	InvertSelectListener(BatchActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}

	@Override
	public final void onClick(View v) {
		checkBox.setChecked(false);
		ThemeListAdapter listAdapter = activity.adapter;
		for (DictEntry item : (Vector<DictEntry>) listAdapter.items) {
			if (item.frequency == 0)
				item.frequency = 1;
			else
				item.frequency = 0;
		}
		activity.gridView.invalidateViews();
	}
}
