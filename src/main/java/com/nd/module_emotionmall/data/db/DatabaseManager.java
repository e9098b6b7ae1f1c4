/*
 * Shares one writable database among callers by counting opens. getInstance returns the lazily
 * created singleton, open creates the database only on the first outstanding open, and close shuts
 * it when the count drops back to zero. Each open must be matched by exactly one close, or the
 * database stays open or is closed under another user.
 */
package com.nd.module_emotionmall.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.concurrent.atomic.AtomicInteger;

public final class DatabaseManager {
    private static DatabaseManager instance;
    private final AtomicInteger openCount = new AtomicInteger();
    private SQLiteDatabase database;
    private EmotionDbHelper helper;

    private DatabaseManager() {
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    private EmotionDbHelper getHelper(Context context) {
        if (helper == null) {
            helper = new EmotionDbHelper(context);
        }
        return helper;
    }

    public synchronized SQLiteDatabase open(Context context) {
        if (openCount.incrementAndGet() == 1) {
            try {
                database = getHelper(context).getWritableDatabase();
            } catch (RuntimeException e) {
                // Undo the count so that a failed first open leaves it at zero and the next call
                // tries to open again.
                openCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    public synchronized void close() {
        if (openCount.decrementAndGet() == 0) {
            if (database != null) {
                database.close();
            }
        }
    }
}
