/*
 * Wraps the interaction service from CmtIrtServiceFactory to praise, tread, cancel and list
 * interactions on microblogs and their comments. Each call reads the virtual org and vorg ids from
 * GlobalSetting at that moment, so nothing is cached in this class. Write operations build a
 * CmtIrtPostInterAction, send it, and most pass the returned CmtIrtInterAction through
 * extendCmtIrtInterAction. That step turns it into a MicroblogInterActionExt with user data and,
 * depending on the ObjectExtOption, the root microblog. A DaoException from the service reaches
 * the caller, except inside the root-microblog fetch, where it is printed and swallowed.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObject;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterCurUserObjectList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.dao.interaction.bean.Reward;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.utils.weibo.SecondLevelCommentHelper;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 微博交互业务层扩展类
 *
 */
public class  MicroblogInteractionServiceExt {

    /**
     * Returns the praise list for one microblog as the service gives it, with no extension. Paging
     * uses curPage together with cursor, and filter is forwarded unchanged.
     */
    public CmtIrtInterActionList getMicroblogPraiseUserList(String microblogId, int maxCount, int curPage,
            String cursor, String filter) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getObjectPraiseList("MICROBLOG",
                "OBJECT", microblogId, maxCount, curPage, true, orgId, vorgId, cursor, filter);
    }

    public List<CmtIrtInterCurUserObjectExt> getCmtIrtInterCurUserObjectList(String objectType, String cmtIrtType,
            List<String> interActionType, long ltimestamp, int count) throws DaoException {
        // A null or empty type list becomes OBJECT plus COMMENT, so both microblog and comment
        // interactions are queried. A non-empty list is passed through as the same object, not a
        // copy.
        List<String> types = interActionType;
        if (interActionType == null || interActionType.size() == 0) {
            types = new ArrayList<String>();
            types.add("OBJECT");
            types.add("COMMENT");
        }
        String cmtType = cmtIrtType;
        // An empty or null cmtIrtType falls back to PRAISE.
        if (TextUtils.isEmpty(cmtIrtType)) {
            cmtType = "PRAISE";
        }
        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterCurUserObjectList tempList = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                .getCmtIrtInterCurUserObjectList("MICROBLOG", cmtType, types, ltimestamp, count, orgId,
                        vorgId);
        return extendCmtIrtInterCurUserObjectList(tempList);
    }

    /**
     * Never returns null: a null source, null items or empty items all give a fresh empty list.
     * Otherwise each item is copied into a new ext object through copyContent, keeping the source
     * order.
     */
    public List<CmtIrtInterCurUserObjectExt> extendCmtIrtInterCurUserObjectList(CmtIrtInterCurUserObjectList sourceList) {
        if (sourceList == null || sourceList.getItems() == null || sourceList.getItems().isEmpty()) {
            return new ArrayList<CmtIrtInterCurUserObjectExt>();
        }

        List<CmtIrtInterCurUserObjectExt> returnList = new ArrayList<CmtIrtInterCurUserObjectExt>();
        for (CmtIrtInterCurUserObject sourceItem : sourceList.getItems()) {
            CmtIrtInterCurUserObjectExt item = new CmtIrtInterCurUserObjectExt();
            item.copyContent(sourceItem);
            returnList.add(item);
        }
        return returnList;
    }

    /**
     * The scope must be non-null because its fields are read directly. The praise count is fixed
     * at 1, unlike privilegePraiseObject.
     */
    public MicroblogInterActionExt praiseMicroblog(MicroblogScope scope, long objectUid, String microblogId,
            String cmt) throws DaoException {
        CmtIrtPostInterAction action = new CmtIrtPostInterAction();
        action.setObjectId(microblogId);
        action.setObjectUid(objectUid);
        action.setScopeType(scope.scopeType);
        action.setScopeId(scope.scopeId);

        action.setBizType("MICROBLOG");
        action.setObjectType("OBJECT");
        action.setIrtNum(1);

        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(
                action, orgId, vorgId, cmt);
        // The default option decides whether the root microblog is fetched during extension.
        return extendCmtIrtInterAction(interAction, ObjectExtOption.buildDefaultOption());
    }

    /**
     * Returns the raw service result without extension, unlike praiseMicroblog and
     * cancelPraiseComment.
     */
    public CmtIrtInterAction praiseComment(long uId, String cmtId, MicroblogCommentExt comment, String cmt)
            throws DaoException {
        CmtIrtPostInterAction action = handlerActionParam(uId, cmtId, comment);
        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().praiseObject(
                action, orgId, vorgId, cmt);

        return interAction;
    }

    /**
     * Builds the action for a comment-level interaction with a count of 1 and no scope. The parent
     * is set only when the comment carries its microblog.
     */
    private CmtIrtPostInterAction handlerActionParam(long uId, String cmtId, MicroblogCommentExt comment) {
        CmtIrtPostInterAction action = new CmtIrtPostInterAction();
        action.setObjectId(cmtId);
        action.setObjectUid(uId);
        action.setBizType("MICROBLOG");
        action.setObjectType("COMMENT");
        action.setIrtNum(1);

        // 设置父节点信息
        if (comment != null && comment.getMicroblogInfoExt() != null) {
            MicroblogInfoExt tempParent = comment.getMicroblogInfoExt();
            action.setParentObjectId(tempParent.getId());
            action.setParentObjectType("OBJECT");
            action.setParentObjectUid(tempParent.getUid());
            // The microblog parent is written first and then overwritten for a second-level
            // comment. Example: a reply whose objectId is comment C under microblog M ends with
            // parent id C, type COMMENT and C's owner uid, not M.
            if (SecondLevelCommentHelper.isSecondComment(comment)) {
                action.setParentObjectId(comment.getObjectId());
                action.setParentObjectType("COMMENT");
                action.setParentObjectUid(comment.getObjectUid());
            }
        }
        return action;
    }

    /**
     * Same shape as praiseMicroblog but calls treadObject, so scope must also be non-null here.
     */
    public MicroblogInterActionExt treadMicroblog(MicroblogScope scope, long objectUid, String microblogId, String cmt)
            throws DaoException {
        CmtIrtPostInterAction action = new CmtIrtPostInterAction();
        action.setObjectId(microblogId);
        action.setObjectUid(objectUid);
        action.setScopeType(scope.scopeType);
        action.setScopeId(scope.scopeId);

        action.setBizType("MICROBLOG");
        action.setObjectType("OBJECT");
        action.setIrtNum(1);

        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().treadObject(action,
                orgId, vorgId, cmt);
        return extendCmtIrtInterAction(interAction, ObjectExtOption.buildDefaultOption());
    }

    public CmtIrtInterAction treadComment(long objectUid, String microblogId, MicroblogCommentExt comment, String cmt)
            throws DaoException {

        // The second argument becomes the action's object id with type COMMENT, and the comment
        // supplies the parent, exactly as in praiseComment.
        CmtIrtPostInterAction action = handlerActionParam(objectUid, microblogId, comment);
        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().treadObject(action,
                orgId, vorgId, cmt);
        return interAction;
    }

    /**
     * Shortcut that fixes object type OBJECT and biz type MICROBLOG.
     */
    public MicroblogInterActionExt cancelTreadMicroblog(String microblogId, String cmt) throws DaoException {
        return cancelTreadObject(microblogId, "OBJECT", "MICROBLOG", cmt);
    }

    /**
     * Generic cancel for any biz and object type, with the result extended using the default
     * option.
     */
    public MicroblogInterActionExt cancelTreadObject(String objectId, String objectType, String bizType, String cmt)
            throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelTreadObject(
                bizType, objectType, objectId, orgId, vorgId, cmt);
        return extendCmtIrtInterAction(interAction, ObjectExtOption.buildDefaultOption());
    }

    /**
     * Like praiseMicroblog, but the count is praiseNum instead of 1.
     */
    public MicroblogInterActionExt privilegePraiseObject(MicroblogScope scope, int praiseNum, long objectFeedUid,
            String microblogId, String userFunctionId, String ownerFunctionId, String cmt) throws DaoException {

        CmtIrtPostInterAction action = new CmtIrtPostInterAction();
        action.setObjectId(microblogId);
        action.setObjectUid(objectFeedUid);
        action.setScopeType(scope.scopeType);
        action.setScopeId(scope.scopeId);

        action.setBizType("MICROBLOG");
        action.setObjectType("OBJECT");
        action.setIrtNum(praiseNum);

        // A Reward is attached only when both function ids are non-empty; if either is null or
        // empty, the praise is sent with no reward.
        if (!TextUtils.isEmpty(userFunctionId) && !TextUtils.isEmpty(ownerFunctionId)) {
            Reward reward = new Reward();
            reward.setFunctionId(userFunctionId);
            reward.setUserFunctionId(ownerFunctionId);
            action.setReward(reward);
        }
        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                .privilegePraiseObject(action, orgId, vorgId, cmt);
        return extendCmtIrtInterAction(interAction, ObjectExtOption.buildDefaultOption());
    }

    /**
     * Cancels a microblog praise by id alone; no scope or owner uid is needed.
     */
    public MicroblogInterActionExt cancelPraiseMicroblog(String microblogId, String cmt) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                .cancelPraiseObject("MICROBLOG", "OBJECT", microblogId, orgId, vorgId, cmt);
        return extendCmtIrtInterAction(interAction, ObjectExtOption.buildDefaultOption());
    }

    /**
     * Unlike praiseComment, the result here goes through extension, so the return type is the ext
     * bean.
     */
    public MicroblogInterActionExt cancelPraiseComment(String cmtId, String cmt) throws DaoException {
        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        CmtIrtInterAction interAction = CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                .cancelPraiseObject("MICROBLOG", "COMMENT", cmtId, orgId, vorgId, cmt);
        return extendCmtIrtInterAction(interAction, ObjectExtOption.buildDefaultOption());
    }

    /**
     * Static, so the list and batch helpers can share it without an instance. The option is
     * validated before the null check, so it is checked even when sourceItem is null. A null
     * sourceItem yields null.
     */
    public static MicroblogInterActionExt extendCmtIrtInterAction(CmtIrtInterAction sourceItem, ObjectExtOption option) {
        ObjectExtProxy.checkOptionIsValid(option);

        MicroblogInterActionExt extItem = null;
        if (sourceItem != null) {
            extItem = new MicroblogInterActionExt();
            extItem.copyFromSuper(sourceItem);
            // User info is resolved from the copied uid and display name, with the option
            // controlling how.
            extItem.setUser(UserExt.getMicroblogUserByExtOption(extItem.getUid(), extItem.getDisplayName(), option));

            Date tempTime = extItem.getOpTime();
            // A missing operation time falls back to the current time, so LTimestamp is always set
            // on a returned item.
            if (tempTime == null) {
                tempTime = new Date();
            }
            extItem.setLTimestamp(tempTime.getTime());
            if (option.isNeedGetRootObj) {
                String objectType = extItem.getObjectType();
                String uid = extItem.getObjectId();

                // Single mode fetches the microblog detail synchronously for OBJECT interactions.
                // If the fetch fails, the stack trace is printed and microblogInfoExt stays unset.
                // COMMENT interactions get no root object in either mode.
                if (option.isSingle) {
                    if (objectType.equals("OBJECT")) {
                        try {
                            MicroblogInfoExt microblog = MicroblogManager.INSTANCE.getMicroBlogService()
                                    .getMicroblogDetail(uid, option, GlobalSetting.getVirtualOrgId(),
                                            GlobalSetting.getVirtualVOrgId());
                            extItem.setMicroblogInfoExt(microblog);
                        } catch (DaoException e) {
                            e.printStackTrace();
                        }
                    } else if (objectType.equals("COMMENT")) {
                    }
                } else {
                    if (objectType.equals("OBJECT")) {
                        // Batch mode only records the microblog id in the shared option list,
                        // without duplicate checks, and leaves the detail unset here.
                        option.microblogIdList.add(uid);
                    } else if (objectType.equals("COMMENT")) {
                    }
                }

            }
        }
        return extItem;
    }

    public Map<String, Object> getCmtIrtPraiseInfoList(String bizType, String objectType, List<String> objectIdList,
            boolean isfull, String irtType, boolean isDesc, int max_timestamp, int display_count) throws DaoException {

        // An empty or null bizType falls back to MICROBLOG.
        String tempBizType = bizType;
        if (TextUtils.isEmpty(bizType)) {
            tempBizType = "MICROBLOG";
        }

        String tempIrtType = objectType;
        if (TextUtils.isEmpty(objectType)) {
            tempIrtType = "PRAISE";
        }

        long orgId = GlobalSetting.getVirtualOrgId();
        long vorgId = GlobalSetting.getVirtualVOrgId();
        // Returns the service's map as is, with no extension of its entries.
        return CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().getCmtIrtPraiseInfoList(tempBizType,
                tempIrtType, objectIdList, isfull, irtType, isDesc, max_timestamp, display_count, orgId, vorgId);
    }

}
