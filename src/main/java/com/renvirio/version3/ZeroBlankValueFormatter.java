/*
 * Implements com.github.mikephil.charting.d.f. Its a method returns an empty string for 0, and -0f
 * too, since -0f == 0f; any other value goes through String.valueOf, so 3f gives "3.0".
 */
package com.renvirio.version3;

final class ZeroBlankValueFormatter implements com.github.mikephil.charting.d.f {
    final InputStatisticActivity activity;

    ZeroBlankValueFormatter(InputStatisticActivity activity) {
        this.activity = activity;
    }

    @Override
    public final String a(float value) {
        return value == 0f ? "" : String.valueOf(value);
    }
}
