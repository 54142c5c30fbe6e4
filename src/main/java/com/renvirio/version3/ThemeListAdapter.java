/*
 * Adapter that lists the DictEntry items DictEntry.loadAll reads from path. Each row is an
 * IndexedCheckBox that carries its position and shows entry.text, and it is checked exactly when
 * entry.frequency is 0. Every box shares one IndexedCheckListener. reload only swaps the vector,
 * and a BaseAdapter list redraws only after notifyDataSetChanged.
 */
package com.renvirio.version3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.ixtato.model.DictEntry;

import java.util.Vector;

final class ThemeListAdapter extends BaseAdapter {
    Vector items;
    final String path;
    private CompoundButton.OnCheckedChangeListener checkedListener = new IndexedCheckListener(this);

    ThemeListAdapter(String path) {
        this.path = path;
        reload();
    }

    final void reload() {
        items = DictEntry.loadAll(path);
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
    public final View getView(int position, View convertView, ViewGroup parent) {
        DictEntry entry = (DictEntry) items.get(position);
        // A new checkbox is built on every call, so the index it carries always matches the
        // position asked for.
        IndexedCheckBox checkBox = new IndexedCheckBox(parent.getContext(), position);
        checkBox.setText(entry.text);
        checkBox.setChecked(false);
        if (entry.frequency == 0) {
            checkBox.setChecked(true);
        }
        // The listener is attached after the initial setChecked calls, so setting up a row does
        // not fire it.
        checkBox.setOnCheckedChangeListener(checkedListener);
        return checkBox;
    }
}
