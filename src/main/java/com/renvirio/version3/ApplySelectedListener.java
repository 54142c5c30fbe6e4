/*
 * On click, deletes from the adapter's path every entry whose frequency is 0, which is how a
 * checked row is marked. It then flushes the cache store, reloads the adapter and redraws the
 * grid.
 */
package com.renvirio.version3;

import android.view.View;

import com.ixtato.core.CacheRegistry;
import com.ixtato.model.DictEntry;

import java.util.Vector;

final class ApplySelectedListener implements View.OnClickListener {
	final BatchActivity activity;

	ApplySelectedListener(BatchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ThemeListAdapter listAdapter = activity.adapter;
		for (DictEntry item : (Vector<DictEntry>) listAdapter.items) {
			if (item.frequency == 0) {
				item.deleteFrom(listAdapter.path);
			}
		}
		CacheRegistry.getCacheStore().flush();
		listAdapter.reload();
		activity.gridView.invalidateViews();
	}
}
