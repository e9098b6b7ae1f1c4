/*
 * Builds an SQL CASE expression that ranks rows by which combination of fields matches one LIKE
 * pattern, giving the ordering rule for a search query. Every subset of the fields that is not
 * empty gets a when branch. Larger and earlier-weighted combinations get smaller numbers, and rows
 * that match nothing get the largest number.
 */
package com.nd.hy.ele.android.search.db;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.LogHandler;

import java.util.Arrays;

/**
 * 多字段排序 增强搜索
 *
 */
public class MultiOrderCondition implements IOrderCondition {

    private static final String TAG = "MultiOrderCondition";

    @Override
    public String getOrderCondition(String tableName, String[] fields, String likeWord, String groupCode) {
        LogHandler.w(TAG, "getOrderCondition, tableName=" + tableName + ",fields=" + Arrays.toString(fields) + ",likeWord=" + likeWord + ",groupCode=" + groupCode);
        // Returns null when the table, the field list or the pattern is empty, so callers must
        // cope with having no ordering expression.
        if (TextUtils.isEmpty(tableName) || fields == null || fields.length == 0 || TextUtils.isEmpty(likeWord)) {
            LogHandler.w(TAG, "getOrderCondition tableName is empty or fields is empty or likeWord is empty");
            return null;
        }

        StringBuilder out = new StringBuilder();

        out.append("(case ");

        /**
         * 按位掩码遍历全部字段组合,从全部字段都匹配的组合开始依次递减,
         * 每个组合对应一个when分支,都不匹配的走else。
         * 例如两个字段:case when a and b then 1 when a then 2 when b then 3 else 4 end
         */
        int self = (1 << fields.length) - 1;
        // The mask self − i counts down from all bits set to 1, emitting 2^n − 1 when branches,
        // and n must stay below 31 for the int mask. For fields {a, b} the result is: (case when
        // T.b like W and T.a like W then 1 when T.a like W then 2 when T.b like W then 3 else 4
        // end), with the escape clauses omitted here.
        for (int i = 0; i < self; i++) {
            StringBuilder current = new StringBuilder();

            for (int j = 0; j < fields.length; j++) {
                // Bit j selects fields[length − 1 − j], so the highest bit is fields[0]. As a
                // result, every combination containing fields[0] ranks before any combination
                // without it.
                if ((1 << j & self - i) == 1 << j) {
                    String field = XSearchDbUtils.getField(fields[fields.length - j - 1]);
                    if (current.length() != 0) {
                        current.append(" and ");
                    }
                    current.append(tableName);
                    current.append(".");
                    current.append(field);
                    current.append(" like ");
                    current.append(likeWord);
                    // likeWord is pasted in verbatim, so it must already be a valid SQL literal or
                    // placeholder. Within it, '/' is the escape character for % and _.
                    current.append(" escape '/'");
                }
            }

            LogHandler.w(TAG, "getOrderCondition, i=" + i + ",out=" + current);
            out.append("when ");
            out.append(current);
            out.append(" then ");
            out.append(i + 1);
            out.append(" ");
        }

        // self + 1 is one past the last when number, so rows matching no field sort last.
        out.append("else ");
        out.append(self + 1);
        out.append(" end)");

        LogHandler.w(TAG, "getOrderCondition, out=" + out);
        return out.toString();
    }

}
