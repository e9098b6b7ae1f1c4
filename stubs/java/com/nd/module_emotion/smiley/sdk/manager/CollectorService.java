// Stand-in for the maker's emotion SDK (com.nd.module_emotion), which no registry serves: the emotions that a user
// collected, kept per user and environment in the SDK's database.
package com.nd.module_emotion.smiley.sdk.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CollectorService {
    private final SmileyManager manager;

    CollectorService(SmileyManager manager) {
        this.manager = manager;
    }

    public boolean hasCollectedEmotCode(Context context, String code, long uid, String env) {
        SQLiteDatabase db = manager.openEmotionDatabase(context);
        try (Cursor cursor = db.query("t_collected_emotion", null, "code=? AND _uid=? AND _env=?",
                new String[]{code, String.valueOf(uid), String.valueOf(env)}, null, null, null)) {
            return cursor.getCount() > 0;
        } finally {
            manager.closeEmotionDatabase();
        }
    }

    /** The codes that the user collected, the last collected first. */
    public List<String> resumeAllCollectedEmotCodes(Context context, long uid, String env) {
        List<String> codes = new ArrayList<>();
        SQLiteDatabase db = manager.openEmotionDatabase(context);
        try (Cursor cursor = db.query("t_collected_emotion", new String[]{"code"}, "_uid=? AND _env=?",
                new String[]{String.valueOf(uid), String.valueOf(env)}, null, null, "_seq DESC")) {
            while (cursor.moveToNext()) {
                codes.add(cursor.getString(0));
            }
        } finally {
            manager.closeEmotionDatabase();
        }
        return codes;
    }

    public void saveCollectedEmotCode(Context context, String code, long uid, String env) {
        SQLiteDatabase db = manager.openEmotionDatabase(context);
        try {
            db.delete("t_collected_emotion", "code=? AND _uid=? AND _env=?", new String[]{code, String.valueOf(uid), String.valueOf(env)});
            ContentValues values = new ContentValues();
            values.put("code", code);
            values.put("_uid", uid);
            values.put("_env", String.valueOf(env));
            db.insert("t_collected_emotion", null, values);
        } finally {
            manager.closeEmotionDatabase();
        }
    }

    public void removeCollectedEmotCodes(Context context, List<String> codes, long uid, String env) {
        SQLiteDatabase db = manager.openEmotionDatabase(context);
        try {
            for (String code : codes) {
                db.delete("t_collected_emotion", "code=? AND _uid=? AND _env=?", new String[]{code, String.valueOf(uid), String.valueOf(env)});
            }
        } finally {
            manager.closeEmotionDatabase();
        }
    }

    /** Replaces the user's collected codes by the server's list (the first of which was collected last). */
    public void flush(Context context, List<String> codes, long uid, String env) {
        SQLiteDatabase db = manager.openEmotionDatabase(context);
        try {
            db.delete("t_collected_emotion", "_uid=? AND _env=?", new String[]{String.valueOf(uid), String.valueOf(env)});
        } finally {
            manager.closeEmotionDatabase();
        }
        if (codes != null) {
            for (int i = codes.size() - 1; i >= 0; i--) {
                saveCollectedEmotCode(context, codes.get(i), uid, env);
            }
        }
    }
}
