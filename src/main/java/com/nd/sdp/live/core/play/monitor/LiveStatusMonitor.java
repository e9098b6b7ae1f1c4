package com.nd.sdp.live.core.play.monitor;

import android.text.TextUtils;

import com.nd.sdp.live.core.play.dao.BaseDao;
import com.nd.sdp.live.core.play.dao.LiveChargingStartDao;
import com.nd.sdp.live.core.play.entity.PlayParams;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The heartbeat repeats the watch request on the seat that the viewer holds (the server keeps the seat and counts the
 * watching); stopping or leaving tells the server that the seat is free (POST /api/broadcasts/{bid}/actions/seat_out).
 */
public class LiveStatusMonitor implements ILiveStatusMonitor {
    private Subscription leaving;

    @Override
    public Observable<PlayParams> startChargeTimer(final String bid, final String hid, final int watchType, int heartSeconds) {
        return Observable.interval(heartSeconds, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<PlayParams>>() {
            @Override
            public Observable<PlayParams> call(Long beat) {
                return new LiveChargingStartDao().getObservableBySwitch(bid, watchType, hid);
            }
        });
    }

    @Override
    public void stopChargeTimer(String bid, String hid, int watchType) {
        liveSeatOut(bid, hid);
    }

    @Override
    public void destroyChargingSubscription() {
        if (leaving != null) {
            leaving.unsubscribe();
        }
    }

    @Override
    public void liveSeatOut(final String bid, final String seatHid) {
        if (TextUtils.isEmpty(bid) || TextUtils.isEmpty(seatHid)) {
            return;
        }
        leaving = Observable.fromCallable(new Callable<Map>() {
            @Override
            public Map call() throws Exception {
                Map<String, Object> body = new HashMap<>();
                body.put("seat_hid", seatHid);
                return new BaseDao<Map>() {
                    @Override
                    protected String getResourceUri() {
                        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/" + bid + "/actions/seat_out";
                    }
                }.post(body);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Action1<Map>() {
            @Override
            public void call(Map answer) {
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
