/*
 * Builds the emoji keyboard view from the emojicons layout: a tab strip, an emoji grid, and
 * backspace and back buttons. The combined keyPanelHeight and facPanelHeight are split 20/80
 * between the tabs and the grid. The grid starts on the people list, and one
 * CategoryClickListener, given the same grid, handles all five tabs.
 */
package com.ixtato.emoji;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renvirio.version3dto.R;
import com.ixtato.adapter.CategoryAdapter;
import com.ixtato.adapter.emojis.CarEmojis;
import com.ixtato.adapter.emojis.EmojiItem;
import com.ixtato.adapter.emojis.NatureEmojis;
import com.ixtato.adapter.emojis.ObjectEmojis;
import com.ixtato.adapter.emojis.PeopleEmojis;
import com.ixtato.adapter.emojis.PunctuationEmojis;
import com.ixtato.config.LayoutMetrics;

public final class EmojiPanel {
	/**
	 * tabIds and categories list the five categories in the same order, people through
	 * punctuation.
	 */
	static final int[] tabIds = new int[]{
		R.id.emojis_tab_1_people,
		R.id.emojis_tab_2_nature,
		R.id.emojis_tab_3_objects,
		R.id.emojis_tab_4_cars,
		R.id.emojis_tab_5_punctuation
	};

	static final EmojiItem[][] categories = new EmojiItem[][]{
		PeopleEmojis.items,
		NatureEmojis.items,
		ObjectEmojis.items,
		CarEmojis.items,
		PunctuationEmojis.items
	};
	/**
	 * Static, so it is overwritten on each createEmojiView call.
	 */
	private static View.OnClickListener emojiClickListener;

	public static View createEmojiView(Context context) {
		LinearLayout emojiView = (LinearLayout) View.inflate(context, R.layout.emojicons, null);
		LinearLayout gridLayout = (LinearLayout)emojiView.findViewById(R.id.gridLayout);
		GridView gridView = (GridView)emojiView.findViewById(R.id.gridView);
		LinearLayout tabLayout = (LinearLayout)emojiView.findViewById(R.id.emojis_tab);

		float panelHeight = LayoutMetrics.keyPanelHeight + LayoutMetrics.facPanelHeight;
		// A 500-pixel total gives 100 for the tabs and 400 for the grid. Both casts truncate, so a
		// total of 333 gives 66 and 266, one short of the total.
		int tabHeight = (int) (panelHeight * 0.20);
		int gridHeight = (int)(panelHeight * 0.80);

		tabLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, tabHeight));
		gridLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, gridHeight));
		gridView.setAdapter(new CategoryAdapter(context, PeopleEmojis.items));
		// Each tab id is looked up in this view, so the layout must contain all five, or
		// findViewById returns null and setting the listener fails.
		emojiClickListener = new CategoryClickListener(gridView, context);

		for (int i = 0; i < tabIds.length; i++)
			emojiView.findViewById(tabIds[i])
				.setOnClickListener(emojiClickListener);

		emojiView.findViewById(R.id.emojis_backspace)
			.setOnClickListener(new BackspaceClickListener(context));

		emojiView.findViewById(R.id.emojis_back)
			.setOnClickListener(new ResetLayoutListener(context));

		return emojiView;
	}

}
