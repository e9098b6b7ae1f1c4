/*
 * Acts as the friend module's component in the app factory framework. It registers for app events
 * and dispatches them in receiveEvent. It routes cmp page names to activities in goPage, getPage
 * and goPageForResult. afterInit registers the events and afterInitByAsyn adds the key-value data
 * providers. When the config property lazy_init_android is "true", both skip everything except the
 * two temporary-friend events. A reconnect forces a full re-init, logout closes sync and the
 * friend database, and friend-request approval runs on an io thread with failures reported as a
 * toast on the main thread.
 */
package com.nd.im.friend.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.im.friend.sdk.FriendSyner;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.baseSupplier.Logger;
import com.nd.im.friend.sdk.baseSupplier.db.FriendDbUtils;
import com.nd.im.friend.sdk.friend.FriendModule;
import com.nd.im.friend.ui.activity.FriendActivity;
import com.nd.im.friend.ui.activity.FriendRemarkNameActivity;
import com.nd.im.friend.ui.activity.FriendRequestListActivity;
import com.nd.im.friend.ui.activity.ToCFriendExactSearchActivity;
import com.nd.im.friend.ui.helper.AddFriendManager;
import com.nd.im.friend.ui.helper.FriendInitHelper;
import com.nd.im.friend.ui.helper.FriendOpHelper;
import com.nd.im.friend.ui.util.EventPoster;
import com.nd.im.friend.ui.util.RemindUtils;
import com.nd.im.friend.ui.util.ToastUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.im.friend_ui.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class FriendComponent extends ComponentBase {

    /**
     * Page names matched against PageUri.getPageName in goPage, getPage and goPageForResult.
     */
    public static final String FRIEND_REMARK_NAME_PAGE = "friend_remark_name";
    public static final String FRIEND_LIST_PAGE = "friend_list";
    public static final String FRIEND_REQUEST_LIST = "friend_request_list";
    public static final String KEY_UID = "uid";

    public static final String TOC_ADD_FRIEND_REQUEST = "FriendRequest";

    public static final String ADD_FRIEND_PAGE = "addFriend";

    public static final String TOC_ADD_FRIEND = "ToC_Add_Friend";


    /**
     * Action strings: registerEvent takes them as its last argument, and receiveEvent compares
     * against them.
     */
    public static final String FRIEND_OP = "opFriend";
    public static final String DEAL_OPEN_TAB = "dealOpenTab";
    public static final String DEAL_BLACK_LIST_NOTIFY = "blacklist_event_all_black_list_notify";

    public static final String DEAL_ADD_FRIEND = "dealAddFriend";

    public static final String ADD_TEMPORARY_FRIEND = "addTemporaryFriend";

    public static final String CLEAR_TEMPORARY_FRIEND = "clearTemporaryFriend";

    /**
     * Key whose Boolean value in the onNetWorkChange param tells whether the network is connected.
     */
    public static final String NET_CHANGE_KEY = "key_is_network_connection";

    /**
     * 是否tab上绑定view之后再初始化
     */
    private boolean isLazy() {
        // A missing config bean means eager init. So does any property value other than exactly
        // "true", including the empty default.
        IConfigBean configBean = getComponentConfigBean();
        if (configBean == null) {
            return false;
        }
        return configBean.getProperty("lazy_init_android", "").equals("true");
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // These two are registered before the lazy check, so temporary-friend add and clear work
        // even when the rest is deferred.
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), ADD_TEMPORARY_FRIEND, getId(), ADD_TEMPORARY_FRIEND);
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), CLEAR_TEMPORARY_FRIEND, getId(), CLEAR_TEMPORARY_FRIEND);

        if (isLazy()) {
            return;
        }
        // Each call maps an app event name to the action receiveEvent will see. For example,
        // im_friend_event_add_friend arrives as dealAddFriend.
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "event_send_open_tab_activity", getId(), DEAL_OPEN_TAB);
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "im_event_operate_friend_request", getId(), FRIEND_OP);

        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "im_friend_event_add_friend", getId(), DEAL_ADD_FRIEND);
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "blacklist_event_all_black_list_notify", getId(), DEAL_BLACK_LIST_NOTIFY);
    }

    /**
     * The type is compared case-insensitively. A null param, a missing type or an unknown type
     * does nothing, and sync ignores uid. Always returns null.
     */
    private MapScriptable dealBlackList(Context context, MapScriptable param) {
        String type = getString(param, "type");
        if (type == null) {
            return null;
        }
        String uid = getString(param, "uid");
        if (type.equalsIgnoreCase("add")) {
            MyFriendsImpl.getInstance().notifyAddBlackList(uid);
        } else if (type.equalsIgnoreCase("remove")) {
            MyFriendsImpl.getInstance().notifyRemoveBlackList(uid);
        } else if (type.equalsIgnoreCase("sync")) { // 黑名单同步
            MyFriendsImpl.getInstance().onInitBlackList();
        }
        return null;
    }

    /**
     * Returns null for a null param or an absent key. Otherwise it returns the value's toString,
     * so non-string values such as numbers become text.
     */
    private String getString(MapScriptable param, String key) {
        if (param == null) {
            return null;
        }
        Object objType = param.get(key);
        if (objType == null ) {
            return null;
        }
        return objType.toString();
    }

    /**
     * After its branch, each handled action still returns the superclass result. The only
     * exceptions are the DEAL_ADD_FRIEND early exits, which return null without calling super.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String action, MapScriptable param) {
        if (DEAL_OPEN_TAB.equals(action)) {
            FriendInitHelper.init();
        } else if (FRIEND_OP.equals(action)) {
            FriendOpHelper.onRecieveEvent(context, param);
        } else if (DEAL_ADD_FRIEND.equals(action)) {
            // The param must carry a non-empty uid. Otherwise nothing opens and null is returned.
            if (!param.containsKey(KEY_UID)) {
                return null;
            }
            String uid = (String) param.get(KEY_UID);
            if (TextUtils.isEmpty(uid)) {
                return null;
            }
            //添加好友页面(cmp://com.nd.pbl.pblcomponent/others?uid=12345)
            String addFriendUrl = "cmp://com.nd.pbl.pblcomponent/others" + "?" + KEY_UID + "=" + uid;
            // If some component serves the profile page URL, that page is opened. Otherwise
            // AddFriendManager starts the add-friend flow directly for the same uid.
            if (AppFactory.instance().getIApfPage().urlAvailable(addFriendUrl)) {
                AppFactory.instance().getIApfPage().goPage(context, addFriendUrl);
            } else {
                AddFriendManager.startAddFriend(context, uid, null, null);
            }
        } else if (DEAL_BLACK_LIST_NOTIFY.equals(action)) {
            dealBlackList(context, param);
        } else if (CLEAR_TEMPORARY_FRIEND.equals(action)) {
            TemporaryFriend.INSTANCE.clear();
        } else if (ADD_TEMPORARY_FRIEND.equals(action)) {
            String uid = (String) param.get(KEY_UID);
            TemporaryFriend.INSTANCE.add(uid);
        }
        return super.receiveEvent(context, action, param);
    }

    /**
     * Runs after afterInit. Lazy mode skips registering the FriendProvider and
     * P2PChatStatusProvider data providers.
     */
    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

        if (isLazy()) {
            return;
        }

        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new FriendProvider());
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new P2PChatStatusProvider());
    }

    /**
     * Same checks as goRemarkFriendNamePage, but the remark activity is started from the
     * listener's activity with its request code, so the result goes back to that caller.
     */
    private void goRemarkFriendNamePageForResult(PageUri pageUri, ICallBackListener mICallBackListener) {

        Map<String, String> map = pageUri.getParam();
        if (map == null) {
            Logger.e("CompPage_FriendRemarkName", "param is null");
            return;
        }
        String uid = map.get("uid");
        if (TextUtils.isEmpty(uid)) {
            Logger.e("CompPage_FriendRemarkName", "uid is empty");
            return;
        }
        Activity activity = mICallBackListener.getActivityContext();
        // Only a uid found in the local friend store can be given a remark name. Otherwise a toast
        // explains that it may not be a friend yet.
        if (MyFriendsImpl.getInstance().getFriendLocal(uid) == null) {
            ToastUtils.display(activity, activity.getString(R.string.im_friend_you_maybe_hasno_add_the_friend));
            return;
        }
        FriendRemarkNameActivity.start(activity, uid, mICallBackListener.getRequestCode());


    }


    private void goRemarkFriendNamePage(Context context, PageUri pageUri) {
        Map<String, String> map = pageUri.getParam();
        if (map == null) {
            Logger.e("CompPage_FriendRemarkName", "param is null");
            return;
        }
        String uid = map.get("uid");
        if (TextUtils.isEmpty(uid)) {
            Logger.e("CompPage_FriendRemarkName", "uid is empty");
            return;
        }
        if (MyFriendsImpl.getInstance().getFriendLocal(uid) == null) {
            ToastUtils.display(context, context.getString(R.string.im_friend_you_maybe_hasno_add_the_friend));
            return;
        }
        FriendRemarkNameActivity.start(context, uid);
    }

    /**
     * Opens the contact chooser with confirmEvent im_friend_event_add_friend. afterInit maps that
     * event to DEAL_ADD_FRIEND, so the chosen uid comes back through receiveEvent into the
     * add-friend handling.
     */
    private void addFriendPage(Context context) {
        final Activity activity = StyleUtils.contextWrapperToActivity(context);
        // goPageForResult needs an Activity for the callback. A context that does not unwrap to
        // one makes this a no-op.
        if (activity == null) {
            return;
        }
        // 联系人选择器
        PageUri pageUri = new PageUri("cmp://com.nd.social.im/contact_choose"
                + "?confirmEvent=" + "im_friend_event_add_friend");
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, new ICallBackListener() {

            @Override
            public Activity getActivityContext() {
                return activity;
            }

            @Override
            public int getRequestCode() {
                // Fixed request code passed with the contact chooser request.
                return 100;
            }

        });
    }

    /**
     * Any page name not matched below shows a "not supported, check version" message.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        String key = pageUri.getPageName();
        if (FRIEND_REMARK_NAME_PAGE.equals(key)) {
            goRemarkFriendNamePage(context, pageUri);
        } else if (FRIEND_LIST_PAGE.equals(key)) {
            // The up button is shown unless displayHomeAsUpEnabled is present and differs from
            // "1". For example, "0" from the HD contact item gives false.
            boolean enabled = true;
            if (pageUri.getParam() != null && pageUri.getParam().containsKey("displayHomeAsUpEnabled")) {
                String temp = pageUri.getParam().get("displayHomeAsUpEnabled");
                enabled = "1".equals(temp);
            }
            FriendActivity.start(context, enabled);
        } else if (ADD_FRIEND_PAGE.equals(key)) {
            addFriendPage(context);
        } else if (TOC_ADD_FRIEND.equals(key)) {
            // Tracking is wrapped in a catch of Throwable, so any failure there is only printed
            // and the search page below still starts.
            try {
                String from = "";
                // The caller is identified by the context's simple class name. Any other caller
                // sends no from field.
                if (context.getClass().getSimpleName().equals("ContactActivity")) {
                    from = "contact_page";
                } else if (context.getClass().getSimpleName().equals("RecentContactActivity")) {
                    from = "recent_contact_page";
                }
                JSONObject source = new JSONObject();
                source.put("action", "add_toc_friend_enter");
                if (!TextUtils.isEmpty(from)) {
                    source.put("from", from);
                }
                EventPoster.INSTANCE.postTrackingEvent(context, null, source);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            ToCFriendExactSearchActivity.start(context);
        } else if (TOC_ADD_FRIEND_REQUEST.equals(key)) {
            friendApprove(context, pageUri);
        } else if (FRIEND_REQUEST_LIST.equals(key)) {
            Intent intent = new Intent(context, FriendRequestListActivity.class);
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            RemindUtils.instance.showMessage(context.getApplicationContext(), R.string.im_friend_fun_not_support_check_version);
        }
    }

    /**
     * Fire-and-forget: the work runs on the io scheduler and the callbacks on the main thread. It
     * needs non-empty isAccept and uri params. Only the exact string "true" accepts; any other
     * value rejects. Accepting also notifies FriendModule. A missing param or any thrown error
     * reaches the error callback, which logs and shows the request-expired toast.
     */
    private void friendApprove(final Context ctx, final PageUri page) {
        Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Map<String, String> param = page.getParam();
                if (param == null) {
                    subscriber.onError(new Exception("param is null"));
                    return;
                }
                try {
                    String sAccept = param.get("isAccept");
                    String sUri = param.get("uri");
                    if (TextUtils.isEmpty(sAccept) || TextUtils.isEmpty(sUri)) {
                        subscriber.onError(new Exception("cmp is illegal"));
                        return;
                    }
                    boolean isAccept = "true".equals(sAccept);
                    MyFriendsImpl.getInstance().approveFriendRequest(sUri, 0L, isAccept);
                    if (isAccept) {
                        FriendModule.getInstance().onAddFriend(sUri);
                    }
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (Throwable throwable) {
                    subscriber.onError(throwable);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            // Success needs no UI action.
            @Override
            public void call(Void aVoid) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Logger.e("friendApprove", "friendApprove error = " + throwable.getMessage());
                ToastUtils.display(ctx, R.string.im_friend_request_expired);
            }
        });
    }

    /**
     * displayHomeAsUpEnabled defaults to "1". The friend list receives it as the boolean extra
     * show_back_button, while the request list receives the raw string. Other page names return
     * null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        String key = pageUri.getPageName();

        String value = "1";
        if (pageUri.getParam() != null && pageUri.getParam().containsKey("displayHomeAsUpEnabled")) {
            value = pageUri.getParam().get("displayHomeAsUpEnabled");
        }
        if (FRIEND_LIST_PAGE.equals(key)) {
            Intent intent = new Intent();
            intent.putExtra("show_back_button", "1".equals(value));
            PageWrapper pageWrapper = new PageWrapper(FriendActivity.class.getName());
            pageWrapper.setIntent(intent);
            return pageWrapper;
        } else if (FRIEND_REQUEST_LIST.equals(key)) {
            Intent intent = new Intent(context, FriendRequestListActivity.class);
            intent.putExtra("displayHomeAsUpEnabled", value);
            PageWrapper pageWrapper = new PageWrapper(FriendRequestListActivity.class.getName());
            pageWrapper.setIntent(intent);
            return pageWrapper;
        }
        return null;
    }


    /**
     * Only the remark-name page supports a result. Any other page name is ignored.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener mICallBackListener) {
        String key = pageUri.getPageName();
        if (FRIEND_REMARK_NAME_PAGE.equals(key)) {
            goRemarkFriendNamePageForResult(pageUri, mICallBackListener);
        }
    }

    /**
     * Closes friend sync, clears FriendInitHelper's state and destroys the friend database.
     */
    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        FriendSyner.getInstance().close();
        FriendInitHelper.clear();
        FriendDbUtils.getInstance().destroy();
    }

    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Does nothing when the param lacks NET_CHANGE_KEY or reports a disconnect. The cast unboxes
     * the value, so a non-Boolean value would throw ClassCastException.
     */
    @Override
    public void onNetWorkChange(MapScriptable param) {
        super.onNetWorkChange(param);
        // 如果网络变化
        if (!param.containsKey(NET_CHANGE_KEY)) {
            return;
        }

        boolean bConnect = (boolean) param.get(NET_CHANGE_KEY);
        if (!bConnect) {
            return;
        }
        // 完全初始化一次
        FriendInitHelper.forceInit();
    }

    /**
     * Publishes a friend operation's outcome as the im_event_operate_friend_request_result event,
     * with operate, result and uid, for listeners of that event.
     */
    public static void notifyFriendOpResult(Context ctx, int op, int result, String uid) {
        MapScriptable param = new MapScriptable();
        param.put("operate", op);
        param.put("result", result);
        param.put("uid", uid);
        AppFactory.instance().triggerEvent(ctx, "im_event_operate_friend_request_result", param);
    }

}
