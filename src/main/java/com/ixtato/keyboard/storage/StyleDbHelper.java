/*
 * Opens the theme database at DB_VERSION. onCreate builds no tables, and onUpgrade from a version
 * below 9 moves the colors of the style row with id 0 into a newStyle table of name and color
 * rows.
 */
package com.ixtato.keyboard.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtato.storage.DatabaseHelper;
import com.ixtato.storage.DatabaseSpec;

/**
 * 这个类作为样式数据库和设置数据库的帮助类
 */
public final class StyleDbHelper extends DatabaseHelper {

    static int DB_VERSION = 9;

    public StyleDbHelper(Context context) {
        super(context, DatabaseSpec.themeSpec, DB_VERSION);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
    }


    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 9) {
            db.execSQL("create table newStyle(name text ,color integer);");
            // copy color0..color8 of the old style row into the new name/color table
            for (int id = 0; id < 9; id++) {
                // For id 3 the statement reads: insert into newStyle(name,color) values
                // ('color3',(select color3 from style where id=0));
                StringBuilder insertSQLBuilder = new StringBuilder("insert into newStyle(name,color) values (");
                insertSQLBuilder.append("'color").append(id).append("',").append("(").append("select color").append(id).append(" from style where id=0));");
                db.execSQL(insertSQLBuilder.toString());
            }
            // color9 has no old column and starts as a copy of color4.
            db.execSQL("insert into newStyle(name ," +
                    "color)" +
                    "values(" +
                    "'color9'," +
                    "(select color4 from style where id=0));");
        }
    }
}
