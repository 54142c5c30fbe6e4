package com.github.mikephil.charting.a;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: an animation easing; the stand-in does not animate. */
public final class ag {
	public static final ag j = new ag();
}
