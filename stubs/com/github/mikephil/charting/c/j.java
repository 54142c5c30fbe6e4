package com.github.mikephil.charting.c;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: the x axis. */
public final class j {
	public k C = k.b;
}
