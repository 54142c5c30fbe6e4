/*
 * Reads and writes keyboard settings and the color palette in the database behind helper. Its s
 * table holds name/value rows, and its newStyle table holds one row per palette color. One
 * SQLiteDatabase is cached and reopened lazily whenever it is null or closed. getValue creates a
 * missing setting row from its Setting default on first read, and applyFontScale turns the stored
 * font size into KeyboardSettings.keyScale.
 */
package com.ixtato.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import com.ixtato.config.ColorUtil;
import com.ixtato.dictionary.SqlBatch;
import com.ixtato.keyboard.storage.KeyboardSettings;

import java.util.Vector;

/**
 * 管理设置表s与样式表newStyle的存取操作，并作为更新键盘设置的执行人
 *
 */
public class SettingsStore {
    // 数据库配置信息
    public DatabaseHelper helper;

    /**
     * Shared by every method; loadColors closes it, and getDatabase then opens a new one.
     */
    private SQLiteDatabase mSharedSQLiteDatabase = null;

    /**
     * helper must be assigned before the first call.
     */
    private SQLiteDatabase getDatabase() {
        if (mSharedSQLiteDatabase == null || !mSharedSQLiteDatabase.isOpen()) {
            mSharedSQLiteDatabase = helper.getWritableDatabase();
        }
        return mSharedSQLiteDatabase;
    }

    /** 设置数据库中保存的设置信息项的值 */
    public final void setValue(int index, double value) {
        // Update only: rows are created by getValue, so a key that was never read has no row to
        // change.
        String dbValue = String.valueOf(value);

        StringBuilder query = new StringBuilder();
        query.append("update s set value = ").append(dbValue);
        query.append(" where name='").append(Setting.settings[index].key).append("';");
        SQLiteDatabase db = this.getDatabase();
        db.execSQL(query.toString());
    }

    /** 读取设置项的值，大于0时勾选选框 */
    public final void applyCheckState(CheckBox box, int key) {
        // Leaves the box as it is when the value is zero or below; it never unchecks.
        double num = this.getValue(key);
        boolean state = (num > 0);

        if (state) {
            box.setChecked(true);
        }
    }

    /**
     * 读取或初始化设置项的值
     */
    public final double getValue(int index) {
        // -1 marks a missing row; the first read then inserts the default, so later reads find it
        // in the table.
        double value = -1;
        StringBuilder query = new StringBuilder();
        SQLiteDatabase db = this.getDatabase();
        query.append("select * from s where name = '").append(Setting.settings[index].key).append("';");
        Cursor cursor = db.rawQuery(query.toString(), null);
        if (cursor.moveToNext()) {
            // Second column of the row holds the value.
            value = cursor.getDouble(1);
        }

        cursor.close();
        // 第一次的时候插入
        if (value == -1) {
            value = Setting.settings[index].defaultValue;

            query.delete(0, query.length());// 清空
            query.append("insert into s(name,value)values('");
            query.append(Setting.settings[index].key).append("',").append(value).append(");");
            db.execSQL(query.toString());
        }
        return value;
    }

    /** 将色盘对象重新保存至数据库中 */
    public final void saveColors(int[] color) {
        SQLiteDatabase db = getDatabase();
        int len = color.length;
        Vector sqlToExecute = new Vector(9);

        // One update per palette slot i, on the row named color plus i, such as color3.
        for (int i = 0; i < len; i++) {
            StringBuilder updateSql = new StringBuilder();
            updateSql.append("update newStyle set ");
            updateSql.append("color").append(" = " + color[i]);
            updateSql.append(" where name = '").append("color" + i).append("';");
            sqlToExecute.add(updateSql.toString());
        }
        SqlBatch.execAll(db, sqlToExecute);
    }

    /** 从数据库中读取出保存的色盘对象 */
    public final int[] loadColors() {
        SQLiteDatabase db = getDatabase();
        // Length follows the current palette, not the stored rows; a missing row leaves that slot
        // 0.
        int[] colors = new int[ColorUtil.getPalette().length];
        Cursor cursor;
        for (int i = 0; i < colors.length; i++) {

            StringBuilder query = new StringBuilder();
            query.append("select * from newStyle");
            query.append(" where name =  \'");
            query.append("color").append(i).append("\';");
            cursor = db.rawQuery(query.toString(), null);

            if (cursor.moveToNext()) {
                colors[i] = cursor.getInt(1);
            }
            cursor.close();
        }
        // Closes the shared handle; getDatabase reopens it on the next call.
        db.close();
        return colors;
    }

    /** 加载字体大小的设定 */
    public final void applyFontScale() {
        // Index 9 is fontSize. Its default 1.0 is below 50, so it becomes 85 and keyScale 0.85; a
        // stored 120 gives 1.2.
        int fontHeightSize = (int) getValue(9);
        int minimalFontHeightPercent = 50;
        //最小高度
        final int minimalHeightPercent = 85;
        if (fontHeightSize < minimalFontHeightPercent) {
            fontHeightSize = minimalHeightPercent;
        }
        KeyboardSettings.keyScale = 1.0f * fontHeightSize / 100;
    }
}
