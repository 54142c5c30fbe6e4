/*
 * Switches an emoji grid to the category of the clicked tab by giving it a new CategoryAdapter and
 * redrawing its views.
 */
package com.ixtato.emoji;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.ixtato.adapter.CategoryAdapter;

final class CategoryClickListener implements View.OnClickListener {

    final GridView grid;

    final Context context;

    CategoryClickListener(GridView grid, Context context) {
        this.grid = grid;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
        // tabIds and categories are parallel arrays; the first matching index picks the category,
        // and an id with no match leaves the grid unchanged.
        for (int i = 0; i < EmojiPanel.tabIds.length; i++) {
            if (id == EmojiPanel.tabIds[i]) {
                grid.setAdapter(new CategoryAdapter(context, EmojiPanel.categories[i]));
                grid.invalidateViews();
                break;
            }
        }
    }

}
