/*
 * Fetches the ele-qa settings from the config central service for the current business type,
 * stores them in the ConfigData singleton and hands a map of derived booleans back to a caller.
 * getConfig runs the fetch on an IO thread and delivers the result on the Android main thread. On
 * success the listener in getConfigFromConfigCentral calls formatConfig first. Both the success
 * and error paths then emit getLastPropertiesMap, so a failed fetch still yields the values last
 * stored, or ConfigData's defaults. ConfigData is the shared state: formatConfig writes its string
 * fields and getLastPropertiesMap reads them back as booleans.
 */
package com.nd.hy.android.sdp.qa.cfgCenter;

import android.text.TextUtils;
import android.util.Log;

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

/**
 * 配置中心配置初始化工具类
 */

public class ConfigCenterHelper {

    /**
     * None of these debug constants and flags is read by the code in this file.
     */
    public static final boolean DEBUG = false;

    public static boolean sDebugQaViable = true;//debug模式下的 是否可使用qa模块
    public static boolean sDebugQaLimit = false;//debug模式下的 是否只允许教务用户发问,回题
    public static boolean sDebugDegradationPlan = false;//debug模式下的 是否降级方案

    public static boolean sDebugEnableMyQuestion = true;//debug模式下的 是否显示【我的提问】模块
    public static boolean sDebugEnableMyAnswer = true;//debug模式下的 是否显示【我的回答】模块
    public static boolean sDebugEnableMyFollow = true;//debug模式下的 是否显示【我的关注】模块
    public static boolean sDebugEnableAllQuestion = true;//debug模式下的 是否显示【全部提问】模块

    private static final String TAG = ">>>ConfigCenterHelper:";

    /**
     * Created lazily by INSTANCE(); it holds no state of its own, since all fetched settings live
     * in ConfigData.
     */
    private static ConfigCenterHelper sInstance = null;

    public static final ConfigCenterHelper INSTANCE() {
        if (sInstance == null)
            sInstance = new ConfigCenterHelper();
        return sInstance;
    }

