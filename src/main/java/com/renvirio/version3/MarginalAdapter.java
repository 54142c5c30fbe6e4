/*
 * Supplies one PatternButton for each entry of KeyTable.phonemes; each item is simply its
 * position. Every button gets a MarginalClickListener that draws the phoneme's pattern on the
 * activity's key panel.
 */
package com.renvirio.version3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixtato.component.key.PatternButton;
import com.ixtato.config.KeyTable;

final class MarginalAdapter extends BaseAdapter {

	final MarginalActivity activity;

	MarginalAdapter(MarginalActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return KeyTable.phonemes.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		// convertView is not reused, so every call builds a new button and a new listener.
		PatternButton patternViewer = new PatternButton(context);
		patternViewer.setPhoneme(KeyTable.phonemes[position]);
		patternViewer.setOnClickListener(new MarginalClickListener(this));
		return patternViewer;
	}
}
