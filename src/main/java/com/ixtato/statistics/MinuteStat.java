/*
 * One sample of a minute number and its count; the one-argument constructor gives a count of zero.
 */
package com.ixtato.statistics;

public final class MinuteStat {

    public long minute;
    public int count;

    public MinuteStat(long minute, int count) {
        this.minute = minute;
        this.count = count;
    }

    public MinuteStat(long minute) {
        this.minute = minute;
        this.count = 0;
    }

}
