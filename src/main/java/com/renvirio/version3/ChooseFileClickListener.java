/*
 * Opens an explanatory dialog before a file is chosen. With no import type set it shows result
 * message 8. Otherwise it shows the type's description text in the showdialog layout at size 18,
 * and its 选择文件 button hands control to FileSelectionDialogListener.
 */
package com.renvirio.version3;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvirio.version3dto.R;
import com.ixtato.tools.FileSelectionDialogListener;
import com.ixtato.emoji.NoOpDialogListener;
import com.ixtato.emoji.ResultNotifier;

/**
 * 打开文件选择器按钮监听器。
 *
 * <p>点击后根据当前选择的导入类型弹出对应的说明对话框，
 * 引导用户选择导入文件；尚未选择导入类型时给出提示。</p>
 */
final class ChooseFileClickListener implements View.OnClickListener {

	private final CikuManager context;

	ChooseFileClickListener(CikuManager manager) {
		this.context = manager;
	}

	@Override
	public void onClick(View chooseFileButton) {
		// Checking for null first keeps the description lookup below from dereferencing a missing
		// type.
		if (context.importType == null) {
			ResultNotifier.showResult(context, 8);
		} else {
			CikuManager act = context;
			String message = context.importType.description;
			LayoutInflater factory = LayoutInflater.from(act);
			LinearLayout dlgContent = (LinearLayout) factory.inflate(
					R.layout.showdialog, null);
			TextView tv = (TextView) dlgContent.findViewById(R.id.content);
			AlertDialog.Builder builder = new AlertDialog.Builder(act);
			builder.setTitle("提示：");
			tv.setTextSize(18);
			tv.setText(message);
			builder.setView(dlgContent);
			// The activity is passed on so the file-selection listener can work with the same
			// CikuManager.
			builder.setPositiveButton("选择文件",
					new FileSelectionDialogListener(act));
			builder.setNegativeButton("取消",
					new NoOpDialogListener());
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

}
