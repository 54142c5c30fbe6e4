/*
 * Builds one ci query that ORs several appendCondition tests, each on the initial and rhyme codes
 * shortened from the end by one more character than the last.
 */
package com.ixtato.cache;

import android.util.Log;

import com.ixtato.model.Hypothesis;

/**
 * 对词库作不等长度查询
 *
 */
final class UnequalWordQuery implements QueryBuilder {

    @Override
    public final StringBuilder build(Hypothesis params) {
        String sheng = params.initialBuffer.toString();
        String yun = params.rhymeBuffer.toString();

        String word = params.result.toString();
        StringBuilder query = new StringBuilder("select * from ci where ");
        StringBuilder condition = new StringBuilder();

        // half is word length >> 1 and i runs from 1 to half - 2, so the body runs only for a word
        // of six or more characters. Length 8 gives half 4 and two tests, cut by 1 and by 2,
        // joined by one or.
        for (int i = 1, half = word.length() >> 1; i < half - 1; i++) {
            String cutSheng = sheng.substring(0, sheng.length() - i);
            // The rhyme code is cut to the length of the cut initial code.
            String cutYun = yun.substring(0, sheng.length() - i);

            QueryPlanner.appendCondition(params, condition, cutSheng, cutYun);

            if (i < (half - 2)) {
                condition.append(" or ");
            }
        }
        query.append(condition.toString());
        Log.i("debug", "对词库作不等长度查询:" + query);
        return query;
    }

}
