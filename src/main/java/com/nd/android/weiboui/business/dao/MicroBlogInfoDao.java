/*
 * Caches microblog entries in a local ORM table, split by the current user, the request branch,
 * the scope fields and a business context id normalised through SquareUtil.handlerBizContextId.
 * refreshCacheData writes lists and can first wipe the matching partition through deleteCache, and
 * queryBlogList reads them back in pages of 20; both build their filters through
 * setQueryCondition. Posts that failed to send are stored with mid 0 and a long_timestamp, and the
 * failed-post methods find or remove them by those values. Most methods log and swallow
 * exceptions, returning null or an empty list instead of throwing.
 */
package com.nd.android.weiboui.business.dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.weibo.GlobalSetting;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MicroBlogInfoDao extends OrmDao<MicroblogInfoExt, String> {

    private static final String TAG = "MicroBlogInfoDao";
    /**
     * The raw delete statements below name this table directly instead of going through the ORM.
     */
    public static final String TABLE_NAME = "tb_weibo_info";


    public List<MicroblogInfoExt> queryBlogList(long uidFrom, long uidTo, MicroblogScope scope,
                                                String bizContextIdIn, boolean toIgnoreScopeId, int offset) {

        List<MicroblogInfoExt> result = null;
        try {
            String bizContextId = SquareUtil.handlerBizContextId(bizContextIdIn);

            // Resolves the entity class from the generic superclass, so the query builder targets
            // the same table as the inherited OrmDao calls.
            Class<MicroblogInfoExt> entryClass = ReflectHelper.getSuperClassGenericType(getClass(), 0);
            OrmDatabaseHelper orm = OrmHandler.getOrmDatabaseHelper();
            // Returns null, not an empty list, when no database helper is available.
            if (orm == null) {
                return null;
            }

            Dao<MicroblogInfoExt, ?> dao = orm.registerOrmClass(entryClass);

            QueryBuilder<MicroblogInfoExt, ?> builder = dao.queryBuilder();
            setQueryCondition(uidFrom, uidTo, scope, bizContextId, toIgnoreScopeId, builder,"");

            // Returns pages of 20 rows sorted by mid descending; for example, offset 40 returns
            // rows 41 to 60 of that order.
            builder.offset((long)offset);
            builder.limit(20L);
            builder.orderBy("mid", false);

            result = builder.query();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed query yields an empty list, whereas a missing helper yields null.
            result = new ArrayList<MicroblogInfoExt>(1);
            WeiboLogTool.e(TAG, "queryBlogList err:" + e.getMessage());
        }
        return result;
    }

    /**
     * Adds AND-joined filters to the builder's where clause. uidTo 0 and an empty toId skip their
     * filters, and scope type and extend are filtered only when present, while scope_id depends on
     * toIgnoreScopeId. scope must not be null.
     */
    private void setQueryCondition(long uidFrom, long uidTo, MicroblogScope scope,
                                   String bizContextId, boolean toIgnoreScopeId,
                                   QueryBuilder<MicroblogInfoExt, ?> builder, String toId) throws SQLException {
        Where<MicroblogInfoExt, ?> where = builder.where();
        where.gt("mid", 0)
                .eq("weibo_cur_uid", uidFrom)
                .eq("weibo_request_from", scope.branch);
        // Counts the clauses pushed so far (mid, current uid, branch). where.and(count) must join
        // exactly that many, so every added eq needs a matching increment. Example: scopeType set,
        // scope id kept, no extend, uidTo 0 and an empty toId give 3+1+1+1 = 6.
        int count = 3;
        if (!TextUtils.isEmpty(scope.scopeType)) {
            where.eq("scope_type", scope.scopeType);
            ++ count;
        }

        if (!toIgnoreScopeId) {
            where.eq("scope_id", scope.scopeId);
            ++count;
        }

        // This increment is for the biz context filter, which is always added.
        ++ count;
        where.eq("weibo_biz_contextid", bizContextId);

        if (!TextUtils.isEmpty(scope.scopeExtend)) {
            where.eq("scope_extend", scope.scopeExtend);
            ++count;
        }

        // 0 means no author filter; refreshCacheDataByType relies on this by passing 0.
        if (uidTo != 0) {
            where.eq("uid", uidTo);
            ++ count;
        }

        // toId narrows the query to one entry, which is how refreshCacheDataByType checks whether
        // that entry is already cached.
        if (!TextUtils.isEmpty(toId)) {
            where.eq("id", toId);
            ++ count;
        }

        where.and(count);
    }

    /**
     * Removes the cached list for one partition. scope_type and the branch are always compared,
     * while scope_id and scope_extend follow the same optional rules as setQueryCondition. The
     * args list must stay in the same order as the placeholders appended to sb.
     */
    public void deleteCache(long uidFrom, MicroblogScope scope, String bizContextIdIn, boolean toIgnoreScopeId) {
        String bizContextId = SquareUtil.handlerBizContextId(bizContextIdIn);

        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(TABLE_NAME)
                .append(" where weibo_cur_uid = ?")
                .append(" and scope_type = ?")
                .append(" and weibo_request_from = ?");

        List<String> args = new ArrayList<String>();
        args.add(Long.toString(uidFrom));
        args.add(scope.scopeType);
        args.add(Integer.toString(scope.branch));

        if (!toIgnoreScopeId) {
            sb.append(" and scope_id = ?");
            args.add(scope.scopeId);
        }

        if (!TextUtils.isEmpty(scope.scopeExtend)) {
            sb.append(" and scope_extend = ?");
            args.add(scope.scopeExtend);
        }

        sb.append(" and weibo_biz_contextid = ?");
        args.add(bizContextId);

        try {
            String[] myarray = new String[args.size()];
            executeRaw(sb.toString(), args.toArray(myarray));
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
        }
    }

    /**
     * Only id is matched, so every cached copy of the microblog is removed across all users,
     * branches and scopes.
     */
    public void deleteCache(String microblogId) {
        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(TABLE_NAME)
                .append(" where id = ?");

        try {
            executeRaw(sb.toString(), microblogId);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
        }
    }

    /**
     * Replaces the cached partition with the given list. This method and
     * refreshCacheDataWithoutDelete are synchronized on the DAO instance, so one refresh's delete
     * and inserts do not interleave with another's.
     */
    public synchronized void refreshCacheData(List<MicroblogInfoExt> lstMbExt, long uidFrom,
                                              MicroblogScope scope, String bizContextId, boolean toIgnoreScopeId) {
        refreshCacheDataByType(lstMbExt, uidFrom, scope,bizContextId,true,toIgnoreScopeId);
    }

    /**
     * Adds entries to the partition without clearing it first; entries already cached under the
     * same id are left as they are.
     */
    public synchronized void refreshCacheDataWithoutDelete(List<MicroblogInfoExt> lstMbExt, long uidFrom,
                                              MicroblogScope scope, String bizContextId, boolean toIgnoreScopeId) {
        refreshCacheDataByType(lstMbExt, uidFrom, scope,bizContextId,false,toIgnoreScopeId);
    }

        /**
         * Stamps each entry with the current uid, branch and normalised biz context, then inserts
         * it only if no row with the same id exists in that partition. A null list returns before
         * anything is deleted.
         */
        private void refreshCacheDataByType(List<MicroblogInfoExt> lstMbExt, long uidFrom,
                                               MicroblogScope scope, String bizContextId, boolean blNeedReCache, boolean toIgnoreScopeId) {
        if (lstMbExt == null) {
            return;
        }
        try {
            String bizContextId0 = SquareUtil.handlerBizContextId(bizContextId);

            if (blNeedReCache) {
                deleteCache(uidFrom, scope, bizContextId0, toIgnoreScopeId);
            }

            // At most 20 entries are cached, except for branches 16 and 2, which store the whole
            // list. For example, 35 entries under branch 1 store 20, and under branch 2 all 35.
            int iTotal = Math.min(20, lstMbExt.size());
            if (scope.branch == 16 || scope.branch == 2) {
                iTotal = lstMbExt.size();
            }

            Class<MicroblogInfoExt> entryClass = ReflectHelper.getSuperClassGenericType(getClass(), 0);
            OrmDatabaseHelper orm = OrmHandler.getOrmDatabaseHelper();
            if (orm == null) {
                return;
            }
            Dao<MicroblogInfoExt, ?> dao = orm.registerOrmClass(entryClass);
            // One builder is reused for every entry's existence check.
            QueryBuilder<MicroblogInfoExt, ?> builder = dao.queryBuilder();

            for (int i = 0; i < iTotal; ++i) {
                MicroblogInfoExt rhdMbExt = lstMbExt.get(i);
                // Branch 16 entries take the scope id from the request scope instead of keeping
                // their own.
                if (scope.branch == 16) {
                    rhdMbExt.setScopeId(scope.scopeId);
                }
                try {
                    rhdMbExt.setCurUid(uidFrom);
                    rhdMbExt.setRequestFrom(scope.branch);
                    rhdMbExt.setBixContextId(bizContextId0);

                    String id = rhdMbExt.getId();

                    // uidTo 0 drops the author filter, so the check matches by id within the
                    // partition only.
                    setQueryCondition(uidFrom, 0, scope, bizContextId0, toIgnoreScopeId, builder, id);
                    List<MicroblogInfoExt> result = builder.query();
                    if (result.size() == 0) {
                        try {
                            insert(rhdMbExt);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // 若插入失败则继续插入以后的，丢弃会数据库保存失败但是UI可显示的数据
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 若设置字段失败则继续插入以后的，丢弃UI可显示的数据
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "refreshCacheData err:" + e.getMessage());
        }
    }

    /**
     * Caches a newly posted microblog for the current global user under every branch list that
     * should show it. Public scopes store three rows with branches 1, 2 and 3, circle scopes two
     * rows with 0 and 3, and any other scope one row with its own branch.
     */
    public void insertNewMicroblog(MicroblogInfoExt mb, MicroblogScope scope, String bizContextId) {
        if (mb == null || scope == null) {
            return;
        }

        try {
            String bizContextId0 = SquareUtil.handlerBizContextId(bizContextId);
            mb.setCurUid(GlobalSetting.getUid());

            int[] order;

            if (scope.isPublicScope()) {
                order = new int[]{1, 2, 3};
            } else if (scope.isCircleScope()) {
                order = new int[]{0, 3};
            } else {
                order = new int[]{scope.branch};
            }

            insertMicroblog(mb, bizContextId0, order);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "insertNewMicroblog err:" + e.getMessage());
        }
    }

    /**
     * The same object is re-stamped with each branch before its insert, so after the call it holds
     * the last branch in orders. A null or empty array inserts nothing.
     */
    private void insertMicroblog(MicroblogInfoExt mb, String bizContextId, int... orders) {
        if (orders == null || orders.length == 0) {
            return;
        }
        for (int order : orders) {
            mb.setRequestFrom(order);
            mb.setBixContextId(bizContextId);
            insert(mb);
        }
    }

    /**
     * 插入发送失败的微博记录
     */
    public void insertFailedMicroblog(MicroblogInfoExt mb) {
        if (mb == null) {
            return;
        }
        try {
            // The biz context comes from the post parameters stored on the entry; if that object
            // is missing, the call throws and the error is logged.
            String bizContextId = mb.getPostParam().getBizContextId();
            bizContextId = SquareUtil.handlerBizContextId(bizContextId);
            mb.setCurUid(GlobalSetting.getUid());
            mb.setBixContextId(bizContextId);
            insert(mb);
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "insertFailedMicroblog err:" + e.getMessage());
        }

    }

    /**
     * Removes a failed post, matched by mid 0 and its timestamp, from one scope and biz context.
     * scope_id and scope_type are always compared, and scope_extend only when present.
     */
    public void deleteFailedCache(long timestamp, MicroblogScope scope, String bizContextId) {
        if (scope == null) {
            return;
        }

        bizContextId = SquareUtil.handlerBizContextId(bizContextId);

        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(TABLE_NAME)
                .append(" where long_timestamp = ?")
                .append(" and mid = ?")
                .append(" and scope_id = ?")
                .append(" and scope_type = ?");

        List<String> args = new ArrayList<String>();
        args.add(Long.toString(timestamp));
        args.add("0");
        args.add(scope.scopeId);
        args.add(scope.scopeType);

        if (!TextUtils.isEmpty(scope.scopeExtend)) {
            sb.append(" and scope_extend = ?");
            args.add(scope.scopeExtend);
        }

        sb.append(" and weibo_biz_contextid = ?");
        args.add(bizContextId);

        try {
            String[] myarray = new String[args.size()];
            executeRaw(sb.toString(), args.toArray(myarray));
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
        }
    }

    /**
     * Removes failed posts by timestamp alone, across every user and scope; both numbers are
     * written straight into the SQL text.
     */
    public void deleteFailedCache(long timestamp) {

        StringBuilder sb = new StringBuilder();
        sb.append("delete from ").append(TABLE_NAME)
                .append(" where long_timestamp = ").append(timestamp)
                .append(" and mid = ").append(0);

        try {
            executeRaw(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
        }
    }



    /**
     * Lists failed posts (mid 0) for one scope and biz context within the current global virtual
     * org and org, optionally limited to author uidTo. The list comes back in the reverse of the
     * order returned by query.
     */
    public List<MicroblogInfoExt> queryBlogListWithFailOnly(long uidFrom, long uidTo, MicroblogScope scope, String bizContextIdIn) {
        List<MicroblogInfoExt> result = null;
        try {
            String bizContextId = SquareUtil.handlerBizContextId(bizContextIdIn);

            Map<String, Object> whereParams = new HashMap<String, Object>();
            whereParams.put("weibo_cur_uid", uidFrom);
            whereParams.put("scope_id", scope.scopeId);
            whereParams.put("scope_type", scope.scopeType);

            if (!TextUtils.isEmpty(scope.scopeExtend)) {
                whereParams.put("scope_extend", scope.scopeExtend);
            }

            if (uidTo != 0) {
                whereParams.put("uid", uidTo);
            }
            whereParams.put("mid", 0);

            whereParams.put("weibo_vorg_id", String.valueOf(GlobalSetting.getVirtualVOrgId()));
            whereParams.put("org_id", String.valueOf(GlobalSetting.getVirtualOrgId()));

            whereParams.put("weibo_biz_contextid", bizContextId);

            result = query(whereParams);
            // A null query result is returned as is, skipping the reverse; an exception thrown by
            // the query also leaves result null.
            if (result == null) {
                return null;
            }

            Collections.reverse(result);

        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "queryBlogList err:" + e.getMessage());
        }

        return result;
    }

    /**
     * Finds the current user's own failed posts, with uid equal to uidFrom in both columns, sent
     * at one exact timestamp within the current virtual org and org.
     */
    public List<MicroblogInfoExt> queryFailedBlogListAtATime(long uidFrom, long timestamp) {
        List<MicroblogInfoExt> result = null;

        try {
            Map<String, Object> whereParams = new HashMap<String, Object>();
            whereParams.put("weibo_cur_uid", uidFrom);
            whereParams.put("uid", uidFrom);
            whereParams.put("mid", 0);
            whereParams.put("long_timestamp", timestamp);
            whereParams.put("weibo_vorg_id", String.valueOf(GlobalSetting.getVirtualVOrgId()));
            whereParams.put("org_id", String.valueOf(GlobalSetting.getVirtualOrgId()));

            result = query(whereParams);
            if (result == null) {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            WeiboLogTool.e(TAG, "queryBlogList err:" + e.getMessage());
        }

        return result;
    }

    /**
     * Finds failed posts by uidFrom sent within the last hoursBefore hours, with no org or scope
     * filter.
     */
    public List<MicroblogInfoExt> queryFailedBlogListInRecentTime(long uidFrom, int hoursBefore) {
        List<MicroblogInfoExt> result = null;
        try {

            Class<MicroblogInfoExt> entryClass = ReflectHelper.getSuperClassGenericType(getClass(), 0);
            OrmDatabaseHelper orm = OrmHandler.getOrmDatabaseHelper();
            if (orm == null) {
                return null;
            }

            Dao<MicroblogInfoExt, ?> dao = orm.registerOrmClass(entryClass);

            QueryBuilder<MicroblogInfoExt, ?> builder = dao.queryBuilder();
            Where<MicroblogInfoExt, ?> where = builder.where();
            long currentTime = System.currentTimeMillis();
            // For example, hoursBefore 2 puts the cutoff 7,200,000 ms before now. The gt
            // comparison excludes a post stamped exactly at lastTime.
            long lastTime = currentTime - 60 * 60 * 1000 * hoursBefore;
            where.eq("mid", 0)
                    .eq("weibo_cur_uid", uidFrom)
                    .eq("uid", uidFrom)
                    .gt("long_timestamp", lastTime);

            where.and(4);

            result = builder.query();
        } catch (Exception e) {
            // A failure returns an empty list, while a missing helper returns null.
            result = new ArrayList<MicroblogInfoExt>(1);
            WeiboLogTool.e(TAG, "queryBlogList err:" + e.getMessage());
        }
        return result;
    }
}
