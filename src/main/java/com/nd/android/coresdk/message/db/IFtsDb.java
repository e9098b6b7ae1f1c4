package com.nd.android.coresdk.message.db;

import android.database.Cursor;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;

/**
 * The full-text index of the user's messages (table "search": msg_id, conv_id, content, time).
 */
public interface IFtsDb {
    boolean isValid();

    void execNonQuery(String sql) throws DbException;

    void execNonQuery(String sql, String[] bindArgs) throws DbException;

    Cursor execQuery(String sql, String[] bindArgs) throws DbException;

    /** The text as the index keeps it: words split apart. */
    String getSpiltText(String text);
}
