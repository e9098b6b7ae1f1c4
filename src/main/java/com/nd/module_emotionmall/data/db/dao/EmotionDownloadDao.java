/*
 * Records a downloaded file's path, extra info and size in t_emotion_download for one url, user
 * and environment. It updates the matching row, or inserts a new one with a generated id and
 * create time. The database is opened through DatabaseManager and closed in finally, and SQLite
 * errors are logged and dropped.
 */
package com.nd.module_emotionmall.data.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotionmall.data.db.DatabaseManager;
import com.nd.module_emotionmall.util.UuidUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

public class EmotionDownloadDao {
    public static void insertOrUpdate(Context context, String url, String filePath, String info, long totalSize, long uid, String env) {
        // Rows are keyed by url, uid and env, so nothing is stored unless all three are present; a
        // uid of 0 counts as missing.
        if (TextUtils.isEmpty(url) || uid == 0 || TextUtils.isEmpty(env)) {
            return;
        }
        SQLiteDatabase db = DatabaseManager.getInstance().open(context);
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("file_path", filePath);
        values.put("addition_info", info);
        values.put("total_size", totalSize);

        long modifyTime = System.currentTimeMillis();
        values.put("_modify_time", modifyTime);
        try {
            int updated = PlutoSqliteInstrumentation.update(db, "t_emotion_download", values,
                    "url=? AND _uid=? AND _env=?", new String[]{url, String.valueOf(uid), env});
            // Only a new row gets _id, _uid, _env and _create_time; an update keeps the row's
            // originals. Both paths share the same modifyTime, so a new row has equal create and
            // modify times.
            if (updated <= 0) {
                values.put("_id", UuidUtils.generateUuid());
                values.put("_uid", uid);
                if (!TextUtils.isEmpty(env)) {
                    values.put("_env", env);
                }
                values.put("_create_time", modifyTime);
                PlutoSqliteInstrumentation.insert(db, "t_emotion_download", null, values);
            }
        } catch (SQLiteException e) {
            Log.e("EmotionDownloadDao", "insertOrUpdateEmotionDownload error --> ", e);
        } finally {
            DatabaseManager.getInstance().close();
        }

    }
}
