/*
 * Picks a ranking strategy by type string and delegates the call to it. "multi" selects
 * MultiOrderCondition; any other value, null included, selects SingleOrderCondition.
 */
package com.nd.hy.ele.android.search.db;

import android.text.TextUtils;

/**
 * 自定义规则排序Utils
 *
 */
public class OrderConditionUtils {

    /**
     * 多字段排序
     */
    public static final String TYPE_MULTI = "multi";

    /**
     * 单个字段排序
     */
    public static final String TYPE_SINGLE = "single";

    /**
     * getOrderType always returns TYPE_MULTI, so this overload always builds the multi-field
     * ranking.
     */
    public static String getOrderCondition(String tableName, String[] fields, String likeWord, String groupCode) {
        return getOrderCondition(getOrderType(), tableName, fields, likeWord, groupCode);
    }

    /**
     * A new strategy object is made on each call, and neither strategy keeps state between calls.
     */
    public static String getOrderCondition(String type, String tableName, String[] fields, String likeWord, String groupCode) {
        IOrderCondition orderCondition;
        if (TextUtils.equals(type, TYPE_MULTI)) {
            orderCondition = new MultiOrderCondition();
        } else {
            orderCondition = new SingleOrderCondition();
        }

        return orderCondition.getOrderCondition(tableName, fields, likeWord, groupCode);
    }

    private static String getOrderType() {

        return TYPE_MULTI;
    }
}
