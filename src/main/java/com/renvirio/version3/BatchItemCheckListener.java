/*
 * Records one checkbox's new state in CikuBatchActivity.checked, then recomputes the word count
 * from queryChecked and redraws the grid.
 */
package com.renvirio.version3;

import android.widget.CompoundButton;

/**
 * 词库批量编辑 — 单项复选框变化监听器。
 *
 * <p>当某个复选框状态变化时，更新对应的标记，
 * 按新的标记重新统计并刷新列表视图。</p>
 */
final class BatchItemCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final CikuBatchActivity context;

	BatchItemCheckListener(CikuBatchActivity activity) {
		this.context = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton selectAll, boolean isChecked) {
		// checked is indexed in parallel with checkBoxIds. A box whose id is not listed changes no
		// flag but still causes a recount.
		for (int i = 0; i < CikuBatchActivity.checkBoxIds.length; i++) {
			if (selectAll.getId() == CikuBatchActivity.checkBoxIds[i]) {
				context.checked[i] = isChecked;
			}
		}
		context.showWordCount(
			context.adapter.queryChecked(context.checked));
		context.gridView.invalidateViews();
	}

}
