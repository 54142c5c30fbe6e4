/*
 * Shows a confirmation dialog before a backup. It inflates the showdialog layout, fills its
 * content text with an overwrite warning, wires the confirm button to BackupDialogListener and
 * wires cancel to NoOpDialogListener. The click itself backs nothing up; the work starts only when
 * the user confirms.
 */
package com.renvirio.version3;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvirio.version3dto.R;
import com.ixtato.emoji.NoOpDialogListener;
import com.ixtato.emoji.BackupDialogListener;

/**
 * 备份按钮监听器。
 *
 * <p>点击后弹出覆盖警告对话框，提示用户此操作可能覆盖已有的备份词库；
 * 用户确认后交由备份监听器处理。</p>
 */
final class BackupWarningListener implements View.OnClickListener {

	private final CikuManager context;

	BackupWarningListener(CikuManager manager) {
		this.context = manager;
	}

	@Override
	public void onClick(View backupButton) {
		CikuManager act = context;
		LayoutInflater factory = LayoutInflater.from(act);
		LinearLayout dlgContent = (LinearLayout) factory.inflate(
				R.layout.showdialog, null);
		// The content view is looked up on the inflated layout, because that layout is not part of
		// the activity's own view tree.
		TextView tv = (TextView) dlgContent.findViewById(R.id.content);
		AlertDialog.Builder builder = new AlertDialog.Builder(act);
		builder.setTitle("警告：");
		tv.setTextSize(18);
		tv.setText("    执行此项操作将可能覆盖已有的备份词库，按确定继续操作；");
		builder.setView(dlgContent);
		// The progress dialog is only created here and passed to BackupDialogListener; this class
		// never shows it.
		ProgressDialog progress = new ProgressDialog(act);
		builder.setPositiveButton("确定", new BackupDialogListener(progress, act));
		builder.setNegativeButton("取消", new NoOpDialogListener());
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

}
