/*
 * Opens the statistics database at version 2. Creating it makes the statistic table of integer
 * time and num columns that InsertTask fills, and upgrades change nothing.
 */
package com.ixtato.statistics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtato.storage.DatabaseHelper;
import com.ixtato.storage.DatabaseSpec;

public final class StatisticDbHelper extends DatabaseHelper {
    public StatisticDbHelper(Context context) {
        super(context, DatabaseSpec.statisticianSpec, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("create table statistic(time integer,num integer);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
