/*
 * Shows the raw resource thanks, read as text by FileUtils.readRawResource and rendered with
 * Html.fromHtml, in the content TextView of the blank layout. No title bar is shown.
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

public class ThanksActivity extends Activity {
	TextView[] textViews = new TextView[12];

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window features once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout;
        layout = (LinearLayout)getLayoutInflater().inflate(R.layout.blank, null);
        textViews[1] = (TextView)layout.findViewById(R.id.content);
        textViews[1].setText(Html.fromHtml(FileUtils.readRawResource(this, R.raw.thanks)));
        setContentView(layout);
        ActivityHelper.attach(this);
	}
}
