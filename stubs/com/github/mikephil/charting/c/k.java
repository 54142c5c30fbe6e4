package com.github.mikephil.charting.c;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: where the x labels go; b is below the chart, the only place the stand-in draws them. */
public final class k {
	public static final k b = new k();
}
