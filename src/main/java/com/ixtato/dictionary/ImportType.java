/*
 * Defines three fixed import kinds: phrases, single symbols and emoticons. Each has a name, a
 * format description in Chinese, and success and failure message ids. importData trims an entry
 * and validates it against the kind's name through DictEntry. It then asks QueryPlanner for a
 * statement, runs it on the shared writable database and shows the matching message through
 * ResultNotifier.
 */
package com.ixtato.dictionary;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixtato.core.CacheRegistry;
import com.ixtato.cache.QueryPlanner;
import com.ixtato.emoji.ResultNotifier;
import com.ixtato.model.DictEntry;

public final class ImportType {
	private static String ciDescription = " 格式要求：以搜狗拼音输入法的格式为参考，拼音在前，词条在后，中间用空格隔开，拼音间用单引号'隔开；";
	private static String singleSymbolDescription = " 格式要求：导入项按行排列；\n注意：单项内容长度应为1；";
	private static String emotionDescription = "    格式要求：导入项按行排列；\n注意：单项内容字符串长度不超过20，如超过，程序将自动忽略该项内容；";

	/**
	 * The two ints are the success and failure message ids that importData passes to
	 * ResultNotifier.
	 */
	public static final ImportType ciType = new ImportType("ci",ciDescription, 16,16);
	public static final ImportType singleSymbolType = new ImportType("singlesymbol", singleSymbolDescription,5,4);
	public static final ImportType emotionType = new ImportType("emotion", emotionDescription,7,6);

	public String name = null;

	public String description = null;

	public int successMessageId;

	public int failureMessageId;

	private ImportType(String name, String description, int successMessageId, int failMessageId) {
		this.name = name;
		this.description = description;
		this.successMessageId = successMessageId;
		this.failureMessageId = failMessageId;
	}

	public final boolean importData(Context context, String entry) {
		boolean result = false;
		entry = entry.trim();
		boolean isValid = DictEntry.isValidFor(this.name, entry);
		// An invalid entry returns false without showing any message.
		if ( isValid ) {
			SQLiteDatabase db = CacheRegistry.getDbHelper().getWritableDatabase();
			StringBuilder sql = QueryPlanner.buildNewEntryQuery(this.name, entry, db);
		  // A null statement counts as failure: the failure message is shown and false is
		  // returned, with no database write.
		  if (sql != null) {
				db.execSQL(sql.toString());
				ResultNotifier.showResult(context, this.successMessageId);
				result=true;
			} else {
				ResultNotifier.showResult(context, this.failureMessageId);
			}
		}
		return result;
	}
}
