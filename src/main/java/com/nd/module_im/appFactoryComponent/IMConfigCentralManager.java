package com.nd.module_im.appFactoryComponent;

import com.nd.sdp.android.centralsdk.ConfigCentralManager;
import com.nd.sdp.android.centralsdk.dao.IConfigCentralResultListener;
import com.nd.sdp.android.centralsdk.model.ConfigFormatCode;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * The IM component's settings in the configuration centre: a configuration's
 * properties, and the bug feedback's name and user once they were read from there.
 */
public final class IMConfigCentralManager {
    private static volatile String sBugFeedBackName;
    private static volatile String sBugFeedBackUid;

    private IMConfigCentralManager() {
    }

    /** The properties of the configuration of the given code (such as "com.nd.social:im"), all its answers merged. */
    public static Observable<Map<String, Object>> getConfigProperties(final String code) {
        return Observable.create(new Observable.OnSubscribe<Map<String, Object>>() {
            @Override
            public void call(final Subscriber<? super Map<String, Object>> subscriber) {
                ConfigCentralManager.instance().getConfigCentral().getConfigListByBizType(new IConfigCentralResultListener() {
                    @Override
                    public void onSuccess(List<ConfigResponse> responses) {
                        Map<String, Object> properties = new HashMap<>();
                        for (ConfigResponse response : responses) {
                            if (response.getProperties() != null) {
                                properties.putAll(response.getProperties());
                            }
                        }
                        subscriber.onNext(properties);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(String error) {
                        subscriber.onError(new IllegalStateException(error));
                    }
                }, Collections.singletonList(new ConfigFormatCode(code)), "", false);
            }
        });
    }

    public static void putBugFeedBackNameCache(String name) {
        sBugFeedBackName = name;
    }

    public static void putBugFeedBackUidCache(String uid) {
        sBugFeedBackUid = uid;
    }

    public static String getBugFeedName() {
        return sBugFeedBackName;
    }

    public static String getBugFeedUid() {
        return sBugFeedBackUid;
    }
}
