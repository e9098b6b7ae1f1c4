/*
 * Fetches the note component's settings from the config central service and hands callers a map of
 * three boolean flags. getConfig runs the fetch on an RxJava io thread and delivers the result on
 * the Android main thread. The fetch passes the string properties of the first response to
 * ConfigData. The callback gets the flags read back from ConfigData, not the response itself. A
 * failed or empty fetch therefore still reaches the callback, carrying whatever ConfigData already
 * held.
 */
package com.nd.ele.android.note.cfgCenter;

import android.text.TextUtils;

import com.nd.ele.android.note.config.ConfigData;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.centralsdk.ConfigCentralManager;
import com.nd.sdp.android.centralsdk.dao.IConfigCentralResultListener;
import com.nd.sdp.android.centralsdk.model.ConfigFormatCode;
import com.nd.sdp.android.centralsdk.model.ConfigResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConfigCenterHelper {

    private static final String TAG = "ConfigCenterHelper";
    /**
     * 是否处于debug状态
     */
    public static final boolean DEBUG = false;

    public static boolean sDebugNoteViable = true;

    public static boolean sDebugNoteLimit = false;

    public static boolean sDebugDegradationPlan = false;

    public static interface Callback {
        void onConfigObtain(Map<String, Boolean> configMap);
    }

    private static ConfigCenterHelper sInstance;

    public final static ConfigCenterHelper INSTANCE() {
        if (sInstance == null) {
            sInstance = new ConfigCenterHelper();
        }

        return sInstance;
    }

    /**
     * The callback is handed the cached flags on both the onNext and the onError path. A null
     * callback still runs the fetch and updates ConfigData.
     */
    public void getConfig(final Callback callback) {
        Observable.create(new Observable.OnSubscribe<Map<String, Boolean>>() {
            @Override
            public void call(Subscriber<? super Map<String, Boolean>> subscriber) {
                getConfigFromConfigCentral(subscriber);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Boolean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Reached when the fetch itself throws. The map still comes from
                            // ConfigData, so the callback gets the same shape of result as on
                            // success.
                            Map<String, Boolean> configMap = getCachedPropertiesMap();
                            callback.onConfigObtain(configMap);
                        }
                    }

                    @Override
                    public void onNext(Map<String, Boolean> map) {
                        if (callback != null) {
                            Map<String, Boolean> configMap = getCachedPropertiesMap();
                            callback.onConfigObtain(configMap);
                        }
                    }
                });
    }



    /**
     * Both listener methods call onNext and then onCompleted, so a failure reported by the service
     * never reaches the onError path in getConfig.
     */
    private static void getConfigFromConfigCentral(final Subscriber<? super Map<String, Boolean>> subscriber) {
        final List<ConfigFormatCode> configFormatCodes = new ArrayList<>();
        configFormatCodes.add(new ConfigFormatCode("com.nd.sdp.component:ele-note"));
        String bizType = ElearningConfigs.getBizType();
        // A null or empty biz type is turned into the empty string before it is passed to the
        // service.
        if (TextUtils.isEmpty(bizType)) {
            bizType = "";
        }

        ConfigCentralManager.instance()
                .getConfigCentral()
                .getConfigListByBizType(new IConfigCentralResultListener() {
                    @Override
                    public void onSuccess(List<ConfigResponse> configResponses) {
                        // ConfigData is updated before the map is read back, so the map sent on
                        // success carries the new values.
                        formatConfig(configResponses);
                        if (subscriber != null) {
                            Map<String, Boolean> configMap = getCachedPropertiesMap();
                            subscriber.onNext(configMap);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onError(String s) {
                        if (subscriber != null) {
                            // On a service error nothing is written, and the map holds the values
                            // ConfigData already had.
                            Map<String, Boolean> configMap = getCachedPropertiesMap();
                            subscriber.onNext(configMap);
                            subscriber.onCompleted();
                        }
                    }
                }, configFormatCodes, bizType, false);
    }


    /**
     * 格式化配置
     *
     * @param configResponses
     */
    private static void formatConfig(List<ConfigResponse> configResponses) {
        if (configResponses == null || configResponses.isEmpty()) {
            return;
        }

        // Only the first response is read; any further entries in the list are ignored.
        ConfigResponse configResponse = configResponses.get(0);
        if (configResponse == null) {
            return;
        }
        Map<String, Object> configProperties = configResponse.getProperties();
        // Passes if at least one of the three keys is present. Each key is then handled on its
        // own, so a key that is absent leaves its ConfigData value unchanged.
        if (isPropertiesContainsKey(configProperties)) {
            //笔记可用性
            Object object = configProperties.get("note_viable");
            // Only String values are used; a value of another type under the same key is skipped,
            // and the stored setting stays as it was.
            if (object instanceof String) {
                String config = (String) object;
                ConfigData.getInstance().setNoteViable(config);
            }

            //笔记上限配置
            object = configProperties.get("user_note_limit");
            if (object instanceof String) {
                String config = (String) object;
                ConfigData.getInstance().setUserNoteLimit(config);
            }

            //启用笔记功能降级
            object = configProperties.get("note_degradation_switch");
            if (object instanceof String) {
                String config = (String) object;
                ConfigData.getInstance().setNoteDegradationSwitch(config);
            }
        }
    }

    /**
     * map 是否包含关键字
     *
     * @param map
     * @return
     */
    private static final boolean isPropertiesContainsKey(Map<String, Object> map) {

        // The inner parentheses group the three containsKey checks, so the map must be non-null,
        // non-empty and hold any one key. For example, {"note_viable": "x"} gives true and
        // {"other": "x"} gives false.
        return (map != null)
                && (!map.isEmpty())
                && (map.containsKey("note_viable")
                || map.containsKey("user_note_limit")
                || map.containsKey("note_degradation_switch"));
    }

    /**
     * 获取缓存的配置状态
     *
     * @return
     */
    public final static Map<String, Boolean> getCachedPropertiesMap() {
        // Each call builds a new HashMap. The keys match the property names, but user_note_limit
        // is read from isUserNoteLimit and note_degradation_switch from isDowngradeLimit.
        Map<String, Boolean> map = new HashMap<>();
        map.put("note_viable", ConfigData.getInstance().isNoteViable());
        map.put("user_note_limit", ConfigData.getInstance().isUserNoteLimit());
        map.put("note_degradation_switch", ConfigData.getInstance().isDowngradeLimit());

        return map;
    }
}
