/*
 * Fetches configuration properties from the config center, either product-wide or for one
 * component id, optionally filtered by business type. request() builds a ConfigRequest. Its
 * fetch() returns an Observable that queries the config center when subscribed and emits one map
 * of properties. That map is empty when the response or its properties are null. The other fetch
 * overloads narrow the result to one key wrapped in RunFuture, or hand the map or value to a
 * callback. The callback runs on the Android main thread after the fetch runs on the io scheduler,
 * and a failed fetch gives the callback an empty map.
 */
package com.nd.sdp.spanner.proj.helper;

import android.text.TextUtils;

import com.nd.sdp.android.centralsdk.ConfigCentralManager;
import com.nd.sdp.android.centralsdk.model.ConfigMergeResponse;
import com.nd.sdp.spanner.core.wrap.RunCaller;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public final class ConfigCenterHelper {

    /**
     * Holds the component id, where null selects product-wide configs. Also holds an optional
     * business type set fluently with withBizType before a fetch.
     */
    public static final class ConfigRequest{
        private final String compId;
        private String bizType;

        private ConfigRequest(String appId) {
            this.compId = appId;
        }

        /**
         * 参数配置请求指定参数
         * @param bizType String
         * @return ConfigRequest
         */
        public ConfigRequest withBizType(String bizType) {
            this.bizType = bizType;
            return this;
        }

        /**
         * 获取参数配置内容
         * @return Observable
         */
        public Observable<Map<String, Object>> fetch() {
            // A null id selects product configs. An empty but non-null id takes the component
            // path, which emits an empty map without querying.
            if (compId == null) {
                return fetchProductConfigs(bizType);
            }
            return fetchComponentConfigs(compId, bizType);
        }

        /**
         * 获取参数配置内容
         * @param key String
         * @return Observable
         */
        public Observable<RunFuture<Object>> fetch(String key) {
            if (TextUtils.isEmpty(key)) {
                // Observable items cannot be null, so RunFuture.NULL stands for "no value". A key
                // missing from the map likewise becomes a RunFuture whose result is null.
                return Observable.just(RunFuture.NULL);
            }

            return fetch().map(allConfigs -> {
                return RunFuture.with(allConfigs.get(key));
            });
        }

        /**
         * 获取参数配置内容
         * @param call RunCaller$With
         */
        public void fetch(final RunCaller.With<Map<String, Object>> call) {
            if (call != null) {
                // The fetch runs on the io scheduler, and the result is delivered on the main
                // thread.
                fetch().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(allConfigs -> {
                    if (call != null) {
                        try {
                            call.call(allConfigs);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }, throwable -> {
                    // On failure the callback still runs once, with an empty map, so callers do
                    // not handle errors separately.
                    throwable.printStackTrace();
                    if (call != null) {
                        try {
                            call.call(new HashMap<>());
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        /**
         * 获取参数配置内容
         * @param key 参数key
         * @param call 参数处理回调
         */
        public void fetch(final String key, final RunCaller.With<Object> call) {
            if (call != null) {
                // An empty key returns null at once on the calling thread. The normal path answers
                // later on the main thread.
                if (TextUtils.isEmpty(key)) {
                    try {
                        call.call(null);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    // Reuses the map callback. Because a failed fetch passes an empty map, the key
                    // lookup then also gives null.
                    fetch(allConfigs -> {
                        if (call != null) {
                            Object item = null;
                            if (allConfigs != null) {
                                item = allConfigs.get(key);
                            }

                            try {
                                call.call(item);
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 获取业务请求参数
     * @param appId String 组件id
     * @return ConfigRequest
     */
    public static ConfigRequest request(String appId) {
        // appId is stored as given. A null id selects product configs, and an empty id makes fetch
        // emit an empty map.
        return new ConfigRequest(appId);
    }

    /**
     * 获取业务请求参数
     * @return ConfigRequest
     */
    public static ConfigRequest request() {
        // The null id routes every fetch to the product-wide configs.
        return request(null);
    }

    private static Observable<Map<String, Object>> fetchProductConfigs(String bizType) {
        return Observable.create(emitter -> {
            ConfigMergeResponse all;
            try {
                // A null bizType is sent as an empty string.
                all = ConfigCentralManager.instance().getConfigurationCenter().getProductConfigsByBizType(bizType == null ? "" : bizType, false);
            } catch (Throwable e) {
                // Config-center exceptions reach subscribers through onError. After onError, the
                // emitter ignores the following onComplete.
                emitter.onError(e);
                emitter.onComplete();
                return;
            }

            // Properties are copied into a new HashMap, so subscribers get a map separate from the
            // response object. A null response or null properties still produces an empty map.
            Map<String, Object> allConfigs = new HashMap<>();
            if (all != null) {
                Map<String, Object> properties = all.getProperties();
                if (properties != null) {
                    allConfigs.putAll(properties);
                }
            }

            emitter.onNext(allConfigs);
            emitter.onComplete();
        });
    }

    private static Observable<Map<String, Object>> fetchComponentConfigs(String appId, String bizType) {
        // An empty id skips the config center entirely and emits an empty map at once.
        if (TextUtils.isEmpty(appId)) {
            return Observable.just(new HashMap<>());
        }

        return Observable.create(emitter -> {
            ConfigMergeResponse all;
            try {
                // Same as the product path, with a null bizType sent as an empty string.
                all = ConfigCentralManager.instance().getConfigurationCenter().getConfigsByBizType(appId, bizType == null ? "" : bizType, false, false);
            } catch (Throwable e) {
                emitter.onError(e);
                emitter.onComplete();
                return;
            }

            // Same copying as the product path, so a null response or null properties emit an
            // empty map.
            Map<String, Object> allConfigs = new HashMap<>();
            if (all != null) {
                Map<String, Object> properties = all.getProperties();
                if (properties != null) {
                    allConfigs.putAll(properties);
                }
            }
            emitter.onNext(allConfigs);
            emitter.onComplete();
        });
    }
}
