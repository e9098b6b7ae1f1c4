/*
 * Keeps the current user's microblog privacy configuration in one shared static field and answers
 * whether friend-privacy features apply, based on component properties and guest or
 * virtual-organization mode. It builds an RxJava subscribe action that merges chosen user ids with
 * members of chosen groups, queried one group at a time through a synchronous app event, and caps
 * the result at MAX_PERSON_CHOOSE. Its two filter methods strip @mentions from a PostParam's
 * content according to its publish type and its permit or forbid lists. The microblog variant may
 * make a blocking privacy-setting service call, which can throw DaoException, and it rewrites the
 * param's publish type.
 */
package com.nd.android.weiboui.business;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

import utils.wbAtUtils.WbAtView;

/**
 * 微博权限设置管理
 */
public enum PrivacyManager {
    INSTANCE;

    /**
     * 禁止他人查看发表内容
     */
    public static int FORBIT_OTHERS_VISIT = 1;
    /**
     * 禁止他人转发自己发表的内容
     */
    public static int FORBIT_OTHERS_MOMENT = 2;

    /**
     * 当前用户支持@的人数上限
     */
    public static int MAX_PERSON_CHOOSE = 31;

    /**
     * Shared by every static method here; it is null until setPrivacyConfig is called and goes
     * back to null on reset, and isUserEnablePrivacy reports false while it is null.
     */
    private static MicroblogPrivacyConfig mPrivacyConfig = null;

    /**
     * True only when the friends-privacy property is on and the user is not in guest mode.
     */
    public static boolean isFriendsPrivacyEnable(){
        return WeiboComponent.PROPERTY_WEIBO_FRIENDS_PRIVACY && !GlobalSetting.isGuestMode();
    }

    /**
     * Same gate as isFriendsPrivacyEnable but for the compose-screen property, and it also turns
     * the feature off inside a virtual organization.
     */
    public static boolean isFriendPublishTypeEnable(){
        return WeiboComponent.PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY && !GlobalSetting.isGuestMode() && !GlobalSetting.isInVirtualOrg();
    }

    public static boolean isUserEnablePrivacy(){
        // A use flag of 1 is the only value treated as switched on.
        return mPrivacyConfig!=null && mPrivacyConfig.getUseFlag() == 1;
    }

    /**
     * CUSTOM_SCOPE_FORBID and CUSTOM_SCOPE_PERMIT are publish-type values that
     * filterMicroblogATContent turns into TYPE_CUSTOM; CUSTOM_SCOPE_PERMIT shares value 3 with
     * TYPE_CUSTOM, so a param already set to TYPE_CUSTOM is handled there as a permit scope.
     */
    public static class PublishTypeConst{
        public static final int TYPE_PUBLIC = 0;
        public static final int TYPE_SECRET = 1;
        public static final int TYPE_ONLY_FOLLOWER = 2;
        public static final int TYPE_CUSTOM = 3;

        public static final int CUSTOM_SCOPE_FORBID = 4;
        public static final int CUSTOM_SCOPE_PERMIT = 3;
    }

    /**
     * Nothing runs until subscription, and then each group costs one blocking triggerEventSync
     * call, so the subscriber's scheduler decides which thread waits; the stream emits one list
     * and then completes, or emits a single error.
     */
    public static Observable.OnSubscribe<List<Long>> generateUserListObservable(final ArrayList<Long> uids, final ArrayList<String> gids){
         return new Observable.OnSubscribe<List<Long>>() {
             @Override
             public void call(Subscriber<? super List<Long>> subscriber) {
                 List<Long> finalUids = new ArrayList<Long>();
                 finalUids.addAll(uids);
                 // When the direct picks already reach the cap, the first 31 are emitted as given
                 // and no group is queried; on this path the list is neither deduplicated nor
                 // stripped of the current user.
                 if(finalUids.size() >= MAX_PERSON_CHOOSE){
                     subscriber.onNext(new ArrayList<Long>(finalUids.subList(0, MAX_PERSON_CHOOSE)));
                     subscriber.onCompleted();
                     return;
                 }

                 // If gids is empty the loop never runs and uids are emitted unchanged, again
                 // without deduplication or removal of the current user.
                 try {
                     ArrayList<Long> tempUids = new ArrayList<Long>();
                     //需要查询群成员
                     for (String key : gids) {
                         //获取组织成员
                         MapScriptable mapParam = new MapScriptable();
                         mapParam.put("gid", key);
                         // Blocking query for one group; a null or empty result array, or a
                         // non-zero retCode, skips that group and moves on to the next.
                         MapScriptable[] mapResult = AppFactory.instance().triggerEventSync(AppFactory.instance()
                                 .getIApfApplication().getApplicationContext(), "im_event_query_group_members", mapParam);
                         if(mapResult == null || mapResult.length == 0)
                             continue;
                         Integer retCode = (Integer)mapResult[0].get("retCode");
                         if(retCode != 0)
                             continue;
                         ArrayList<Map<String,String>> gMemberInfo = (ArrayList<Map<String,String>>)mapResult[0].get("gMemberInfos");
                         if(gMemberInfo != null && gMemberInfo.size() > 0){
                             Iterator it = gMemberInfo.iterator();
                             while (it.hasNext()){
                                 Map<String,String> imapsMaps = (Map<String,String>)it.next();
                                 try{
                                     // A uid string that does not parse as a long is logged and
                                     // skipped, so one bad member does not fail the whole group.
                                     tempUids.add(Long.valueOf(imapsMaps.get("uid")));
                                 }catch (NumberFormatException e){
                                     e.printStackTrace();
                                 }
                             }
                         }
                         // tempUids is declared outside the loop and never cleared, so each group
                         // re-adds the members gathered so far; the LinkedHashSet built next drops
                         // these repeats while keeping first-seen order.
                         finalUids.addAll(tempUids);
                         LinkedHashSet<Long> uidSet = new LinkedHashSet<Long>(finalUids);
                         // Removes the current user so the author is never counted among the
                         // chosen people.
                         uidSet.remove(GlobalSetting.getUid());
                         finalUids = new ArrayList<Long>(uidSet);
                         // Example: 25 direct uids plus a group adding 10 new members gives 35,
                         // which is cut to the first 31, and the remaining groups are not queried.
                         if (finalUids.size() >= MAX_PERSON_CHOOSE) {
                             finalUids = new ArrayList<Long>(finalUids.subList(0, MAX_PERSON_CHOOSE));
                             break;
                         }
                     }
                 }catch (Exception e){
                     e.printStackTrace();
                     subscriber.onError(e);
                     return;
                 }
                 subscriber.onNext(finalUids);
                 subscriber.onCompleted();
             }
         };
    }

