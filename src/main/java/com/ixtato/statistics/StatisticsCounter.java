/*
 * Sums counts per wall-clock minute, where a minute is milliseconds divided by 60000, and hands
 * each finished minute to the single-thread pool as an InsertTask. The current minute's total is
 * written only when a later call falls in another minute.
 */
package com.ixtato.statistics;

import android.content.Context;

import com.ixtato.core.ThreadPools;

import java.util.Iterator;
import java.util.Vector;

public final class StatisticsCounter {

    long lastMinute;
    int count;


    public StatisticsCounter() {
        lastMinute = System.currentTimeMillis() / 60000;
        count = 0;
    }

    public final void recordCount(Context context, int counts) {
        if (lastMinute == System.currentTimeMillis() / 60000)
            count += counts;
        else {
            ThreadPools.singleThreadPool.execute(new InsertTask(this, context, lastMinute, count));
            count = counts;
            lastMinute = System.currentTimeMillis() / 60000;
        }
    }

    /**
     * Needs a non-empty list sorted by minute, and adds to it. For minutes 125 and 130 the result
     * runs from 120 to 180, one entry per minute, zero except at 125 and 130.
     */
    public static Vector fillGaps(Vector minuteStats) {
        MinuteStat start;
        if (((MinuteStat) minuteStats.get(0)).minute % 60 == 0)
            start = new MinuteStat((((MinuteStat) minuteStats.get(0)).minute));
        else {
            start = new MinuteStat((((MinuteStat) minuteStats.get(0)).minute) / 60 * 60);
        }
        MinuteStat end = ((MinuteStat) minuteStats.get(minuteStats.size() - 1));
        if (end.minute % 60 != 0) {
            minuteStats.add(new MinuteStat(end.minute / 60 * 60 + 60));
        }
        Vector vector = new Vector();
        Iterator iterator = minuteStats.iterator();
        while (iterator.hasNext()) {
            MinuteStat minuteStat = (MinuteStat) iterator.next();
            while (start.minute < minuteStat.minute)
                vector.add(new MinuteStat(start.minute++));
            vector.add(new MinuteStat(start.minute++, minuteStat.count));
        }
        return vector;
    }
}
