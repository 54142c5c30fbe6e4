/*
 * Builds the SQL for entries whose initial and rhyme codes match the hypothesis at the same
 * length, reading ci for a result longer than one and zi otherwise. Each code becomes an equality
 * test, or a glob test when its buffer has a wildcard. When wildcards are present, the row whose
 * spe equals the result is excluded. FeatureCodeQuery, which QueryPlanner adds under that same
 * condition, looks that row up on its own.
 */
package com.ixtato.cache;

import android.util.Log;

import com.ixtato.model.Hypothesis;

final class EqualLengthQuery implements QueryBuilder {

    @Override
    public final StringBuilder build(Hypothesis params) {
        String sheng = params.initialBuffer.toString();
        String yun = params.rhymeBuffer.toString();
        // 获取词语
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

        // Parts are left without their closing quote; the following "' and" or the final quote
        // closes them.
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

            // Reached when the initial code starts with '?', which needs a non-empty initial
            // string. The rhyme test then leads, and the initial test is dropped if it is all
            // wildcards; otherwise the reverse applies.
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
        if (!params.hasNoWildcards()) {
            query.append("' and spe != '").append(spe);
        }
        // Example: initial b? with a wildcard, rhyme a and result X give sheng glob 'b?' and yun
        // ='a' and spe != 'X'.
        query.append("'");
        Log.i("debug", "等长度查询:" + query);
        return query;
    }

}
