/*
 * Rebuilds the conversation table so that a new text column, local_conversationId, becomes its
 * primary key. Inside one transaction, upgrade adds the column, fills it from entityGroupType and
 * contactId, renames the old table to temp, creates the new table, copies every row across and
 * drops temp. A failure inside the try block rolls everything back and returns false.
 */
package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

public class UpgradeTo19 implements IDbUpgrade {
    /**
     * Builds the key by joining group type and contact with an underscore: type 1 and contact abc
     * give 1_abc. It updates every row, so it must run before the copy that reads the column.
     */
    private static void updateConversationLocalId(SQLiteDatabase db) {
        String sql = "update "
                + "conversation"
                + " set "
                + "local_conversationId"
                + " = "
                + "entityGroupType"
                + " || '_' || "
                + "contactId";
        PlutoSqliteInstrumentation.execSQL(db, sql);
    }

    private static void copyConversationsFrom(SQLiteDatabase db, String fromTable) {
        // Because this is replace into, rows that share a local_conversationId overwrite one
        // another, leaving one row per key in the new table.
        String sql = "replace into "
                + "conversation"
                + " ( "
                + "local_conversationId"
                + ","
                + "contactId"
                + ","
                + "time"
                + ","
                + "entityGroupId"
                + ","
                + "entityGroupType"
                + ","
                + "conversationId"
                + ","
                + "unReadCount"
                + ","
                + "lastMsgId"
                + " ) "
                + " select "
                + "local_conversationId"
                + ","
                + "contactId"
                + ","
                + "time"
                + ","
                + "entityGroupId"
                + ","
                + "entityGroupType"
                + ","
                + "conversationId"
                + ","
                + "unReadCount"
                + ","
                + "lastMsgId"
                + " from "
                + fromTable;
        PlutoSqliteInstrumentation.execSQL(db, sql);
    }

    @Override
    public boolean upgrade(DbUtils dbUtils) {
        if (dbUtils == null) {
            return false;
        }
        // With no conversation table there is nothing to rebuild, so the step reports failure.
        if (!IMDbUtils.isTableExist(dbUtils.getDatabase(), "conversation")) {
            return false;
        }
        SQLiteDatabase db = dbUtils.getDatabase();
        db.beginTransaction();
        // The column must exist before updateConversationLocalId writes to it and before the copy
        // selects it.
        IMDbUtils.alertColumn(db, "conversation", "local_conversationId", "TEXT");
        try {
            // Fixed name: if a table called temp already exists, the rename throws and the whole
            // step rolls back.
            String tmpTableName = "temp";
            updateConversationLocalId(db);
            String sqlTmp = "alter table " + "conversation" + " rename to " + tmpTableName;
            PlutoSqliteInstrumentation.execSQL(db, sqlTmp);

            // The old table has just been renamed away, so this creates a fresh table; contactId
            // is now NOT NULL, so a row with a null contactId makes the copy fail.
            String sql = "CREATE TABLE IF NOT EXISTS conversation "
                    + "( "
                      + "\"" + "local_conversationId" + "\"" + "  TEXT PRIMARY KEY,"
                      + "\"" + "time" + "\"" + "  INTEGER,"
                      + "\"" + "contactId" + "\"" + "  TEXT NOT NULL,"
                      + "\"" + "entityGroupId" + "\"" + "  TEXT,"
                      + "\"" + "conversationId" + "\"" + "  TEXT,"
                      + "\"" + "entityGroupType" + "\"" + "  INTEGER,"
                      + "\"" + "unReadCount" + "\"" + "  INTEGER,"
                      + "\"" + "lastMsgId" + "\"" + "  TEXT"
                    + " )";
            PlutoSqliteInstrumentation.execSQL(db, sql);
            copyConversationsFrom(db, tmpTableName);
            String sqlDrop = "drop table " + tmpTableName;
            PlutoSqliteInstrumentation.execSQL(db, sqlDrop);
            // Reached only when every statement ran; otherwise endTransaction in finally discards
            // all the changes.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            db.endTransaction();
        }
        return true;
    }
}
