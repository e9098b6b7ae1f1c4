/*
 * Keeps auto-saved microblog drafts in an ORM table keyed by a string id, with fetch, replace and
 * delete operations on that key.
 */
package com.nd.android.weiboui.business.dao;

import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

public class MicroblogAutoSaveDao extends OrmDao<MicroblogAutoSaveInfo, String> {

    private static final String TAG = "MicroblogAutoSaveDao";
    public static final String TABLE_NAME = "tb_weibo_autosave_info";

    public MicroblogAutoSaveInfo fetchMicroblogAutoSaveInfo(String id) {
        MicroblogAutoSaveInfo result = null;
        try {
            // Returns null both when no draft exists and when the lookup throws.
            result = queryForId(id);
        } catch (Exception ex) {
            Logger.e(MicroblogAutoSaveDao.class, ex.getMessage());
            WeiboLogTool.e(TAG, "fetchMicroblogInfoExt err:" + ex.getMessage());
        }
        return result;
    }

    public void insertOrUpdateMicroblogAutoSaveInfo(MicroblogAutoSaveInfo info) {
        if (info == null)
            return;

        try {
            // Deleting and then inserting replaces any stored draft with the same id. If the
            // insert fails after the delete, the old draft is gone.
            delete(info.getId());
            insert(info);

        } catch (Exception ex) {
            ex.printStackTrace();
            WeiboLogTool.e(TAG, "insertMicroblogAutoSaveInfo err:" + ex.getMessage());
        }
    }

    public boolean delMicroblogAutoSaveInfo(String key) {
        // Returns whatever the inherited delete reports; errors here are not caught.
        return delete(key);
    }
}
