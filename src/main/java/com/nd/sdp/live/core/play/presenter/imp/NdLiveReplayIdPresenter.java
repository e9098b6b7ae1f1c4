package com.nd.sdp.live.core.play.presenter.imp;

import android.content.Context;

import com.nd.sdp.live.core.play.dao.GetReplayDao;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.presenter.ISmartLiveReplayContract;
import com.nd.sdp.live.impl.play.widget.remindview.Style;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Plays the recorded broadcast of a replay id: looks the replay up at the live server, tells the page, and plays the
 * address of its recording.
 */
public class NdLiveReplayIdPresenter extends NdLiveReplayUrlPresenter {
    private final String replayId;
    private Subscription lookup;

    public NdLiveReplayIdPresenter(Context context, String playName, String playUrl, String replayId, ISmartLiveReplayContract.View view) {
        super(context, playName, playUrl, view);
        this.replayId = replayId;
    }

    @Override
    public void requestReplayData(String replayId) {
        lookup = new GetReplayDao().get(replayId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReplayEntity>() {
                    @Override
                    public void call(ReplayEntity replay) {
                        playUrl = replay.getReplayPath();
                        if (view.canOperateView()) {
                            view.replayLoadComplete(replay);
                            view.startReplay(playName, replay.getGid());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.canOperateView()) {
                            view.remindUser(Style.LOAD_FAIL);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        if (lookup != null) {
            lookup.unsubscribe();
        }
        super.destroy();
    }
}
