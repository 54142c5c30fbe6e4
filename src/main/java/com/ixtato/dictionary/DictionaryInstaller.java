/*
 * Makes sure each database file in dictionaryFiles exists in the app's database directory, copying
 * it from its raw resource when absent. installDictionaries checks each file, copies it if missing
 * and checks again. If the file is still absent, it has CacheDbHelper rebuild.
 */
package com.ixtato.dictionary;

import android.content.Context;

import com.ixtato.cache.CacheDbHelper;
import com.ixtato.storage.DatabaseSpec;
import com.ixtato.emoji.FileUtils;

import java.io.File;
import java.io.InputStream;

public final class DictionaryInstaller {
	private static final DatabaseSpec[] dictionaryFiles = new DatabaseSpec[]{DatabaseSpec.dictionarySpec,DatabaseSpec.themeSpec};

	public static void installDictionaries(Context context) {
		for (int i =0;i < dictionaryFiles.length;i++) {
			DatabaseSpec spec = dictionaryFiles[i];
			boolean installed = fileExists(context, spec.getFileName());
			if ( ! installed ) {
				copyResource(context,spec);
				installed = fileExists(context,spec.getFileName());
			}
			// Reached when copying produced no file, for example a spec whose resId is 0, which
			// copyResource skips.
			if ( ! installed ) {
				new CacheDbHelper(context).rebuild();
			}
		}
	}

	private static boolean fileExists(Context context, String name) {
		File dir = new File(getDatabaseDir(context));
		if ( ! dir.exists() )
			dir.mkdir();
		File f = new File(getDatabaseDir(context), name);
		return f.exists();
	}

	public static String getDatabaseDir(Context context) {
		String path = context.getDatabasePath("ciku.db").getAbsolutePath();
		// Keeps everything before the last separator, so a path ending in /databases/ciku.db
		// yields the directory ending in /databases.
		return path.substring(0, path.lastIndexOf(File.separator));
	}

	public static void copyResource(Context context, DatabaseSpec spec){
		if ( spec.resId != 0) {
			File outFile = new File(getDatabaseDir(context), spec.getFileName());
			InputStream in = context.getResources().openRawResource(spec.resId);
			FileUtils.copyStream(in, outFile);
		}
	}

	public static void copyAllResources(Context context){
		for (DatabaseSpec spec: dictionaryFiles) {
			copyResource(context, spec);
		}
	}
}
