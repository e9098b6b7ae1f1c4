/*
 * Adds and removes a location-sharing entry in a one-to-one chat's header, following the same flow
 * as LocationShareViewIMGroup but with share type "0" and the peer's URI. onActivityCreated first
 * looks up the conversation to read the chatter URI. It then registers the bus receiver, binds a
 * new ShareLocationPresenter to this view and stores the header container. Each onResume queries
 * the share status, and updateShareStatus shows or removes the entry; bus events for this
 * conversation either re-query or show it. A tap launches the share screen with the peer URI and
 * the current user id, after a confirm dialog unless the cached share already is this
 * conversation.
 */
package com.nd.social.lbs.im.locationshare;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.android.im.extend.interfaces.IP2pChatFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IChatContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.social.lbs.R;
import com.nd.social.lbs.activity.LBSLocationShareActivity;
import com.nd.social.lbs.activity.route.ShareLocationPresenter;
import com.nd.social.lbs.activity.view.LocationShareView;
import com.nd.social.lbs.bean.LocationSharePost;
import com.nd.social.lbs.component.LbsCompontent;
import com.nd.social.lbs.region.LocationCache;
import com.nd.social.lbs.utils.LbsCommonUtils;
import com.nd.social.sblssdk.bean.ShareInfo;
import com.nd.social.sblssdk.bean.ShareLocationInfo;
import com.nd.social.sblssdk.bean.ShareStatus;
import com.nd.social.sblssdk.bean.UserStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

import utils.SocialCommonToastUtil;

public class LocationShareViewP2P implements IP2pChatFragmentLifeCycle<IChatContext>, LocationShareView {

    /**
     * Type code sent with every status query and every share launch from this class.
     */
    private static final String SHARE_TYPE = "0";

    /**
     * Null if onActivityCreated returned early; queryShareStatus and onFinish both check for that.
     */
    private ShareLocationPresenter mLocationSharePresenter;
    /**
     * Created in onActivityCreated; updateShareStatus removes each answered id from it.
     */
    private HashSet<String> mImQuerySet;

    // View
    private View mLocationShareView;
    /**
     * Header area that hosts the entry; while it is null, showing and removing the entry do
     * nothing.
     */
    private LinearLayout mHeaderContainer;

    // 上下文　Context
    private Context mContext;
    /**
     * Conversation id, used as the imId for status queries, for matching bus payloads and for
     * comparing against LocationCache.cityName.
     */
    private String mConvid;
    /**
     * Chatter URI of the peer; it becomes the first item of the list passed to
     * LBSLocationShareActivity.launch.
     */
    private String mUri;

    @Override
    public void onCreate(IChatContext iChatContext) {

    }

    @Override
    public void onActivityCreated(IChatContext iChatContext) {
        Log.d(LbsCompontent.TAG, "LocationShareViewP2P onActivityCreated. ");

        mContext = iChatContext.getContext();
        mConvid = iChatContext.getConversationId();
        mImQuerySet = new HashSet<String>();

        // The URI comes from the IM SDK's conversation for this id.
        IConversation iConv = _IMManager.instance.getConversation(mConvid);
        if (iConv == null) {
            // With no conversation, the method stops before registering the receiver, creating the
            // presenter or reading the header container, so the entry can never be shown in this
            // chat.
            return;
        }
        mUri = iConv.getChatterURI();

        // Event Bus
        EventBus.registerReceiver(mEventReceiver, "LBS_EVENTBUS_MESSAGE_EXISTS_SHARE",
                "LBS_EVENTBUS_MESSAGE_JOIN_SHARE");

        // Mvp create
        mLocationSharePresenter = new ShareLocationPresenter();
        // Bound before onResume triggers the first fetch, so the answer reaches updateShareStatus.
        mLocationSharePresenter.setView(this);

        mHeaderContainer = iChatContext.getHeaderContainer();
    }

    @Override
    public void onStart(IChatContext iChatContext) {

    }

