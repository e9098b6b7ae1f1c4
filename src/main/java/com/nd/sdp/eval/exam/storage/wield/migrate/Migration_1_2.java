/*
 * Provides the Room migration from schema version 1 to version 2. The migration creates the online
 * exam table and adds an is_deleted column and an expiration_time column to the user data backup
 * table. Room checks the migrated schema against the entity definitions, so this SQL must match
 * OnlineExamPo and EvalUserDataBackupPo.
 */
package com.nd.sdp.eval.exam.storage.wield.migrate;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.nd.sdp.spanner.room.BaseMigration;

/**
 * 数据库从1到2版本迁移任务
 */
public final class Migration_1_2 extends BaseMigration {

    @Override
    public Migration getMigrateWorker() {
        return new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // 新增在线考试数据表
                StringBuffer onlineExamBuffer = new StringBuffer(512);
                onlineExamBuffer.append("CREATE TABLE 't_online_exam' (").append("'online_exam_id' TEXT NOT NULL, ")
                        .append("'user_id' TEXT NOT NULL, ").append("'online_exam_cdn_timestamp' TEXT, ")
                        .append("PRIMARY KEY ('online_exam_id', 'user_id'))");
                database.execSQL(onlineExamBuffer.toString());
                // 用户数据备份表新增字段
                database.execSQL("ALTER TABLE t_eval_user_data_backup ADD COLUMN is_deleted INTEGER NOT NULL DEFAULT 1");
                database.execSQL("ALTER TABLE t_eval_user_data_backup ADD COLUMN expiration_time INTEGER NOT NULL DEFAULT 0");
            }
        };
    }

}
