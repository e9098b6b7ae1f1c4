/*
 * Creates and upgrades the SQLite file eleQa.db at version 1, which holds one table caching school
 * and class data per user. Creation runs its SQL through PlutoSqliteInstrumentation rather than
 * calling the database directly. On a version bump each registered upgrader that targets a newer
 * version than the stored one runs in list order. An upgrader that throws is logged and skipped,
 * and the upgrade carries on with the rest.
 */
package com.nd.hy.android.sdp.qa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.db.upgrade.Upgrader;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.util.ArrayList;
import java.util.List;

public class EleQaDBHelper extends SQLiteOpenHelper
{

    private final static String LOG_TAG = "EleQaDBHelper";

    public static final String DB_NAME = "eleQa";

    public static final int DB_VERSION = 1;

    /**
     * Static, so it is shared by every helper instance; its order is the order upgrades run in.
     */
    private static List<Upgrader> sUpgraders = new ArrayList<Upgrader>(); // 需要的版本升级器

    /**
     * Kept so it can be handed to each upgrader during onUpgrade.
     */
    private Context mContext;

    public EleQaDBHelper(Context context) {
        super(context, DB_NAME + ".db", null, DB_VERSION);

        this.mContext = context;
    }

    /**
     * The cache table is keyed by a string _id; expires and both time columns hold epoch
     * milliseconds written by the DAO.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // 学校班级数据缓存
        final String t_ele_qa_school_class_cache = "CREATE TABLE IF NOT EXISTS t_ele_qa_school_class_cache ( _id VARCHAR PRIMARY KEY NOT NULL, _uid VARCHAR, school_id VARCHAR, " +
                "data VARCHAR, expires INTEGER, _create_time INTEGER, _modify_time INTEGER )";
        PlutoSqliteInstrumentation.execSQL(db,t_ele_qa_school_class_cache);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.w(LOG_TAG, "onUpgrade " + oldVersion + " to " + newVersion);

        for (Upgrader upgrader : sUpgraders)
        {
            // With oldVersion 1, an upgrader whose toNewVersion is 2 runs and one whose
            // toNewVersion is 1 is skipped; newVersion is not checked here.
            if (upgrader.toNewVersion > oldVersion)
            {
                try
                {
                    upgrader.upgrade(mContext,db, oldVersion, newVersion);
                }
                catch (Exception e)
                {
                    // The exception is swallowed, so a failed step leaves the schema partly
                    // upgraded while later upgraders still run.
                    Log.e(LOG_TAG, "upgrade " + e.getMessage());
                }
            }
        }
    }
}
