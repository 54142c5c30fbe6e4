/*
 * Checks the typing-statistics screen and its gap filling. Two per-minute counts are written
 * straight into the statistic table, and the screen opened from MainActivity must plot points
 * summing to both. Its day buttons must move the offset, and its export button must write a PNG
 * named after the chart title. StatisticsCounter.fillGaps is tested on its own with a worked pair
 * of minutes.
 */
package com.renvirio.version3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.i;
import com.ixtato.statistics.MinuteStat;
import com.ixtato.statistics.StatisticDbHelper;
import com.ixtato.statistics.StatisticsCounter;
import com.renvirio.version3dto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class StatisticsScreenTest {

	/**
	 * LineChart keeps its data in a private field, so it is read by reflection; only the first
	 * line set is summed.
	 */
	static List<Entry> points(InputStatisticActivity screen) {
		i data = ReflectionHelpers.getField((LineChart) screen.findViewById(R.id.chart), "data");
		return data.sets.get(0).entries;
	}

	@Test
	public void aDayOfTypingShowsMovesBetweenDaysAndExports() {
		KeyboardHarness.freshProcess();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Rows are keyed by whole minutes since the epoch. The current minute and the one before
		// hold 12 and 30, so the day's points must sum to 42.
		long now = System.currentTimeMillis() / 60000;
		SQLiteDatabase db = new StatisticDbHelper(main).getWritableDatabase();
		db.execSQL("insert into statistic(time, num) values (?, 12)", new Object[] { now - 1 });
		db.execSQL("insert into statistic(time, num) values (?, 30)", new Object[] { now });
		main.findViewById(R.id.input_statistic).performClick();
		InputStatisticActivity screen = Robolectric.buildActivity(InputStatisticActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		float total = 0;
		for (Entry point : points(screen))
			total += point.value;
		assertEquals(42, total, 0);

		// lastDay moves the offset to -1. The first nextDay brings it back to 0, and the second
		// must leave it at 0, not move it to +1.
		screen.findViewById(R.id.lastDay).performClick();
		assertEquals(-1, screen.dayOffset);
		screen.findViewById(R.id.nextDay).performClick();
		screen.findViewById(R.id.nextDay).performClick();
		assertEquals(0, screen.dayOffset);

		screen.findViewById(R.id.output).performClick();
		File folder = new File(Environment.getExternalStorageDirectory(), "岁寒输入法词库备份文件夹");
		// The chart has no size unless laid out, so the 720×480 fallback in LineChart.a applies. A
		// length above zero shows a PNG was written.
		assertTrue(new File(folder, screen.getChartTitle() + ".png").length() > 0);
	}

	@Test
	public void minutesWithoutTypingArePaddedToWholeHours() {
		Vector<MinuteStat> stats = new Vector<MinuteStat>();
		stats.add(new MinuteStat(125, 3));
		stats.add(new MinuteStat(130, 4));
		// Minutes 125 and 130 are padded out to the whole hours around them, 120 to 180 inclusive,
		// giving 61 entries. 125 lands at index 5 and 130 at index 10, and the minutes in between
		// are filled in.
		Vector<MinuteStat> filled = StatisticsCounter.fillGaps(stats);
		assertEquals(61, filled.size());
		assertEquals(120, filled.get(0).minute);
		assertEquals(3, filled.get(5).count);
		assertEquals(4, filled.get(10).count);
		assertEquals(180, filled.get(60).minute);
	}
}
