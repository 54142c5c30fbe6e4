package com.analytics;

import android.app.Activity;

/**
 * Stand-in for an analytics SDK's screen hook: it records nothing and sends nothing.
 */
public final class Analytics {
	public static void register(Activity activity) {
	}
}
