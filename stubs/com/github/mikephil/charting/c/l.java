package com.github.mikephil.charting.c;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: a y axis; the stand-in draws none, so its settings do nothing. */
public final class l {
	public void t() {
	}

	public void r() {
	}

	public void o() {
	}
}
