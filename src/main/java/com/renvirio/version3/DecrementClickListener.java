/*
 * Steps the statistics view back one day by lowering dayOffset, then reloads the chart.
 */
package com.renvirio.version3;

import android.view.View;

/**
 * 向前导航按钮点击监听器。
 *
 * <p>点击时将日期偏移量减一，并重新加载图表数据。</p>
 */
final class DecrementClickListener implements View.OnClickListener {

	private final InputStatisticActivity context;

	DecrementClickListener(InputStatisticActivity activity) {
		this.context = activity;
	}

	@Override
	public void onClick(View selectAll) {
		// The offset changes before loadChartData so the reload sees the new value.
		context.dayOffset--;
		context.loadChartData();
	}

}