    /**
     * The callback is called on the main thread with payload passed through unchanged, so a caller
     * can tell which request the map answers. The Subscription returned by subscribe is discarded.
     */
    public void getConfig(final Map<String, Object> payload, final Callback callback) {
        Observable.create(new Observable.OnSubscribe<Map<String, Boolean>>() {
            @Override
            public void call(Subscriber<? super Map<String, Boolean>> subscriber) {
                // true makes the listener emit into this subscriber; the false mode, which only
                // logs, is not used in this file.
                getConfigFromConfigCentral(true, subscriber);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map<String, Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            final Map<String, Boolean> lastPropertiesMap = ConfigCenterHelper.getLastPropertiesMap();
                            callback.onConfigObtain(payload, lastPropertiesMap);
                        }
                    }

                    @Override
                    public void onNext(Map<String, Boolean> propertiesMap) {
                        if (callback != null)
                            callback.onConfigObtain(payload, propertiesMap);
                    }
                });
    }

    public interface Callback {
        void onConfigObtain(Map<String, Object> payload, Map<String, Boolean> propertiesMap);
    }

    /**
     * Requests a single config id for the current biz type. The listener answers asynchronously;
     * when isSendResult is true and subscriber is non-null it emits exactly one map and then
     * completes, on both success and error, so getConfig's subscriber never sees an Rx error from
     * a failed fetch.
     */
    private static void getConfigFromConfigCentral(final boolean isSendResult, final Subscriber<? super Map<String, Boolean>> subscriber) {
        String configId = "com.nd.sdp.component:ele-qa";

        List<ConfigFormatCode> configFormatCodes = new ArrayList<>();
        configFormatCodes.add(new ConfigFormatCode(configId));

        String bizType = ElearningConfigs.getBizType();
        // A null biz type becomes an empty string, so the request is never sent with null.
        bizType = TextUtils.isEmpty(bizType) ? "" : bizType;

        ConfigCentralManager.instance().getConfigCentral().getConfigListByBizType(new IConfigCentralResultListener() {
                    @Override
                    public void onSuccess(List<ConfigResponse> configResponses) {
                        // The parsed values are stored before the map is read back below, so the
                        // emitted map reflects this response; a response with none of the known
                        // keys leaves the previous values in place.
                        formatConfig(configResponses);

                        if (isSendResult) {//获取
                            Log.i(TAG, "配置初始化成功 :: 获取");
                            if (subscriber != null) {
                                final Map<String, Boolean> currentPropertiesMap = getLastPropertiesMap();
                                subscriber.onNext(currentPropertiesMap);
                                subscriber.onCompleted();
                            }
                        } else {//触发
                            Log.i(TAG, "配置初始化成功 :: 触发");
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        if (isSendResult) {//获取
                            if (subscriber != null) {
                                // On failure the map is built from whatever ConfigData last held,
                                // or from its defaults if nothing was ever stored.
                                final Map<String, Boolean> lastPropertiesMap = getLastPropertiesMap();
                                subscriber.onNext(lastPropertiesMap);
                                subscriber.onCompleted();
                            }
                            Log.w(TAG, "获取-配置初始化失败 :: mgs-->" + msg);
                        } else {//触发
                            Log.w(TAG, "触发-配置初始化失败 :: msg-->" + msg);
                        }
                    }
                },
                configFormatCodes, bizType,
                false);
    }

    /**
     * Only the first response in the list is read. Each of the seven keys overwrites its
     * ConfigData field only when its value is a String. A missing key, or a non-String value such
     * as a Boolean true, leaves the earlier value untouched, so settings carry over between
     * fetches.
     */
    private static void formatConfig(List<ConfigResponse> configResponses) {
        if (configResponses == null || configResponses.isEmpty())
            return;
        final ConfigResponse configResponse = configResponses.get(0);
        if (configResponse == null)
            return;

        final Map<String, Object> properties = configResponse.getProperties();
        // Return early when none of the seven known keys is present, for example when the
        // properties hold only unrelated keys.
        if (!isPropertiesContainsKey(properties))
            return;

        Object value = properties.get(ConfigData.KEY_QA_VIABLE);
        if (value instanceof String) {
            String qaViable = (String) value;
            Log.i(TAG, "数据解析 :: qaViable-->" + qaViable);
            ConfigData.getInstance().setQaViable(qaViable);
        }

        value = properties.get(ConfigData.KEY_USER_QA_LIMIT);
        if (value instanceof String) {
            String userQaLimit = (String) value;
            Log.i(TAG, "数据解析 :: userQaLimit-->" + userQaLimit);
            ConfigData.getInstance().setUserQaLimit(userQaLimit);
        }

        value = properties.get(ConfigData.KEY_MY_QUESTION);
        if (value instanceof String) {
            final String myQuestion = (String) value;
            Log.i(TAG, "数据解析 :: myQuestion-->" + myQuestion);
            ConfigData.getInstance().setMyQuestion(myQuestion);
        }

        value = properties.get(ConfigData.KEY_MY_ANSWER);
        if (value instanceof String) {
            final String myAnswer = (String) value;
            Log.i(TAG, "数据解析 :: myAnswer-->" + myAnswer);
            ConfigData.getInstance().setMyAnswer(myAnswer);
        }

        value = properties.get(ConfigData.KEY_MY_FOLLOW);
        if (value instanceof String) {
            final String myFollow = (String) value;
            Log.i(TAG, "数据解析 :: myFollow-->" + myFollow);
            ConfigData.getInstance().setMyFollow(myFollow);
        }

        value = properties.get(ConfigData.KEY_ALL_QUESTION);
        if (value instanceof String) {
            final String allQuestion = (String) value;
            Log.i(TAG, "数据解析 :: allQuestion-->" + allQuestion);
            ConfigData.getInstance().setAllQuestion(allQuestion);
        }

        value = properties.get(ConfigData.KEY_DEGRADATION_PLAN);
        if (value instanceof String) {
            final String degradationPlan = (String) value;
            Log.i(TAG, "数据解析 :: degradationPlan-->" + degradationPlan);
            ConfigData.getInstance().setDegradationPlan(degradationPlan);
        }
    }

    /**
     * True when at least one of the seven keys is present, even if its value is not a String and
     * will be skipped by formatConfig.
     */
    private static final boolean isPropertiesContainsKey(Map<String, Object> properties) {
        if (properties == null || properties.isEmpty())
            return false;
        final boolean isContainsKey = properties.containsKey(ConfigData.KEY_QA_VIABLE) ||
                properties.containsKey(ConfigData.KEY_USER_QA_LIMIT) ||
                properties.containsKey(ConfigData.KEY_MY_QUESTION) ||
                properties.containsKey(ConfigData.KEY_MY_ANSWER) ||
                properties.containsKey(ConfigData.KEY_MY_FOLLOW) ||
                properties.containsKey(ConfigData.KEY_ALL_QUESTION) ||
                properties.containsKey(ConfigData.KEY_DEGRADATION_PLAN);
        return isContainsKey;
    }

    /**
     * Builds a new map on every call, one entry per key, by running each stored string through
     * ConfigData's default rules. With nothing stored the map holds true for qa_viable and the
     * four module keys, and false for user_qa_limit and degradation_plan.
     */
    public static final Map<String, Boolean> getLastPropertiesMap() {
        final Map<String, Boolean> propertiesMap = new HashMap<>();
        propertiesMap.put(ConfigData.KEY_QA_VIABLE, ConfigData.getInstance().isQaViable());
        propertiesMap.put(ConfigData.KEY_USER_QA_LIMIT, ConfigData.getInstance().isUserQaLimit());
        propertiesMap.put(ConfigData.KEY_MY_QUESTION, ConfigData.getInstance().isModuleMyQuestionEnable());
        propertiesMap.put(ConfigData.KEY_MY_ANSWER, ConfigData.getInstance().isModuleMyAnswerEnable());
        propertiesMap.put(ConfigData.KEY_MY_FOLLOW, ConfigData.getInstance().isModuleMyFollowEnable());
        propertiesMap.put(ConfigData.KEY_ALL_QUESTION, ConfigData.getInstance().isModuleAllQuestionEnable());
        propertiesMap.put(ConfigData.KEY_DEGRADATION_PLAN, ConfigData.getInstance().isDegradationPlanEnable());
        return propertiesMap;
    }
}
