/*
 * Turns raw microblog, interaction and counter beans from the weibo and comment/interaction
 * services into MicroblogInfoExt entries for display, and later patches those entries when batched
 * lookups finish. The list path runs extendMicroblogInfoList, then extendMicroBlogInfo and
 * _extendMicroblogInfo for each item and its forwarded root; these parse images, display name,
 * circle scope, votes and the addition JSON. After that, votes, cached users and image layouts are
 * applied to the whole list. The ObjectExtOption passed along acts as shared state: in list mode
 * the per-item steps only record microblog ids and vote ids in it, so that callers can fetch
 * counters and favorites in one batch. When a batch returns, notifyForMicroblogList or
 * notifyForMsgComment routes the result by request type to the matching set... method and
 * refreshes the adapter.
 */
package com.nd.android.weiboui.business.serviceExt;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.android.cmtirt.service.ICmtIrtCounterService;
import com.nd.android.weibo.bean.counter.MicroblogCounterInfo;
import com.nd.android.weibo.bean.counter.MicroblogCounterList;
import com.nd.android.weibo.bean.microblog.MicroblogDetailList;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.user.MicroblogScopeList;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.adapter.MsgCommentListAdapter;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.LayoutInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInterActionExt;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.ImageLayoutManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.dao.MicroblogScopeDao;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.utils.vote.VoteManager;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行扩展操作实际的数据扩展接口类
 *
 */
public class ObjectExtProxy {
    /**
     * Log tag used by the Logger, WeiboLogTool and Log calls below.
     */
    private final static String TAG = "ObjectExtProxy";

    /**
     * Guard called first by the extend entry points and by _extendMicroblogInfo. A null option
     * fails fast with IllegalArgumentException instead of a NullPointerException deep inside a
     * helper that reads its flags or id lists.
     */
    public final static void checkOptionIsValid(ObjectExtOption option){
        if(option == null) {
            throw new IllegalArgumentException("ObjectExtOption not be initial!");
        }
    }

    /**
     * 扩展数据，获得@me的微博列表
     * @param cmtIrtList  入参
     * @param option      入参
     * @return            出参
     */
    public final static MicroblogInfoExtList extendAtMeMicroblogList(CmtIrtInterActionList cmtIrtList, ObjectExtOption option){
        // The option is checked before the null-list test, so a null option throws even when there
        // is nothing to extend.
        checkOptionIsValid(option);

        if(cmtIrtList == null) {
            return null;
        }

        // First pass keeps each interaction's object id in order and maps it to its interaction
        // id. If one object id occurs twice, the map holds the interaction id of the later
        // occurrence.
        List<CmtIrtInterAction> cmtIrtInterActionList = cmtIrtList.getItems();
        int length = cmtIrtInterActionList.size();
        HashMap<String, Long> tagIds = new HashMap<String, Long>(length);
        List<String> mblogIds = new ArrayList<String>(length);
        for (int i = 0; i < length; ++i){
            CmtIrtInterAction action = cmtIrtInterActionList.get(i);
            mblogIds.add(action.getObjectId());
            tagIds.put(action.getObjectId(), action.getIrtId());
        }

        MicroblogInfoExtList result = null;

        // An empty interaction list skips the service call and yields an empty list, whose count
        // is still taken from the interaction list below.
        if(mblogIds.size() != 0){
            try {
                // The virtual org and vorg ids from GlobalSetting are passed to the batch
                // microblog fetch together with the option.
                long fetchOrgId = GlobalSetting.getVirtualOrgId();
                long fetchVorgId = GlobalSetting.getVirtualVOrgId();
                result = MicroblogManager.INSTANCE.getMicroBlogService().getMicroblogList(mblogIds, option, fetchOrgId, fetchVorgId);

                if(result.getItems() == null){
                    return null;
                }

                List<MicroblogInfoExt> mbInfoList = result.getItems();
                List<MicroblogInfoExt> finalList = new ArrayList<MicroblogInfoExt>();
                // Second pass rebuilds the list in interaction order, not service order. For each
                // interaction, the first fetched microblog with the same id is tagged and
                // appended, and microblogs the service did not return are dropped. Example:
                // interactions for ids A, B, C with only A and C fetched give [A, C].
                for (int i = 0; i < length; ++i){
                    CmtIrtInterAction action = cmtIrtInterActionList.get(i);
                    int cmtCnt = mbInfoList.size();
                    for (int j = 0; j < cmtCnt; ++j){
                        MicroblogInfoExt cmtInfo = mbInfoList.get(j);
                        String cmtId = cmtInfo.getId();
                        if(action.getObjectId().equals(cmtId)){
                            // For a repeated object id, the same microblog object is appended
                            // twice, and both entries carry the interaction id of the last
                            // occurrence because the map was overwritten.
                            cmtInfo.setIrtId(tagIds.get(cmtId));
                            finalList.add(cmtInfo);
                            break;
                        }
                    }
                }

                result.setItems(finalList);

            } catch (DaoException e) {
                // A DaoException from the fetch yields null, the same result as a null interaction
                // list.
                e.printStackTrace();
                return null;
            }

        } else {
            result = new MicroblogInfoExtList();
            result.setItems( new ArrayList<MicroblogInfoExt>() );
        }
        // The total comes from the interaction list, not from the filtered items, so it can exceed
        // the number of entries actually returned.
        result.setCount(cmtIrtList.getCount());

        return result;
    }

