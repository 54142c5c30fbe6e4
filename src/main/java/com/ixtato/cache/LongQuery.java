/*
 * Builds the ci query for entries whose initial and rhyme codes start with the typed ones but are
 * longer. Without a wildcard, a code becomes an open range between itself and upperBound of
 * itself. With a wildcard, it becomes a glob pattern ending in "?*", which demands at least one
 * extra character. Test order, the dropped all-wildcard test and the spe exclusion follow the same
 * rules as the equal-length query.
 */
package com.ixtato.cache;

import android.util.Log;

import com.ixtato.model.Hypothesis;

final class LongQuery implements QueryBuilder {

    @Override
    public final StringBuilder build(Hypothesis params) {

        String sheng = params.initialBuffer.toString();
        String yun = params.rhymeBuffer.toString();
        // 获取词语
        String spe = params.result.toString();

        StringBuilder query = new StringBuilder("select * from ci where ");
        StringBuilder shengPart = new StringBuilder();
        StringBuilder yunPart = new StringBuilder();

        // 处理声的部分
        if (params.initialBuffer.hasWildcard) {
            // 如果有通配符，用模糊搜索
            shengPart.append(" sheng glob '").append(sheng).append("?*");
        } else {
            // Strictly greater than the code excludes equal-length rows: sheng >'bd' and sheng
            // <'be' keeps bda or bdz but not bd.
            shengPart.append(" sheng >'").append(sheng).append("' and sheng <'").append(QueryPlanner.upperBound(sheng));
        }

        // 处理韵部分
        if (params.rhymeBuffer.hasWildcard) {
            yunPart.append(" yun glob '").append(yun).append("?*");
        } else {
            yunPart.append(" yun >'").append(yun).append("' and yun <'").append(QueryPlanner.upperBound(yun));
        }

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

        if (!params.hasNoWildcards()) {
            query.append("' and spe != '").append(spe);
        }
        query.append("'");

        Log.i("debug", "超长度查询:" + query);
        return query;
    }
}
