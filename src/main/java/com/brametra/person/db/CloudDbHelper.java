/*
 * Opens the local WCDB SQLite database that caches two mappings: uc id to person id and user name,
 * and employee work code to uc id. onCreate builds both tables on a fresh install. onUpgrade only
 * re-runs the work-code table creation, so an older database gains that table while its person
 * table and rows stay as they were.
 */
package com.brametra.person.db;

import android.content.Context;

import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.database.SQLiteOpenHelper;

public class CloudDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the helper call onUpgrade on devices whose stored database has a
     * lower version.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "uperson.db";

    public static final String TABLE_UC_PERSON = "uper";//存联系人uc和id映射关系
    public static final String PERSON_UC_ID = "uid";
    public static final String PERSON_PERSON_ID = "person_id";
    public static final String PERSON_USER_NAME = "user_name";

    public static final String TABLE_UC_CODER = "upercoder";//存员工号和uc映射关系
    public static final String CODER_USER_CODER = "usercode";
    public static final String CODER_UC_ID = "uid";


    /**
     * uid is the primary key, so the table holds at most one person row per uc id.
     */
    public static final String CREATE_UPERSON_LOG = "CREATE TABLE IF NOT EXISTS uper(uid integer primary key,person_id integer,user_name varchar)";
    /**
     * usercode is the primary key, so each work code maps to at most one uc id.
     */
    public static final String CREATE_USERCODER_LOG = "CREATE TABLE IF NOT EXISTS upercoder(usercode varchar primary key,uid integer)";



    public CloudDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, null);
    }

    /**
     * Runs only when the database file does not exist yet; both statements use IF NOT EXISTS.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        db.execSQL(CREATE_UPERSON_LOG);
        db.execSQL(CREATE_USERCODER_LOG);
    }

    /**
     * Because CREATE_USERCODER_LOG uses IF NOT EXISTS, running it again on any later upgrade does
     * nothing if the table is already there.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //只执行一次（数据库存在）
        db.execSQL(CREATE_USERCODER_LOG);


    }



}
