/*
 * Static helpers that read the signed-in user from UCManager, take a user's first org node name,
 * open the login page, read the selected org type node id, and build RxJava streams that resolve a
 * user's display name or group nickname. The class keeps no state of its own, so each call queries
 * the account, org or name services anew. getUcNameObs loads the name synchronously on a new
 * thread and delivers it on the Android main thread. getGroupNickNameObs relays an existing stream
 * and disposes it when the subscriber cancels.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.common.helper.DefaultGroupMemberNickHelper;
import com.nd.sdp.android.common.ui.uctextview.loader.UcTextViewLoader;
import com.nd.sdp.social3.activitypro.R;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.NodeItem;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户相关帮助类
 */

public class ActUserUtil {

    /**
     * 获取当前登录用户的userId 使用时请先判断用户是否已登录
     */
    public static long getUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /**
     * 判断当前用户是否是游客
     *
     * @return 游客返回true，非游客返回false
     */
    public static boolean isGuest() {
        // A missing user object or a current id of 0 both count as guest.
        return UCManager.getInstance().getCurrentUser() == null || UCManager.getInstance().getCurrentUserId() == 0;
    }

    /**
     * 判断用户是否已登录
     */
    public static boolean isLogin() {
        // Relies on UCManager's own guest flag rather than on the user-and-id check in isGuest
        // above.
        return !UCManager.getInstance().isGuest();
    }

    /**
     * 获取用户的部门名称
     *
     * @param userInfo 用户信息
     * @return 部门名称 取不到时返回空
     */
    public static String getUserDeptName(UserInfo userInfo) {
        if (userInfo == null) {
            return "";
        }
        List<NodeItem> list = userInfo.getNodeItems();
        if (list != null && !list.isEmpty()) {
            // Only the first node item is used, so a user in several nodes gets the first node's
            // name.
            return list.get(0).getNodeName();
        }
        return "";
    }

    /**
     * 跳转到登录页面
     *
     * @param context 上下文
     */
    public static void goToLogin(Context context) {
        ToastUtil.show(context, R.string.act_common_login_please);
        AppFactory.instance().getIApfPage().goPage(context, "cmp://com.nd.sdp.uc_component/login");
    }

    public static String getOrgId() throws OrgException, DaoException{
        String orgId = "";
        // With no selected org type node, the empty string set above is returned; otherwise the
        // node id as text. Org and DAO errors propagate to the caller.
        NodeInfo nodeInfo = Org.getIOrgManager().getSelectedOrgTypeNode();
        if (nodeInfo != null) {
            orgId = String.valueOf(nodeInfo.getNodeId());
        }
        return orgId;
    }

    /** The name comes as text; callers take it as a CharSequence or a String. */
    @SuppressWarnings("unchecked")
    public static <T extends CharSequence> Observable<T> getUcNameObs(final long uid) {
        return Observable.<T>create(subscriber -> {
            // withSync blocks until the name is loaded, which is why the stream subscribes on a
            // new thread.
            CharSequence charUserName = UcTextViewLoader.withSync().uid(uid).get();
            // An empty name falls back to the uid as text, e.g. 10086 becomes "10086", so the
            // stream always emits exactly one value before completing.
            if (TextUtils.isEmpty(charUserName)) {
                subscriber.onNext((T) String.valueOf(uid));
            } else {
                subscriber.onNext((T) charUserName.toString());
            }
            subscriber.onComplete();
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressWarnings("unchecked")
    public static <T extends CharSequence> Observable<T> getGroupNickNameObs(String gid, String uid) {
        // Each name from the group member stream is forwarded as a String, and setCancellable
        // disposes the inner subscription when downstream disposes. No schedulers are applied
        // here, so threading follows the inner stream.
        return Observable.<T>create(subscriber -> subscriber.setCancellable(DefaultGroupMemberNickHelper.getGroupMemberNameObs(gid, uid)
                .subscribe(name -> subscriber.onNext((T) name.toString()), subscriber::onError, subscriber::onComplete)::unsubscribe));
    }
}
