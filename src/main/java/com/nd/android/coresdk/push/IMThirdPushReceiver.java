/*
 * Receives callbacks from the push SDK and binds the device's push token to the current user on
 * the IM connection. onAliasCallback stores the token in a static field and triggers bindPush.
 * bindPush asks the optional IPushEnableListener whether push is on and, if it is, sends the
 * channel, package and token as JSON along with a language code. All state is static, so the token
 * and the listener are shared across receiver instances and the static bind and unbind calls. A
 * listener set through enablePush gates only binds that start after it is set. The message, tag
 * and state callbacks only log.
 */
package com.nd.android.coresdk.push;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.android.proxylayer.ucProxy.UCProxy;
import com.nd.sdp.hyacinthpush.HyacinthPushSDK;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.push.extension.HyacinthNotifyMessage;
import com.nd.sdp.push.extension.HyacinthPushMessage;
import com.nd.sdp.push.extension.IPushReceiver;
import com.nd.smartcan.commons.util.logger.Logger;

import rx.Observable;
import rx.functions.Action1;

/**
 * SDP推送的OpenPushReceiver
 *
 */
public class IMThirdPushReceiver implements IPushReceiver {

    /**
     * 日志输出的tag
     */
    private static final String TAG = "OpenPushReceiver";

    /**
     * pushToken
     */
    private static String pushToken;

    /**
     * 推送开关监听，为空时视为开启
     */
    private static IPushEnableListener mIPushEnableListener;

    /**
     * Reduces a locale to the part after the first hyphen, lowercased: "zh-CN" gives "cn", "en"
     * gives "en", and null or empty gives "cn". A string like "en-" splits into one piece and is
     * returned whole in lowercase.
     */
    private static String adapterIOSLanguage(String language){
        if(TextUtils.isEmpty(language)){
            return "cn";
        } else if(language.contains("-")){
            String[] values = language.split("-");
            if(values.length>1){
                return values[1].toLowerCase();
            }
        }
        return language.toLowerCase();
    }

    /**
     * 组装 绑定信息，当token已获取且推送开关为开启时
     */
    public static void bindPush(final Context context) {
        // Without a token there is nothing to bind, so it returns before the listener is
        // consulted.
        if (TextUtils.isEmpty(getPushToken())) {
            Logger.w(TAG, "bindPush : pushToken absence");
            return;
        }

        IPushEnableListener listener = mIPushEnableListener;
        // With no listener set, the Observable emits true and binding goes ahead.
        Observable<Boolean> enableObservable = listener != null
                ? listener.getPushEnable(context.getApplicationContext())
                : Observable.just(true);
        enableObservable.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isEnable) {
                if (!isEnable) {
                    return;
                }
                Logger.d(TAG, "bindPush");

                String sdkName = HyacinthPushSDK.getSdkName();
                String locale = EnvironmentProxy.getLocaleLanguage();
                String userUri = UCProxy.getCurrentUser().getUri();

                // The token is read again here because this callback runs whenever the listener's
                // Observable emits. An empty SDK name also stops the bind.
                if (TextUtils.isEmpty(getPushToken()) || TextUtils.isEmpty(sdkName)) {
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("push_channel" , sdkName);
                jsonObject.put("package_name" , context.getPackageName());
                jsonObject.put("device_token" , getPushToken());

                // Binds under the current user's URI with the JSON body and the adapted language
                // code.
                IMCore.instance.getConnectService().bindPush(userUri, jsonObject.toString(), adapterIOSLanguage(locale));

            }
        }, new Action1<Throwable>() {
            // Errors from the enable Observable or the bind callback are logged and no bind
            // happens.
            @Override
            public void call(Throwable throwable) {
                Logger.w(TAG, "bindPush failed : " + throwable);
            }
        });

    }

    /**
     * 设置推送开关监听，IPushEnableListener#getPushEnable为真时进行绑定操作
     */
    public static void enablePush(IPushEnableListener ipushEnableListerner) {
        // Passing null restores the default, in which push counts as enabled.
        mIPushEnableListener = ipushEnableListerner;
    }

    /**
     * 获取pushtoken
     */
    public static String getPushToken(){
        return pushToken;
    }

    /**
     * 解绑推送
     */
    public static void unbindPush(Context context) {
        // Unbinds by the current user's URI alone; the stored token is kept.
        IMCore.instance.getConnectService().unbindPush(UCProxy.getCurrentUser().getUri());
    }

    /**
     * 获取pushtoken时，保存token 并进行绑定IM
     */
    @Override
    public void onAliasCallback(Context context, String pushToken, int errorCode, int requestId) {
        // Stores the token whatever errorCode reports, then attempts a bind.
        IMThirdPushReceiver.pushToken = pushToken;
        bindPush(context);
    }

    /**
     * 收到自定义消息时只记录日志
     */
    @Override
    public void onCustomMessageReceive(Context context, HyacinthPushMessage customMessage) {
        if (customMessage != null) {
            Logger.w(TAG, "onCustomMessageReceive : " + customMessage.toString());
        }

    }

    /**
     * 点击通知时只记录日志
     */
    @Override
    public void onNotifyMessageClick(Context context, HyacinthPushMessage notifyPushMessage) {
        if (notifyPushMessage != null) {
            Logger.w(TAG, "onNotifyMessageClick : " + notifyPushMessage.toString());
        }
    }

    /**
     * 收到通知时只记录日志
     */
    @Override
    public void onNotifyMessageReceive(Context context, HyacinthNotifyMessage notifyPushMessage) {
        if (notifyPushMessage != null) {
            Logger.w(TAG, "onNotifyMessageReceive : " + notifyPushMessage.toString());
        }
    }

    /**
     * 当推送状态发生变化时的处理方法
     */
    @Override
    public void onPushStateChange(Context context, int operationKey, Throwable throwable) {
        // Logs only the throwable's message, or a placeholder when it is null; operationKey is not
        // logged.
        Logger.w(TAG, "onPushStateChange : " + ((throwable == null)?"throwable is null ":throwable.getMessage()));

    }

    /**
     * 当标签操作时的回调
     */
    @Override
    public void onTagsCallback(Context context, String[] strings, int operationKey, int errorCode) {
        Logger.w(TAG, "onTagsCallback : operation=" + operationKey +" , errorCode="+ errorCode);
    }

}
