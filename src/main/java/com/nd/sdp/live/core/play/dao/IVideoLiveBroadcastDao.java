/*
 * Base class for DAOs that load a live broadcast and then its play parameters as one Rx stream.
 * Unless a broadcast is passed in, getObservable fetches one through the subclass's
 * requestBroadcastBySynchronization and may override its seat_hid. It then asks
 * LiveChargingStartDao for play parameters using the given or default watch type. If that request
 * fails with anything other than WATCH_NUM_LIMIT or BROADCAST_NOPLAY, the broadcast's first play
 * URL is used instead. Errors without a server code are retried up to twice, and the work runs on
 * the io scheduler.
 */
package com.nd.sdp.live.core.play.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * desc：视频直播的对象
 */
public abstract class IVideoLiveBroadcastDao<T extends VideoLiveBroadcast> extends BaseDao<T> {
    private final String TAG = "IVideoLiveBroadcastDao";

    public static final int START_FROM_CMP = 0;
    public static final int START_FROM_LIST = 1;

    /**
     * Reset each time getObservable builds a stream. retryWhen keeps its own count for each
     * subscription and does not read this field.
     */
    int retryCount = 0;

    /**
     * @param type 1为单个房间查询DAO，其他为推荐直播DAO
     */
    public static IVideoLiveBroadcastDao newInstance( long type, String...param) {
        // With type 1, param must hold at least one element, which is passed to the query DAO.
        if(1L == type ) {
            return new VideoLiveBroadcastQueryDao(param[0]);
        }else {
            return new VideoLiveBroadcastRecommendDao();
        }
    }

    /**
     * 返回视频直播对象的Observable
     *
     * @return 视频直播对象
     */
    @Override
    public Observable<T> getObservable() {
        // All nulls: fetch the broadcast, keep its seat_hid and use its default watch type.
        return getObservable(null, null, null);
    }

    /**
     * 替换 VideoLiveBroadcast seat_hid 并返回
     */
    public Observable<T> getObservable(final String seat_hid, final T broadcast) {
        return getObservable(seat_hid, null, broadcast);
    }

    /**
     * 替换 VideoLiveBroadcast seat_hid 并返回
     */
    public Observable<T> getObservable(final String seat_hid, final Integer watchType, final T broadcast) {
        // Reset when the stream is built. Retries are counted per subscription inside retryWhen.
        retryCount = 0;
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                // A broadcast passed in is reused on every retry, so only the play-parameter
                // request runs again.
                T usedBroadcast = broadcast;
                if (usedBroadcast == null) {
                    try {
                        usedBroadcast = requestBroadcastBySynchronization();
                    } catch (Exception e) {
                        Logger.e(TAG, "requestBroadcastBySynchronization error:"+e.getMessage());
                        subscriber.onError(e);
                        return;
                    }
                }
                // An empty or null seat_hid keeps the broadcast's own value, which is then sent
                // with the play request.
                if (!TextUtils.isEmpty(seat_hid)) {
                    usedBroadcast.setSeat_hid(seat_hid);
                }
                PlayParams playParams ;

                //请求播放地址出现异常时，如果是直播无数据或者在线人数达到上限则不播放，否则直接使用直播信息中的播放地址进行播放
                try {
                    playParams = requestPlayParamsBySynchronization(usedBroadcast, watchType);
                }catch (Exception e){
                    Logger.e(TAG, "获取PlayParams发生错误:"+e.getMessage());
                    if(e instanceof DaoException){
                        ExtraErrorInfo extraErrorInfo = ((DaoException) e).getExtraErrorInfo();
                        if(extraErrorInfo!=null){
                            String code = extraErrorInfo.getCode();
                            if(ErrorCode.WATCH_NUM_LIMIT.equals(code) || ErrorCode.BROADCAST_NOPLAY.equals(code)){
                                subscriber.onError(e);
                                return;
                            }
                        }
                    }
                    playParams = new PlayParams();
                    // The fallback needs the broadcast to hold at least one play URL in its
                    // params.
                    playParams.setPlayurl(usedBroadcast.getParam().getPlayurl().get(0));
                }
                usedBroadcast.setPlayParams(playParams);
                subscriber.onNext(usedBroadcast);
                subscriber.onCompleted();
            }
        }).retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
            @Override
            public Observable<?> call(Observable<? extends Throwable> observable) {
                final int[] attempts = {0};
                return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                    @Override
                    public Observable<?> call(Throwable throwable) {
                        attempts[0]++;
                        if (ErrorCode.ifNeedRetry(throwable) && attempts[0] <=2) {
                            return Observable.timer(2, TimeUnit.MILLISECONDS);
                        } else {
                            return Observable.error(throwable);
                        }
                    }
                });
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * 请求直播基本信息
     *
     * @return VideoLiveBroadcast
     * @throws BaseException
     * @throws DaoException
     */
    protected abstract T requestBroadcastBySynchronization() throws BaseException, DaoException;

    /**
     * 请求收费直播播放参数
     *
     * @return PlayParams
     * @throws BaseException
     * @throws DaoException
     */
    private PlayParams requestPlayParamsBySynchronization(T usedBroadcast, Integer watchType) throws BaseException, DaoException {
        // A fresh DAO per call keeps its bid field separate from other requests.
        LiveChargingStartDao dao = new LiveChargingStartDao();
        if (watchType == null) {
            return dao.requestPlayParams(String.valueOf(usedBroadcast.getBid()), usedBroadcast.getDefaultWatchType(), usedBroadcast.getSeat_hid());
        } else {
            return dao.requestPlayParams(String.valueOf(usedBroadcast.getBid()), watchType, usedBroadcast.getSeat_hid());
        }
    }
}
