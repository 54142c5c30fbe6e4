/*
 * Shows one centred TextView cell per emoji and commits a tapped cell's text to the editor:
 * getView makes the adapter itself each cell's click listener, and onClick reads the text back and
 * passes it to InputUtils.commitText. The constructor's context must be the InputMethodService,
 * because onClick casts it to one.
 */
package com.ixtato.adapter;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtato.adapter.emojis.EmojiItem;
import com.ixtato.emoji.InputUtils;

/**
 * The emoji of one tab, one cell each; tapping a cell commits its emoji to the editor.
 */
public final class CategoryAdapter extends BaseAdapter implements View.OnClickListener {
	private final Context context;
	private final EmojiItem[] items;

	public CategoryAdapter(Context context, EmojiItem[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only when it is a TextView; any other view is replaced by a
		// new cell.
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setText(items[position].emoji);
		cell.setTextSize(28);
		cell.setGravity(Gravity.CENTER);
		cell.setOnClickListener(this);
		return cell;
	}

	@Override
	public void onClick(View cell) {
		InputUtils.commitText((InputMethodService) context, ((TextView) cell).getText().toString());
	}
}
