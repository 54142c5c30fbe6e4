/*
 * Dispatches clicks on the main menu by view id. Most ids set an explicit or ACTION_VIEW intent
 * that is started once at the end. The reset, vote, join and report ids act on their own and leave
 * the intent null. Ids not listed do nothing.
 */
package com.renvirio.version3;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renvirio.version3dto.R;
import com.ixtato.emoji.InputUtils;

final class MainMenuListener implements View.OnClickListener {
	final MainActivity activity;

	MainMenuListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = null;
		switch (view.getId()) {
		case R.id.input_rule_set:
			intent = new Intent(activity, UISetActivity.class);
			break;
		case R.id.ciku:
			intent = new Intent(activity, CikuManager.class);
			break;
		case R.id.input_statistic:
			intent = new Intent(activity, InputStatisticActivity.class);
			break;
		case R.id.toDefault:
			MainActivity.createResetDialog(activity).show();
			break;
		case R.id.marginal:
			intent = new Intent(activity, MarginalActivity.class);
			break;
		case R.id.explainer:
			intent = new Intent(activity, ExplainActivity.class);
			break;

		// Opens a web page through ACTION_VIEW, and the system picks the app that handles it.
		case R.id.baiduTip: {
			Uri uri4bt = Uri.parse("http://forum.example/p/1000000");
			intent = new Intent(Intent.ACTION_VIEW, uri4bt);

			break;
		}
		case R.id.hancryptolalia:
			intent = new Intent(activity, HanCryptolaliaActivity.class);
			break;
		case R.id.some_word:
			intent = new Intent(activity, WelcomeAndVoteActivity.class);
			break;
		// Builds a dialog from the vote layout whose positive button copies an account string and
		// whose negative button does nothing.
		case R.id.vote: {
			MainActivity aActivity = activity;
			LinearLayout settingsView = (LinearLayout) LayoutInflater.from(
					activity).inflate(R.layout.votedialog, null);
			AlertDialog.Builder diaBuilder = new AlertDialog.Builder(activity);
			diaBuilder.setTitle(R.string.vote);
			diaBuilder.setView(settingsView);
			diaBuilder.setPositiveButton("赏", new CopyAlipayListener(aActivity));
			diaBuilder.setNegativeButton("不赏",
					new DismissDialogListener(aActivity));
			diaBuilder.create().show();
			break;
		}
		// Copies a fixed group number to the clipboard and tells the user with a long toast.
		case R.id.join: {
			InputUtils.setClipboardText(activity, "100000000");
			Toast.makeText(
					activity,
					"岁寒输入法交流群群号已复制到粘贴板，您可以在腾讯QQ中搜索该帐号加入我们，欢迎您的加入。",
					Toast.LENGTH_LONG).show();
			break;
		}
		case R.id.newinfor:
			intent = new Intent(activity, NewInforActivity.class);
			break;
		// Sends a mail intent with a preset subject and body through a chooser, started right here
		// so the shared intent stays null.
		case R.id.report: {
			Intent mailtoIntent = new Intent(Intent.ACTION_SENDTO, Uri
					.fromParts("mailto", "author@mail.example", null));
			mailtoIntent.putExtra(Intent.EXTRA_SUBJECT, "致岁寒输入法作者");
			mailtoIntent.putExtra(Intent.EXTRA_TEXT, "请写下您的建议或者遇到的问题...");
			activity.startActivity(Intent.createChooser(mailtoIntent, "反馈建议"));
			break;
		}
		case R.id.thanks:
			intent = new Intent(activity, ThanksActivity.class);
			break;
		}
		// Null for the branches that act on their own and for ids not listed.
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
