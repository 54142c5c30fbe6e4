/*
 * Handles the theme and material buttons of the settings screen by view id. Importing a theme asks
 * the system for a text file, and the result returns to the activity with request code 2.
 * Exporting writes a backup through StyleDbHelper and reports success or failure. Importing
 * material reloads the image cache and then clears the image and background caches. Exporting
 * material saves the cache to files. Exceptions are logged, not rethrown.
 */
package com.renvirio.version3;

import android.content.Intent;
import android.view.View;

import com.renvirio.version3dto.R;
import com.ixtato.cache.BackgroundCache;
import com.ixtato.keyboard.storage.ImageCache;
import com.ixtato.keyboard.storage.StyleDbHelper;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.emoji.ResultNotifier;

final class ThemeButtonListener implements View.OnClickListener {
	final UISetActivity activity;

	ThemeButtonListener(UISetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.importTheme: {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.setType("text/*");
				activity.startActivityForResult(intent, 2);
				break;
			}
			case R.id.outportTheme: {
				StyleDbHelper database = new StyleDbHelper(activity);
				if (database.exportBackup()) {
					ResultNotifier.showResult(activity, 9);
				} else {
					ResultNotifier.showResult(activity, 10);
				}
				break;
			}
			case R.id.importMaterial: {
				ImageCache cache = new ImageCache(activity);
				cache.reloadAll();
				ResultNotifier.showResult(activity, 14);
				ImageCache.clearCache();
				BackgroundCache.clearAll();
				break;
			}
			case R.id.outportMaterial: {
				ImageCache cache = new ImageCache(activity);
				cache.saveToFiles();
				ResultNotifier.showResult(activity, 13);
				break;
			}
			}
		} catch (Exception e) {
			ErrorReporter.logError(e);
		}
	}
}
