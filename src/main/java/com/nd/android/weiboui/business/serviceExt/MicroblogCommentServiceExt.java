/*
 * Wraps the comment service for the "MICROBLOG" business type: creating, deleting, reporting and
 * listing comments, and turning each raw CmtIrtComment into a MicroblogCommentExt with user, root
 * microblog and replied-to comment data. Every extended list goes through extendCommentList or
 * extendAtMeCommentList, which call extendComment for each item. extendComment either fetches the
 * root microblog at once (option.isSingle) or records microblog and comment ids in the
 * ObjectExtOption. The list methods then resolve those ids in one lookup each and attach cached
 * users. The option is mutable state shared by all these steps, so its id lists must be filled
 * before the lookups run.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.cmtirt.bean.comment.CmtIrtAtInfo;
import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.android.cmtirt.bean.comment.CmtIrtCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtPraiseCommentList;
import com.nd.android.cmtirt.bean.comment.CmtIrtReportComment;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostComment;
import com.nd.android.cmtirt.dao.comment.bean.CmtIrtPostReportComment;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.skin.log.Logger;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MicroblogCommentServiceExt {

    /**
     * Posts a comment on a microblog, or a reply to a comment when isReplyInWorldRep is true, and
     * may repost the microblog. Returns null when the service returns no comment, because
     * extendComment maps null to null.
     */
    public MicroblogCommentExt createMicroComment(MicroblogScope microblogScope, long worldRepId, String worldRepIrtId,
            String content, boolean isTurnToForward, String dcId, boolean isReplyInWorldRep, String commentIrtId,
            long commentIrtUId, ArrayList<CmtIrtAtInfo> cmtIrtAtList) throws DaoException {
        CmtIrtPostComment para = new CmtIrtPostComment();
        para.setBizType("MICROBLOG");
        para.setContent(content);

        // 设置发动态的微网志的作用域
        para.setScopeType(microblogScope.scopeType);
        para.setScopeId(microblogScope.scopeId);

        // This OBJECT type is overwritten in both branches below, so the branch alone decides the
        // final object type.
        para.setObjectType("OBJECT");
        para.setClientType(PostTweetService.getSourceFrom());
        // Plain comment: the target is the microblog itself, worldRepIrtId owned by worldRepId.
        if (!isReplyInWorldRep) {
            // 评论动态
            para.setObjectId(worldRepIrtId);
            para.setObjectUid(worldRepId);
            para.setObjectType("OBJECT");
        } else {
            // 回复评论
            para.setObjectId(commentIrtId);
            para.setObjectUid(commentIrtUId);
            para.setObjectType("COMMENT");
            para.setParentObjectId(worldRepIrtId);
            para.setParentObjectUid(worldRepId);
            para.setParentObjectType("OBJECT");
        }
        para.setCmtIrtAtList(cmtIrtAtList);

        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();

        CmtIrtComment cmtIrtComment = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().createComment(para,
                orgId, vOrgId, dcId);

        // 评论动态并勾选“同时转发到我的动态”时，同时转发该动态
        if (cmtIrtComment != null && (isTurnToForward && !isReplyInWorldRep)) {
            // Runs only after a comment was created, never for replies, and reuses the comment
            // text as the repost text.
            MicroblogManager.INSTANCE.getMicroBlogService().repostMicroblog(worldRepId, worldRepIrtId, content, null,
                    false, orgId, vOrgId, dcId);
        }

        // The comment is extended with the option built for creation rather than one passed in by
        // the caller.
        return extendComment(cmtIrtComment, ObjectExtOption.buildCreateCommentOption());
    }

    public MicroblogCommentExt deleteComment(String objectId, String dcId) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().deleteComment("MICROBLOG", objectId, orgId, vOrgId,
                dcId);
        // Returns a new empty object, not data from the service. A failed delete shows up only as
        // a DaoException.
        return new MicroblogCommentExt();
    }

    /**
     * Gets one page of comments on object commentIrtId owned by commentIrtUs through
     * getCommentList and extends it with option. maxId, expire and isNeedSub go to the service
     * unchanged.
     */
    public MicroblogCommentExtList getMicroblogCommentList(String commentIrtId, long commentIrtUs, int pageSize,
            String maxId, ObjectExtOption option, String dcId, long expire, boolean isNeedSub) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();
        return extendCommentList(CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentList("MICROBLOG",
                commentIrtId, commentIrtUs, pageSize, true, maxId, orgId, vOrgId, dcId, expire, isNeedSub), option);
    }

    /**
     * Same as the overload above, but also passes userId and calls getObjectCommentList instead of
     * getCommentList.
     */
    public MicroblogCommentExtList getMicroblogCommentList(String commentIrtId, long commentIrtUs, long userId,
            int pageSize, String maxId, ObjectExtOption option, String dcId, long expire, boolean isNeedSub)
            throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();
        return extendCommentList(CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getObjectCommentList(
                "MICROBLOG", commentIrtId, commentIrtUs, userId, pageSize, true, maxId, orgId, vOrgId, dcId, expire,
                isNeedSub), option);
    }

    /**
     * Returns the service's list as is, without the extension step that the other list methods
     * apply.
     */
    public CmtIrtPraiseCommentList getObjectCommentListByPraise(String objectId, String maxId, String dcId)
            throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getObjectCommentListByPraise("MICROBLOG",
                objectId, maxId, orgId, vOrgId, dcId);

    }

    /**
     * Fetches comments by id in batches of 20 and merges them into one list before extending it.
     */
    public MicroblogCommentExtList getCommentListByIds(List<String> commentIdList, ObjectExtOption option,
            String dcId, long expire, boolean isNeedSub) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtCommentList commentList = new CmtIrtCommentList();
        commentList.setItems(new ArrayList<CmtIrtComment>());

        int total = commentIdList.size();
        int postTimes = WeiboUtil.getCommentPostTimes(total, 20);
        List<String> sendIds = null;
        for (int i = 0; i < postTimes; i++) {

            // Worked example: for 45 ids over three passes the slices are [0,20), [20,40) and
            // [40,45), because toIndex is capped at total.
            int fromIndex = i * 20;
            int toIndex = fromIndex + 20;
            if (toIndex > total) {
                toIndex = total;
            }

            sendIds = commentIdList.subList(fromIndex, toIndex);

            CmtIrtCommentList partCommentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                    .getCommentListByIds("MICROBLOG", sendIds, orgId, vOrgId, dcId, expire, isNeedSub);
            // Batches that return null or no items are skipped. The count grows only by the items
            // actually returned, so ids the service does not find lower it.
            if (partCommentList != null && !partCommentList.getItems().isEmpty()) {
                commentList.getItems().addAll(partCommentList.getItems());
                commentList.setCount(commentList.getCount() + partCommentList.getItems().size());
            }
        }

        return extendCommentList(commentList, option);

    }

    /**
     * Fetches the first page of comments for each object id, 20 objects per request, and extends
     * each object's list separately. Both dcId and dcId2 are passed through to the service.
     */
    public Map<String, MicroblogCommentExtList> getMicroblogCommentLists(List<String> objectIds, int pageSize,
            boolean needSubcmt, String dcId, ObjectExtOption option, String dcId2) throws DaoException {
        Map<String, CmtIrtCommentList> commentLists = new HashMap<String, CmtIrtCommentList>();

        int total = objectIds.size();
        int postTimes = WeiboUtil.getCommentPostTimes(total, 20);
        List<String> sendIds = null;
        for (int i = 0; i < postTimes; i++) {
            int fromIndex = i * 20;
            int toIndex = fromIndex + 20;
            if (toIndex > total) {
                toIndex = total;
            }
            sendIds = objectIds.subList(fromIndex, toIndex);

            Map<String, CmtIrtCommentList> partCommentLists = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService()
                    .getObjectCommentList("MICROBLOG", sendIds, pageSize, needSubcmt, dcId, dcId2);

            if (partCommentLists != null && !partCommentLists.isEmpty()) {
                // putAll means a key that appears in more than one batch keeps the list from the
                // later batch.
                commentLists.putAll(partCommentLists);
            }
        }

        Map<String, MicroblogCommentExtList> commentExtLists = new HashMap<String, MicroblogCommentExtList>();
        Set<Map.Entry<String, CmtIrtCommentList>> set = commentLists.entrySet();
        for (Map.Entry<String, CmtIrtCommentList> entry : set) {
            commentExtLists.put(entry.getKey(), extendCommentList(entry.getValue(), option));
            // Clears the user id list after each object's list, so ids gathered for one list do
            // not carry into the lookup for the next.
            option.getUserIdList().clear();
        }

        return commentExtLists;
    }

    public MicroblogCommentExtList getReplyMeCommentList(long uid, int pageSize, ObjectExtOption option)
            throws DaoException {

        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();

        // Gets comments that reply to user uid and extends them like any other comment list.
        return extendCommentList(CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getReplyMeCommentList(
                "MICROBLOG", uid, pageSize, false, orgId, vOrgId), option);

    }

    public MicroblogCommentExtList getAtMeCommentList(long uid, int pageSize, ObjectExtOption option)
            throws DaoException {

        // Limits the at-me interactions to the COMMENT action, so only mentions made in comments
        // are returned.
        List<String> irtActList = new ArrayList<String>();
        irtActList.add("COMMENT");

        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();

        return extendAtMeCommentList(CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getAtMeObjectList(
                "MICROBLOG", irtActList, uid, pageSize, false, orgId, vOrgId), option);
    }

    public CmtIrtReportComment reportComment(CmtIrtPostReportComment reportComment, String bizContextId)
            throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();
        // Passes the report straight to the service with the current organisation ids.
        // bizContextId is forwarded as given.
        CmtIrtReportComment rep = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().reportComment(
                reportComment, orgId, vOrgId, bizContextId);
        return rep;
    }

    /**
     * Like extendCommentList, but the source is a list of interactions. Each interaction's comment
     * is extended and tagged with the interaction's irtId.
     */
    private MicroblogCommentExtList extendAtMeCommentList(CmtIrtInterActionList cmtIrtInterActionList,
            ObjectExtOption option) throws DaoException {
        ObjectExtProxy.checkOptionIsValid(option);
        if (cmtIrtInterActionList == null) {
            // The option is checked before the null test, so an invalid option is rejected even
            // when there is no data.
            return null;
        }
        List<CmtIrtInterAction> cmtIrtInterActions = cmtIrtInterActionList.getItems();
        int size = cmtIrtInterActions.size();
        List<MicroblogCommentExt> cmtIrtCommentList = new ArrayList<MicroblogCommentExt>(size);
        CmtIrtComment cmtIrtComment;
        MicroblogCommentExt microblogCommentExt;
        for (int i = 0; i < size; i++) {
            cmtIrtComment = cmtIrtInterActions.get(i).getComment();
            // Interactions without a comment are dropped. The result can therefore hold fewer
            // items than the count set below.
            if (cmtIrtComment == null) {
                continue;
            }
            microblogCommentExt = extendComment(cmtIrtComment, option);
            if (microblogCommentExt != null) {
                microblogCommentExt.setIrtId(cmtIrtInterActions.get(i).getIrtId());
                cmtIrtCommentList.add(microblogCommentExt);
            }
        }

        // Copies the user ids collected by extendComment before the root lookups, which receive
        // the same option. The copy is added back afterwards so those ids are present when
        // setUserForCommentList reads the option.
        ArrayList<Long> userIdList_bak = new ArrayList<Long>(option.userIdList);
        // Batch lookups run only in non-single mode. Only there does extendComment fill
        // microblogIdList and objectCommentIdList instead of fetching directly.
        if (option.isNeedGetRootObj && option.microblogIdList.size() != 0) {
            getMicroblogListForCommentList(cmtIrtCommentList, option);
        }
        if (option.objectCommentIdList != null && option.objectCommentIdList.size() != 0) {
            getObjectListForCommentList(cmtIrtCommentList, option);
        }
        option.userIdList.addAll(userIdList_bak);
        setUserForCommentList(cmtIrtCommentList, option);

        MicroblogCommentExtList microblogCommentExtList = new MicroblogCommentExtList();
        // The count comes from the source interaction list, not from the number of converted
        // items.
        microblogCommentExtList.setCount(cmtIrtInterActionList.getCount());
        microblogCommentExtList.setItems(cmtIrtCommentList);
        return microblogCommentExtList;
    }

    /**
     * Replaces the placeholder user set in extendComment with the cached UserInfo for each
     * comment's uid. If the cache has nothing for a uid, or the map is null or empty, the earlier
     * user stays.
     */
    private void setUserForCommentList(List<MicroblogCommentExt> cmtIrtCommentList, ObjectExtOption option) {
        HashMap<Long, UserInfo> userMap = UserExt.getUserListFromCache(option);
        if (userMap != null && !userMap.isEmpty()) {
            for (MicroblogCommentExt microblogCommentExt : cmtIrtCommentList) {
                UserInfo userInfo = userMap.get(microblogCommentExt.getUid());
                if (userInfo != null) {
                    microblogCommentExt.setUser(UserExt.getMicroblogUser(userInfo));
                }
            }
        }
    }

    /**
     * Converts a raw comment list into extended items. It then resolves root microblogs and
     * replied-to comments in batch and attaches cached users. Items that extendComment maps to
     * null are dropped, while the count is copied unchanged from the source.
     */
    public MicroblogCommentExtList extendCommentList(CmtIrtCommentList cmtIrtCommentList, ObjectExtOption option)
            throws DaoException {
        ObjectExtProxy.checkOptionIsValid(option);
        if (cmtIrtCommentList == null) {
            return null;
        }
        List<CmtIrtComment> cmtIrtComments = cmtIrtCommentList.getItems();
        int size = cmtIrtComments.size();
        List<MicroblogCommentExt> cmtIrtCommentList_bak = new ArrayList<MicroblogCommentExt>();
        MicroblogCommentExt microblogCommentExt;
        for (int i = 0; i < size; i++) {
            microblogCommentExt = extendComment(cmtIrtComments.get(i), option);
            if (microblogCommentExt != null) {
                cmtIrtCommentList_bak.add(microblogCommentExt);
            }
        }

        // Same backup and restore of option.userIdList as in extendAtMeCommentList, so the user
        // lookup sees the ids collected during extension.
        ArrayList<Long> userIdList_bak = new ArrayList<Long>(option.userIdList);
        if (option.isNeedGetRootObj && option.microblogIdList.size() != 0) {
            getMicroblogListForCommentList(cmtIrtCommentList_bak, option);
        }
        if (option.objectCommentIdList != null && option.objectCommentIdList.size() != 0) {
            getObjectListForCommentList(cmtIrtCommentList_bak, option);
        }
        option.userIdList.addAll(userIdList_bak);
        setUserForCommentList(cmtIrtCommentList_bak, option);

        MicroblogCommentExtList microblogCommentExtList = new MicroblogCommentExtList();
        microblogCommentExtList.setCount(cmtIrtCommentList.getCount());
        microblogCommentExtList.setItems(cmtIrtCommentList_bak);
        return microblogCommentExtList;
    }

    /**
     * Attaches the replied-to comment to each reply (COMMENT-type entry) by fetching all ids in
     * option.objectCommentIdList in a single call.
     */
    private void getObjectListForCommentList(List<MicroblogCommentExt> cmtIrtCommentList, ObjectExtOption option)
            throws DaoException {
        if (cmtIrtCommentList == null || cmtIrtCommentList.size() == 0) {
            return;
        }
        // Unlike getCommentListByIds above, this request is not split into batches of 20.
        CmtIrtCommentList commentList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCommentService().getCommentListByIds(
                "MICROBLOG", option.objectCommentIdList, GlobalSetting.getVirtualOrgId(),
                GlobalSetting.getVirtualVOrgId());
        if (commentList != null && commentList.getItems() != null && commentList.getItems().size() > 0) {
            MicroblogCommentExt microblogCommentExt;
            List<CmtIrtComment> list;
            String microblog_id_this_comment;
            int j;
            CmtIrtComment cmtIrtComment_this_comment;
            String cmtIrtComment_id_this_comment;
            int countOfList = cmtIrtCommentList.size();
            for (int i = 0; i < countOfList; i++) {
                microblogCommentExt = cmtIrtCommentList.get(i);
                // Only replies have a comment as their target. Entries on microblogs are left
                // untouched.
                if (microblogCommentExt.getObjectType().equals("COMMENT")) {
                    microblogCommentExt = cmtIrtCommentList.get(i);
                    microblog_id_this_comment = microblogCommentExt.getObjectId();
                    list = commentList.getItems();
                    int size = list.size();
                    for (j = 0; j < size; j++) {
                        cmtIrtComment_this_comment = list.get(j);
                        cmtIrtComment_id_this_comment = cmtIrtComment_this_comment.getId();
                        // Matches the reply's objectId against the fetched comment ids, and the
                        // first match wins. Replies with no match keep the object info set in
                        // extendComment.
                        if (microblog_id_this_comment.equals(cmtIrtComment_id_this_comment)) {
                            microblogCommentExt.setObjectInfoExt(ConvertTweetListUtils.extendObjectInfo(
                                    cmtIrtComment_this_comment, option));
                            break;
                        }
                    }
                }
            }
        }

    }

    /**
     * Fills in the root microblog for every entry by fetching all ids in option.microblogIdList in
     * one call. For a COMMENT the root is its parent object, for an OBJECT it is the object
     * itself.
     */
    private void getMicroblogListForCommentList(List<MicroblogCommentExt> cmtIrtCommentList, ObjectExtOption option)
            throws DaoException {
        if (cmtIrtCommentList == null || cmtIrtCommentList.size() == 0) {
            return;
        }
        long orgId = GlobalSetting.getVirtualOrgId();
        long vOrgId = GlobalSetting.getVirtualVOrgId();
        MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(
                option.microblogIdList, option, orgId, vOrgId);
        if (microblogInfoExtList == null) {
            // A null result or null item list is raised as DaoException 404, which aborts the
            // whole list extension. An empty list just leaves the entries without a microblog.
            throw new DaoException(404, "getMicroblogListForCommentList  getMicroblogList == null");
        }
        List<MicroblogInfoExt> microblogInfoExts = microblogInfoExtList.getItems();
        if (microblogInfoExts == null) {
            throw new DaoException(404, "getMicroblogListForCommentList  microblogInfoExtList.getItems() == null");
        }
        int size = microblogInfoExts.size();
        int countOfList = cmtIrtCommentList.size();
        MicroblogCommentExt microblogCommentExt;
        String microblog_id_this_comment;
        int j;
        MicroblogInfoExt microblogInfoExt;
        String microblogInfoExt_id;

        for (int i = 0; i < countOfList; i++) {
            microblogCommentExt = cmtIrtCommentList.get(i);
            if (microblogCommentExt.getObjectType().equals("OBJECT") || microblogCommentExt.getObjectType().equals("COMMENT")) {
                // Example: a reply whose objectId is a comment and whose parentObjectId is
                // microblog M is matched against M.
                microblog_id_this_comment = microblogCommentExt.getObjectType().equals("OBJECT") ? microblogCommentExt
                        .getObjectId() : microblogCommentExt.getParentObjectId();
                for (j = 0; j < size; j++) {
                    microblogInfoExt = microblogInfoExts.get(j);
                    microblogInfoExt_id = microblogInfoExt.getId();
                    if (microblog_id_this_comment.equals(microblogInfoExt_id)) {
                        microblogCommentExt.setMicroblogInfoExt(microblogInfoExt);
                        break;
                    }
                }
            }

        }
    }

    /**
     * Converts one raw comment. It sets the timestamp, a user, an empty counter and the object
     * info, then handles the root microblog in one of two ways. In single mode it fetches it now;
     * otherwise it queues ids in option for the batch lookups. Sub-comments are converted with
     * extendSubComment.
     */
    private MicroblogCommentExt extendComment(CmtIrtComment cmtIrtComment, ObjectExtOption option) {
        ObjectExtProxy.checkOptionIsValid(option);
        if (cmtIrtComment == null) {
            return null;
        }
        MicroblogCommentExt microblogCommentExt = new MicroblogCommentExt();
        microblogCommentExt.copyFromSuper(cmtIrtComment);
        Date op_time = microblogCommentExt.getOpTime();
        if (op_time == null) {
            // A missing opTime falls back to the current time, so the timestamp is never unset.
            op_time = new Date();
        }
        microblogCommentExt.setLTimestamp(op_time.getTime());
        // In async mode the user comes from the option-based lookup. Otherwise it is an emulated
        // user built only from uid and display name, which setUserForCommentList may replace
        // later.
        if (option.isAsyncGetUser) {
            microblogCommentExt.setUser(UserExt.getMicroblogUserByExtOption(microblogCommentExt.getUid(),
                    microblogCommentExt.getDisplayName(), option));
        } else {
            microblogCommentExt.setUser(UserExt.getEmulateMicroblogUser(microblogCommentExt.getUid(),
                    microblogCommentExt.getDisplayName()));
        }

        // The counter is always a new empty CmtIrtObjectCounter, whatever the source comment held.
        microblogCommentExt.setObjectCount(new CmtIrtObjectCounter());
        microblogCommentExt.setObjectInfoExt(ConvertTweetListUtils.extendObjectInfo(
                microblogCommentExt.getObjectInfo(), option));
        if (option.isNeedGetRootObj) {
            String objectType = microblogCommentExt.getObjectType();
            if (option.isSingle) {
                if (objectType.equals("OBJECT")) {// 评论的类型是“动态”
                    try {
                        MicroblogInfoExt microblogInfoExt = MicroblogManager.INSTANCE.getMicroBlogService()
                                .getMicroblogDetail(microblogCommentExt.getObjectId(), option,
                                        GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
                        microblogCommentExt.setMicroblogInfoExt(microblogInfoExt);
                    } catch (DaoException e) {
                        Logger.e(MicroblogCommentServiceExt.class, e.getMessage());
                    }
                } else if (objectType.equals("COMMENT")) // 评论的类型是“对评论的回复”
                {
                    try {
                        // 获取回复评论时，那条正常微博的内容
                        MicroblogInfoExt microblogInfoExt = MicroblogManager.INSTANCE.getMicroBlogService()
                                .getMicroblogDetail(microblogCommentExt.getParentObjectId(), option,
                                        GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
                        // For replies, the fetched microblog's user is replaced with one looked up
                        // by its uid. The replied-to comment id is then queued for
                        // getObjectListForCommentList.
                        microblogInfoExt.setUser(UserExt.getMicroblogUserByUid(microblogInfoExt.getUid(), true));
                        microblogCommentExt.setMicroblogInfoExt(microblogInfoExt);

                        // 获取回复评论时，被回复评论的内容
                        option.objectCommentIdList.add(microblogCommentExt.getObjectId());
                    } catch (DaoException e) {
                        Logger.e(MicroblogCommentServiceExt.class, e.getMessage());
                    }
                }
            } else {
                if (objectType.equals("OBJECT")) {
                    // Batch mode: the root microblog id and this comment's id are queued. A reply
                    // also queues its target comment id so the replied-to comment can be fetched
                    // later.
                    option.microblogIdList.add(microblogCommentExt.getObjectId());
                    option.commentIdList.add(microblogCommentExt.getId());
                } else if (objectType.equals("COMMENT")) {
                    option.microblogIdList.add(microblogCommentExt.getParentObjectId());
                    option.commentIdList.add(microblogCommentExt.getId());
                    option.objectCommentIdList.add(microblogCommentExt.getObjectId());
                }
            }
        }
        // Each sub-comment is converted without root lookups. A null entry in the sub-comment list
        // becomes a null entry in subCommentExts.
        if (microblogCommentExt.getSubCmt() != null && !microblogCommentExt.getSubCmt().isEmpty()) {
            ArrayList<MicroblogCommentExt> subCommentExts = new ArrayList<MicroblogCommentExt>();
            for (CmtIrtComment subCmtIrtComment : microblogCommentExt.getSubCmt()) {
                subCommentExts.add(extendSubComment(subCmtIrtComment, option));
            }
            microblogCommentExt.setSubCommentExt(subCommentExts);
        }
        return microblogCommentExt;
    }
    
    /**
     * A lighter form of extendComment for nested replies: it sets only the timestamp, a user
     * looked up by uid and an empty counter. Root microblog and object info are not resolved.
     */
    private MicroblogCommentExt extendSubComment(CmtIrtComment cmtIrtComment, ObjectExtOption option) {
        ObjectExtProxy.checkOptionIsValid(option);
        if (cmtIrtComment == null) {
            return null;
        }
        MicroblogCommentExt microblogCommentExt = new MicroblogCommentExt();
        microblogCommentExt.copyFromSuper(cmtIrtComment);
        Date op_time = microblogCommentExt.getOpTime();
        if (op_time == null) {
            op_time = new Date();
        }
        microblogCommentExt.setLTimestamp(op_time.getTime());

        microblogCommentExt.setUser(UserExt.getMicroblogUserByUid(microblogCommentExt.getUid(), true));

        microblogCommentExt.setObjectCount(new CmtIrtObjectCounter());
        
        return microblogCommentExt;
    }

}
