package com.github.mikephil.charting.g;

/** Stand-in for the MPAndroidChart chart library, under the obfuscated names the statistics screen calls: the value-selected listener, with no callbacks the screen uses. */
public interface e {
}
