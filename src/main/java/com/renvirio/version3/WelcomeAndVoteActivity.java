/*
 * Shows the raw resource welcome_and_vote, read as text by FileUtils.readRawResource and rendered
 * with Html.fromHtml, in the content TextView of the layout of the same name. No title bar is
 * shown.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ActivityHelper;
import com.renvirio.version3dto.R;
import com.ixtato.emoji.FileUtils;

public class WelcomeAndVoteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window features once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout;
        layout = (LinearLayout)getLayoutInflater().inflate(R.layout.welcome_and_vote, null);
        TextView textView = (TextView)layout.findViewById(R.id.content);
        textView.setText(Html.fromHtml(FileUtils.readRawResource(this, R.raw.welcome_and_vote)));
        setContentView(layout);
        ActivityHelper.attach(this);
	}
}
