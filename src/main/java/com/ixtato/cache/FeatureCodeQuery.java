/*
 * Builds an exact lookup on the spe column for the result string, against ci when the result is
 * longer than one and zi otherwise. For example, a one-character result X gives select * from zi
 * where spe='X'.
 */
package com.ixtato.cache;

import android.util.Log;

import com.ixtato.model.Hypothesis;

final class FeatureCodeQuery implements QueryBuilder {

    @Override
    public final StringBuilder build(Hypothesis params) {
        String spe = params.result.toString();

        String condition;
        if (params.resultLength() > 1) {
            condition = "select * from ci where ";
        } else {
            condition = "select * from zi where ";
        }
        StringBuilder query = new StringBuilder(condition);

        query.append("spe='").append(spe).append("'");
        Log.i("debug", "特征码查询:" + query);
        return query;
    }
}
