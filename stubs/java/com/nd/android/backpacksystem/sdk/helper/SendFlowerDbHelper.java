// Stand-in for the maker's backpack SDK (not served by any registry): the device's flower database: the messages the
// user set, whom the user sent flowers to, and the flowers sent to and by the user (for the batch give-back).
package com.nd.android.backpacksystem.sdk.helper;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.smartcan.appfactory.AppFactory;

public final class SendFlowerDbHelper extends SQLiteOpenHelper {
    private static SendFlowerDbHelper sInstance;

    private SendFlowerDbHelper() {
        super(AppFactory.instance().getApplicationContext(), "backpack_flower.db", null, 1);
    }

    public static synchronized SendFlowerDbHelper getInstance() {
        if (sInstance == null) {
            sInstance = new SendFlowerDbHelper();
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE flower_msg_set (uid INTEGER, type INTEGER, msg_type INTEGER, msg_text TEXT,"
                + " msg_path TEXT, md5 TEXT, size INTEGER, duration INTEGER, update_time INTEGER, PRIMARY KEY (uid, type))");
        db.execSQL("CREATE TABLE flower_send_status (uid INTEGER, target_uid INTEGER, send_time INTEGER,"
                + " PRIMARY KEY (uid, target_uid))");
        db.execSQL("CREATE TABLE send_flower_data (from_uid TEXT, to_uid TEXT, amount INTEGER, status INTEGER,"
                + " failed INTEGER, last_time INTEGER, rebate_total_amount INTEGER, birth TEXT, PRIMARY KEY (from_uid, to_uid))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
