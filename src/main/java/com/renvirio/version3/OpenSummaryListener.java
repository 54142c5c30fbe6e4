/*
 * Starts SummaryActivity from ExplainActivity when the summary button is clicked, passing no
 * extras.
 */
package com.renvirio.version3;

import android.content.Intent;
import android.view.View;

/**
 * 功能概览按钮监听器。
 *
 * <p>启动功能概览页面。</p>
 */
final class OpenSummaryListener implements View.OnClickListener {

	private final ExplainActivity context;

	OpenSummaryListener(ExplainActivity explainActivity) {
		this.context = explainActivity;
	}

	@Override
	public void onClick(View summary) {
		Intent intent = new Intent(context, SummaryActivity.class);
		context.startActivity(intent);
	}

}
