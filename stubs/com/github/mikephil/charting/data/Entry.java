package com.github.mikephil.charting.data;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: one point, its value and the index of its x label. */
public final class Entry {
	public final float value;
	public final int xIndex;

	public Entry(float value, int xIndex) {
		this.value = value;
		this.xIndex = xIndex;
	}
}
