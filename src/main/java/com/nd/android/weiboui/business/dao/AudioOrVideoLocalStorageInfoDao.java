/*
 * Stores local storage records for audio or video files in an ORM-backed table keyed by dentry id,
 * and the insert path keeps at most one row per id. An insert first looks up the id through
 * queryByDentryId and, if a row exists, removes it through deleteVideoLocalStorageInfo, so the new
 * bean replaces it. Lookups and deletes treat a null or empty id as a no-op.
 */
package com.nd.android.weiboui.business.dao;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.AudioOrVideoLocalStorageInfo;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class AudioOrVideoLocalStorageInfoDao extends OrmDao<AudioOrVideoLocalStorageInfo, Integer> {

    private static final String TAG = AudioOrVideoLocalStorageInfoDao.class.getSimpleName();

    private static final String TABLE_NAME = "tb_weibo_video_local_storage_info";
    private static final String DENTRY_ID = "dentry_id";

    /**
     * 根据dentryId查询该条数据
     */
    public AudioOrVideoLocalStorageInfo queryByDentryId(String dentryId) {
        if (TextUtils.isEmpty(dentryId)) {
            return null;
        }
        // Only the first matching row is returned; if several rows share the id, the rest are
        // ignored.
        List<AudioOrVideoLocalStorageInfo> videoLocalStorageInfos = query(DENTRY_ID, dentryId);
        if (videoLocalStorageInfos == null || videoLocalStorageInfos.size() == 0) {
            return null;
        } else {
            return videoLocalStorageInfos.get(0);
        }
    }

    /**
     * 插入一条视频下载信息
     *
     * @param bean 视频信息Bean
     */
    public void insertVideoLocalStorageInfo(AudioOrVideoLocalStorageInfo bean) {
        if (bean == null) {
            return;
        }
        // Deleting before inserting keeps a single row per dentry id. A bean whose id is empty
        // gets null from the lookup, so it is inserted without any delete.
        if (queryByDentryId(bean.getDentryId()) != null) {
            deleteVideoLocalStorageInfo(bean.getDentryId());
        }
        insert(bean);
        Logger.d(TAG, "数据插入完成.");
    }

    /**
     * 根据dentryId删除该条视频下载Info
     *
     * @param dentryId 视频dentryId
     */
    public void deleteVideoLocalStorageInfo(String dentryId) {
        if (TextUtils.isEmpty(dentryId)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(TABLE_NAME)
                .append(" where dentry_id = ?");

        // Failures are logged and swallowed, so callers cannot tell whether the row was removed.
        try {
            executeRaw(sb.toString(), dentryId);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "delete video local storage info err: " + e.getMessage());
        }
    }

    /**
     * 清除所有的视频下载信息
     */
    public void clearAll() {
        super.clearAll();
    }
}
