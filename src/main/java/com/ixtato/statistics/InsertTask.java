/*
 * Writes one minute's total to the statistic table on a worker thread, as a row of the minute
 * number and its count. Each run opens a fresh helper and database and closes both after the
 * insert.
 */
package com.ixtato.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

final class InsertTask implements Runnable {
    final StatisticsCounter owner;
    final Context context;
    final long minute;
    final int count;

    InsertTask(StatisticsCounter owner, Context context, long minute, int count) {
        this.owner = owner;
        this.context = context;
        this.minute = minute;
        this.count = count;
    }

    @Override
    public final void run() {
        StatisticDbHelper statisticDbHelper = new StatisticDbHelper(context);
        SQLiteDatabase db = statisticDbHelper.getWritableDatabase();
        StringBuilder sb = new StringBuilder("insert into statistic(time,num) values (");
        sb.append(minute).append(",").append(count).append(");");
        db.execSQL(sb.toString());
        db.close();
        statisticDbHelper.close();
    }
}