    /**
     * 对从原生服务获得的微博信息列表添加其他服务要求的扩展信息
     * @param microblogInfoList
     * @param option 扩展选项
     * @return 微博实体适配器list
     */
    public final static MicroblogInfoExtList extendMicroblogInfoList(MicroblogDetailList microblogInfoList, ObjectExtOption option){
        checkOptionIsValid(option);

        if(microblogInfoList == null) {
            return null;
        }

        // Items are walked in their original order, and the output keeps that order apart from
        // dropped null items.
        final List<MicroblogInfo> rawItems = microblogInfoList.getItems();
        final int itemCount = rawItems.size();

        MicroblogInfoExtList result = new MicroblogInfoExtList();
        final List<MicroblogInfoExt> finalItems = new ArrayList<MicroblogInfoExt>(itemCount);

        // Collects distinct positive author uids of top-level items. They are used only for the
        // guest-mode batch user fetch below; authors of forwarded roots are not collected.
        List<Long> uidList = new ArrayList<Long>();

        for(int i = 0; i < itemCount; ++i){
            MicroblogInfo item = rawItems.get(i);
            try {
                // Items with mid 0 or above are fully extended. Items with a negative mid become
                // empty placeholders with mid -1 that keep their slot. Null items are dropped.
                // Later vote and counter setters skip entries whose mid is 0 or below, so
                // placeholders pass through them untouched.
                if(item != null && item.getMid()>=0) {
                    // ArrayList.contains keeps the uids unique; for item uids [5, 5, 7, 0] the
                    // list ends as [5, 7], since 0 fails the positive test.
                    if(item.getUid()>0 && !uidList.contains(item.getUid())){
                        uidList.add(item.getUid());
                    }
                    finalItems.add(extendMicroBlogInfo(item, option));
                }else if(item != null && item.getMid()<0){
                    MicroblogInfoExt microblogInfoExt=new MicroblogInfoExt();
                    microblogInfoExt.setMid(-1);
                    finalItems.add(microblogInfoExt);
                }

            } catch (DaoException e) {
                // One failing item discards the whole page and returns null rather than a partial
                // list.
                e.printStackTrace();
                return null;
            }
        }

        //匿名状态下批量获取用户
        if (GlobalSetting.isGuestMode() && uidList.size()>0 && option.isAsyncGetUser) {
            // In guest mode with asynchronous user loading, authors are fetched in one batch and
            // assigned by uid to top-level entries. Entries without a match keep the user set
            // during extension. The cache step that follows runs afterwards, so a cached user
            // replaces a guest user for the same uid.
            Logger.d(TAG, "GuestMode get user data");
            Map<Long, MicroblogUser> userMap = UserExt.getMicroblogUsersByUidListInGuestMode(uidList);
            if(userMap != null && !userMap.isEmpty()){
                Iterator<MicroblogInfoExt> it = finalItems.iterator();
                while (it.hasNext()) {
                    MicroblogInfoExt mic = it.next();
                    MicroblogUser guestUser = userMap.get(mic.getUid());
                    if (guestUser != null) {
                        mic.setUser(guestUser);
                    }
                }
            }
        }

        // 获取投票信息
        getVoteInfos(finalItems, option);

        // 用缓存中的用户信息设置微博列表中的用户
        setUserForMicroblogList(finalItems, option);

        //加载版式列表
        fetchImageLayouts(finalItems);

        // Paging and display metadata are copied unchanged from the raw list. Only the items are
        // replaced by their extended versions, after votes, users and layouts have been applied.
        result.setCount(microblogInfoList.getCount());
        result.setIsFinished(microblogInfoList.isFinished());
        result.setOperRight(microblogInfoList.getOperRight());
        result.setUseOfficial(microblogInfoList.isUseOfficial());
        result.setItems(finalItems);
        result.setUsePartition(microblogInfoList.isUsePartition());
        result.setFolds(microblogInfoList.getFolds());
        return result;
    }

    /**
     * 加载版式列表
     * @param finalItems
     */
    private static void fetchImageLayouts(List<MicroblogInfoExt> finalItems) {
        // Layout uri and id come from extendMicroblogAdditional. Entries without a uri are
        // skipped. A layout is requested by uri only when the layout manager has no bean for the
        // id and uri pair, so a layout already held is not loaded again for later microblogs that
        // share it.
        for (MicroblogInfoExt microblog : finalItems) {
            if (TextUtils.isEmpty(microblog.getLayoutUri())) {
                continue;
            }
            final String layoutId = microblog.getLayoutId();
            final String layoutUri = microblog.getLayoutUri();
            if(ImageLayoutManager.getInstance().getLayoutBeanUsingId(layoutId, layoutUri)!=null){
                continue;
            }
            ImageLayoutManager.getInstance().loadImageLayoutById(layoutUri);
        }
    }

    /**
     * Gathers the vote ids of the top-level microblogs into option.voteIdList, fetches their vote
     * data in one call and spreads it over the list and the forwarded roots. The shared list is
     * cleared first, so afterwards it holds only this page's ids. A null microblog list still
     * leads to a fetch with an empty id list. The option itself must not be null, since it is read
     * without a check.
     */
    public static void getVoteInfos(List<MicroblogInfoExt> microblogInfoList, ObjectExtOption option) {
        // 获取微博投票信息
        List<String> voteIdList = option.voteIdList;
        voteIdList.clear();
        if (microblogInfoList != null) {
            for (MicroblogInfoExt microblogInfoExt : microblogInfoList) {
                if (!TextUtils.isEmpty(microblogInfoExt.getVoteId())) {
                    voteIdList.add(microblogInfoExt.getVoteId());
                }
            }
        }
        // The result is read by position in _setMicroblogVoteInfo. Index 0 maps a vote id to the
        // string stored with setVoteJsonStr, and index 1 maps a vote id to the object stored with
        // setVoteInfo.
        List<Map<String, Object>> voteInfo = VoteManager.getInstance().getVoteInfo(voteIdList);
        setMicroblogInfoListVote(voteInfo,microblogInfoList);
    }

    /**
     * Single-item form. It wraps the microblog in a one-element list, so the list setter also
     * fills its forwarded root.
     */
    public final static void setMicroblogInfoFavCounter(HashMap<String, FavoriteInfo> favoriteInfoMap, MicroblogInfoExt microblogInfoExt) {
        if(favoriteInfoMap == null || favoriteInfoMap.isEmpty() || microblogInfoExt == null ){
            return;
        }

        List<MicroblogInfoExt> microblogList = new ArrayList<MicroblogInfoExt>();
        microblogList.add(microblogInfoExt);
        setMicroblogInfoListFavCounter(favoriteInfoMap, microblogList);
    }

