package com.nd.hy.ele.android.search.db;

/**
 * 自定义规则排序
 *
 */
public interface IOrderCondition {

    /**
     * 自定义查询sql排序规则
     *
     * @param tableName 表名
     * @param fields    字段排序类型
     * @param likeWord  查询关键词,例如%spring%
     * @param groupCode 分组code
     * @return 查询sql排序规则,查询sql语句拼接这个字符串,与是否多表无关
     */
    String getOrderCondition(String tableName, String[] fields, String likeWord, String groupCode);
}
