/*
 * Shows the raw resource R.raw.han_cryptolalia as HTML-styled text in the blank layout.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.Analytics;
import com.renvirio.version3dto.R;
import com.ixtato.emoji.FileUtils;

public class HanCryptolaliaActivity extends Activity {
	/**
	 * Only index 1 is assigned; index 0 stays null.
	 */
	TextView contentViews[]=new TextView[2];
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout=(LinearLayout) this.getLayoutInflater().inflate(R.layout.blank,null);
		contentViews[1]=(TextView)layout.findViewById(R.id.content);
		contentViews[1].setText(Html.fromHtml(FileUtils.readRawResource(this,R.raw.han_cryptolalia)));
		this.setContentView(layout);
		Analytics.register(this);
	}
}
