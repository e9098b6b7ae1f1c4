package com.nd.android.sdp.netdisk.sdk.common.db.upgrade;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Version 2 of the netdisk database: the transfer table keeps each transfer's creation time (create_time).
 */
public class SqlUpgrader2 extends Upgrader {
    public SqlUpgrader2() {
        super(2);
    }

    @Override
    public void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) throws Exception {
        try (Cursor cursor = db.rawQuery("SELECT * FROM table_transmit LIMIT 0", null)) {
            if (cursor.getColumnIndex("create_time") >= 0) {
                return;
            }
        }
        db.execSQL("ALTER TABLE table_transmit ADD COLUMN create_time BIGINT");
    }
}
