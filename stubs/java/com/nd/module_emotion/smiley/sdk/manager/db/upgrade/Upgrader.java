// Stand-in for the emotion module's database upgrader (com.nd.module_emotion.smiley.sdk.manager.db.upgrade): one
// step of a database's upgrade, which brings a database below toNewVersion up to it.
package com.nd.module_emotion.smiley.sdk.manager.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class Upgrader {
    public final int toNewVersion;

    protected Upgrader(int toNewVersion) {
        this.toNewVersion = toNewVersion;
    }

    public abstract void upgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) throws Exception;
}
