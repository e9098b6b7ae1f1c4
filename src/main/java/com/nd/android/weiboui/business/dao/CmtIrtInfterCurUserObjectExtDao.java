/*
 * Caches per-user comment extension objects in an ORM table and replaces the whole set for a user
 * on each insert. insertObjectExt clears every row for the uid through deleteAllObjectExtList
 * before adding the new list. queryAllObjectExtList reads the rows back by the uid column.
 */
package com.nd.android.weiboui.business.dao;

import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class CmtIrtInfterCurUserObjectExtDao extends OrmDao<CmtIrtInterCurUserObjectExt, Long> {
    private static final String TAG = "CmtIrtInfterCurUserObjectExtDao";

    private static final String TABLE_NAME = "tb_weibo_cmtirt_inter_cur_user_object_ext";

    private static final String UID = "uid";

    public void insertObjectExt(List<CmtIrtInterCurUserObjectExt> lstExt, Long uid) {
        // This runs before the empty check, so passing a null or empty list just clears the user's
        // cached rows.
        deleteAllObjectExtList(uid);

        if (lstExt == null || lstExt.isEmpty()) {
            return;
        }

        try {
            insert(lstExt, false);
        } catch (RuntimeException e) {
            e.printStackTrace();
            Logger.e(TAG, "insertObjectExt" + e.getMessage());
        }
    }

    public List<CmtIrtInterCurUserObjectExt> queryAllObjectExtList(Long uid) {
        List<CmtIrtInterCurUserObjectExt> result = null;
        try {
            result = query(UID, uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void deleteAllObjectExtList(Long uid) {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(TABLE_NAME).append(" where uid = ?");

        try {
            // The uid is passed as text, so a null uid becomes the string "null".
            executeRaw(sb.toString(), String.valueOf(uid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
