package com.nd.sdp.live.impl.play.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.live.R;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.EnterpriseLivePlayActivity;
import com.nd.sdp.live.impl.play.widget.remindview.EnterpriseLiveRemindLayout;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindCallback;
import com.nd.sdp.live.impl.play.widget.remindview.UserRemindInterface;

/**
 * The enterprise player page's player: the broadcast's picture with its banner and remind layer (loading, not yet
 * begun, failed: with a reload), which tell the page of the broadcast that plays.
 */
public class EnterpriseLivePlayerFragment extends SmartLivePlayerFragment {
    private EnterpriseLiveRemindLayout remindLayout;
    private ImageView ivLiveBanner;

    public static EnterpriseLivePlayerFragment newInstance(long jumpStyle, String bid, String bannerPath, String seatHid,
                                                           VideoLiveBroadcast broadcast) {
        EnterpriseLivePlayerFragment fragment = new EnterpriseLivePlayerFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(BUNDLE_KEY_JUMP_STYLE, jumpStyle);
        arguments.putString(BUNDLE_KEY_BID, bid);
        arguments.putString(BUNDLE_KEY_BANNER_PATH, bannerPath);
        arguments.putString(BUNDLE_KEY_SEAT_HID, seatHid);
        arguments.putParcelable(BUNDLE_KEY_BROADCAST, broadcast);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.live_fragment_enterprise_live_player;
    }

    @Override
    protected void onInitView(View rootView, Bundle savedInstanceState) {
        super.onInitView(rootView, savedInstanceState);
        ivLiveBanner = rootView.findViewById(R.id.iv_live_banner);
        remindLayout = rootView.findViewById(R.id.url_remind);
        remindLayout.initReLoadClickInterface(new EnterpriseLiveRemindLayout.ReLoadClickInterface() {
            @Override
            public void relaod() {
                doReload();
            }
        });
    }

    @Override
    protected UserRemindInterface getUserRemindInterface() {
        return remindLayout;
    }

    @Override
    public void remindUser(Style style, VideoLiveBroadcast broadcast, String errStr) {
        isPalyingStyle = style == Style.NONE;
        if (remindLayout != null) {
            remindLayout.switchRemind(style, null, bid);
        }
        if (act instanceof UserRemindCallback) {
            ((UserRemindCallback) act).onShowUserRemindPre(style == Style.LIVE_PRE, broadcast, errStr);
        }
    }

    @Override
    public void setBannerVisibility(int visibility) {
        if (ivLiveBanner != null) {
            ivLiveBanner.setVisibility(visibility);
        }
    }

    @Override
    public void setVideoLiveBroadcast(VideoLiveBroadcast broadcast) {
        if (act instanceof UserRemindCallback) {
            ((UserRemindCallback) act).onSetVideoLiveBroadcast(broadcast);
        }
    }

    @Override
    public void setIsAudioLine(boolean isAudioLine) {
        this.isAudioLine = isAudioLine;
    }

    @Override
    public void callRemoveAnswerSheetWebPage() {
        if (act instanceof EnterpriseLivePlayActivity) {
            ((EnterpriseLivePlayActivity) act).onRemoveAnswerSheetWebPage();
        }
    }
}
