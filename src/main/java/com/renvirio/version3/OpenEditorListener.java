/*
 * Opens the editor for the chosen import type, or shows result message 8 when none is chosen.
 * ciType opens CikuBatchActivity with no extras. Any other type opens BatchActivity and passes the
 * type's name under the key cikuName.
 */
package com.renvirio.version3;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixtato.dictionary.ImportType;
import com.ixtato.emoji.ResultNotifier;

/**
 * 打开编辑界面按钮监听器。
 *
 * <p>根据当前选择的导入类型跳转至对应的编辑界面，
 * 词库类型跳转至批量编辑界面，其余类型跳转至通用编辑界面。</p>
 */
final class OpenEditorListener implements View.OnClickListener {

	private final CikuManager context;

	OpenEditorListener(CikuManager manager) {
		this.context = manager;
	}

	@Override
	public void onClick(View openEditorButton) {
		if (context.importType == null) {
			ResultNotifier.showResult(context, 8);
		} else {
			Intent intent;
			if (context.importType == ImportType.ciType) {
				intent = new Intent(context, CikuBatchActivity.class);
			} else {
				intent = new Intent(context, BatchActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("cikuName", context.importType.name);
				intent.putExtras(bundle);
			}
			context.startActivity(intent);
		}
	}

}
