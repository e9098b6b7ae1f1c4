package com.nd.sdp.live.core.util;

import com.nd.sdp.live.core.mmyzone.dao.resp.LoginResp;
import com.nd.sdp.live.host.core.alarm.dao.MarsBaseDaoByChatRoom;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.core.restful.ClientResource;

import android.text.TextUtils;

import java.util.HashMap;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's login at the live server, made once and kept until the business type changes (clearLoginData).
 */
public final class LoginDataManager {
    private static LoginResp sLoginResp;

    private LoginDataManager() {
    }

    /** The kept login, or a new one (on an io thread); the answer comes on the main thread. */
    public static Observable<LoginResp> getLoginResp() {
        LoginResp kept = sLoginResp;
        if (kept != null) {
            return Observable.just(kept);
        }
        return Observable.create(new Observable.OnSubscribe<LoginResp>() {
            @Override
            public void call(Subscriber<? super LoginResp> subscriber) {
                try {
                    ClientResource resource = new ClientResource(MarsBaseDaoByChatRoom.getTrueLoginUrl(
                            SmartLiveEnvironment.getLiveServerHost()) + "/api/login");
                    if (!TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)) {
                        resource.addHeader("sdp-biz-type", SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE);
                    }
                    LoginResp resp = resource.post(new HashMap<String, Object>(), LoginResp.class);
                    sLoginResp = resp;
                    subscriber.onNext(resp);
                    subscriber.onCompleted();
                } catch (Throwable e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void clearLoginData() {
        sLoginResp = null;
    }
}