    /**
     * Sets favorite info only when the map has a key equal to the microblog id, and reports
     * whether it did. An entry that maps to null still counts as set.
     */
    private static boolean _setMicroblogFavCounter(MicroblogInfoExt microblogInfoExt, HashMap<String, FavoriteInfo> favoriteInfoMap){

        if (microblogInfoExt == null) {
            return false;
        }
        boolean setFlag = false;
        String microblogId = microblogInfoExt.getId();
        if(favoriteInfoMap.containsKey(microblogId)){
            microblogInfoExt.setFavoriteInfo(favoriteInfoMap.get(microblogId));
            setFlag = true;
        }

        return setFlag;
    }

    /**
     * Returns true when at least one top-level microblog received favorite info. Matches on
     * forwarded roots are applied but never change the result, so a page where only roots match
     * reports false. notifyForMicroblogList uses this flag to decide whether to refresh.
     */
    public final static boolean setMicroblogInfoListFavCounter(HashMap<String, FavoriteInfo> favoriteInfoMap,
                                                      List<MicroblogInfoExt> microblogInfoList) {

        if(favoriteInfoMap == null || favoriteInfoMap.isEmpty() || microblogInfoList == null || microblogInfoList.isEmpty() ){
            return false;
        }

        boolean setFlag = false;
        boolean setCurFlag = false;
        for(MicroblogInfoExt microblogInfoExt : microblogInfoList){
            if (microblogInfoExt == null) {
                continue;
            }

            setCurFlag = _setMicroblogFavCounter(microblogInfoExt, favoriteInfoMap);
            // Once true, the flag stays true, so later misses cannot reset it.
            if (!setFlag) {
                setFlag = setCurFlag;
            }

            _setMicroblogFavCounter(microblogInfoExt.getMicroblogRootExt(), favoriteInfoMap);
        }

        return setFlag;
    }

    /**
     * Sets the author of each microblog and of its forwarded root from the cached user map keyed
     * by uid. Uids missing from the cache keep whatever user was set before. An empty or missing
     * cache returns at once.
     */
    private final static void setUserForMicroblogList(List<MicroblogInfoExt> microblogInfoList, ObjectExtOption option) {
        Map<Long, UserInfo> userListFromCache = UserExt.getUserListFromCache(option);
        if(userListFromCache == null || userListFromCache.isEmpty()){
            return;
        }

        // 单、多状态下，设置用户信息的方式一致
        for (MicroblogInfoExt microblogInfoExt : microblogInfoList) {
            UserInfo userInfo = userListFromCache.get(microblogInfoExt.getUid());
            if (userInfo != null) {
                microblogInfoExt.setUser(UserExt.getMicroblogUser(userInfo));
            }

            // 转发微博内容设置用户信息
            MicroblogInfoExt microblogRootExt = microblogInfoExt
                    .getMicroblogRootExt();
            if (microblogRootExt != null) {
                UserInfo userInforoot = userListFromCache.get(microblogRootExt.getUid());
                if (userInforoot != null) {
                    microblogRootExt.setUser(UserExt
                            .getMicroblogUser(userInforoot));
                }
            }
        }
    }

    // 执行微博基础信息的扩展
    private final static MicroblogInfoExt _extendMicroblogInfo(MicroblogInfo originInfo, ObjectExtOption option){
        checkOptionIsValid(option);

        if(originInfo == null){
            return null;
        }

        // The user is resolved before setDisplayName runs below, so getMicroblogUserByExtOption
        // receives the display name as copied from the raw bean, which may still be empty.
        MicroblogInfoExt microblogInfoExt = new MicroblogInfoExt();
        // copyFromSuper fills the extended bean from the raw one, and every later step reads its
        // fields through the extended object.
        microblogInfoExt.copyFromSuper(originInfo);

        /* 通用扩展信息 */
        microblogInfoExt.setLTimestamp(microblogInfoExt.getCreatedAt().getTime());
        // 解析图片信息
        setImageListForMicroblog(microblogInfoExt);

        // 根据扩展选项设置发微方用户
        microblogInfoExt.setUser(
                UserExt.getMicroblogUserByExtOption(microblogInfoExt.getUid(), microblogInfoExt.getmDisplayName(), option)
        );

        /**
         * 以下为使用微博显示需要特殊处理的字段
         */

        setDisplayName(microblogInfoExt);//设置显示名称

        // In list mode, both the counter step and the favorite step only record this id in
        // option.microblogIdList, which becomes one shared batch id list. In single mode the
        // counter may be fetched right away and favorites are left alone.
        getCmtIrtObjectCounter(microblogInfoExt, option);

        getCmtIrtFavoriteInfo(microblogInfoExt, option);

        // The circle and vote steps each check the option themselves; the circle step may hit the
        // database or the network.
        getCircleInfo(microblogInfoExt, option);
        getVoteInfo(microblogInfoExt, option);

        // Addition parsing for share links, attachments and layout is skipped when the microblog
        // carries a cipher.
        if(microblogInfoExt.getMicroBlogCipher() == null) {
            extendMicroblogAdditional(microblogInfoExt);
        }

        return microblogInfoExt;
    }

    // 单条微博时获取投票信息并设置到微博上
    public static void getVoteInfo(MicroblogInfoExt microblogInfoExt, ObjectExtOption option) {
        if (microblogInfoExt == null) {
            return;
        }
        String voteId = microblogInfoExt.getVoteId();
        if (TextUtils.isEmpty(voteId)) {
            return;
        }

        // For lists, votes are filled later in one batch by getVoteInfos, so a request is made
        // here only for a single microblog.
        if(!option.isSingle){
            // 对于多状态微博，投票信息延迟加载
            return;
        }

        List<String> voteIdList = new ArrayList<String>();
        voteIdList.add(voteId);
        List<Map<String, Object>> voteInfoList = VoteManager.getInstance().getVoteInfo(voteIdList);
        // Same positional result as in getVoteInfos. Index 0 holds vote id to JSON string and
        // index 1 holds vote id to vote object; a null map at either index leaves that field
        // unset.
        Map<String, Object>  lockedVoteId = voteInfoList.get(0);
        if(lockedVoteId != null){
            Object lockedVoteIdStr = lockedVoteId.get(voteId);
            microblogInfoExt.setVoteJsonStr((String) lockedVoteIdStr);
        }
        Map<String, Object> voteInfoMap = voteInfoList.get(1);
        if(voteInfoMap != null) {
            Object voteObj = voteInfoMap.get(voteId);
            microblogInfoExt.setVoteInfo(voteObj);
        }

    }

