package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.CloudAtlas;
import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.ENV_TYPE;
import com.nd.cloudatlas.log.ILogInterface;

import java.util.Map;

/**
 * CloudAtlasFacade提供外观接口，为外部服务
 */
public final class CloudAtlasFacade implements ICloudAtlasBridge {

    /**
     * init cloudAtlas
     *
     * @param appContext application Context
     * @param appkey     应用APPKEY
     * @param withLog    log on/off
     */
    public void init(Context appContext, String appkey, boolean withLog) {

        // The component passes null for appkey when no appid is configured, and always passes
        // withLog as false.
        CloudAtlas.initWithAppkey(appContext, appkey, withLog);
    }

    /**
     * 注册生命周期钩子
     */
    public boolean registerLifecycleHelper() {
        return CloudAtlas.registerLifecycleHelper();
    }

    /**
     * 记录进入该activity
     *
     * @param activity
     */
    public void onResume(Activity activity) {
        // The component reaches this with the event context cast to Activity, from either the
        // lifecycle callbacks or a front-end onresume.
        CloudAtlas.onResume(activity);
    }

    /**
     * 记录离开该activity
     *
     * @param activity
     */
    public void onPause(Activity activity) {
        CloudAtlas.onPause(activity);
    }

    /**
     * 当用户有帐号时，可用此接口统计用户登录信息，用于一个用户多设备的聚合。
     *
     * @see #onProfileSignIn(String, String)
     * @param userId 用户ID
     */
    public void onProfileSignIn(String userId) {
        // The component passes the uid converted to decimal text, so 12345 arrives as "12345".
        CloudAtlas.onProfileSignIn(userId);
    }

    /**
     * 当用户有帐号时，可用此接口统计用户登录信息，用于一个用户多设备的聚合。
     *
     * @param provider 帐号所属提供者（如注册用邮箱，则provider填写email）
     * @param userId   用户ID
     */
    public void onProfileSignIn(String provider, String userId) {
        CloudAtlas.onProfileSignIn(provider, userId);
    }

    /**
     * 当用户注销或者退出账号时，可用此接口。
     *
     * @see #onProfileSignIn(String, String)
     */
    public void onProfileSignOff() {
        // The component calls this on every logout, even when no sign-in was recorded in this
        // process.
        CloudAtlas.onProfileSignOff();
    }

    /**
     * 自定义页面开始的记录接口
     *
     * @param pageName 页面名称
     */
    public void onPageStart(String pageName) {
        CloudAtlas.onPageStart(pageName);
    }

    /**
     * 自定义页面结束的记录接口
     *
     * @param pageName
     */
    public void onPageEnd(String pageName) {
        CloudAtlas.onPageEnd(pageName);
    }

    /**
     * 设置ip
     *
     * @param ip
     */
    public void setIp(String ip) {
        CloudAtlas.setIp(ip);
    }

    /**
     * 记录一个事件的发生，以便后台统计
     * <p/>
     * 如果要上传自定义值，请使用 {@link #onEvent(String, Map, int)}
     *
     * @param eventId 事件Id
     */
    public void onEvent(String eventId) {
        CloudAtlas.onEvent(eventId);
    }

    /**
     * 记录一个事件的发生，以便后台统计
     * <p/>
     * 如果要上传自定义值，请使用 {@link #onEvent(String, Map, int)} 来记录自定义的数值。
     *
     * @param eventId    事件Id
     * @param child_eventId
     */
    public void onEvent(String eventId, String child_eventId) {
        // The component does not use this overload for sub-events. It sends them as a map with key
        // subEventId through onEvent(String, Map).
        CloudAtlas.onEvent(eventId, child_eventId);
    }

    /**
     * 记录一个事件的发生，以便后台统计
     * <p/>
     * 如果要上传自定义值，请使用 {@link #onEvent(String, Map, int)}。
     * <p /><br/>
     * 不同的要素，在报表上会以不同的维度进行展示，用于分析各类数据。
     * <p />例如：某电商应用一个受欢迎的“女装”标签。运营人员可以在CloudAtlas上为其埋点，要素名称设定为“component”或“商品类型”，值则是跟标签相对应的“女装”。
     *
     * @param eventId 事件Id
     * @param params  参数（自定义事件参数）
     */
    public void onEvent(String eventId, Map<String, String> params) {
        CloudAtlas.onEvent(eventId, params);
    }

    /**
     * 记录一个事件的发生，以便后台统计
     * <p/>
     * 可以记录自定义事件参数，启用数据分析的开发者可以使用此接口
     *
     * @param eventId    事件Id
     * @param params     自定义事件参数
     * @param eventValue 参数关联的值
     */
    public void onEvent(String eventId, Map<String, String> params, int eventValue) {
        // Reached from the component only when operate_param_value is an Integer.
        CloudAtlas.onEvent(eventId, params, eventValue);
    }

    /**
     * 注册生成CloudAtlas自己的错误处理Handler
     */
    public void addExceptionHandler() {
        CloudAtlas.addExceptionHandler();
    }

    /**
     * 统计 APP 内部的自定义的错误
     *
     * @param error error
     */
    public void reportError(final String error) {
        CloudAtlas.reportError(error);
    }

    /**
     * 统计 APP 崩溃错误现场
     *
     * @param throwable error throwable
     */
    public void reportError(final Throwable throwable) {

        CloudAtlas.reportError(throwable);
    }

    /**
     * 监听CloudAtlas内部SDK错误
     *
     * @param cloudAtlasErrorCallback Callback
     */
    public void setErrorCallback(CloudAtlasErrorCallback cloudAtlasErrorCallback) {
        // The component sets this before init, so the callback is already in place when init runs.
        CloudAtlas.setErrorCallback(cloudAtlasErrorCallback);
    }

    /**
     * 是否输出CloudAtlas内部log日志
     *
     * @param enable 日志是否输出
     */
    public void setLogEnabled(boolean enable) {
        CloudAtlas.setLogEnabled(enable);
    }

    /**
     * 设置CloudAtlasSdk日志输出的接口
     *
     * @param logger
     */
    public void setLogger(ILogInterface logger) {
        // The component calls this only when the file appender is enabled.
        CloudAtlas.setLogger(logger);
    }

    /**
     * 是否开启Activity页面级用户页面停留时长的记录
     *
     * @param enabled 是否打开
     */
    public void openActivityDurationTrack(boolean enabled) {
        CloudAtlas.openActivityDurationTrack(enabled);
    }

    /**
     * 切换CloudAtlas数据传送当前使用地址
     *
     * @param env
     */
    public void switchEnv(ENV_TYPE env) {
        CloudAtlas.switchEnv(env);
    }
}
