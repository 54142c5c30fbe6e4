package com.ixtato.core;

import android.content.Context;
import android.database.Cursor;

import com.ixtato.cache.CacheDbHelper;
import com.ixtato.dictionary.SqlBatch;

/**
 * Holds the process's one helper on ciku.db and the queue of SQL written through it.
 */
public final class CacheRegistry {
	private static CacheRegistry instance = null;

	private final CacheDbHelper helper;
	private final SqlBatch store;

	private CacheRegistry(Context context) {
		helper = new CacheDbHelper(context);
		store = new SqlBatch(helper);
	}

	/** Opens nothing yet, so the bundled dictionary can still be copied in after this. */
	public static synchronized void initialize(Context context) {
		if (instance == null)
			instance = new CacheRegistry(context.getApplicationContext());
	}

	public static CacheRegistry getInstance() {
		return instance;
	}

	public static CacheDbHelper getDbHelper() {
		return instance.helper;
	}

	public static SqlBatch getCacheStore() {
		return instance.store;
	}

	/** The highest frequency in the table, 0 when it is empty. */
	public static int getMaxFre(String table) {
		Cursor cursor = instance.helper.getReadableDatabase().rawQuery("select max(fre) from " + table, null);
		try {
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} finally {
			cursor.close();
		}
	}

	/** Writes what is queued before the dictionary is read again. */
	public final void refresh() {
		store.flushAsync();
	}
}
