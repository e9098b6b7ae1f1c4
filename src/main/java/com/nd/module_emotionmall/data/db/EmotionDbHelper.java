/*
 * Defines the schema of emotion_mall.db at version 2. A fresh install creates both the download
 * table and the etag table, while an upgrade from version 1 adds only the etag table, which that
 * version lacked.
 */
package com.nd.module_emotionmall.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

public class EmotionDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this runs onUpgrade on existing installs, and onUpgrade acts only when oldVersion is
     * 1.
     */
    private static final int VERSION = 2;
    public EmotionDbHelper(Context context) {
        super(context, "emotion_mall.db", null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        PlutoSqliteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS t_emotion_download ( _id VARCHAR PRIMARY KEY NOT NULL, _uid INTEGER, _create_time INTEGER, _modify_time INTEGER, _env VARCHAR, url VARCHAR, file_path VARCHAR, addition_info VARCHAR, total_size INTEGER )");
        createEtagTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 版本 1 没有 etag 表
        if (oldVersion == 1) {
            createEtagTable(db);
        }
    }

    private void createEtagTable(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate and onUpgrade both call this without failing on an existing
        // table.
        PlutoSqliteInstrumentation.execSQL(db, "CREATE TABLE IF NOT EXISTS emotion_etag ( id VARCHAR PRIMARY KEY NOT NULL, url VARCHAR , etag VARCHAR, uid VARCHAR, response VARCHAR )");
    }

}
