/*
 * Stores the state of an association checkbox through CacheProvider. The english_associate box
 * writes setting 10 and every other box writes setting 1, as 1.0 when checked and 0.0 when
 * unchecked.
 */
package com.renvirio.version3;

import android.widget.CompoundButton;

import com.renvirio.version3dto.R;
import com.ixtato.cache.CacheProvider;

/**
 * 联想功能开关监听器。
 *
 * <p>英文联想复选框对应设置项 10，其余复选框对应设置项 1；
 * 根据勾选或取消勾选动作将对应设置项置为 1.0 或 0.0。</p>
 */
final class AssociateToggleListener implements CompoundButton.OnCheckedChangeListener {

	private final CikuManager context;

	AssociateToggleListener(CikuManager manager) {
		this.context = manager;
	}

	@Override
	public void onCheckedChanged(CompoundButton associateToggle, boolean isChecked) {
		// Any id other than english_associate falls to setting 1, so any other checkbox sharing
		// this listener writes there.
		int t = R.id.english_associate == associateToggle.getId() ? 10 : 1;
		CacheProvider cacheStore = new CacheProvider(context);
		if (isChecked) {
			cacheStore.setValue(t, 1.0);
		} else {
			cacheStore.setValue(t, 0.0);
		}
	}

}
