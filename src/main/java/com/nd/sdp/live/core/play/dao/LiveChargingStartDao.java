/*
 * Posts a watch request for one broadcast to fetch its play parameters, either as a blocking call
 * or wrapped in an Rx stream with Retry(3) on the io scheduler. The bid field feeds
 * getResourceUri, so each request method sets it before post builds the URL. The switch variant
 * sets the request body's switch flag to 1. Each result is stamped with the watch type it was
 * requested for.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.dao.request.PlayParamsDaoRequest;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.host.core.alarm.dao.Retry;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * desc：收费直播预约业务线
 */
public class LiveChargingStartDao extends BaseDao<PlayParams> {

    private final String TAG = "Heartbeat-LiveChargingStartDao";
    /**
     * Read by getResourceUri when post builds the resource, so it must be set before each request.
     */
    private String bid;

    @Override
    protected String getResourceUri() {
        // Example: bid "123" gives the second server host followed by
        // /api/broadcasts/123/actions/watch.
        return String.format(SmartLiveEnvironment.getLiveSecondServerHost()+"/api/broadcasts/%s/actions/watch", bid);
    }

    /**
     * 返回收费直播
     */
    public Observable<PlayParams> getObservable(final String bid, final int watch_type, final String seat_hid) {
        // Set here as well, so getUri reflects this bid before anyone subscribes.
        this.bid = bid;
        return Observable.create(new Observable.OnSubscribe<PlayParams>() {
            @Override
            public void call(Subscriber<? super PlayParams> subscriber) {
                try {
                    subscriber.onNext(requestPlayParams(bid, watch_type, seat_hid));
                } catch (Exception e) {
                    Logger.e(TAG, "requestPlayParams 出错:");
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        }).retry(new Retry(3)).subscribeOn(Schedulers.io());
    }

    /**
     * Package-private, so IVideoLiveBroadcastDao can call it blocking; post applies BaseDao's
     * token refresh-and-retry.
     */
    PlayParams requestPlayParams(String bid, int watchType, String seathid) throws DaoException {
        this.bid = bid;
        PlayParams playParams = post(new PlayParamsDaoRequest(watchType, seathid));
        // The returned params record which watch type produced them, since the caller may have
        // passed a non-default one.
        playParams.setCurrentWatchType(watchType);
        return playParams;
    }

    /**
     * 播放台切换情况下返回收费直播
     */
    public Observable<PlayParams> getObservableBySwitch(final String bid, final int watch_type, final String seat_hid) {
        this.bid = bid;
        return Observable.create(new Observable.OnSubscribe<PlayParams>() {
            @Override
            public void call(Subscriber<? super PlayParams> subscriber) {
                try {
                    subscriber.onNext(requestPlayParamsBySwitch(bid, watch_type, seat_hid));
                } catch (Exception e) {
                    Logger.e(TAG, "requestPlayParams 出错:");
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        }).retry(new Retry(3)).subscribeOn(Schedulers.io());
    }

    PlayParams requestPlayParamsBySwitch(String bid, int watchType, String seathid) throws DaoException {
        this.bid = bid;
        PlayParamsDaoRequest playParamsDaoRequest = new PlayParamsDaoRequest(watchType, seathid);
        // Flags the watch request as a switch between playback seats; otherwise it matches
        // requestPlayParams.
        playParamsDaoRequest.setIfSwitch(1);
        PlayParams playParams = post(playParamsDaoRequest);
        playParams.setCurrentWatchType(watchType);
        return playParams;
    }
}
