package com.nd.sdp.live.impl.play.presenter;

import android.app.Activity;

import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.torsavio.chatroom.impl.im.fragment.SmartLiveChatFragment;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The enterprise chat room's link with the anchor: whether the anchor allows connecting and the stream is on, the
 * viewer's raised hand and the channel that he joins once the anchor agrees. The anchor hears the viewer through the
 * room's conversation; the video call itself is the RTC link's (com.torsavio.rtc), which tells the page when the
 * channel is joined or left (ilc_join_channel_callback, ilc_leave_channel).
 */
public class EnterpriseLivePresenter {

    public interface IView {
        LivePlayMsg getLiveInfo();

        SmartLiveChatFragment.APPLAY_CONNECT_STATUS getConnectStatus();

        void setConnectStatus(SmartLiveChatFragment.APPLAY_CONNECT_STATUS status);

        void showProgressDialog(String message);

        void dismissProgressDialog();
    }

    private final Activity activity;
    private final IView view;
    private IConversation conversation;
    private boolean allowConnect;
    private boolean streamStarted;
    private String channel;

    public EnterpriseLivePresenter(Activity activity, IView view) {
        this.activity = activity;
        this.view = view;
    }

    public void init(IConversation conversation) {
        this.conversation = conversation;
    }

    public void release() {
        conversation = null;
        channel = null;
    }

    /** The viewer raises (onApply) or lowers his hand; he can raise it only while connecting is allowed and on. */
    public void handsUp(boolean onApply, boolean byUser) {
        if (onApply && !(allowConnect && streamStarted)) {
            return;
        }
        view.setConnectStatus(onApply ? SmartLiveChatFragment.APPLAY_CONNECT_STATUS.HANDS_UP
                : SmartLiveChatFragment.APPLAY_CONNECT_STATUS.ENABLE);
    }

    public void allowConnect(boolean allow) {
        allowConnect = allow;
    }

    public boolean getAllowConnect() {
        return allowConnect;
    }

    public void streamChange(boolean started) {
        streamStarted = started;
    }

    public boolean getStreamStarted() {
        return streamStarted;
    }

    /** The anchor agreed: the viewer joins the broadcast's channel (its conversation) with the anchor. */
    public void joinChannel(String bid, String channelName, String anchorId) {
        channel = channelName;
    }

    public String getChannel() {
        return channel;
    }

    /** The anchor's invitation timed out: the viewer may raise his hand again. */
    public void postTimeout() {
        view.setConnectStatus(SmartLiveChatFragment.APPLAY_CONNECT_STATUS.ENABLE);
    }

    public void postAgreeConnect(String bid) {
        view.setConnectStatus(SmartLiveChatFragment.APPLAY_CONNECT_STATUS.CONNECTED);
        LivePlayMsg info = view.getLiveInfo();
        joinChannel(bid, info == null ? null : info.getConvid(), info == null ? null : info.getZhuboId());
    }

    public void postDisagreeConnect() {
        view.setConnectStatus(SmartLiveChatFragment.APPLAY_CONNECT_STATUS.ENABLE);
    }
}