    public static void getCircleInfo(MicroblogInfoExt microblogInfoExt, ObjectExtOption option){
        if (microblogInfoExt == null) {
            return;
        }
        String scopeType = microblogInfoExt.getScopeType();
        String scopeId = microblogInfoExt.getScopeId();
        // Only a microblog with a non-empty scope type whose scope is a circle is handled, and
        // only when the option asks for circles.
        if (TextUtils.isEmpty(scopeType) || !microblogInfoExt.isCircleScope() || !option.isCircle()) {
            return;
        }
        // 可见范围处理
        String scopeName = MicroblogScopeHelper.getScopeName(scopeId);
        if (scopeName == null) {
            MicroblogScope microblogScope = new MicroblogScopeDao().queryScope(GlobalSetting.getUid(),
                    scopeType, scopeId);
            if (microblogScope == null) {
                // The network fetch is skipped when no circle list url is configured or in guest
                // mode, and then the name stays unset.
                if (TextUtils.isEmpty(WeiboComponent.PROPERTY_CIRCLE_LIST_URL) || GlobalSetting.isGuestMode()) {
                    return;
                }

                try {
                    // The fetched list refreshes both the memory map and the stored rows for the
                    // current user before the name is looked up again. An id absent from the fresh
                    // list leaves the name unset.
                    MicroblogScopeList microblogScopeList = MicroblogManager.INSTANCE.getMicroBlogUserService().getMicroblogScopeList(
                            WeiboComponent.PROPERTY_CIRCLE_LIST_URL);
                    if (microblogScopeList == null) {
                        return;
                    }
                    List<MicroblogScope> microblogScopes = microblogScopeList
                            .getItems();
                    if (microblogScopes != null) {
                        // 将圈子范围列表放入缓存
                        MicroblogScopeHelper.updateScopeNameMap(microblogScopes);
                        MicroblogScopeDao microblogScopeDao = new MicroblogScopeDao();
                        microblogScopeDao.refreshScopeList(GlobalSetting.getUid(), microblogScopes);
                    }
                    scopeName = MicroblogScopeHelper.getScopeName(scopeId);
                    if (scopeName == null) {
                        return;
                    }
                } catch (DaoException e) {
                    // After a DaoException the name is still null, and the check below returns
                    // without setting it.
                    e.printStackTrace();
                }

            }else{
                // A database hit is also put into the in-memory map, so the next microblog in the
                // same circle resolves at the first lookup.
                scopeName = microblogScope.scopeName;
                MicroblogScopeHelper.putScopeName(microblogScope);
            }
        }
        if(scopeName == null){
            return;
        }
        microblogInfoExt.setScopeName(scopeName);
    }

    public static void getCmtIrtObjectCounter(MicroblogInfoExt microblogInfoExt, ObjectExtOption option) {

        if (microblogInfoExt == null) {
            return;
        }

        CmtIrtObjectCounter cmtIrtObjectCounter = null;

        String microblogId = microblogInfoExt.getId();
        // List mode: the id is added to the shared batch list once and nothing is fetched;
        // duplicates are ignored.
        if (!option.isSingle) {
            if (option.microblogIdList.contains(microblogId)) {
                return;
            }
            option.microblogIdList.add(microblogId);
            return;
        } else {
            // Single mode with asynchronous counters leaves the fetch to the caller.
            if (option.isAsyncGetIrtCountInfo) {
                return;
            }
        }

        try {
            final ICmtIrtCounterService counterService = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService();
            // Synchronous fetch of one microblog's counts for the count types listed by
            // BottomMenuManager. Errors are printed and leave the counter unset.
            cmtIrtObjectCounter = counterService.getObjectCounter("MICROBLOG",
                    "OBJECT", microblogId, BottomMenuManager.INSTANCE.getAllCountObjectType(),
                    GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId(), option.getBizContextId());
        } catch (DaoException e1) {
            e1.printStackTrace();
            cmtIrtObjectCounter = null;
        }


        if (cmtIrtObjectCounter != null) {
            microblogInfoExt.setObjectCount(cmtIrtObjectCounter);
        }
    }

    public static void getCmtIrtFavoriteInfo(MicroblogInfoExt microblogInfoExt, ObjectExtOption option) {
        if (microblogInfoExt == null) {
            return;
        }

        String microblogId = microblogInfoExt.getId();
        // 非单条时，将查询请求包含到批量请求中
        if (option.isSingle) {
            return;
        }


        if (option.microblogIdList.contains(microblogId)) {
            return;
        } else {
            option.microblogIdList.add(microblogId);
            return;
        }
    }

