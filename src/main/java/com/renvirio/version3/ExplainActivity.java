/*
 * Shows an explanation page whose text is the raw resource R.raw.explain, rendered as HTML, with a
 * button that opens a summary through OpenSummaryListener.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.Analytics;
import com.renvirio.version3dto.R;
import com.ixtato.emoji.FileUtils;

public class ExplainActivity extends Activity {
	TextView contentText;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout=(LinearLayout) this.getLayoutInflater().inflate(R.layout.explain,null);
		contentText=(TextView)layout.findViewById(R.id.content);
		// The raw file is read as a string, and its markup is turned into styled text by
		// Html.fromHtml.
		contentText.setText(Html.fromHtml(FileUtils.readRawResource(this,R.raw.explain)));
		Button b=(Button)layout.findViewById(R.id.summary);
		b.setOnClickListener(new OpenSummaryListener(this));
		setContentView(layout);
		Analytics.register(this);
	}
}
