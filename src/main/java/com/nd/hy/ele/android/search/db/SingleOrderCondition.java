/*
 * Builds an SQL CASE expression that ranks rows by the first field, in array order, whose value
 * matches a LIKE pattern. It returns null when the table, the field list or the pattern is empty.
 */
package com.nd.hy.ele.android.search.db;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.LogHandler;

import java.util.Arrays;

/**
 * 单字段排序
 *
 */
public class SingleOrderCondition implements IOrderCondition {

    private static final String TAG = "SingleOrderCondition";

    @Override
    public String getOrderCondition(String tableName, String[] fields, String likeWord, String groupCode) {
        LogHandler.w(TAG, "getOrderCondition, tableName=" + tableName + ",fields=" + Arrays.toString(fields) + ",likeWord=" + likeWord + ",groupCode=" + groupCode);
        if (TextUtils.isEmpty(tableName) || fields == null || fields.length == 0 || TextUtils.isEmpty(likeWord)) {
            LogHandler.w(TAG, "getOrderCondition tableName is empty or fields is empty or likeWord is empty");
            return null;
        }
        StringBuilder out = new StringBuilder();
        out.append("(case ");
        // Each field gets its own when branch, and CASE takes the first true one, so a row
        // matching fields[0] gets 1 even if later fields also match. Two fields give (case when
        // T.F0 like W escape '/' then 1 when T.F1 like W escape '/' then 2 else 3 end), where F0
        // and F1 are the getField results.
        for (int i = 0, size = fields.length; i < size; i++) {
            String field = XSearchDbUtils.getField(fields[i]);
            StringBuilder current = new StringBuilder();
            current.append(tableName);
            current.append(".");
            current.append(field);
            current.append(" like ");
            current.append(likeWord);
            current.append(" escape '/'");
            LogHandler.w(TAG, "getOrderCondition, i=" + i + ",out=" + current);
            // i + 1 is added before the space is concatenated, so branch numbers are written as "1
            // ", "2 " and so on.
            out = out.append("when ").append(current).append(" then ").append(i + 1 + " ");
        }
        out.append("else ").append(fields.length + 1).append(" end)");
        LogHandler.w(TAG, "getOrderCondition, out=" + out);
        return out.toString();
    }
}
