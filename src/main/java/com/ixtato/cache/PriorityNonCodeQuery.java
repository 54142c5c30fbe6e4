/*
 * Builds the same equal-length initial and rhyme query as EqualLengthQuery, but on
 * hypothesis.truncatedCopy(). The codes, the spe exclusion and the ci or zi choice therefore all
 * reflect the truncated result. QueryPlanner places it in the chain whenever the hypothesis cursor
 * is not -1, after the truncated feature-code lookup when that one is chosen.
 */
package com.ixtato.cache;

import android.util.Log;

import com.ixtato.model.Hypothesis;

final class PriorityNonCodeQuery implements QueryBuilder {

    @Override
    public final StringBuilder build(Hypothesis hypothesis) {
        //舍弃变量截取后，字数太多就查词库。等于1就查字库
        Hypothesis params = hypothesis.truncatedCopy();
        // The truncated initial string must be non-empty, since its first character decides which
        // test leads.
        String sheng = params.initialBuffer.toString();
        String yun = params.rhymeBuffer.toString();
        //截取后，获取词语
        String spe = params.result.toString();

        StringBuilder shengPart = new StringBuilder();
        StringBuilder yunPart = new StringBuilder();

        String condition;
        if (params.resultLength() > 1) {
            //查词库
            condition = "select * from ci where ";
        } else {
            //查字库
            condition = "select * from zi where ";
        }
        StringBuilder query = new StringBuilder(condition);
        // 处理声的部分
        if (params.initialBuffer.hasWildcard) {
            // 如果有通配符，用模糊搜索
            shengPart.append(" sheng glob '");
        } else {
            shengPart.append(" sheng ='");
        }

        shengPart.append(sheng);
        // 处理韵部分
        if (params.rhymeBuffer.hasWildcard) {
            yunPart.append(" yun glob '");
        } else {
            yunPart.append(" yun ='");
        }

        yunPart.append(yun);

        // 处理谁优先的问题
        if (sheng.charAt(0) == '?') {

            query.append(yunPart);
            if (!params.initialBuffer.allWildcards) {
                query.append("' and").append(shengPart);
            }
        } else {
            query.append(shengPart);
            if (!params.rhymeBuffer.allWildcards) {
                query.append("' and").append(yunPart);
            }
        }
        // With wildcards, the truncated result's own spe row is left out of this query.
        if (!params.hasNoWildcards()) {
            query.append("' and spe != '").append(spe);
        }
        query.append("'");
        Log.i("debug", "截取优先非特征码查询:" + query);
        return query;
    }
}
