// Stand-in for the maker's emotion SDK (com.nd.module_emotion), which no registry serves. It keeps the emotion
// database that the sticker mall shares with the chat's emotion panel: the installed packages (t_Installed_emotion,
// which the mall writes), the emotions of each installed package (read from the smiley.xml of its folder: each
// <smiley value="…" file="…" thumb="…"/> of the <group id="…">), and the collected emotions.
package com.nd.module_emotion.smiley.sdk.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.Xml;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class SmileyManager {
    private static final String TAG = "SmileyManager";
    private static SmileyManager instance;
    private final CollectorService collector = new CollectorService(this);
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private int openCount;

    public static synchronized SmileyManager getInstance() {
        if (instance == null) {
            instance = new SmileyManager();
        }
        return instance;
    }

    public CollectorService getCollectorSerivce() {
        return collector;
    }

    public synchronized SQLiteDatabase openEmotionDatabase(Context context) {
        if (helper == null) {
            helper = new SQLiteOpenHelper(context.getApplicationContext(), "smiley_manager.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS t_Installed_emotion (_id VARCHAR PRIMARY KEY NOT NULL, pkg_id VARCHAR,"
                            + " version VARCHAR, category_id VARCHAR, path VARCHAR, position INTEGER, _uid INTEGER, _env VARCHAR,"
                            + " _create_time INTEGER, _modify_time INTEGER)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS t_smiley (pkg_id VARCHAR, value VARCHAR, file VARCHAR, thumb VARCHAR,"
                            + " _uid INTEGER, _env VARCHAR)");
                    db.execSQL("CREATE TABLE IF NOT EXISTS t_collected_emotion (_seq INTEGER PRIMARY KEY AUTOINCREMENT, code VARCHAR,"
                            + " _uid INTEGER, _env VARCHAR)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        if (openCount++ == 0 || database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
        return database;
    }

    public synchronized void closeEmotionDatabase() {
        if (openCount > 0) {
            openCount--;
        }
    }

    /** Records the emotions of the package installed in that folder for the user. */
    public void saveEmotionByPath(Context context, String folder, long uid, String env) {
        File xml = new File(folder, "smiley.xml");
        SQLiteDatabase db = openEmotionDatabase(context);
        try (InputStream in = new FileInputStream(xml)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String pkgId = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("group".equalsIgnoreCase(parser.getName())) {
                    pkgId = parser.getAttributeValue(null, "id");
                    db.delete("t_smiley", "pkg_id=? AND _uid=? AND _env=?", new String[]{pkgId, String.valueOf(uid), String.valueOf(env)});
                } else if ("smiley".equalsIgnoreCase(parser.getName()) && pkgId != null) {
                    ContentValues values = new ContentValues();
                    values.put("pkg_id", pkgId);
                    values.put("value", parser.getAttributeValue(null, "value"));
                    values.put("file", new File(folder, String.valueOf(parser.getAttributeValue(null, "file"))).getAbsolutePath());
                    String thumb = parser.getAttributeValue(null, "thumb");
                    values.put("thumb", thumb == null ? null : new File(folder, thumb).getAbsolutePath());
                    values.put("_uid", uid);
                    values.put("_env", String.valueOf(env));
                    db.insert("t_smiley", null, values);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "saveEmotionByPath: " + folder, e);
        } finally {
            closeEmotionDatabase();
        }
    }

    /** Forgets the emotions of an installed package. */
    public void remove(Context context, String pkgId, long uid, String env) {
        SQLiteDatabase db = openEmotionDatabase(context);
        try {
            db.delete("t_smiley", "pkg_id=? AND _uid=? AND _env=?", new String[]{pkgId, String.valueOf(uid), String.valueOf(env)});
        } finally {
            closeEmotionDatabase();
        }
    }

    /** {"smiley": file, "thumbnail": file} of the emotion [code:value] of an installed package, else "". */
    public String findSmileyResourcePath(Context context, String code, String value, long uid, String env) {
        SQLiteDatabase db = openEmotionDatabase(context);
        try (Cursor cursor = db.query("t_smiley", new String[]{"file", "thumb"}, "pkg_id=? AND value=? AND _uid=? AND _env=?",
                new String[]{code, value, String.valueOf(uid), String.valueOf(env)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return "";
            }
            JSONObject info = new JSONObject();
            info.put("smiley", cursor.getString(0));
            info.put("thumbnail", cursor.isNull(1) ? cursor.getString(0) : cursor.getString(1));
            return info.toString();
        } catch (JSONException e) {
            return "";
        } finally {
            closeEmotionDatabase();
        }
    }
}
