/*
 * Looks up English candidates by prefix in the en table of the cache database and fills the
 * candidate list through the inherited SearchBase fill methods. search and searchInput each run
 * the same prefix query up to twice: first with the text as given, then lowercased when that
 * differs. search stores the keyword in a static field that prepare reads later. If the first
 * candidate is not exactly that text, prepare inserts the typed text at the head of the list.
 */
package com.ixtato.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtato.core.CacheManager;
import com.ixtato.core.CacheRegistry;
import com.ixtato.config.FrameCounter;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.game.InputBuffer;
import com.ixtato.model.CandidateWord;
import com.ixtato.model.Word;
import com.ixtato.storage.SearchBase;

import java.util.Vector;

/**
 * 英文搜索引擎
 *
 */
public final class EnglishSearch extends SearchBase {

    /**
     * Single instance through which the static methods reach the inherited fillResults,
     * finishSearch and fillAll, so the prepare and createEntry overrides below take effect.
     */
    private static SearchBase instance = new EnglishSearch();

    /**
     * Set on every call to search, even one dropped as stale, and read by prepare. The lowercase
     * retry changes only the local parameter, so this field keeps the case the user typed.
     */
    private static String keyword;

    /**
     * 依据传来的英文查询条件，从cache数据库查询对应的英文词汇列表
     */
    public static boolean search(String keyword, int searchState) {
        EnglishSearch.keyword = keyword;
        // A searchState that no longer matches FrameCounter.state belongs to an older request, so
        // the call returns without querying.
        if (searchState != FrameCounter.state) {
            return true;
        }

        // Running width sum handed into fillResults and returned by it, so the lowercase pass
        // keeps adding to the first pass's total.
        int weight = 0;

        //整理缓存列表
        Vector list = CacheManager.nextList();
        // 获取默认数据库
        for (int i = 0; i < 2; i++) {
            StringBuilder query = buildQuery(keyword, 20);
            SQLiteDatabase cacheDb = CacheRegistry.getDbHelper().getWritableDatabase();
            Cursor cursor = cacheDb.rawQuery(query.toString(), null);
            // fillResults closes the cursor itself, so only an empty cursor is closed in the else
            // branch.
            if (cursor.moveToNext()) {
                weight = instance.fillResults(cursor, list, keyword.length(), weight, searchState);
            } else {
                cursor.close();
            }
            // 尝试再找一次
            String lower = keyword.toLowerCase();
            // Example: "Hello" queries from Hello up to Hellp, then "hello" up to "hellp". An
            // already lowercase keyword stops after one pass.
            if (lower.equals(keyword)) {
                break;
            }
            keyword = lower;
        }

        // fillResults calls finishSearch itself once the sum passes candidateRowWidth; this call
        // covers results that stayed below it, including no rows at all.
        if (weight < LayoutMetrics.candidateRowWidth) {
            instance.finishSearch(searchState);
        }
        return true;
    }

    /**
     * Builds a prefix range over str, from the keyword up to the exclusive bound
     * upperBound(keyword). Example: "it's" gives str >='it''s' and str <'it''t', sorted by str and
     * capped at resultCapacity rows.
     */
    private static StringBuilder buildQuery(String keyword, int resultCapacity) {
        // 转义单引号，避免输入破坏SQL语句
        String lower = keyword.replace("'", "''");
        String upper = QueryPlanner.upperBound(keyword).replace("'", "''");
        StringBuilder query = new StringBuilder("select * from en where str >='").append(lower).append("' and str <'").append(upper);
        query.append("' order by str ");
        query.append(" limit ").append(resultCapacity).append(";");
        return query;
    }
    /**
     * search entries from key buffer
     */
    public static void searchInput(InputBuffer keyBuffer) {

        String word = keyBuffer.toString();
        Vector list = CacheManager.nextList();

        for (int i = 0; i < 2; i++) {
            // Takes up to 256 rows per pass; fillAll stops adding once the list holds 512 entries.
            StringBuilder query = buildQuery(word, 256);

            SQLiteDatabase cacheDb = CacheRegistry.getDbHelper().getWritableDatabase();
            Cursor cursor = cacheDb.rawQuery(query.toString(), null);
            if (cursor.moveToNext()) {
                instance.fillAll(cursor, list, word.length());
            }
            cursor.close();
            String lower = word.toLowerCase();
            if (lower.equals(word)) {
                break;
            }
            word = lower;
        }
    }

    @Override
    public final void prepare() {
        super.prepare();
        //候选列表开头不是原文时，把原文插到开头
        String beginText = null;
        Vector list = CacheManager.getList();
        if (list.size() != 0) {
            beginText = ((Word) list.get(0)).text;
        }
        // True for an empty list or a first entry whose text differs. For example, typing "Hel"
        // with "hello" on top puts "Hel" first.
        boolean needInsert = beginText == null || !beginText.equals(keyword);

        if (needInsert) {
            list.insertElementAt(new CandidateWord().set(keyword, "", "", 0, keyword.length(), 0), 0);
        }
    }

    /**
     * needCopy is not consulted: every row becomes a fresh CandidateWord rather than a pooled
     * Word.
     */
    @Override
    public final Word createEntry(boolean needCopy, Cursor cursor, int length) {
        return new CandidateWord().fromCursor(cursor, length);
    }

}
