/*
 * Records which import-type radio button was clicked in CikuManager.importType. The add,
 * choose-file and editor listeners read that field.
 */
package com.renvirio.version3;

import android.view.View;

import com.renvirio.version3dto.R;
import com.ixtato.dictionary.ImportType;

/**
 * 导入类型单选按钮监听器。
 *
 * <p>响应用户对导入类型的选择，
 * 将当前选中的导入类型记录到上下文中，供后续导入操作使用。</p>
 */
final class TypeSelectListener implements View.OnClickListener {

	private final CikuManager context;

	TypeSelectListener(CikuManager manager) {
		this.context = manager;
	}

	@Override
	public void onClick(View radioImportType) {
		// Clicks from views with any other id leave the previous choice in place.
		switch(radioImportType.getId()) {
		case R.id.emotion:
			context.importType = ImportType.emotionType;
			break;
		case R.id.symbol:
			context.importType = ImportType.singleSymbolType;
			break;
		case R.id.ciku:
			context.importType = ImportType.ciType;
			break;
		}
	}

}
