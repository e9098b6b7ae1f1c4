/*
 * Names the tables, the id column, and the name and version of the static search database, as
 * nested interfaces whose fields are implicitly public static final.
 */
package com.nd.hy.ele.android.search.db;

/**
 * 数据库存储表用到的Columns
 *
 */
public interface DbConstants {

    /**
     * 表名的定义
     */
    interface Table {

        String ELESEARCHKEYWORD = "ele_search_keyword";
        String ELE_SEARCH_STATIC = "ele_search_static";
        String ELE_SEARCH_STATIC_EXTRA = "ele_search_static_extra";

    }

    /**
     * 表column的定义
     */
    interface Column {

        String ID = "_id";

    }

    /**
     * 数据库的配置
     */
    interface StaticConstant {
        String NAME = "StaticSearchDatabase_new";
        int VERSION = 2;
    }
}
