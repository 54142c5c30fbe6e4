/*
 * Sets every adapter item's selected flag to the checkbox's state and redraws the grid.
 */
package com.renvirio.version3;

import android.view.View;
import android.widget.CheckBox;

import java.util.Vector;

/**
 * 词库批量编辑 — 全选/取消全选复选框监听器。
 *
 * <p>将列表中所有条目的选中状态批量设置为复选框当前的被勾选状态，
 * 实现一键全选或全部取消的快捷操作。</p>
 */
final class CikuSelectAllListener implements View.OnClickListener {

	private final CikuBatchActivity context;

	CikuSelectAllListener(CikuBatchActivity activity) {
		this.context = activity;
	}

	@Override
	public void onClick(View selectAll) {
		CheckBox checkBox = (CheckBox) selectAll;
		CikuListAdapter adapter = context.adapter;
		for (SelectableCikuItem item : (Vector<SelectableCikuItem>) adapter.items) {
			// The click arrives after the box has toggled, so isChecked already holds the new
			// state: checking gives all true, unchecking gives all false.
			item.selected = checkBox.isChecked();
		}
		context.gridView.invalidateViews();
	}

}
