package com.nd.rtc.client.ui;

import android.content.Context;

import com.nd.rtc.client.ui.options.ConfOptions;
import com.nd.rtc.client.ui.params.ConfParams;
import com.nd.rtc.client.ui.params.ParticipantInfo;
import com.nd.rtc.client.ui.status.GlobalRtcStatus;

import io.reactivex.ObservableTransformer;

/**
 * <p>会议服务接口</p>
 */

public interface ConferenceService {


    /**
     * 添加会议状态监听器
     *
     * @param conferenceServiceListener 会议状态监听器
     */
    void addListener(ConferenceServiceListener conferenceServiceListener);

    /**
     * 移除会议状态监听器
     *
     * @param conferenceServiceListener 会议状态监听器
     */
    void removeListener(ConferenceServiceListener conferenceServiceListener);

    /**
     * 加入会议
     *
     * @param context    上下文
     * @param confParams 会议入参
     */
    void joinConference(Context context, final ConfParams confParams, final ConfOptions confOptions);

    /**
     * 获取当前加入会议的入参
     *
     * @return ConfParams
     */
    ConfParams getConfParams();

    /**
     * 获取当前加入会议的其他参数
     *
     * @return ConfOptions
     */
    ConfOptions getConfOptions();

    /**
     * 设置会议的其他参数
     *
     * @param options 其他参数
     */
    void setConfOptions(ConfOptions options);

    /**
     * 设置会议参数
     *
     * @param confParams confParams 会议入参
     */
    void setConfParams(ConfParams confParams);

    /**
     * 离开会议
     *
     * @param cancelRinging 是否取消呼叫
     */
    void leaveCurrentConference(boolean cancelRinging);

    /**
     * 离开会议
     *
     * @param cancelRinging 是否取消呼叫
     * @param cancelReason  取消原因
     */
    void leaveCurrentConference(boolean cancelRinging, String cancelReason);

    /**
     * 获取当前的会议ID 即channelID(conferenceID)
     *
     * @return ConferenceId
     */
    String getCurrentConferenceId();

    /**
     * 获取当前分享地址
     *
     * @return 分享URL
     */
    String getCurrentConferenceUrl();

    /**
     * 获取当前参与者列表
     * @param context 上下文
     * @return 参与者列表
     */
    ParticipantInfo[] getParticipantList(Context context);

    /**
     * 是否已加入会议
     * @param context 上下文
     * @return 是否已加入会议
     */
    boolean hasJoined(Context context);

    /**
     * Current conference state. ConferenceServiceListener gets the same status together with the
     * old and new state values whenever it changes.
     */
    ConferenceStatus getConferenceStatus();

    /**
     * 初始化设置引擎Handler
     * @param inConferenceService handler
     */
    void setupEngineEventHandler(InConferenceService inConferenceService);

    /**
     * 判断当前是否处于会议界面
     *
     * @param flag 判断条件
     * @return 是否处于会议界面
     */
    boolean isInConferenceView(boolean flag);

    /**
     * 获取应用会议配置的Transformer
     * @param context 上下文
     * @param confOptions 默认参数
     * @param confParams 会议入参
     * @param <T> 范型
     * @return Transformer
     */
    <T> ObservableTransformer<T, T> applyConfigTransformer(Context context, final ConfOptions confOptions, final ConfParams confParams);

    /**
     * 判断是否存在会议Activity
     *
     * @param context 上下文
     * @return true 存在 false 不存在
     */
    boolean existsConferenceActivity(Context context);

    /**
     * 找到通话界面 Activity，将其恢复到前台
     *
     * @param context 上下文
     */
    void returnConferenceActivity(Context context);

    /**
     * 获取全局RTC状态
     *
     * @param context 上下文
     * @return 全局RTC状态
     */
    GlobalRtcStatus getGlobalRtcStatus(Context context);


}
