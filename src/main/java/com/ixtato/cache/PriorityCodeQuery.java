/*
 * Runs the exact spe lookup on hypothesis.truncatedCopy(), so the spe value and the choice between
 * ci and zi both come from the truncated result. QueryPlanner adds it only when the cursor is not
 * -1 and either buffer reports a wildcard within it.
 */
package com.ixtato.cache;

import android.util.Log;

import com.ixtato.model.Hypothesis;

final class PriorityCodeQuery implements QueryBuilder {

    @Override
    public final StringBuilder build(Hypothesis hypothesis) {
        //舍弃变量截取后，字数太多就查词库。等于1就查字库
        Hypothesis params = hypothesis.truncatedCopy();
        //截取后，获取词语
        String spe = params.result.toString();

        String condition;
        if (params.resultLength() > 1) {
            condition = "select * from ci where ";
        } else {
            condition = "select * from zi where ";
        }
        StringBuilder query = new StringBuilder(condition);

        query.append("spe='").append(spe).append("'");
        Log.i("debug", "截取优先特征码查询:" + query);
        return query;
    }
}
