/*
 * Calls the microblog friendship service to follow and unfollow users and to list followings and
 * fans. A single follow or unfollow also fires a synchronous app event, "follow" or "unFollow",
 * carrying the uid.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 关注扩展类
 * 
 */
public class MicroblogFriendshipServiceExt {

    /**
     * 添加关注用户
     */
    public MicroblogIdol followUser(long uid, long orgId, long vOrgId) throws DaoException {
        // The service call runs first. The event fires only if it returns without throwing, and
        // the idol it returned is passed on unchanged.
        MicroblogIdol microblogIdol = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(uid,
                orgId, vOrgId);
        return followUser(uid, microblogIdol);
    }

    private MicroblogIdol followUser(long uid, MicroblogIdol microblogIdol) {
        // Any exception raised while firing the event is printed and swallowed. The follow result
        // is returned even if no listener received the event.
        try {
            // follow 关注用户事件
            MapScriptable<String, Object> data = new MapScriptable<String, Object>();

            data.put("uid", uid);
            AppFactory.instance().triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(),
                    "follow", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return microblogIdol;
    }

    public MicroblogIdolList followUserList(List<Long> uids, long orgId, long vOrgId) throws DaoException {
        // Batch follow goes straight to followUsers and fires no event, unlike the single-user
        // follow.
        return MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUsers(uids, orgId, vOrgId);
    }

    /**
     * 取消关注或从关注列表中删除关注用户
     */
    public MicroblogIdol unFollowUser(long uid, long orgId, long vOrgId) throws DaoException {
        MicroblogIdol microblogIdol = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(
                uid, orgId, vOrgId);
        // unfollow 取关关注用户事件
        try {
            MapScriptable<String, Object> data = new MapScriptable<String, Object>();
            data.put("uid", uid);
            AppFactory.instance().triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(),
                    "unFollow", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return microblogIdol;
    }

    /**
     * 获取用户关注列表
     */
    public MicroblogFriendshipUserList getFollowingList(long uid, long cursor, int pageSize, long orgId, long vOrgId)
            throws DaoException {
        // Both list methods pass false as the fourth service argument.
        return MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getFollowingList(uid, cursor, pageSize,
                false, orgId, vOrgId);
    }

    /**
     * 获取粉丝列表
     */
    public MicroblogFriendshipUserList getFansList(long uid, long cursor, int pageSize, long orgId, long vOrgId)
            throws DaoException {
        return MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getFansList(uid, cursor, pageSize,
                false, orgId, vOrgId);
    }

}
