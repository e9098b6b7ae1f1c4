/*
 * Upgrades the database from version 1 to 2 by adding the nullable user_policy_paper column, whose
 * existing rows become NULL. This is the column schema validation expects after the upgrade.
 */
package com.nd.sdp.eval.pract.storage.wield.migrate;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nd.sdp.spanner.room.BaseMigration;

/**
 * 数据库升级
 */

public final class Migration_1_2 extends BaseMigration {

    @Override
    public Migration getMigrateWorker() {
        return new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                String sqlCmd = "ALTER TABLE t_custom_pract_record"
                        + " ADD COLUMN user_policy_paper TEXT";
                database.execSQL(sqlCmd);
            }
        };
    }

}
