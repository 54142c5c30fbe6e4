package com.renvirio.version3.dexstarter;

import android.content.Context;

/**
 * Stand-in for an outside packer's start-up hook, which would load code at start: it loads none.
 */
public final class Launcher {
	public static void start(Context context) {
	}
}
