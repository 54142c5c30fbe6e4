/*
 * Builds a zi query that keeps only the first character of the initial and rhyme codes, passed
 * through appendCondition. For example, bd and ai give select * from zi where  ( sheng ='b' and
 * yun ='a') . Both codes must be non-empty.
 */
package com.ixtato.cache;

import android.util.Log;

import com.ixtato.model.Hypothesis;

final class UnequalCharQuery implements QueryBuilder {

    /**
     * 只取首个声韵，对字库作不等长度查询
     */
    @Override
    public final StringBuilder build(Hypothesis params) {
        String sheng = params.initialBuffer.toString();
        String yun = params.rhymeBuffer.toString();

        String cutSheng = sheng.substring(0, 1);
        String cutYun = yun.substring(0, 1);
        StringBuilder query = new StringBuilder("select * from zi where ");
        StringBuilder condition = new StringBuilder();

        QueryPlanner.appendCondition(params, condition, cutSheng, cutYun);

        query.append(condition.toString());

        Log.i("debug", "对字库作不等长度查询:" + query);
        return query;
    }

}
