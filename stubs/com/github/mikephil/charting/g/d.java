package com.github.mikephil.charting.g;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: the chart gesture listener, with no callbacks the screen uses. */
public interface d {
}
