package com.ixtato.emoji;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Finds the file behind a content Uri through its _data column.
 */
public final class UriPathResolver {

	/** The file path, or null when the Uri is null or has no such column or row. */
	public static String resolvePath(Context context, Uri uri, String selection, String[] selectionArgs) {
		if (uri == null)
			return null;
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, new String[] { "_data" }, selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst())
				return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
		} catch (Exception e) {
			ErrorReporter.logError(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}
}
