package com.nd.sdp.live.core.play.presenter.imp;

import android.content.Context;

import com.nd.sdp.live.core.play.presenter.ISmartLiveReplayContract;

/**
 * Plays the recorded broadcast of a replay id from its address.
 */
public class NdLiveReplayIdPresenter extends NdLiveReplayUrlPresenter {
    private final String replayId;

    public NdLiveReplayIdPresenter(Context context, String playName, String playUrl, String replayId, ISmartLiveReplayContract.View view) {
        super(context, playName, playUrl, view);
        this.replayId = replayId;
    }
}
