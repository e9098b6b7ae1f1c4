/*
 * Live-room chat fragment that adds reward and red-packet actions and the audience side of the
 * connect (link) flow on top of the shared chat UI. Link logic is delegated to an
 * EnterpriseLivePresenter that is created lazily on first use and released in onFinish. This class
 * answers the presenter through the IView callbacks by showing progress, invite and end dialogs.
 * The link status lives in mStatus and is mirrored into the host EnterpriseLivePlayActivity so it
 * can be restored when the view is recreated. A hands-up request drops back to ENABLE if it is
 * still pending after 60 seconds, and meeting-user profiles are fetched, turned into JSON and
 * cached per user id.
 */
package com.nd.sdp.live.impl.play.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.torsavio.smartbaseutils.utils.RemindUtils;
import com.torsavio.chatroom.core.cloudatlas.VLCEventDao;
import com.torsavio.chatroom.core.im.bean.ChatFragmentAttr;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;
import com.torsavio.chatroom.impl.im.interfac.IMeetInterface;
import com.nd.android.im.chatroom_sdk.impl.imsdk.IMConversationImpl_ChatRoom;
import com.nd.android.skin.log.Logger;
import com.nd.sdp.live.R;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.play.dao.LiveNdMeetUserDao;
import com.nd.sdp.live.core.play.dao.resp.LiveNdMeetUserResp;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.EnterpriseLivePlayActivity;
import com.nd.sdp.live.impl.play.infs.ILiveMsgCallback;
import com.nd.sdp.live.impl.play.presenter.EnterpriseLivePresenter;
import com.nd.sdp.live.impl.play.widget.remindview.CountDownDialog;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;

