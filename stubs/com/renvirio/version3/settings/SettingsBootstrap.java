package com.renvirio.version3.settings;

import android.content.Context;

/**
 * Stand-in for an outside packer's start-up hook, which would load code at start: it loads none.
 */
public final class SettingsBootstrap {
	public static void init(Context context) {
	}
}
