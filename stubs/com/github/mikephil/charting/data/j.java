package com.github.mikephil.charting.data;

import android.graphics.DashPathEffect;

import com.github.mikephil.charting.d.f;

import java.util.List;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: one line, its points and its look. */
public final class j {
	public final List<Entry> entries;
	public final String label;
	/** The dash of the line. */
	public DashPathEffect e;
	/** The line's colours; the first is used. */
	public List<Integer> a;
	/** Line width and circle size, in pixels. */
	public float C, c;
	/** Circle hole and value labels. */
	public boolean z, x;
	/** Value text size, in pixels. */
	public float r;
	/** Fill alpha and colour under the line. */
	public int B, A;
	public f formatter;

	public j(List<Entry> entries, String label) {
		this.entries = entries;
		this.label = label;
	}

	/** Dashed highlight lines; the stand-in draws no highlight. */
	public void s() {
	}

	/** Circle colour; the line's colour is used. */
	public void k() {
	}

	/** Filled area; the fill colour and alpha are used. */
	public void i() {
	}

	public void a(f formatter) {
		this.formatter = formatter;
	}
}