import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class EnterpriseLiveChatFragment extends SmartLiveChatFragment implements EnterpriseLivePresenter.IView, IMeetInterface {

    private ProgressDialog mProgressDialog;
    private Dialog mCountdownDialog;
    private MaterialDialog mConnectEndDialog;
    private EnterpriseLivePresenter mLivePresenter;
    /**
     * setBottomStatus posts this on the bottom bar when entering HANDS_UP. If the status is still
     * HANDS_UP when it runs, the request is treated as expired, the bar returns to ENABLE and a
     * timeout toast is shown. The detached check keeps it from touching a fragment that is no
     * longer attached.
     */
    private final Runnable mHandUpTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (isDetached()) {
                return;
            }
            if (mStatus == APPLAY_CONNECT_STATUS.HANDS_UP) {
                setBottomStatus(APPLAY_CONNECT_STATUS.ENABLE);
                Toast.makeText(getContext(), R.string.live_hand_up_timeout, Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Cache of user id to JSON profile text, filled by getMeetUserInfo; only non-empty strings are
     * stored.
     */
    private HashMap<String, String> userMap = new HashMap<>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /*恢复Activity中保存的连麦状态。*/
        APPLAY_CONNECT_STATUS status = ((EnterpriseLivePlayActivity) getActivity()).getApplayConnectstatus();
        // The cast above assumes the host is EnterpriseLivePlayActivity; a null saved status is
        // skipped.
        if (status != null) setConnectStatus(status);
    }

    /**
     * Created on the first call and reused until onFinish clears it. init reads the conversation
     * from mChatPresenter, so this must not run before the chat presenter exists.
     */
    private EnterpriseLivePresenter getLivePresenter() {
        if (mLivePresenter == null) {
            mLivePresenter = new EnterpriseLivePresenter(getActivity(), this);
            mLivePresenter.init(mChatPresenter.getConversation());
        }
        return mLivePresenter;
    }

    @Override
    public void onFinish() {
        // Cancels any pending hands-up timeout before releasing the presenter. Nulling the field
        // means a later call through getLivePresenter builds and initialises a fresh one.
        mLl_bottom.removeCallbacks(mHandUpTimeOutRunnable);
        if (mLivePresenter != null) {
            mLivePresenter.release();
            mLivePresenter = null;
        }
        super.onFinish();
    }

    @Override
    protected void chatMemberChange(IMConversationImpl_ChatRoom.IMemberNotify notify) {
        // Member changes are forwarded only when the host is the enterprise play activity;
        // otherwise they are dropped.
        if (getActivity() instanceof EnterpriseLivePlayActivity) {
            ((EnterpriseLivePlayActivity)getActivity()).chatMemberChange(notify);
        }
    }

    @Override
    public MODE getLayoutMode() {
        return MODE.FULL_MODE;
    }

    @Override
    public ChatFragmentAttr getChatFragmentAttr() {
        return new ChatFragmentAttr.Builder()
                .serverStatusBgColorRes(android.R.color.transparent)
                .serverStatusTextColorRes(R.color.color4)
                .emptyLayoutBgRes(R.drawable.ndl_live_play_background)
                .emptyLayoutIconRes(R.drawable.ndl_details_icon_welcome)
                .emptyLayoutTipColorRes(R.color.hawking_live_chat_empty_tip_text)
                .listNameTextColorRes(R.color.color3)
                .listMsgTextColorRes(android.R.color.black)
                .listMsgSecondTextColorRes(R.color.color13)
                .nickNamePrefix(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix())
                .build();
    }

    @Override
    public void setChatTopNewsVisibility(int visibility) {
        super.setChatTopNewsVisibility(visibility);
        // Reapplies the top-news background with argument 1 after every visibility change made by
        // the parent.
        setTvChatTopNewsBG(1);
    }

    @Override
    public void onExtraClick(View v) {
        // The reward flow runs only when the host supplies a play message. It stops with a
        // reminder if the device is offline or if the current user is the one being rewarded; for
        // example, user id 42 with getZhuboId "42" is refused.
        if (getActivity() instanceof ILiveMsgCallback) {
            LivePlayMsg playMsg = ((ILiveMsgCallback) getActivity()).getLivePlayMsg();
            if (playMsg != null) {
                NetworkChecker checker = new NetworkChecker(v.getContext());
                if (!checker.isOnline(v.getContext())) {
                    RemindUtils.instance.showMessage(v.getContext(), R.string.live_reward_no_connect);
                    return;
                }
                String user = String.valueOf(SmartLiveSDPManager.instance.getCurrentUserID());
                if (user.equals(playMsg.getZhuboId())) {
                    RemindUtils.instance.showMessage(v.getContext(), R.string.live_reward_no_support_current);
                    return;
                }
                VLCEventDao.onEvent("vlc_live_reward", "打赏");
                // The target is passed as object id and conversation id joined by a colon, for
                // example "7:abc". The callback hands back act as the activity and 100 as the
                // request code.
                SmartLiveSDPManager.startReward(playMsg.getRewardType(), "", playMsg.getZhuboId(), playMsg.getZhuboName(), "",
                        "", playMsg.getObjectId() + ":" + playMsg.getConvid(), "直播", "", new ICallBackListener() {
                            @Override
                            public Activity getActivityContext() {
                                return act;
                            }

                            @Override
                            public int getRequestCode() {
                                return 100;
                            }
                        });
            }
        }
    }

    @Override
    public void onRedpacketClick(View v) {
        if (getActivity() instanceof ILiveMsgCallback) {
            NetworkChecker checker = new NetworkChecker(v.getContext());
            if (!checker.isOnline(v.getContext())) {
                RemindUtils.instance.showMessage(v.getContext(), R.string.live_redpacket_no_connect);
                return;
            }
            ILiveMsgCallback callback = (ILiveMsgCallback) getActivity();
            // The member count is clamped to at least 1, so 0 or a negative count is sent as "1",
            // passed as a string.
            int total = callback.getChatRoomMemberNum();
            if (total <= 1) {
                total = 1;
            }
            SmartLiveSDPManager.sendRedpacket(v.getContext(), getConvId(), getRoomId(), total + "");
        }
    }

    /*=============================连麦化=============================*/

    @Override
    public void onApplayConnectClick(boolean onApply) {
        // Only a new apply is checked: the broadcast owner is refused when the owner id equals the
        // current user id as text. Cancel requests always reach the presenter.
        if (onApply && act != null) {
            VideoLiveBroadcast broadcast = ((EnterpriseLivePlayActivity) act).getVideoLiveBroadcast();
            if (broadcast != null && broadcast.getOwner_id().equals(UCManager.getInstance().getCurrentUserId() + "")) {
                Logger.i("EnterpriseLiveChatFragment", "onApplayConnectClick live owner can not hand up!");
                Toast.makeText(act, R.string.live_link_owner_can_not_hand_up, Toast.LENGTH_SHORT).show();
                return;
            }
        }

        getLivePresenter().handsUp(onApply, true);
    }

    @Override
    public void enableConnect(boolean enable) {
        getLivePresenter().allowConnect(enable);
    }

    public void streamChange(boolean started) {
        getLivePresenter().streamChange(started);
    }

    @Override
    public boolean getEnable() {
        // Linking counts as enabled only when the presenter both allows it and reports the stream
        // as started; if either is false, it is disabled.
        return getLivePresenter().getAllowConnect() && getLivePresenter().getStreamStarted();
    }

    public void joinChannel(String liveType, String channelName, String cid) {
        getLivePresenter().joinChannel(liveType, channelName, cid);
    }

    @Override
    public APPLAY_CONNECT_STATUS getConnectStatus() {
        return mStatus;
    }

    @Override
    public void setConnectStatus(final APPLAY_CONNECT_STATUS status) {
        if (status == null) return;
        // Observable.just moves the dialog and view work onto the main thread whichever thread
        // calls this. Any open invite countdown is closed before the bottom bar changes, and
        // errors are swallowed by the empty handler.
        Observable.just("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        if (mCountdownDialog != null) {
                            mCountdownDialog.dismiss();
                            mCountdownDialog = null;
                        }
                        setBottomStatus(status);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * Clearing the pending timeout keeps an accepted request from being reset to ENABLE 60 seconds
     * after it was raised.
     */
    public void onHostAcceptLink() {
        /*主播允许连麦后，取消连麦申请超时。*/
        mLl_bottom.removeCallbacks(mHandUpTimeOutRunnable);
    }

    private void setBottomStatus(APPLAY_CONNECT_STATUS status) {
        // The status is stored first, and linking is allowed only when it is ENABLE. The bar and
        // the activity's saved copy are then updated. Any old timeout is removed before a new one
        // is posted, so at most one is pending and leaving HANDS_UP cancels it; 60 * 1000 is 60000
        // ms.
        this.mStatus = status;
        enableConnect(mStatus == APPLAY_CONNECT_STATUS.ENABLE);
        mLl_bottom.setApplayConnectStatus(status);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ((EnterpriseLivePlayActivity) activity).setApplayConnectstatus(status);
        }
        mLl_bottom.removeCallbacks(mHandUpTimeOutRunnable);
        if (mStatus == APPLAY_CONNECT_STATUS.HANDS_UP) {
            mLl_bottom.postDelayed(mHandUpTimeOutRunnable, 60 * 1000);
        }
    }

    @Override
    public LivePlayMsg getLiveInfo() {
        // Requires the host to implement ILiveMsgCallback and returns its play message as is.
        return ((ILiveMsgCallback) getActivity()).getLivePlayMsg();
    }

    /*=============================连麦化 对话框=============================*/

    @Override
    public void showProgressDialog(String message) {
        if (isDetached()) {
            return;
        }
        try {
            // Any dialog still showing is replaced, so only the newest message is visible. The new
            // dialog cannot be cancelled by the user, and any failure while showing it is printed
            // and ignored.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(message);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (isDetached()) {
            return;
        }
        // Dismisses only a dialog that is showing; the reference is kept, and the next show builds
        // a new dialog anyway.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showConnectEndDialog() {
        // Tells the user the link has ended. The dialog cannot be cancelled, and the positive
        // button's callback adds no action.
        mConnectEndDialog = new MaterialDialog.Builder(getContext())
                .content(R.string.live_rtc_disconnect)
                .positiveText(R.string.live_rtc_disconnect_sure)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                    }
                })
                .build();
        mConnectEndDialog.setCancelable(false);
        mConnectEndDialog.show();
    }

    public void showInviteDialog(boolean onWaiting, final String bid) {
        // Any open end dialog is closed first, and the text differs when onWaiting is true. The
        // dialog is kept in mCountdownDialog so setConnectStatus can close it when the status
        // changes.
        if (mConnectEndDialog != null && mConnectEndDialog.isShowing()) {
            mConnectEndDialog.dismiss();
        }
        int resid = R.string.live_join_channel_invite_tips;
        if (onWaiting) {
            resid = R.string.live_join_channel_invite_random_tips;
        }
        // Counts down 30. Agreeing sends bid to the presenter, cancelling sends a refusal, and
        // expiry sends a timeout.
        mCountdownDialog = new CountDownDialog.Builder(getContext())
                .countDown(30)
                .timer(new CountDownDialog.ITimer() {
                    @Override
                    public void onUpdate(int current, int max) {

                    }

                    @Override
                    public void onTimeout() {
                        // On expiry an information dialog is shown first, and then the presenter
                        // is told the invite timed out.
                        new MaterialDialog.Builder(getActivity())
                                .negativeText(R.string.live_join_channel_btn_i_see)
                                .title(R.string.live_force_exit_dialog_title)
                                .content(R.string.live_join_channel_timeout_tips)
                                .build().show();
                        getLivePresenter().postTimeout();
                    }
                })
                .title(R.string.live_force_exit_dialog_title)
                .content(resid)
                .positiveText(R.string.live_join_channel_btn_connect)
                .negativeText(R.string.live_join_channel_btn_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        getLivePresenter().postAgreeConnect(bid);
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        getLivePresenter().postDisagreeConnect();
                    }
                })
                .negativeText(R.string.live_join_channel_btn_cancel)
                .build();
        mCountdownDialog.show();
    }

    @Override
    public Observable<String> getMeetUserInfo(final String uid) {
        // A cached value is used only when it is a non-empty string; otherwise the profile is
        // fetched again.
        if (userMap.containsKey(uid)) {
            String res = userMap.get(uid);
            if (!TextUtils.isEmpty(res)) {
                return Observable.just(res);
            }
        }

        return new LiveNdMeetUserDao(uid)
                .getUserInfo()
                .map(new Func1<LiveNdMeetUserResp, String>() {
                    @Override
                    public String call(LiveNdMeetUserResp userResp) {
                        // Serialises the response with Jackson, and the JSON is cached only when
                        // it is non-empty. On a serialization error the warning is logged, nothing
                        // is cached and null is emitted.
                        ObjectMapper mapper = new ObjectMapper();
                        String jsonString = null;

                        try {
                            jsonString = mapper.writeValueAsString(userResp);

                            if (!TextUtils.isEmpty(jsonString)) {
                                userMap.put(uid, jsonString);
                            }
                        } catch (JsonProcessingException e) {
                            e.printStackTrace();
                            String message = e.getMessage();
                            Logger.w(EnterpriseLiveChatFragment.class, "getMeetUserInfo obj to json error:" +
                                    message);
                        }

                        return jsonString;
                    }
                });
    }
}
