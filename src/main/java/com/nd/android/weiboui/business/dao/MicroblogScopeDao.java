/*
 * Caches scope lists for each request source id in an ORM table. refreshScopeList clears the rows
 * for a requestFrom through deleteCache and inserts the new list with each scope tagged by that
 * id. queryScopeList reads the rows back by request_from_id, and queryScope also matches scope
 * type and id.
 */
package com.nd.android.weiboui.business.dao;

import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroblogScopeDao extends OrmDao<MicroblogScope, String> {

    private static final String TAG = "MicroblogScopeDao";

    public List<MicroblogScope> queryScopeList(long requestFrom) {
        Map<String, Object> whereParams = new HashMap<String, Object>();
        whereParams.put("request_from_id", requestFrom);

        try {
            // A null result from query is passed through, and a failed query falls through to an
            // empty list.
            return query(whereParams);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "queryScopeList err :" + e.getMessage());
        }

        return new ArrayList<MicroblogScope>(1);
    }

    public MicroblogScope queryScope(long requestFrom, String scopeType, String scopeId) {
        // An empty scope type or id returns null without querying.
        if (TextUtils.isEmpty(scopeType) || TextUtils.isEmpty(scopeId)) {
            return null;
        }

        MicroblogScope result = null;
        try {
            Map<String, Object> whereParams = new HashMap<String, Object>();
            whereParams.put("request_from_id", requestFrom);
            whereParams.put("scope_id", scopeId);
            whereParams.put("scope_type", scopeType);

            List<MicroblogScope> results = query(whereParams);

            if (results == null || results.isEmpty()) {
                return result;
            }

            // Only the first match is used when several rows share the same keys.
            result = results.get(0);
        } catch (Exception e) {
            WeiboLogTool.e(TAG, "queryScope err :" + e.getMessage());
            e.printStackTrace();
        }

        return result;
    }

    public void deleteCache(long requestFrom) {
        try {
            // The table is named directly here, and requestFrom, a long, is concatenated into the
            // SQL text.
            executeRaw("delete from weibo_circle_list where request_from_id = " + requestFrom);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "deleteCache err :" + e.getMessage());
        }
    }


    /**
     * A null list leaves the cache untouched, while an empty list clears it.
     */
    public void refreshScopeList(long requestFrom, List<MicroblogScope> list) {
        if (list == null) {
            return ;
        }

        try {
            deleteCache(requestFrom);
            for (MicroblogScope scope : list) {
                // Combines requestFrom into each scope's id with += and records the source id. The
                // caller's objects are modified, so passing the same list twice applies this
                // twice.
                scope.id += requestFrom;
                scope.requestFromId = requestFrom;
                try {
                    insert(scope);
                } catch (Exception e) {
                    // A scope that fails to insert is skipped, and the rest are still stored.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "refreshScopeList err :" + e.getMessage());
        }
    }
}