    @Override
    public void onResume(IChatContext iChatContext) {
        Log.d(LbsCompontent.TAG, "LocationShareViewP2P onResume. ");

        // Safe to call after an early return in onActivityCreated, because queryShareStatus skips
        // the fetch when there is no presenter.
        queryShareStatus(mConvid, SHARE_TYPE);
    }

    @Override
    public void onPause(IChatContext iChatContext) {

    }

    @Override
    public void onStop(IChatContext iChatContext) {

    }

    @Override
    public void onFinish(IChatContext iChatContext) {

        // Unregistering first stops bus events from re-showing the entry during teardown.
        EventBus.unregisterReceiver(mEventReceiver);

        // 移除位置共享入口
        removeShareLocationView();
        // The null check covers the early return in onActivityCreated, where no presenter was
        // created.
        if (mLocationSharePresenter != null) {
            mLocationSharePresenter.clearView();
        }

        // When the cached share belongs to this conversation (hasLocation set and cityName equal
        // to the id), leaving posts EVENTBUS_EXIST_SHARE with no payload and shows the exit tip.
        if (LocationCache.hasLocation && null != mConvid
                && mConvid.equals(LocationCache.cityName)) {
            EventBus.postEvent("EVENTBUS_EXIST_SHARE", null);
            SocialCommonToastUtil.display(mContext, R.string.lbs_share_location_im_exit_tip);
        }
    }

    @Override
    public void onDestroy(IChatContext iChatContext) {

    }

