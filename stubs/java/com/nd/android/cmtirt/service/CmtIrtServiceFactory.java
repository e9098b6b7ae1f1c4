// Stand-in for the maker's comment-and-interaction SDK (com.nd.android.cmtirt), which no registry serves: its services,
// each sending its calls to the interaction server (${CmtIrtUrl}) through the app's REST client.
package com.nd.android.cmtirt.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObjectList;
import com.nd.android.cmtirt.dao.CmtIrtDao;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum CmtIrtServiceFactory {
    INSTANCE;

    private final ICmtIrtCommentService commentService = new CommentService();
    private final ICmtIrtInterActionService interActionService = new InterActionService();
    private final ICmtIrtCounterService counterService = new CounterService();

    public ICmtIrtCommentService getCmtIrtCommentService() {
        return commentService;
    }

    public ICmtIrtInterActionService getCmtIrtInterActionService() {
        return interActionService;
    }

    public ICmtIrtCounterService getCmtIrtCounterService() {
        return counterService;
    }

    private static String join(List<String> values) {
        StringBuilder sb = new StringBuilder();
        for (String v : values == null ? java.util.Collections.<String>emptyList() : values) {
            sb.append(sb.length() == 0 ? "" : ",").append(v);
        }
        return sb.toString();
    }

    private static Map<String, Object> body(Object... keysAndValues) {
        Map<String, Object> body = new HashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return body;
    }

    private static class CommentService implements ICmtIrtCommentService {
        @Override
        public CmtIrtComment createComment(CmtIrtPostComment comment, long orgId, long vOrgId) throws DaoException {
            return createComment(comment, orgId, vOrgId, null);
        }

        @Override
        public CmtIrtComment createComment(CmtIrtPostComment comment, long orgId, long vOrgId, String bizContextId) throws DaoException {
            return new CmtIrtDao().post(CmtIrtDao.url("comments", orgId, vOrgId), comment, CmtIrtComment.class, bizContextId);
        }

        @Override
        public CmtIrtComment deleteComment(String bizType, String commentId, long orgId, long vOrgId, String bizContextId) throws DaoException {
            return new CmtIrtDao().delete(CmtIrtDao.url("comments/" + commentId, orgId, vOrgId), CmtIrtComment.class, bizContextId);
        }

        @Override
        public CmtIrtCommentList getCommentList(String bizType, String objectId, long objectUid, int limit, boolean count,
                                                String maxId, long orgId, long vOrgId, String bizContextId, long expire,
                                                boolean needSub) throws DaoException {
            return getObjectCommentList(bizType, objectId, objectUid, 0, limit, count, maxId, orgId, vOrgId, bizContextId,
                    expire, needSub);
        }

        @Override
        public CmtIrtCommentList getObjectCommentList(String bizType, String objectId, long objectUid, long uid, int limit,
                                                      boolean count, String maxId, long orgId, long vOrgId,
                                                      String bizContextId, long expire, boolean needSub) throws DaoException {
            String path = "comments?biz_type=" + bizType + "&object_id=" + objectId + "&$limit=" + limit + "&$count=" + count
                    + "&sub_cmt=" + needSub + (maxId == null || maxId.isEmpty() ? "" : "&max_id=" + maxId)
                    + (uid > 0 ? "&uid=" + uid : "");
            return new CmtIrtDao().get(CmtIrtDao.url(path, orgId, vOrgId), CmtIrtCommentList.class, bizContextId);
        }

        @Override
        public Map<String, CmtIrtCommentList> getObjectCommentList(String bizType, List<String> objectIds, int limit,
                                                                   boolean needSub, String bizContextId,
                                                                   String bizContextId2) throws DaoException {
            return new CmtIrtDao().post(CmtIrtDao.url("comments/objects", -1, -1),
                    body("biz_type", bizType, "object_ids", objectIds, "limit", limit, "sub_cmt", needSub),
                    new TypeReference<Map<String, CmtIrtCommentList>>() {
                    });
        }

        @Override
        public CmtIrtPraiseCommentList getObjectCommentListByPraise(String bizType, String objectId, String maxId, long orgId,
                                                                    long vOrgId, String bizContextId) throws DaoException {
            return new CmtIrtDao().get(CmtIrtDao.url("comments/praised?biz_type=" + bizType + "&object_id=" + objectId, orgId, vOrgId),
                    CmtIrtPraiseCommentList.class, bizContextId);
        }

        @Override
        public CmtIrtCommentList getCommentListByIds(String bizType, List<String> commentIds, long orgId, long vOrgId) throws DaoException {
            return getCommentListByIds(bizType, commentIds, orgId, vOrgId, null);
        }

        @Override
        public CmtIrtCommentList getCommentListByIds(String bizType, List<String> commentIds, long orgId, long vOrgId,
                                                     String bizContextId) throws DaoException {
            return getCommentListByIds(bizType, commentIds, orgId, vOrgId, bizContextId, 0, false);
        }

        @Override
        public CmtIrtCommentList getCommentListByIds(String bizType, List<String> commentIds, long orgId, long vOrgId,
                                                     String bizContextId, long expire, boolean needSub) throws DaoException {
            return new CmtIrtDao().post(CmtIrtDao.url("comments/list", orgId, vOrgId),
                    body("biz_type", bizType, "ids", commentIds, "sub_cmt", needSub), CmtIrtCommentList.class, bizContextId);
        }

        @Override
        public CmtIrtCommentList getReplyMeCommentList(String bizType, long uid, int limit, boolean count, long orgId, long vOrgId)
                throws DaoException {
            return new CmtIrtDao().get(CmtIrtDao.url("comments/reply_me?biz_type=" + bizType + "&uid=" + uid + "&$limit=" + limit,
                    orgId, vOrgId), CmtIrtCommentList.class, null);
        }

        @Override
        public CmtIrtReportComment reportComment(CmtIrtPostReportComment report, long orgId, long vOrgId, String bizContextId)
                throws DaoException {
            return new CmtIrtDao().post(CmtIrtDao.url("comments/reports", orgId, vOrgId), report, CmtIrtReportComment.class,
                    bizContextId);
        }

        @Override
        public void commentSwitch(String objectId, String objectType, String bizType, boolean enable, String bizContextId)
                throws DaoException {
            new CmtIrtDao().update(CmtIrtDao.url("comment_switch/" + objectId, -1, -1), body("biz_type", bizType, "enable", enable),
                    Map.class);
        }
    }

    private static class InterActionService implements ICmtIrtInterActionService {
        @Override
        public CmtIrtInterActionList getObjectPraiseList(String bizType, String objectType, String objectId, int limit, int page,
                                                         boolean count, long orgId, long vOrgId, String cursor,
                                                         String filter) throws DaoException {
            return new CmtIrtDao().get(CmtIrtDao.url("interactions?irt_type=PRAISE&biz_type=" + bizType + "&object_type="
                    + objectType + "&object_id=" + objectId + "&$limit=" + limit + "&$offset=" + (Math.max(page, 1) - 1) * limit,
                    orgId, vOrgId), CmtIrtInterActionList.class, null);
        }

        @Override
        public CmtIrtInterCurUserObjectList getCmtIrtInterCurUserObjectList(String bizType, String irtType,
                                                                            List<String> objectTypes, long before, int limit,
                                                                            long orgId, long vOrgId) throws DaoException {
            return new CmtIrtDao().get(CmtIrtDao.url("interactions/mine?irt_type=" + irtType + "&biz_type=" + bizType
                    + "&object_types=" + join(objectTypes) + "&before=" + before + "&$limit=" + limit, orgId, vOrgId),
                    CmtIrtInterCurUserObjectList.class, null);
        }

        @Override
        public CmtIrtInterAction praiseObject(CmtIrtPostInterAction action, long orgId, long vOrgId, String bizContextId)
                throws DaoException {
            return new CmtIrtDao().post(CmtIrtDao.url("interactions/PRAISE", orgId, vOrgId), action, CmtIrtInterAction.class,
                    bizContextId);
        }

        @Override
        public CmtIrtInterAction privilegePraiseObject(CmtIrtPostInterAction action, long orgId, long vOrgId,
                                                       String bizContextId) throws DaoException {
            return praiseObject(action, orgId, vOrgId, bizContextId);
        }

        @Override
        public CmtIrtInterAction shareObject(CmtIrtPostInterAction action, long orgId, long vOrgId, String bizContextId)
                throws DaoException {
            return new CmtIrtDao().post(CmtIrtDao.url("interactions/SHARE", orgId, vOrgId), action, CmtIrtInterAction.class,
                    bizContextId);
        }

        @Override
        public CmtIrtInterAction treadObject(CmtIrtPostInterAction action, long orgId, long vOrgId, String bizContextId)
                throws DaoException {
            return new CmtIrtDao().post(CmtIrtDao.url("interactions/TREAD", orgId, vOrgId), action, CmtIrtInterAction.class,
                    bizContextId);
        }

        @Override
        public CmtIrtInterAction cancelPraiseObject(String bizType, String objectType, String objectId, long orgId, long vOrgId,
                                                    String bizContextId) throws DaoException {
            return new CmtIrtDao().delete(CmtIrtDao.url("interactions/PRAISE/" + bizType + "/" + objectType + "/" + objectId,
                    orgId, vOrgId), CmtIrtInterAction.class, bizContextId);
        }

        @Override
        public CmtIrtInterAction cancelTreadObject(String bizType, String objectType, String objectId, long orgId, long vOrgId,
                                                   String bizContextId) throws DaoException {
            return new CmtIrtDao().delete(CmtIrtDao.url("interactions/TREAD/" + bizType + "/" + objectType + "/" + objectId,
                    orgId, vOrgId), CmtIrtInterAction.class, bizContextId);
        }

        @Override
        public CmtIrtInterActionList getAtMeObjectList(String bizType, List<String> objectTypes, long before, int limit,
                                                       boolean count, long orgId, long vOrgId) throws DaoException {
            return new CmtIrtDao().get(CmtIrtDao.url("interactions/at_me?biz_type=" + bizType + "&object_types="
                    + join(objectTypes) + "&before=" + before + "&$limit=" + limit, orgId, vOrgId), CmtIrtInterActionList.class, null);
        }

        @Override
        public Map<String, Object> getCmtIrtPraiseInfoList(String bizType, String irtType, List<String> objectIds, boolean full,
                                                           String order, boolean desc, int maxTimestamp, int count,
                                                           long orgId, long vOrgId) throws DaoException {
            return new CmtIrtDao().post(CmtIrtDao.url("interactions/users", orgId, vOrgId),
                    body("biz_type", bizType, "irt_type", irtType, "object_ids", objectIds, "desc", desc, "limit", count),
                    new TypeReference<Map<String, Object>>() {
                    });
        }
    }

    private static class CounterService implements ICmtIrtCounterService {
        @Override
        public CmtIrtObjectCounter getObjectCounter(String bizType, String objectType, String objectId, List<String> types,
                                                    long orgId, long vOrgId, String bizContextId) throws DaoException {
            return new CmtIrtDao().get(CmtIrtDao.url("counters/" + objectType + "/" + objectId + "?biz_type=" + bizType
                    + "&types=" + join(types), orgId, vOrgId), CmtIrtObjectCounter.class, bizContextId);
        }

        @Override
        public CmtIrtObjectCounterList getObjectCounterList(String bizType, String objectType, List<String> objectIds,
                                                            List<String> types, long orgId, long vOrgId,
                                                            String bizContextId) throws DaoException {
            return new CmtIrtDao().post(CmtIrtDao.url("counters/" + objectType, orgId, vOrgId),
                    body("biz_type", bizType, "object_ids", objectIds, "types", types), CmtIrtObjectCounterList.class,
                    bizContextId);
        }
    }
}
