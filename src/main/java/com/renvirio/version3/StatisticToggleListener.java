/*
 * Click handler that moves the statistics one day forward by raising dayOffset and reloading the
 * chart data. For example, -1 becomes 0 and the chart reloads; at 0 a click does nothing.
 */
package com.renvirio.version3;

import android.view.View;

final class StatisticToggleListener implements View.OnClickListener {
    final InputStatisticActivity activity;

    StatisticToggleListener(InputStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.dayOffset < 0) {
            ++activity.dayOffset;
            activity.loadChartData();
        }
    }
}
