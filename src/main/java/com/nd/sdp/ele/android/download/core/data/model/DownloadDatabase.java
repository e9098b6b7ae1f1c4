package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.annotation.Database;
import com.raizlabs.android.dbflow.annotation.Migration;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

/**
 * The download SDK's database: tasks, their resources and repositories.
 */
@Database(name = DownloadDatabase.NAME, version = DownloadDatabase.VERSION)
public class DownloadDatabase {
    public static final String NAME = "hy_download";
    public static final int VERSION = 2;

    /**
     * Version 2's change to the resources' table. Which column it added is not in the first commit, so it adds
     * none: a new file gets the table whole from DownloadResource's columns.
     */
    @Migration(version = 2, database = DownloadDatabase.class)
    public static class Migration2 extends AlterTableMigration<DownloadResource> {
        public Migration2(Class<DownloadResource> table) {
            super(table);
        }
    }
}
