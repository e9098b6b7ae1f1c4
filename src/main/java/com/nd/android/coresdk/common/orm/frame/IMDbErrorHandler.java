package com.nd.android.coresdk.common.orm.frame;

import android.database.sqlite.SQLiteDatabase;

/**
 * Told when the message database is found corrupt, or can't be opened at all.
 */
public interface IMDbErrorHandler {
    void onCorruption(SQLiteDatabase db);

    void onException(Exception exception, String dbFileName);
}
