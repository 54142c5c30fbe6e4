/*
 * Copies a checkbox's checked state into the SelectableCikuItem at the checkbox's stored index, so
 * the choice survives when getView rebuilds the row.
 */
package com.renvirio.version3;

import android.widget.CompoundButton;

final class CikuCheckListener implements CompoundButton.OnCheckedChangeListener {
	final CikuListAdapter adapter;

	CikuCheckListener(CikuListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onCheckedChanged(CompoundButton indexedCheckbox,
			boolean isChecked) {
		// A view of the wrong type or an index past the list is printed and ignored.
		try {
			IndexedCheckBox indexedCheckBox = (IndexedCheckBox) indexedCheckbox;
			int index = indexedCheckBox.index;
			SelectableCikuItem item = (SelectableCikuItem) adapter
					.getItem(index);
			item.selected = isChecked;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
