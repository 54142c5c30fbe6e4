package com.github.mikephil.charting.c;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: the legend. */
public final class c {
	public e h = e.c;
}
