/*
 * A checkbox that keeps the adapter position it was built for, so check listeners can look up
 * their item.
 */
package com.renvirio.version3;

import android.content.Context;
import android.widget.CheckBox;

final class IndexedCheckBox extends CheckBox {
	int index;

	public IndexedCheckBox(Context context, int index) {
		super(context);
		this.index = index;
	}
}
