/*
 * Fronts an SdkEngine for in-meeting audio: local capture and mute, speakerphone and routing, host
 * control of others' microphones, and audio dumps. Each public method first checks the engine
 * reference. If it is null, the method logs "failed to <name>" and returns a fallback: -1 for
 * commands, false for queries, 0 for getAudioRoute and nothing for void methods. Otherwise it
 * forwards to the engine method of the same name and returns its result. The host methods also
 * emit a UI event to the logger before forwarding.
 */
package com.nd.rtc.client.ui;

import com.nd.rtc.client.sdk.adapter.SdkEngine;
import com.nd.rtc.client.ui.utils.UIEvent;
import com.nd.rtc.logger.Logger;

/**
 * 音频相关.
 */
public class InConferenceAudioController {
    /**
     * This field is package-visible and not final, and every method reads it afresh. A null value
     * at call time sends that call down the fallback path.
     */
    SdkEngine mSdkEngine;

    public InConferenceAudioController(SdkEngine sdkEngine) {
        this.mSdkEngine = sdkEngine;
    }

    /**
     * All failures share the tag "InConferenceAudioController", so the passed text is the only
     * part that tells the calls apart in the log.
     */
    private void printError(String text) {
        Logger.error("InConferenceAudioController", "failed to " + text);
    }

    /**
     * 开启音频
     */
    public int enableAudio() {
        if (mSdkEngine == null) {
            printError("enableAudio");
            return -1;
        }

        return mSdkEngine.enableAudio();
    }

    /**
     * 是否取消本地音频采集. 取消后系统自动调muteLocalAudioStream(true)
     */
    public int enableLocalAudio(boolean enabled) {
        if (mSdkEngine == null) {
            printError("enableLocalAudio");
            return -1;
        }

        return mSdkEngine.enableLocalAudio(enabled);
    }
    /**
     * 是否开启本地音频采集（取决于enableLocalAudio和muteLocalAudioStream的综合结果）
     */
    public boolean isLocalAudioEnable() {
        if (mSdkEngine == null) {
            printError("enableLocalAudio");
            return false;
        }

        // A false result covers both a disabled local audio stream and a missing engine.
        return mSdkEngine.isLocalAudioEnable();
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        if (mSdkEngine == null) {
            printError("setDefaultAudioRoutetoSpeakerphone");
            return -1;
        }

        return mSdkEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
    }

    /**
     * 设置是否使用扬声器播放
     *
     * @param enabled 是否使用扬声器
     */
    public int setEnableSpeakerphone(boolean enabled) {
        if (mSdkEngine == null) {
            printError("setEnableSpeakerphone");
            return -1;
        }

        return mSdkEngine.setEnableSpeakerphone(enabled);
    }

    public boolean isSpeakerphoneEnabled() {
        if (mSdkEngine == null) {
            printError("isSpeakerphoneEnabled");
            return false;
        }
        return mSdkEngine.isSpeakerphoneEnabled();
    }

    public int getAudioRoute() {
        if (mSdkEngine == null) {
            printError("getAudioRoute");
            // Unlike the int commands, the fallback here is 0 rather than -1.
            return 0;
        }

        return mSdkEngine.getAudioRoute();
    }

    public void resetAudioRouting() {
        if (mSdkEngine == null) {
            printError("resetAudioRouting");
            return;
        }

        // The void routing methods give no result, so a missing engine shows up only in the error
        // log.
        mSdkEngine.resetAudioRouting();
    }

    public void startAudioRoutingMonitor() {
        if (mSdkEngine == null) {
            printError("startAudioRoutingMonitor");
            return;
        }

        mSdkEngine.startAudioRoutingMonitor();
    }

    public void stopAudioRoutingMonitor() {
        if (mSdkEngine == null) {
            printError("stopAudioRoutingMonitor");
            return;
        }
        mSdkEngine.stopAudioRoutingMonitor();
    }

