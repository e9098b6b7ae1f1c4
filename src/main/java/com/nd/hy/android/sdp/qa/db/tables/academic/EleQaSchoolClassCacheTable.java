/*
 * Defines the SQLite table name, column names and CREATE TABLE statement for a cache that stores
 * one data string and an integer expiry per school id, with a string _id primary key.
 */
package com.nd.hy.android.sdp.qa.db.tables.academic;

import com.nd.hy.android.sdp.qa.db.tables.EleQaBaseTable;

/**
 * @Description :ELE Qa 学段学科缓存表 t_ele_qa_school_class_cache column
 */


public class EleQaSchoolClassCacheTable implements EleQaBaseTable {


    public static final String TABLE_NAME = "t_ele_qa_school_class_cache";
    public static final String SCHOOL_ID = "school_id";
    public static final String DATA = "data";
    public static final String EXPIRES = "expires";

    /**
     * IF NOT EXISTS makes running this statement again a no-op rather than an error, so existing
     * rows are kept; the _id, _uid, _create_time and _modify_time column names are written out
     * literally rather than taken from constants.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " +
            TABLE_NAME + " ( " +
            "_id VARCHAR PRIMARY KEY NOT NULL, " +
            "_uid VARCHAR, " +
            SCHOOL_ID + " VARCHAR, " +
            DATA + " VARCHAR, " +
            EXPIRES + " INTEGER, " +
            "_create_time INTEGER, " +
            "_modify_time INTEGER )";

}
