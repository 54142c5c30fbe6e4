/*
 * Shows the raw resource summary, read as text and rendered with Html.fromHtml, in the content
 * TextView of the blank layout, with no title bar. The TextView is kept in contentView.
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

public class SummaryActivity extends Activity {
	TextView contentView;

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window features once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.blank, null);
        contentView = (TextView)layout.findViewById(R.id.content);
        contentView.setText(Html.fromHtml(FileUtils.readRawResource(this, R.raw.summary)));
        setContentView(layout);
        ActivityHelper.attach(this);
    }
}
