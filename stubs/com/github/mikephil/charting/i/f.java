package com.github.mikephil.charting.i;

import android.content.res.Resources;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: unit conversion. */
public final class f {
	/** dp to pixels on this screen. */
	public static float a(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
