/*
 * Handles the select-all checkbox. Its state after the click is copied to every entry, checked
 * giving frequency 0 and unchecked giving 1. The grid is then redrawn so each row checkbox
 * follows.
 */
package com.renvirio.version3;

import android.view.View;
import android.widget.CheckBox;

import com.ixtato.model.DictEntry;

import java.util.Vector;

final class SelectAllListener implements View.OnClickListener {
	final BatchActivity activity;

	SelectAllListener(BatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		CheckBox checkbox = (CheckBox) v;
		ThemeListAdapter listAdapter = activity.adapter;
		Boolean checked = checkbox.isChecked();
		for (DictEntry item : (Vector<DictEntry>) listAdapter.items) {
			if (checked)
				item.frequency = 0;
			else
				item.frequency = 1;
		}
		activity.gridView.invalidateViews();
	}
}
