/*
 * Reads download task records from the download library's DBFlow table, filtered by the
 * description column where CsFileDownloader stores its user-plus-dentry key.
 */
package com.nd.hy.android.edu.multimedia.download;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * 下载数据库操作，简单实现
 *
 */

public class DownloadTaskDao {

    /**
     * The private constructor keeps instances from being created outside the class.
     */
    private DownloadTaskDao() {
    }

    /**
     * 根据Task队列标识查找Task任务列表，标识为null时返回全部任务
     * @param description 队列标识
     * @return 任务列表
     */
    public static List<DownloadTask> getTasks(String description) {
        if (description == null) {
            return SQLite.select().from(DownloadTask.class).queryList();
        } else {
            // Matches the description exactly, so an empty string finds only empty descriptions,
            // whereas null returns every row.
            return SQLite.select().from(DownloadTask.class).where(DownloadTask_Table.description.eq(description)).queryList();
        }
    }
}
