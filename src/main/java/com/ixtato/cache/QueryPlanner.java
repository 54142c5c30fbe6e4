/*
 * Picks an ordered chain of query builders for one spelling state and holds the SQL helpers they
 * share. The constructor turns a SpellState into the Hypothesis that selectStrategies inspects.
 * The builders are field-less singletons in static fields, and each chain list comes from a small
 * pool of reused ArrayLists. It also builds frequency-sorted selects and insert statements for new
 * dictionary words.
 */
package com.ixtato.cache;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixtato.core.ObjectPool;
import com.ixtato.model.DictEntry;
import com.ixtato.model.Hypothesis;
import com.ixtato.model.SpellState;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建查询语句工具类
 *
 */
public final class QueryPlanner {

    /**
     * Appends one parenthesized test over sheng and yun; a buffer that is all wildcards adds no
     * test. Glob or equality is chosen by whether the given part contains '?', not by the buffer
     * flags. Example: parts b and a give " ( sheng ='b' and  yun ='a') ".
     */
    static void appendCondition(Hypothesis params, StringBuilder query, String shengPart, String yunPart) {
        boolean hasCondition = false;

        String start = " ";
        String end = "' ";
        query.append(" (");
        if (!params.initialBuffer.allWildcards) {
            query.append(start).append("sheng");
            if (shengPart.contains("?")) {
                query.append(" glob '");
            } else {
                query.append(" ='");
            }
            query.append(shengPart);
            hasCondition = true;
        }
        if (!params.rhymeBuffer.allWildcards) {
            if (hasCondition) {
                query.append(end).append("and ");
            }
            query.append(start).append("yun");
            if (yunPart.contains("?")) {
                query.append(" glob '");
            } else {
                query.append(" ='");
            }
            query.append(yunPart);
        }
        query.append("') ");
    }

    /**
     * 构建按频率降序查询指定表的语句
     */
    public static StringBuilder buildFrequencyQuery(String table) {
        StringBuilder query = new StringBuilder("select * from ");
        query.append(table).append(" order by fre").append(" desc;");
        return query;
    }

    /**
     * The new row gets max(id)+1 and max(fre)+1, so under buildFrequencyQuery's fre desc order it
     * sorts ahead of every existing word.
     */
    public static StringBuilder buildNewEntryQuery(String tabel, String word, SQLiteDatabase db) {
        // 先人为设置一个id和频率
        Cursor cursor = db.rawQuery("select max(id) from " + tabel + ";", null);
        cursor.moveToNext();
        int id = cursor.getInt(0) + 1;
        cursor.close();
        cursor = db.rawQuery("select max(fre) from " + tabel + ";", null);
        cursor.moveToNext();
        int fre = cursor.getInt(0) + 1;
        cursor.close();

        // 构建插入语句
        return DictEntry.buildInsertSql(tabel, id, word, fre);

    }

    /**
     * Increments the last character to form an exclusive upper bound, so [s, upperBound(s)) holds
     * every string starting with s; "ab" gives "ac". The argument must be non-empty.
     */
    protected static String upperBound(String border) {
        char[] chars = border.toCharArray();
        int x = chars.length - 1;

        char i = chars[x];
        i++;
        chars[x] = i;
        return String.copyValueOf(chars);
    }

    // 复用的策略列表
    static ObjectPool listPool;

    static {
        // Four lists with initial capacity 8; a chain holds at most seven builders.
        Object[] lists = new Object[4];
        for (int i = 0; i < 4; i++) {
            lists[i] = new ArrayList(8);
        }
        listPool = new ObjectPool(lists);
    }

    /**
     * 为当前状态选择搜索策略
     */
    public final List selectStrategies() {
        // Pooled lists are reused, so the one acquired may still hold an earlier chain until it is
        // cleared.
        final List chain = (List) listPool.acquire();
        chain.clear();

        // Truncated lookups come first and only when the cursor is set. The feature-code one is
        // added only when either buffer has a wildcard within the cursor.
        if (params.cursor != -1) {
            if (!(params.cursor != -1 && !params.initialBuffer.hasWildcardWithin(params.cursor)
                    && !params.rhymeBuffer.hasWildcardWithin(params.cursor))) {
                chain.add(priorityCodeQuery);
            }
            chain.add(priorityNonCodeQuery);
        }
        if (!params.hasNoWildcards()) {
            chain.add(featureCodeQuery);
        }
        // Example: result length 3, no wildcards and cursor -1 give equal-length, long,
        // unequal-word, then unequal-char.
        chain.add(equalLengthQuery);
        chain.add(longQuery);
        if (params.resultLength() > 2) {
            chain.add(unequalWordQuery);
        }
        if (params.resultLength() > 1) {
            chain.add(unequalCharQuery);
        }
        return chain;
    }

    /**
     * Built once in the constructor; selectStrategies reads it on every call.
     */
    Hypothesis params;

    public QueryPlanner(SpellState state) {
        params = state.toHypothesis();
    }

    private final static LongQuery longQuery = new LongQuery();

    private final static UnequalWordQuery unequalWordQuery = new UnequalWordQuery();

    private final static FeatureCodeQuery featureCodeQuery = new FeatureCodeQuery();

    private final static EqualLengthQuery equalLengthQuery = new EqualLengthQuery();

    private final static UnequalCharQuery unequalCharQuery = new UnequalCharQuery();

    private final static PriorityCodeQuery priorityCodeQuery = new PriorityCodeQuery();

    private final static PriorityNonCodeQuery priorityNonCodeQuery = new PriorityNonCodeQuery();

}
