package com.github.mikephil.charting.data;

import java.util.List;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: the chart's data, the x labels and the lines over them. */
public final class i {
	public final List<String> xValues;
	public final List<j> sets;

	public i(List<String> xValues, List<j> sets) {
		this.xValues = xValues;
		this.sets = sets;
	}
}
