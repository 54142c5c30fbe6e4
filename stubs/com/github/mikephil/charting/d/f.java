package com.github.mikephil.charting.d;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: the formatter of a point's value label. */
public interface f {
	String a(float value);
}
