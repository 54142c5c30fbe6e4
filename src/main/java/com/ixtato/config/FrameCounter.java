/*
 * Process-wide static counters: a public state flag, a count raised by incrementCount, and a
 * timestamp with its accessors.
 */
package com.ixtato.config;

public final class FrameCounter {
    public volatile static int state = 0;
    private volatile static int cnt = 0;
    private static long timestamp = 0;

    public static long getTimestamp() {
        return timestamp;
    }

    public static void setTimestamp(long t) {
        timestamp = t;
    }

    public static void incrementCount() {
        ++cnt;
    }
}
