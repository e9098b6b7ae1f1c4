/*
 * Process-wide singleton that shares one writable connection through reference counting.
 * openDatabase increments a counter and opens the database only for the first caller;
 * closeDatabase decrements it and closes the connection when it reaches zero. Each open must be
 * matched by exactly one close.
 */
package com.nd.hy.android.sdp.qa.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 电子问答数据管理类
 */
public class EleQaDBManager {

    private static EleQaDBManager sInstance = null;

    private EleQaDBHelper mDBHelper;

    private AtomicInteger mDbOpenCounter = new AtomicInteger();

    private SQLiteDatabase mQleDB;

    /**
     * Double-checked lazy creation under the class lock; the field is not volatile.
     */
    public static EleQaDBManager INSTANCE()
    {
        if (sInstance == null)
        {
            synchronized (EleQaDBManager.class)
            {
                if (sInstance == null)
                {
                    sInstance = new EleQaDBManager();
                }
            }
        }
        return sInstance;
    }

    private EleQaDBManager()
    {

    }

    /**
     * The helper is built from the first context passed in, and later contexts are ignored. This
     * method is not synchronized itself; openDatabase calls it while holding the lock.
     */
    public @Deprecated EleQaDBHelper getDBHelper(Context context)
    {
        if (mDBHelper == null)
        {
            mDBHelper = new EleQaDBHelper(context);
        }
        return mDBHelper;
    }

    public synchronized SQLiteDatabase openDatabase(Context context) {
        // Counter 0→1 opens the connection; 1→2 returns the same connection unchanged.
        if (mDbOpenCounter.incrementAndGet() == 1) {
            mQleDB = getDBHelper(context).getWritableDatabase();
        }
        return mQleDB;
    }

    public synchronized void closeDatabase() {
        // Only the drop to 0 closes it; a close without a matching open drives the counter
        // negative.
        if (mDbOpenCounter.decrementAndGet() == 0) {
            if (mQleDB != null) {
                mQleDB.close();
            }
        }
    }
}
