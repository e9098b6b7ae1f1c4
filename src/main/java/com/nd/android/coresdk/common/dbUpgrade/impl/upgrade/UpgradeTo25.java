/*
 * Adds a tag TEXT column to InboxItem and an origin INT column to messages, skipping a table that
 * is absent or already has the column, so running it twice changes nothing.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;

public class UpgradeTo25 implements IDbUpgrade {

    private static void addInboxItemTagColumn(SQLiteDatabase db) {
        if (!IMDbUtils.isTableExist(db, "InboxItem")) {
            return;
        } else if (IMDbUtils.isExistColumn(db, "InboxItem", "tag")) {
            return;
        }
        IMDbUtils.alertColumn(db, "InboxItem", "tag", "TEXT");
    }

    private static void addMessagesOriginColumn(SQLiteDatabase db) {
        if (!IMDbUtils.isTableExist(db, "messages")) {
            return;
        } else if (IMDbUtils.isExistColumn(db, "messages", "origin")) {
            return;
        }
        IMDbUtils.alertColumn(db, "messages", "origin", "INT");
    }

    @Override
    public boolean upgrade(DbUtils dbUtils) {
        if (dbUtils == null) {
            return false;
        }

        SQLiteDatabase db = dbUtils.getDatabase();
        addInboxItemTagColumn(db);
        addMessagesOriginColumn(db);
        // Returns true even when both tables were missing and nothing changed; only a null dbUtils
        // gives false.
        return true;
    }
}