    /**
     * 设置本地声音是否外放
     *
     * @param mute mute 本地声音的静音状态标志。true：本次外放静音，不改变是否接受外放的标志位；false：恢复是否可以正常声音外放的功能正常，对开关本地外放静音的标志位不做设置
     */
    public int muteLocalAudioStream(boolean mute) {
        if (mSdkEngine == null) {
            printError("muteLocalAudioStream");
            return -1;
        }

        // This passes the fixed string "0" as the second argument. isLocalAudioStreamMuted queries
        // with the same "0", so the two calls stay paired.
        return mSdkEngine.muteLocalAudioStream(mute, "0");
    }

    /**
     * 本地声音是否发声
     * @return boolean
     */
    public boolean isLocalAudioStreamMuted() {
        if (mSdkEngine == null) {
            printError("isLocalAudioStreamMuted");
            return false;
        }

        return mSdkEngine.isLocalAudioStreamMuted("0");
    }

    /**
     * 强制关闭自己麦克风
     */
    public boolean isLocalAudioStreamForceMuted() {
        if (mSdkEngine == null) {
            printError("isLocalAudioStreamForceMuted");
            return false;
        }

        return mSdkEngine.isLocalAudioStreamForceMuted();
    }

    /**
     * 主持人为指定参与者打开/关闭麦克风
     * @param uid                          参与者uid
     * @param enabled                      是否打开麦克风
     */
    public int setRemoteAudioEnabled(String uid, boolean enabled) {
        if (mSdkEngine == null) {
            printError("setRemoteAudioEnabled");
            return -1;
        }
        // The event is logged before the engine call, so it is recorded even if the engine then
        // reports a failure.
        Logger.event(UIEvent.createHostChangeMicrophoneStatusEvent(uid, enabled));
        return mSdkEngine.setRemoteAudioEnabled(uid, enabled);
    }

    /**
     * 主持人为所有参与者打开/关闭麦克风
     * @param enabled                      是否打开麦克风
     */
    public int setAllRemoteAudioEnabled(boolean enabled) {
        if (mSdkEngine == null) {
            printError("setAllRemoteAudioEnabled");
            return -1;
        }
        // The event's first flag is false here and true in setAllRemoteAudioDisabled. The engine's
        // first flag is the reverse: true here and false there. Keep each pair in step when
        // changing either one.
        Logger.event(UIEvent.createHostMuteAudioEvent(false, true, enabled));
        return mSdkEngine.setAllRemoteAudioEnabled(true, true, enabled);
    }

    /**
     * 主持人为所有参与者打开/关闭麦克风
     * @param enabled                      是否打开麦克风(muteall)
     */
    public int setAllRemoteAudioDisabled(boolean enabled) {
        if (mSdkEngine == null) {
            printError("setAllRemoteAudioEnabled");
            return -1;
        }
        Logger.event(UIEvent.createHostMuteAudioEvent(true, enabled, false));
        // The caller's flag goes in the second engine position, and the third argument is null.
        // setAllRemoteAudioEnabled passes true second and its flag third.
        return mSdkEngine.setAllRemoteAudioEnabled(false, enabled, null);
    }

    public boolean isChannelAudioMuted() {
        if (mSdkEngine == null) {
            printError("isChannelAudioMuted");
            return false;
        }
        return mSdkEngine.isChannelAudioMuted();
    }

    public boolean isChannelAllowUnmuteBySelf() {
        if (mSdkEngine == null) {
            printError("isChannelAllowUnmuteBySelf");
            return false;
        }
        return mSdkEngine.isChannelAllowUnmuteBySelf();
    }

    /**
     * 开始dump音频
     *
     * @param folderPath 文件夹地址
     * @return 成功返回0, 失败返回-1
     */
    public int startAudioDump(String folderPath) {
        if (mSdkEngine == null) {
            printError("startAudioDump");
            return -1;
        }

        // The path is forwarded unchecked, so a null or empty folderPath reaches the engine as
        // given.
        return mSdkEngine.startAudioDump(folderPath);
    }

    /**
     * 停止dump音频
     *
     * @return 成功返回0, 失败返回-1
     */
    public int stopAudioDump() {
        if (mSdkEngine == null) {
            printError("stopAudioDump");
            return -1;
        }

        return mSdkEngine.stopAudioDump();
    }
}