    public final static void setDisplayName(MicroblogInfoExt microblogInfoExt){
        if(microblogInfoExt == null){
            return;
        }
        // A non-empty display name is kept. Otherwise the uid text is used, replaced by a string
        // "display_name" from the addition JSON when present. Example: uid 42 with addition
        // {"display_name":"abc"} gives "abc". A missing key, a non-string value or malformed JSON
        // gives "42".
        if (!TextUtils.isEmpty(microblogInfoExt.getmDisplayName())) {
            return;
        }
        String displayName = String.valueOf(microblogInfoExt.getUid());
        if (microblogInfoExt.getAddition() != null) {
            // 解析扩展信息内容区域
            JSONObject addtionObject;
            try {
                addtionObject = new JSONObject(microblogInfoExt.getAddition());
                Object displayObj = addtionObject.get("display_name");
                if (displayObj instanceof String) {
                    displayName = (String) displayObj;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        microblogInfoExt.setmDisplayName(displayName);
    }

    private final static void setImageListForMicroblog(MicroblogInfoExt microblogInfo){
        if(microblogInfo == null){
            return ;
        }

        String imageStrs = microblogInfo.getImage();
        if(TextUtils.isEmpty(imageStrs)) {
            return ;
        }

        // The image field is a comma-separated list of image ids. "a,b" gives two images with ids
        // a and b, while ",," splits to an empty array and returns.
        String[] imageReal = imageStrs.split(",");
        if(imageReal.length == 0){
            return;
        }
        ArrayList<MicroblogImage> microBlogImageList = new ArrayList<MicroblogImage>();
        // 解析图片扩展信息
        JSONObject imageJsobj = null;
        JSONObject imageSizeJsobj = null;
        JSONObject rootJsobj = null;
        // The addition JSON supplies, per image id, a top-level ext string and an imageSize entry
        // with width, height and original. A parse failure is only logged, and the images then
        // keep just their ids.
        try {
            final String additionStr = microblogInfo.getAddition();
            if(!TextUtils.isEmpty(additionStr)){
                rootJsobj = new JSONObject(additionStr);
                imageJsobj = rootJsobj.optJSONObject("imageSize");
                imageSizeJsobj = imageJsobj;
            }
        } catch (JSONException e) {
            WeiboLogTool.d(TAG, "id:" + microblogInfo.getId() + "  addition :" + microblogInfo.getAddition());
        }

        for(String imageUrl : imageReal){
            MicroblogImage image = new MicroblogImage();
            image.setId(imageUrl);
            if(rootJsobj != null){
                // optString returns an empty string when the addition has no key for this image
                // id.
                String imageExt = rootJsobj.optString(imageUrl);
                image.setImageExt(imageExt);
                if(imageSizeJsobj != null) {
                    JSONObject jsImageSizeJSObj = imageSizeJsobj.optJSONObject(imageUrl);
                    int width = 0;
                    int height = 0;
                    // Example: imageSize {"a":{"width":800,"height":600}} sets image a to 800x600
                    // with original false, since optBoolean defaults to false. Images without an
                    // entry keep their default size.
                    if(jsImageSizeJSObj != null) {
                        width = jsImageSizeJSObj.optInt("width");
                        height = jsImageSizeJSObj.optInt("height");
                        boolean original = jsImageSizeJSObj.optBoolean("original");
                        image.setImageWidth(width);
                        image.setImageHeight(height);
                        image.setOriginal(original);
                    }
                }
            }
            microBlogImageList.add(image);
        }


        // Replaces any image list set earlier on this bean.
        microblogInfo.setMicroblogImages(microBlogImageList);
    }

    // 获取微博列表的计数数据
    public static CmtIrtObjectCounterList getMicroblogInfoListCounterById(
            List<String> objectId, String bizContextId) {
        // Shortcut that asks for counters of microblog objects of type OBJECT.
        return getObjectListCounterById(objectId,
                "OBJECT", bizContextId);
    }

    // 获取指定类型对象列表的计数数据
    public static CmtIrtObjectCounterList getObjectListCounterById(
            List<String> objectId,String type, String bizContextId) {
        // A null or empty id list returns null without a service call. A DaoException also returns
        // null.
        CmtIrtObjectCounterList cmtIrtObjectCounterList = null;
        if (objectId != null && objectId.size() != 0) {
            try {
                final long orgId = GlobalSetting.getVirtualOrgId();
                final long vorgId = GlobalSetting.getVirtualVOrgId();
                
                List<String> allCountObjectType;
                // 如果是评论
                if("COMMENT".equals(type)){
                    allCountObjectType = CommentMenuManager.INSTANCE.getAllCountObjectType();
                }else{
                    allCountObjectType = BottomMenuManager.INSTANCE.getAllCountObjectType();
                }
                
                cmtIrtObjectCounterList = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService()
                        .getObjectCounterList("MICROBLOG",
                                type, objectId, allCountObjectType,
                                orgId, vorgId, bizContextId);
            } catch (final DaoException e) {
                e.printStackTrace();
                return null;
            }

        }

        return cmtIrtObjectCounterList;
    }

    public static void setMicroblogInfoListVote(List<Map<String, Object>> voteInfoList, List<MicroblogInfoExt> microblogInfoList){
        // A null or empty vote result or microblog list leaves everything unchanged. Otherwise
        // each microblog and its forwarded root are filled.
        if (voteInfoList == null || voteInfoList.isEmpty() || microblogInfoList == null || microblogInfoList.isEmpty()) {
            return;
        }

        final int itemCount = microblogInfoList.size();
        for (int i = 0; i < itemCount; ++i) {
            MicroblogInfoExt microblogInfoExt = microblogInfoList.get(i);
            _setMicroblogVoteInfo(microblogInfoExt, voteInfoList);
            MicroblogInfoExt microblogInfoExtRoot = microblogInfoExt.getMicroblogRootExt();
            _setMicroblogVoteInfo(microblogInfoExtRoot, voteInfoList);
        }
    }

    private static void _setMicroblogVoteInfo(MicroblogInfoExt microblogInfoExt, List<Map<String, Object>> voteInfoList){
        // Skips missing entries, placeholders with mid 0 or below, and microblogs without a vote
        // id.
        if (microblogInfoExt == null || microblogInfoExt.getMid() <= 0 || TextUtils.isEmpty(microblogInfoExt.getVoteId())) {
            return;
        }

        Map<String, Object> lockedVoteIdMap = voteInfoList.get(0);
        if(lockedVoteIdMap != null) {
            microblogInfoExt.setVoteJsonStr((String) lockedVoteIdMap.get(microblogInfoExt.getVoteId()));
        }

        Map<String, Object>  voteMap = voteInfoList.get(1);
        if(voteMap != null) {
            microblogInfoExt.setVoteInfo(voteMap.get(microblogInfoExt.getVoteId()));
        }
    }

    /**
     * Single-item form. It reuses the list setter so the forwarded root is filled too.
     */
    public final static void setMicroblogInfoCounter(CmtIrtObjectCounterList cmtIrtObjectCounterList, MicroblogInfoExt microblogInfoExt){
        if (cmtIrtObjectCounterList == null || microblogInfoExt == null) {
            return;
        }
        List<MicroblogInfoExt> microblogList = new ArrayList<MicroblogInfoExt>();
        microblogList.add(microblogInfoExt);
        setMicroblogInfoListCounter(cmtIrtObjectCounterList, microblogList);
    }

    /**
     * Each comment takes the first counter whose id equals its own. Comments with an empty id are
     * skipped, and unmatched comments keep their previous counter.
     */
    public final static void setCommentInfoCounter(CmtIrtObjectCounterList cmtIrtObjectCounterList, List<MicroblogCommentExt> commentList){
        if (cmtIrtObjectCounterList == null || commentList == null) {
            return;
        }
        List<CmtIrtObjectCounter> cmtIrtObjectCounters = cmtIrtObjectCounterList.getItems();
        if (cmtIrtObjectCounters == null || cmtIrtObjectCounters.isEmpty()) {
            return;
        }
        for (MicroblogCommentExt commentExt : commentList) {
            for (CmtIrtObjectCounter counter : cmtIrtObjectCounters) {
                if (!TextUtils.isEmpty(commentExt.getId())  && commentExt.getId().equals(counter.getId())) {
                    commentExt.setObjectCount(counter);
                    break;
                }
            }
        }
    }
    
    /**
     * Copies retweet and glance numbers from the first counter with an equal id; TextUtils.equals
     * treats two null ids as equal. Returns true when any microblog matched, which drives the
     * adapter refresh for request type 3.
     */
    public final static boolean setMicroblogInfoListMicroCounter(MicroblogCounterList microblogCounterList,
                                                                 List<MicroblogInfoExt> microblogInfoList) {
        if (microblogCounterList == null
                || microblogCounterList.getItems() == null || microblogInfoList == null) {
            return false;
        }

        List<MicroblogCounterInfo> countersInfo = microblogCounterList.getItems();
        final int itemCount = microblogInfoList.size();

        boolean setFlag = false;

        for (int i = 0; i < itemCount; ++i) {
            MicroblogInfoExt microblogInfoExt = microblogInfoList.get(i);
            int size = countersInfo.size();
            for (int j = 0; j < size; j++) {
                MicroblogCounterInfo microblogCounterInfo = countersInfo.get(j);
                if (TextUtils.equals(microblogInfoExt.getId(), microblogCounterInfo.getId())) {
                    microblogInfoExt.setRetweetNum(microblogCounterInfo.getRetweetNum());
                    microblogInfoExt.setGlanceNum(microblogCounterInfo.getGlanceNum());
                    setFlag = true;
                    break;
                }
            }
        }

        return setFlag;
    }

    /**
     * Returns true when a top-level microblog matched. Root matches are applied inside
     * setMicroblogCounterInfo but never change the result.
     */
    public final static boolean setMicroblogInfoListCounter(CmtIrtObjectCounterList cmtIrtObjectCounterList,
                                                      List<MicroblogInfoExt> microblogInfoList) {
        if (cmtIrtObjectCounterList == null || microblogInfoList == null) {
            return false;
        }

        List<CmtIrtObjectCounter> cmtIrtObjectCounters = cmtIrtObjectCounterList.getItems();
        if(cmtIrtObjectCounters == null || cmtIrtObjectCounters.size() == 0){
            return false;
        }

        final int itemCount = microblogInfoList.size();

        boolean setFlag = false;

        for (int i = 0; i < itemCount; ++i) {
            MicroblogInfoExt microblogInfoExt = microblogInfoList.get(i);
            if (setMicroblogCounterInfo(microblogInfoExt,
                    cmtIrtObjectCounters)) {
                setFlag = true;
            }
        }
        return setFlag;
    }

    /**
     * For comment lists, the counter goes to the microblog each comment refers to and to that
     * microblog's root, not to the comment itself.
     */
    public final static void setCommentInfoListCounter(CmtIrtObjectCounterList cmtIrtObjectCounterList,
                                                       List<MicroblogCommentExt> commentInfoList){
        if(cmtIrtObjectCounterList == null || commentInfoList == null){
            return;
        }

        List<CmtIrtObjectCounter> cmtIrtObjectCounters = cmtIrtObjectCounterList.getItems();
        if(cmtIrtObjectCounters == null || cmtIrtObjectCounters.size() == 0){
            return;
        }

        final int itemCount = commentInfoList.size();

        for(int i = 0; i < itemCount; ++i){
            MicroblogCommentExt commentExt = commentInfoList.get(i);
            setMicroblogCounterInfo(commentExt.getMicroblogInfoExt(), cmtIrtObjectCounters);
        }
    }

    /**
     * Same as the comment case, applied to the microblog attached to each interaction entry.
     */
    public final static void setPraiseMeListCounter(CmtIrtObjectCounterList cmtIrtObjectCounterList,
                                              List<MicroblogInterActionExt> praiseInfoList) {
        if (cmtIrtObjectCounterList == null || praiseInfoList == null) {
            return;
        }

        List<CmtIrtObjectCounter> cmtIrtObjectCounters = cmtIrtObjectCounterList.getItems();
        if(cmtIrtObjectCounters == null || cmtIrtObjectCounters.size() == 0){
            return;
        }

        final int itemCount = praiseInfoList.size();

        for (int i = 0; i < itemCount; ++i) {
            MicroblogInterActionExt microblogInterActionExt = praiseInfoList
                    .get(i);
            setMicroblogCounterInfo(microblogInterActionExt.getMicroblogInfoExt(), cmtIrtObjectCounters);
        }
    }

    /**
     * Fills the microblog and its forwarded root, but the return value reflects only the
     * microblog.
     */
    public final static boolean setMicroblogCounterInfo(
            MicroblogInfoExt microblogInfoExt,
            List<CmtIrtObjectCounter> cmtIrtObjectCounters) {
        if (microblogInfoExt == null || cmtIrtObjectCounters == null) {
            return false;
        }

        boolean setFlag = _setMicroblogCounterInfo(microblogInfoExt, cmtIrtObjectCounters);
        MicroblogInfoExt microblogRootExt = microblogInfoExt.getMicroblogRootExt();
        _setMicroblogCounterInfo(microblogRootExt, cmtIrtObjectCounters);

        return setFlag;
    }

    /**
     * Linear scan where the first counter with an equal id wins. Placeholders with mid 0 or below
     * are skipped.
     */
    private static boolean _setMicroblogCounterInfo(
            MicroblogInfoExt microblogInfoExt,
            List<CmtIrtObjectCounter> cmtIrtObjectCounters) {
        if (microblogInfoExt == null || microblogInfoExt.getMid() <= 0) {
            return false;
        }

        final int itemCount = cmtIrtObjectCounters.size();

        for (int i = 0; i < itemCount; ++i) {
            CmtIrtObjectCounter cmtIrtObjectCounter = cmtIrtObjectCounters
                    .get(i);
            if (microblogInfoExt.getId().equals(cmtIrtObjectCounter.getId())) {
                microblogInfoExt.setObjectCount(cmtIrtObjectCounter);
                return true;
            }
        }

        return false;
    }

    /**
     * Extends the microblog and, when it forwards another one, extends that root with the same
     * option. In list mode the root's id therefore also joins option.microblogIdList.
     */
    public final static MicroblogInfoExt extendMicroBlogInfo(MicroblogInfo microblogInfo,
                                                             ObjectExtOption option)
            throws DaoException {
        checkOptionIsValid(option);

        if (microblogInfo == null) {
            return null;
        }

        final MicroblogInfoExt microblogInfoExt = _extendMicroblogInfo(microblogInfo, option);
        final MicroblogInfo originRootMid = microblogInfo.getMicroblogRoot();
        // The root test reads the field copied onto the extended bean, while the root that gets
        // extended is taken from the raw bean.
        if (microblogInfoExt.getMicroblogRoot() != null) {
            final MicroblogInfoExt rootInfo = _extendMicroblogInfo(originRootMid, option);
            microblogInfoExt.setMicroblogRootExt(rootInfo);
        }
        return microblogInfoExt;
    }

    public static void notifyForMsgComment(MsgCommentListAdapter adapter, ListAsyncGetInfoTask task, int curMode){
        // Only request type 0, the user batch, changes comment lists; all other types are ignored.
        switch(task.asyncRequestInfo.requestType){
            case 0:
                notifyUserForMsgComment(adapter, task.userMap, curMode);
                break;
            default:
                break;
        }
    }

    /**
     * Sets users on each comment, on the microblog it refers to, and on that microblog's root when
     * its mid is above 0. A uid missing from the map gets an emulated user named by the uid text,
     * for example uid 42 gives "42". The reply is then rebuilt for comments that have a microblog,
     * and the adapter is notified once at the end.
     */
    public static void notifyUserForMsgComment(MsgCommentListAdapter adapter, HashMap<Long, MicroblogUser> userMap,
                                               int curMode){
        if(userMap == null || adapter == null){
            return;
        }

        List<MicroblogCommentExt> commentInfoList = adapter.getData();
        if(commentInfoList == null || commentInfoList.size() == 0){
            return;
        }

        final int itemCount = commentInfoList.size();
        for (int i = 0; i < itemCount; ++i) {
            MicroblogCommentExt comment = commentInfoList.get(i);
            long theUid = comment.getUid();
            // 设置评论用户User
            if (userMap.containsKey(theUid)) {
                comment.setUser(userMap.get(theUid));
            } else {
                // 设置未知用户
                comment.setUser(UserExt.getEmulateMicroblogUser(theUid, "" + theUid));
            }

            //评论原微博用户
            MicroblogInfoExt microblogInfoExt = comment.getMicroblogInfoExt();

            //原微博不为空
            if (microblogInfoExt != null) {
                long commentUid = microblogInfoExt.getUid();
                // 设置评论的微博的用户User
                if (userMap.containsKey(commentUid)) {
                    microblogInfoExt.setUser(userMap.get(commentUid));
                } else {
                    // 设置未知用户
                    microblogInfoExt.setUser(UserExt.getEmulateMicroblogUser(commentUid, "" + commentUid));
                }

                // 原微博扩展信息
                MicroblogInfoExt rootInfo = microblogInfoExt.getMicroblogRootExt();
                if (rootInfo != null && rootInfo.getMid() > 0) {
                    // 设置转发微博的用户User
                    long rootUid = rootInfo.getUid();
                    if (userMap.containsKey(rootUid)) {
                        rootInfo.setUser(userMap.get(rootUid));
                    } else {
                        // 设置未知用户
                        rootInfo.setUser(UserExt.getEmulateMicroblogUser(rootUid, "" + rootUid));
                    }
                }
                
                ConvertTweetListUtils.convertReply(comment, true, curMode);
            }
        }

        adapter.notifyDataSetChanged();
    }

    public static void notifyForMicroblogList(MicroblogListAdapter adapter, ListAsyncGetInfoTask task, int curMode, ViewConfig viewConfig){
        // Request types: 0 users, 1 comment and interaction counters, 2 favorites, 3 retweet and
        // glance numbers. Types 1 to 3 refresh the adapter only when their setter reports a match.
        if(adapter == null || task == null){
            return;
        }

        switch(task.asyncRequestInfo.requestType){
            case 0:
                notifyUserForMicroblogList(adapter, task.userMap, curMode, viewConfig);
                break;
            case 1:
                if(setMicroblogInfoListCounter(task.counterList, adapter.getMicroblogData())) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if(setMicroblogInfoListFavCounter(task.favoriteMap, adapter.getMicroblogData())){
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // 批量获取的转发数和浏览数
                if(setMicroblogInfoListMicroCounter(task.microCounterList,adapter.getMicroblogData())){
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets users for each microblog and its root. convertTopic runs only for items with a root of
     * mid above 0 whose author is in the map. When the root author is missing, the root gets an
     * emulated user and continue skips convertTopic, and items without a root never reach it. The
     * adapter is notified once at the end.
     */
    private static void notifyUserForMicroblogList(MicroblogListAdapter adapter, HashMap<Long, MicroblogUser> userMap,
                                                   int curMode,ViewConfig viewConfig){
        if(userMap == null || adapter == null){
            return;
        }

        List<MicroblogInfoExt> microblogInfoList = adapter.getMicroblogData();
        if(microblogInfoList == null || microblogInfoList.size() == 0){
            return;
        }

        final int itemCount = microblogInfoList.size();
        for (int i = 0; i < itemCount; ++i) {
            MicroblogInfoExt microblogInfoExt = microblogInfoList.get(i);
            long theUid = microblogInfoExt.getUid();
            // 设置本条微博的用户User
            if (userMap.containsKey(theUid)) {
                microblogInfoExt.setUser(userMap.get(theUid));
            } else {
                // 设置未知用户
                microblogInfoExt.setUser(UserExt.getEmulateMicroblogUser(theUid, "" + theUid));
            }

            // 原微博扩展信息
            MicroblogInfoExt rootInfo = microblogInfoExt.getMicroblogRootExt();
            if (rootInfo != null && rootInfo.getMid() > 0) {
                // 设置转发微博的用户User
                long rootUid = rootInfo.getUid();
                if (userMap.containsKey(rootUid)) {
                    rootInfo.setUser(userMap.get(rootUid));
                } else {
                    // 设置未知用户
                    rootInfo.setUser(UserExt.getEmulateMicroblogUser(rootUid, "" + rootUid));
                    continue;
                }

                ConvertTweetListUtils.convertTopic(microblogInfoExt, true, curMode,viewConfig);
            }
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * 处理微博Addition字段，用于获取和设置分享、附件及版式信息
     *
     * @param mblogExt
     */
    public static void extendMicroblogAdditional(MicroblogInfoExt mblogExt) {
        // Parses share, audio, video and layout data from the addition JSON. A null bean or an
        // empty addition changes nothing.
        if (mblogExt == null) {
            return;
        }
        final String additionStr = mblogExt.getAddition();
        if (TextUtils.isEmpty(additionStr)) {
            return;
        }

        try {
            JSONObject camJs = new JSONObject(additionStr);
            // 解析分享链接信息
            JSONObject shareJo = camJs.optJSONObject("share");
            // The share object is converted as a whole into SharedLinkInfo.
            if (shareJo != null) {
                SharedLinkInfo info = ClientResourceUtils.stringToObj(
                        shareJo.toString(), SharedLinkInfo.class);
                mblogExt.setSharedLinkInfo(info);
            }

            // 解析语音附件
            final String audioId = mblogExt.getAudioId();
            // Audio needs both an audio id on the bean and an "audio" object. Duration and size
            // default to 0 when absent.
            if (!TextUtils.isEmpty(audioId) && camJs.has("audio")) {
                JSONObject audioJo = camJs.optJSONObject("audio");
                if (audioJo != null) {
                    AttachInfo audioInfo = new AttachInfo(
                            1, audioId);
                    audioInfo.duration = audioJo.optInt("duration");
                    audioInfo.size = audioJo.optInt("size");
                    mblogExt.setAudioInfo(audioInfo);
                }
            }

            // 解析视频附件
            final String videoId = mblogExt.getVideoId();
            // Video needs both a video id and a "video" object. The optional "image" entry adds
            // the thumbnail id and its size.
            if (!TextUtils.isEmpty(videoId) && camJs.has("video")) {
                JSONObject videoJo = camJs.optJSONObject("video");
                if (videoJo != null) {
                    AttachInfo videoInfo = new AttachInfo(
                            2, videoId);
                    videoInfo.duration = videoJo.optInt("duration");
                    videoInfo.size = videoJo.optInt("size");
                    JSONObject thumbJo = videoJo.optJSONObject("image");
                    if (thumbJo != null) {
                        videoInfo.videoThumbUri = thumbJo.optString("imageid");
                        videoInfo.width = thumbJo.optInt("width");
                        videoInfo.height = thumbJo.optInt("height");
                    }
                    mblogExt.setVideoInfo(videoInfo);
                }
            }
            
            // 解析版式信息
            if (camJs.has("layout_id")) {
                mblogExt.setLayoutId(camJs.optString("layout_id"));
            }

            if (camJs.has("layout_uri")) {
                mblogExt.setLayoutUri(camJs.optString("layout_uri"));
            }

            if (camJs.has("layout")) {
                JSONObject layoutJs = camJs.optJSONObject("layout");
                if (layoutJs != null) {
                    // layout_bg_color is "r,g,b,a" with alpha as a fraction, so "255,128,0,0.5"
                    // gives argb(127, 255, 128, 0). getString throws when the key is missing, and
                    // fewer than four parts or non-numeric parts also throw.
                    String bgColor = layoutJs.getString("layout_bg_color");
                    String[] colorSplit = bgColor.split(",");
                    double aplpha = Double.parseDouble(colorSplit[3]);
                    int colorBG = Color.argb(
                            (int) (aplpha * 255),
                            Integer.valueOf(colorSplit[0]),
                            Integer.valueOf(colorSplit[1]),
                            Integer.valueOf(colorSplit[2])
                            );
                    // Layout id and uri inside the layout object default to empty strings.
                    String layout_id = "";
                    String layout_uri = "";
                    if (layoutJs.has("layout_id")) {
                        layout_id = String.valueOf(layoutJs.get("layout_id"));
                    }
                    if (layoutJs.has("layout_uri")) {
                        layout_uri = String.valueOf(layoutJs.get("layout_uri"));
                    }
                    LayoutInfo layoutInfo = new LayoutInfo(layout_id,String.valueOf(layoutJs.get("layout_bg_color")), colorBG, layout_uri);
                    mblogExt.setLayoutInfo(layoutInfo);
                }
            }
        } catch (Exception e) {
            // Any exception ends parsing at that point, and values set earlier stay on the bean; a
            // bad color keeps the share and attachment info but sets no LayoutInfo.
            Log.d(TAG, e.getMessage());
        }

    }

}
