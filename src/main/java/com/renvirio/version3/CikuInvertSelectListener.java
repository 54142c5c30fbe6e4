/*
 * Flips the selected flag of every adapter item and redraws the grid, after first clearing the
 * select-all checkbox.
 */
package com.renvirio.version3;

import android.view.View;
import android.widget.CheckBox;

import java.util.Vector;

/**
 * 词库批量编辑 — 反选按钮监听器。
 *
 * <p>将列表中所有条目的选中状态取反，
 * 并同时清除全选复选框的勾选状态。</p>
 */
final class CikuInvertSelectListener implements View.OnClickListener {

	private final CikuBatchActivity context;
	private final CheckBox ckbox;

	CikuInvertSelectListener(CikuBatchActivity activity, CheckBox checkBox) {
		this.context = activity;
		this.ckbox = checkBox;
	}

	@Override
	public void onClick(View selectAll) {
		// setChecked raises no click event, so this only updates the box's look and does not
		// reapply a select-all to the items.
		ckbox.setChecked(false);
		CikuListAdapter adapter = context.adapter;
		for (SelectableCikuItem item : (Vector<SelectableCikuItem>) adapter.items) {
			item.selected = !item.selected;
		}
		context.gridView.invalidateViews();
	}

}
