package com.renvirio.version3.dexloader;

import android.content.Context;

/**
 * Stand-in for an outside packer's start-up hook, which would load code at start: it loads none.
 */
public final class Bootstrap {
	public static void init(Context context) {
	}
}
