/*
 * Routes opening and closing of the emotion database to the SmileyManager singleton; the DAOs pair
 * each openDatabase with one closeDatabase in finally.
 */
package com.nd.module_emotionmall.data.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;

public abstract class SmileyDatabaseAccess {
    public static SQLiteDatabase openDatabase(Context context) {
        return SmileyManager.getInstance().openEmotionDatabase(context);
    }

    public static void closeDatabase() {
        SmileyManager.getInstance().closeEmotionDatabase();
    }
}
