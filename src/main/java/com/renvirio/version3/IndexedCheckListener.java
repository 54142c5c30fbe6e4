/*
 * Stores a row checkbox's state in its DictEntry's frequency: checked sets 0 and unchecked sets 1.
 * The batch buttons read this marker to find the selected entries.
 */
package com.renvirio.version3;

import android.widget.CompoundButton;

import com.ixtato.model.DictEntry;

final class IndexedCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ThemeListAdapter listAdapter;

	IndexedCheckListener(ThemeListAdapter listAdapter) {
		this.listAdapter = listAdapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton indexedCheckbox,
			boolean isChecked) {
		// Cast or lookup failures are printed, and the change is ignored.
		try {
			IndexedCheckBox indexedCheckBox = (IndexedCheckBox) indexedCheckbox;
			int index = indexedCheckBox.index;
			DictEntry item = (DictEntry) listAdapter.getItem(index);
			if (isChecked)
				item.frequency = 0;
			else
				item.frequency = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
