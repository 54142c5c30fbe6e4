/*
 * Lists word entries as checkboxes for batch selection. queryChecked reloads the items from the ci
 * table, keeping rows whose attr matches any checked mode. getView creates a row checkbox whose
 * state is read from each item's selected flag and written back through one shared
 * CikuCheckListener.
 */
package com.renvirio.version3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.ixtato.core.CacheRegistry;

import java.util.Vector;

final class CikuListAdapter extends BaseAdapter {
    Vector items = new Vector();

    private CompoundButton.OnCheckedChangeListener checkListener = new CikuCheckListener(
            this);

    /**
     * Returns the number of rows loaded. Index i of checked maps to CikuBatchActivity.modes[i], so
     * {true, false, true} yields "attr= modes[0] or attr= modes[2]". With nothing checked, the
     * list is left empty and 0 is returned without opening the database.
     */
    public int queryChecked(boolean[] checked) {
        int count = 0;
        items.clear();
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                if (!first) {
                    builder.append(" or ");
                }
                builder.append(" attr= ").append(
                        CikuBatchActivity.modes[i]);
                first = false;
            }
        }
        if (builder.length() != 0) {
            StringBuilder sql = new StringBuilder("select * from ci where ");
            sql.append(builder).append(" order by str;");
            Log.i("IO", sql.toString());
            SQLiteDatabase database = CacheRegistry.getDbHelper().getWritableDatabase();
            Cursor cursor = database.rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                items.add((SelectableCikuItem) new SelectableCikuItem().fromCursor(cursor, 0));
            }
            cursor.close();
            database.close();
            count = items.size();
        }
        return count;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int index, View view, ViewGroup viewGroup) {
        View v = view;
        Context context = viewGroup.getContext();
        // For a position past the list, the passed view is returned unchanged.
        if (index < items.size()) {
            SelectableCikuItem cikuItem = (SelectableCikuItem) items.get(index);
            // Rows are never recycled. The listener is attached only after the initial setChecked
            // calls, so setting up the row does not write back into the item.
            IndexedCheckBox checkbox = new IndexedCheckBox(context, index);
            checkbox.setText(cikuItem.getText());
            checkbox.setChecked(false);
            if (cikuItem.selected) {
                checkbox.setChecked(true);
            }
            checkbox.setOnCheckedChangeListener(checkListener);
            v = checkbox;
        }
        return v;
    }
}
