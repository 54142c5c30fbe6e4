package com.renvirio.version3;

import android.content.Context;
import android.content.DialogInterface;

import com.ixtato.component.panel2.ChineseLayout;
import com.ixtato.dictionary.DictionaryInstaller;

/**
 * Reset confirmation. It copies all resources first, then refreshes the config and drops the
 * cached key layout. The button index is ignored.
 */
final class ConfirmResetListener implements DialogInterface.OnClickListener {
	final Context context;

	ConfirmResetListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DictionaryInstaller.copyAllResources(context);
		UISetActivity.refreshConfig(context);
		ChineseLayout.clearCache();
	}

}
