package com.nd.android.coresdk.message.db;

import android.database.Cursor;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;

/**
 * The full-text index in the user's own index database, with Chinese text split into words.
 */
public class DefaultFtsDb implements IFtsDb {

    private final ISplitWord splitWord = new SplitChineseWord();
    private DbUtils db;

    private synchronized DbUtils db() {
        if (db == null) {
            db = IMDbUtils.createMessageIndex();
        }
        return db;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void execNonQuery(String sql) throws DbException {
        db().execNonQuery(sql);
    }

    @Override
    public void execNonQuery(String sql, String[] bindArgs) throws DbException {
        db().execNonQuery(sql, bindArgs);
    }

    @Override
    public Cursor execQuery(String sql, String[] bindArgs) throws DbException {
        return db().execQuery(sql, bindArgs);
    }

    @Override
    public String getSpiltText(String text) {
        return text == null ? null : splitWord.split(text);
    }
}
