package com.github.mikephil.charting.c;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: the legend's form; c is a line. */
public final class e {
	public static final e c = new e();
}
