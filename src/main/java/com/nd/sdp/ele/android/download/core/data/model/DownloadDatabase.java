package com.nd.sdp.ele.android.download.core.data.model;

import com.raizlabs.android.dbflow.annotation.Database;

/**
 * The download SDK's database: tasks, their resources and repositories.
 */
@Database(name = DownloadDatabase.NAME, version = DownloadDatabase.VERSION)
public class DownloadDatabase {
    public static final String NAME = "hy_download";
    public static final int VERSION = 2;
}
