/*
 * Positive button of the vote dialog: copies a fixed account string to the clipboard and shows a
 * long toast repeating it. The dialog and the button index are not used.
 */
package com.renvirio.version3;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixtato.emoji.InputUtils;

final class CopyAlipayListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	CopyAlipayListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		InputUtils.setClipboardText(activity, "author@mail.example");

		Toast.makeText(
				activity,
				"支付宝帐号author@mail.example已复制到粘贴板，您直接到支付宝客户端粘贴该帐号即可向开发者资助，岁寒感谢有你。",
				Toast.LENGTH_LONG).show();
	}

}
