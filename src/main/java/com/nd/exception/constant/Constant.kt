/*
 * Shared tag, database limit, table and column names, keys for the extend field, and the report
 * interval.
 */
package com.nd.exception.constant

internal object Constant {
    // log标签
    const val TAG = "ExceptionReport"

    // 转储到数据库的最大条数
    const val DB_LIMIT_COUNT = 5000

    // 数据库相关名字
    const val TABLE_NAME = "table_exception_report"
    const val COLUMN_ID = "_id"
    const val COLUMN_TAG = "tag"
    const val COLUMN_MESSAGE = "message"
    const val COLUMN_EXTEND = "extend"
    const val COLUMN_TIME = "time"
    /**
     * A unique index is built on this column, so each hash code is stored once.
     */
    const val COLUMN_HASHCODE = "hashCode"

    // extend, 自定义数据的key
    const val EXT_LEVEL = "level"
    const val EXT_PACKAGE = "pkg"
    const val EXT_USERID = "uid"
    const val EXT_STATE = "sta"
    const val EXT_VER = "ver"
    const val EXT_THREAD = "thd"

    /**
     * 5 * 60 * 1000 = 300000 ms, compared against SystemClock.elapsedRealtime differences.
     */
    const val REPORT_INTERVAL = 5 * 60 * 1000 // 5分钟
}