    /**
     * Handles both registered events. "content" is parsed as JSON into a LocationSharePost, and
     * only events whose imId equals mConvid act. A null payload is dropped, and a parse
     * IOException is only logged.
     */
    private EventReceiver mEventReceiver = new EventReceiver<MapScriptable>(){

        @Override
        public void onEvent(String eventType, final MapScriptable o) {

            if (o == null) {
                return;
            }

            if (eventType.equals("LBS_EVENTBUS_MESSAGE_EXISTS_SHARE")) {

                Log.d(LbsCompontent.TAG, "LocationShareViewIMGroup LBS_EVENTBUS_EXIST_SHARE. ");

                LocationSharePost locationSharePost;
                try {

                    locationSharePost = JsonUtils.json2pojo((String)o.get("content"), LocationSharePost.class);

                    // Existing share: re-query so the presenter's answer decides whether the entry
                    // shows.
                    if (mConvid.equals(locationSharePost.getImId())) {
                        queryShareStatus(mConvid, SHARE_TYPE);
                    }

                } catch (IOException e) {
                    android.util.Log.e(LbsCompontent.TAG, "", e);
                }
            } else if (eventType.equals("LBS_EVENTBUS_MESSAGE_JOIN_SHARE")) {

                Log.d(LbsCompontent.TAG, "LocationShareViewIMGroup LBS_EVENTBUS_JOIN_SHARE. ");

                LocationSharePost locationSharePost;
                try {

                    locationSharePost = JsonUtils.json2pojo((String)o.get("content"), LocationSharePost.class);

                    if (mConvid.equals(locationSharePost.getImId())) {

                        // Join: the entry is shown directly, deferred through LbsCommonUtils.post.
                        LbsCommonUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                showShareLocationView();
                            }
                        });
                    }

                } catch (IOException e) {
                    android.util.Log.e(LbsCompontent.TAG, "", e);
                }
            }
        }
    };

    private void queryShareStatus(String imId, String imType) {

        // Besides empty id or type, a missing presenter also skips the fetch.
        if (TextUtils.isEmpty(imId) || TextUtils.isEmpty(imType) || mLocationSharePresenter == null) {
            return;
        }

        // Fetch Share Location Status
        mLocationSharePresenter.fetchShareStatus(imId, imType);
    }

    /**
     * Replaces any current entry with a fresh one, so repeated calls leave only one entry in the
     * header.
     */
    private void showShareLocationView() {
        if (mHeaderContainer == null) {
            return;
        }

        removeShareLocationView();

        // Inflated without a parent and attached below.
        mLocationShareView = LayoutInflater.from(mContext).inflate(R.layout.lbs_view_location_share, null);
        mLocationShareView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // If the cached share is already this conversation, the tap opens the share screen
                // at once; otherwise a join dialog asks first.
                if (LocationCache.hasLocation && null != mConvid
                        && mConvid.equals(LocationCache.cityName)) {
                    startShare(mConvid);

                } else {
                    showJoinDialog(mConvid);
                }
            }
        });

        mHeaderContainer.addView(mLocationShareView);
    }

    /**
     * Nulling the field marks that no entry is shown.
     */
    private void removeShareLocationView() {
        if (mHeaderContainer != null && mLocationShareView != null) {
            mHeaderContainer.removeView(mLocationShareView);
            mLocationShareView = null;
        }
    }

    /**
     * 加入位置共享提示框
     */
    private void showJoinDialog(final String convid) {
        // Only the positive button has a handler; confirming checks the network and then calls
        // startShare.
        MaterialDialog dialog = LbsCommonUtils.createDialog(mContext,
                mContext.getString(R.string.lbs_join_location_confirm),
                R.string.lbs_confirm, R.string.lbs_cancel, new MaterialDialog.ButtonCallback(){

                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        if (!LbsCommonUtils.isNetworkAvailable(AppFactory.instance().getApplicationContext())) {
                            SocialCommonToastUtil.display(AppFactory.instance().getApplicationContext(), R.string.waf_status_network_connection_failed);
                            return;
                        }

                        startShare(convid);
                    }
                });

        dialog.show();
    }

    /**
     * 显示加入位置共享
     */
    private void startShare(final String imId) {

        // The network check is repeated here because the direct tap path skips the dialog's check.
        LbsCommonUtils.post(new Runnable() {
            @Override
            public void run() {

                if (!LbsCommonUtils.isNetworkAvailable(AppFactory.instance().getApplicationContext())) {
                    SocialCommonToastUtil.display(AppFactory.instance().getApplicationContext(), R.string.waf_status_network_connection_failed);
                    return;
                }

                // The participant list is the peer URI followed by the current user id as a
                // string; for example, user id 12345 adds "12345" after mUri.
                final ArrayList<String> uris = new ArrayList<String>();
                uris.add(mUri);
                uris.add(String.valueOf(LbsCommonUtils.getCurrentUserId2()));

                // Unlike the group variant, a one-to-one share passes both participants and type
                // "0".
                LBSLocationShareActivity.launch(mContext, imId, uris, SHARE_TYPE);
            }
        });
    }

    /**
     * These presenter callbacks are left empty; only updateShareStatus changes the view.
     */
    @Override
    public void exitShare(String imId, UserStatus userStatus) {

    }

    @Override
    public void hasBeenDisconnectedShare(String imId) {
    }

    @Override
    public void reportLocationSuccess(String imId, ShareLocationInfo shareLocationInfo) {
    }

    @Override
    public void updateShareStatus(String imId, ShareStatus shareStatus) {

        // An empty id or missing status is treated as "no share" and clears the entry.
        if (TextUtils.isEmpty(imId) || shareStatus == null) {
            removeShareLocationView();
            return;
        }

        mImQuerySet.remove(imId);

        // The entry shows only for an answer about this conversation with isSlbsStatus true; any
        // other answer removes it.
        if (imId.equals(mConvid) && shareStatus != null && shareStatus.isSlbsStatus()) {
            showShareLocationView();
        } else {
            removeShareLocationView();
        }
    }

    public void updateShareInfo(String imId, ShareLocationInfo shareLocationInfo) {
    }

    @Override
    public void joinShare(String imId, ShareInfo shareInfo) {
    }

    @Override
    public void joinShareError(String s) {
    }
}
