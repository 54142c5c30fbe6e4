/*
 * Handles the add button on the CikuManager screen by reading the chosen import type. It shows
 * result message 8 when no type is chosen and 15 for ciType; for any other type it imports the
 * edit box's text.
 */
package com.renvirio.version3;

import android.view.View;

import com.ixtato.dictionary.ImportType;
import com.ixtato.emoji.ResultNotifier;

/**
 * 添加导入内容按钮监听器。
 *
 * <p>点击后按文本框中输入的内容触发对应类型的导入逻辑，导入成功则清空文本框；
 * 若尚未选择导入类型或为词库类型则给出提示。</p>
 */
final class AddWordClickListener implements View.OnClickListener {

	private final CikuManager context;

	AddWordClickListener(CikuManager manager) {
		this.context = manager;
	}

	@Override
	public void onClick(View addWordButton) {
		ImportType importType = context.importType;
		if (importType == null) {
			ResultNotifier.showResult(context, 8);
		} else if (importType == ImportType.ciType) {
			ResultNotifier.showResult(context, 15);
		} else {
			boolean rt = importType.importData(context, context.importEditText.getText().toString());
			// The box is cleared only on a true result, so rejected input stays for the user to
			// correct.
			if (rt) {
				context.importEditText.getText().clear();
			}
		}
	}

}
