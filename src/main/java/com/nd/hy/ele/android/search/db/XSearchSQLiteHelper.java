/*
 * Opens an SQLite database through SQLiteOpenHelper, using a name and version supplied by the
 * caller. When the file is first created, it also creates t_search_table for stored search units.
 * The column-name fields, such as group_code and language, hold the same strings used in the
 * column list, so queries can refer to columns through them.
 */
package com.nd.hy.ele.android.search.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

public class XSearchSQLiteHelper extends SQLiteOpenHelper {
             /*设置表名*/
            public final  String TABLE_NAME = "t_search_table";
            /*设置表的字段*/
            //分组code
            public final String GROUP_CODE = "group_code";
            //单元数量
            public final String UNIT_COUNT = "unit_count";
            //分组title
            public final String GROUP_TYPE_TITLE = "group_type_title";
            //分组number
            public final String GROUP_SORT_NUMBER = "group_sort_number";
            //语言
            public final String LANGUAGE = "language";


            /* 表的列定义,SID为自增主键 */
            public final String CREATE_TABLE_CLUMN = "(SID integer " + " primary key autoincrement,unit_id text,resource_type text,title,cover_url text,description text,user_count integer,extra_period text,extra_remark text,mobile_url text,fts_content text,unit_count text,group_code text,group_type_title text,group_sort_number text,language text);";
            /*创建表的建表语句*/
            public  String CREATE_TABLE = "create "+" table " + TABLE_NAME + " " + CREATE_TABLE_CLUMN;

            /**
             * @param context
             * @param name 数据库名
             * @param cursorFact
             *      SQLiteDatabase.CursorFactory 实现类对象
             * @param version 数据库的版本
             */
            public XSearchSQLiteHelper(Context context, String name ,
                    SQLiteDatabase.CursorFactory cursorFact, int version) {
                 // SQLiteOpenHelper only records these values here. onCreate runs later, the first
                 // time the database is opened and found not to exist yet.
                 super(context, name, cursorFact, version);
            }


    /**
     * Runs the create statement through PlutoSqliteInstrumentation.execSQL. SID is the
     * autoincrement key, and unit_count and group_sort_number are text columns, so ordering by
     * them compares strings, for example "10" before "9".
     */
    @Override
            public void onCreate(SQLiteDatabase db)
            {
                  /*创建表*/
                PlutoSqliteInstrumentation.execSQL(db,CREATE_TABLE);
                  /*输出显示*/
                  Log.d("", "数据库创建了");
            }


    /**
     * Runs no statements when the version rises, so an existing table keeps the columns it was
     * created with.
     */
    @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
            {
           }
    
         }
