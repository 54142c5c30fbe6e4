/*
 * Takes the text from buildDeleteSql for each selected item and enqueues it on the shared cache
 * store. It then flushes once and refreshes the word count and the grid.
 */
package com.renvirio.version3;

import android.view.View;

import com.ixtato.core.CacheRegistry;

import java.util.Vector;

/**
 * 词库批量编辑 — 提交所选记录按钮监听器。
 *
 * <p>遍历当前列表中处于勾选状态的记录，
 * 将其记录内容逐条交给存储处理，完成后重新统计并刷新视图。</p>
 */
final class CommitSelectedListener implements View.OnClickListener {

	private final CikuBatchActivity context;

	CommitSelectedListener(CikuBatchActivity activity) {
		this.context = activity;
	}

	@Override
	public void onClick(View selectAll) {
		CikuListAdapter adapter = context.adapter;
		for (SelectableCikuItem item : (Vector<SelectableCikuItem>) adapter.items) {
			if (item.selected) {
				StringBuilder sb = item.buildDeleteSql();
				// Items whose builder returns null are skipped rather than queued.
				if (sb == null) {
					continue;
				}
				CacheRegistry.getCacheStore().enqueue(sb.toString());
			}
		}
		// A single flush after the loop handles the whole batch; it runs even when nothing was
		// queued.
		CacheRegistry.getCacheStore().flush();
		context.showWordCount(
			context.adapter.queryChecked(context.checked));
		context.gridView.invalidateViews();
	}

}
