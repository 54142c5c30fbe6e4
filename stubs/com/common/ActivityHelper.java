package com.common;

import android.app.Activity;

/**
 * Stand-in for an analytics SDK's activity hook: it records nothing and sends nothing.
 */
public final class ActivityHelper {
	public static void attach(Activity activity) {
	}
}