    public static MicroblogPrivacyConfig getPrivacyConfig() {
        return mPrivacyConfig;
    }

    public static void setPrivacyConfig(MicroblogPrivacyConfig privacyConfig) {
        PrivacyManager.mPrivacyConfig = privacyConfig;
    }

    public static void reset(){
        mPrivacyConfig = null;
    }

    /**
     * The branches are tried in order, so a secret post wins over a permit list and a permit list
     * wins over a forbid list. With an allow list (third argument true) the microblog author's id
     * is added, so mentions of the author survive; a forbid list is passed with false. If none
     * applies, the content is returned unchanged.
     */
    public static String filterCommentATContent(PostParam param){
        String targetContent = param.getContent();
        List<Long> at = new ArrayList<Long>();
        if (param.getPublishType() == PrivacyManager.PublishTypeConst.TYPE_SECRET) {
            at.add(param.getMicroblogUserId());
            targetContent = WbAtView.getOnlyAtContent(targetContent, at, true);
        } else if (param.getPermitUids() != null && param.getPermitUids().size() > 0) {
            at.addAll(param.getPermitUids());
            at.add(param.getMicroblogUserId());
            targetContent = WbAtView.getOnlyAtContent(targetContent, at, true);
        } else if (param.getForbidtUids() != null && param.getForbidtUids().size() > 0) {
            at.addAll(param.getForbidtUids());
            targetContent = WbAtView.getOnlyAtContent(targetContent, at, false);
        }
        return targetContent;
    }

    public static String filterMicroblogATContent(PostParam param) throws DaoException{
        String targetContent = param.getContent();
        int defaultPrivacy = param.getPublishType();
        List<Long> forbidtUids = new ArrayList<Long>();
        List<Long> allowList = new ArrayList<Long>();
        List<Long> configForbids = new ArrayList<Long>();
        if(defaultPrivacy == PrivacyManager.PublishTypeConst.TYPE_SECRET){
            allowList.add(GlobalSetting.getUid());
            targetContent = WbAtView.getOnlyAtContent(targetContent, allowList, true);
            return targetContent;
        }else if(isFriendsPrivacyEnable() && !GlobalSetting.isInVirtualOrg()){
            // Blocking service call; a DaoException from it propagates to the caller, and the
            // server list counts only when its use flag is 1 and forbidTo is not null.
            MicroblogPrivacyConfig config = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPrivacySetting(GlobalSetting.getVirtualOrgId(),
                GlobalSetting.getVirtualVOrgId());
            if(config!=null && config.getUseFlag() == 1 && config.getForbidTo()!=null){
                configForbids.addAll(config.getForbidTo());
            }
        }

        // Forbid scope: the post's own forbid list plus the server forbid list are both removed
        // from the content, and the type becomes TYPE_CUSTOM.
        if (defaultPrivacy == PrivacyManager.PublishTypeConst.CUSTOM_SCOPE_FORBID) {
            ArrayList<Long> it = param.getForbidtUids();
            forbidtUids.addAll(it == null ? new ArrayList<Long>() : it);
            forbidtUids.addAll(configForbids);
            targetContent = WbAtView.getOnlyAtContent(targetContent, forbidtUids, false);
            //转换类型
            param.setPublishType(PrivacyManager.PublishTypeConst.TYPE_CUSTOM);
        } else if (defaultPrivacy == PrivacyManager.PublishTypeConst.CUSTOM_SCOPE_PERMIT) {
            // Permit scope: server-forbidden ids are taken out of the allow list before the
            // current user is added, e.g. permit [5, 7], server forbid [7] and current user 1 give
            // an allow list of [5, 1].
            ArrayList<Long> it = param.getPermitUids();
            allowList.addAll(it == null ? new ArrayList<Long>() : it);
            allowList.removeAll(configForbids);
            allowList.add(GlobalSetting.getUid());
            targetContent = WbAtView.getOnlyAtContent(targetContent, allowList, true);
            //转换类型
            param.setPublishType(PrivacyManager.PublishTypeConst.TYPE_CUSTOM);
        } else if (defaultPrivacy == PrivacyManager.PublishTypeConst.TYPE_PUBLIC || defaultPrivacy == PrivacyManager.PublishTypeConst.TYPE_ONLY_FOLLOWER){
            forbidtUids.addAll(configForbids);
            targetContent = WbAtView.getOnlyAtContent(targetContent, forbidtUids, false);
        }
        return targetContent;
    }
}
