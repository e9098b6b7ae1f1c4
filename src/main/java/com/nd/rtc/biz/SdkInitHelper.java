/*
 * Sets up the conference SDK once per process, keyed on ConferenceManager's initialized flag. It
 * stores the given parameters in a static field and hands logger and exception-report setup to a
 * background thread. When running in the separate process it also starts PlutoApm. It then calls
 * every service-loaded ISDKInitListener and builds NDRtcSDKInitParams with a layout factory, biz
 * context, auth interceptor and engine callback. ConferenceManager.initialize gets a callback that
 * applies local settings on success, attaches a log upload handler and passes the result on to the
 * caller's listener.
 */
package com.nd.rtc.biz;

import android.content.Context;
import android.os.SystemClock;

import com.nd.exception.ExceptionReport;
import com.nd.pluto.apm.PlutoApm;
import com.nd.rtc.biz.activity.NdrtcConferenceLayoutFactory;
import com.nd.rtc.biz.logs.ExceptionReportAdapter;
import com.nd.rtc.biz.logs.LogUploadEventHandler;
import com.nd.rtc.biz.logs.NDRtcLoggerAdapter;
import com.nd.rtc.client.config.FRAME_RATE;
import com.nd.rtc.client.config.VideoEncoderConfiguration;
import com.nd.rtc.client.layout.everything.ServiceLoaderUtils;
import com.nd.rtc.client.log.NDRtcLogger;
import com.nd.rtc.client.log.NDRtcLoggerStrategyImpl;
import com.nd.rtc.client.sdk.adapter.SdkEngine;
import com.nd.rtc.client.sdk.adapter.client.ServiceManager;
import com.nd.rtc.client.sdk.adapter.ndrtc.NdrtcSdkEngine;
import com.nd.rtc.client.ui.BizContext;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.ConferenceSettingsHelper;
import com.nd.rtc.client.ui.NDRtcSDKInitListener;
import com.nd.rtc.client.ui.NDRtcSDKInitParams;
import com.nd.rtc.logger.Logger;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.MafNoobInterceptor;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化辅助类
 *
 */
public class SdkInitHelper {

    public static final String TAG = "SdkInitHelper";

    /**
     * Null until the first initSdk call that passes the initialized check; that call replaces it
     * with the given parameters.
     */
    public static SdkInitParams initParams;

    /**
     * 初始SDK基础参数
     */
    public static void initSdk(final Context context, final SdkInitParams initParams, final NDRtcSDKInitListener sdkInitListener) {
        // A repeated call returns here without invoking sdkInitListener, so callers get no second
        // result.
        boolean alreadyInitialized = ConferenceManager.getInstance().isInitialized();
        Logger.info(TAG, "initSdk isInitialized:" + alreadyInitialized);
        if (alreadyInitialized) {
            //已经初始化过SDK，直接返回
            return;
        }
        SdkInitHelper.initParams = initParams;

        long startTimes = SystemClock.elapsedRealtime();

        // This one flag picks the thread for the logger setup, gates PlutoApm start and, together
        // with initParams.startAlone, decides whether the auth interceptor is dropped.
        final boolean startAloneProcess = ConferenceManager.getInstance().isStartAloneProcess(context);
        //放到后台线程
        final Runnable runnable = () -> {
                resetLogger(context, initParams.logPath, initParams.startAlone);
                ExceptionReport
                        .INSTANCE
                        .init(context);
        };
        if (startAloneProcess) {
            Schedulers.single().scheduleDirect(runnable);
        } else {
            AppFactory.instance().getExecutor().execute(runnable);
        }

        // Errors from APM start are caught and logged so they cannot stop the rest of
        // initialization.
        if (startAloneProcess) {
            try {
                PlutoApm.setUniqueID(initParams.ucUserId);
                PlutoApm.start(context);
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.warn(TAG, "initSdk PlutoApm.start error:" + e.getMessage());
            }
        }

        // The catch sits outside the loop, so a listener that throws skips all listeners after it,
        // while initialization still goes on.
        try {
            List<ISDKInitListener> initListeners = ServiceLoaderUtils.INSTANCE.getFromServiceLoader(ISDKInitListener.class);
            for (ISDKInitListener initListener : initListeners) {
                Logger.info(TAG, "initSdk call onInit:" + initListener.getClass().getName());
                initListener.onInit(context, initParams, startAloneProcess);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.warn(TAG, "initSdk error:" + e.getMessage());
        }


        // 会中界面布局工厂
        NdrtcConferenceLayoutFactory conferenceLayoutFactory = new NdrtcConferenceLayoutFactory(context,
                initParams.appId,initParams.portalUrl,initParams.env);

        BizContext bizContext = new BizContext();
        bizContext.setEnv(initParams.env);

        // In the builder below, the interceptor is null only when startAlone is set and the code
        // also runs in the separate process; with startAlone true in the main process, the default
        // interceptor is still used.
        List<String> domains = new ArrayList<>();
        domains.add(initParams.domain); //视频会议或课堂使用的域名

        // 设置SDK 初始化各参数
        NDRtcSDKInitParams params = new NDRtcSDKInitParams.Builder()
                .setServerCould(initParams.serverCould)
                .setDomain(domains)
                .setAppId(initParams.appId)
                .setType("uc")
                //在独立进程中启动时不设置登录拦截器
                .setAuthInterceptor((initParams.startAlone && startAloneProcess ? null : MafNoobInterceptor.defaultInstance()))
                .setConferenceLayoutFactory(conferenceLayoutFactory)
                .setBizContext(bizContext)
                .setStartAlone(initParams.startAlone)
                .setCallback(new SDKInitCallback())
                .build(context);

        // Times initialize only; startTimes from earlier covers the whole method.
        long startInitializeStartTimes = SystemClock.elapsedRealtime();

        // 初始化会议（连接/音视频）所需各种参数
        ConferenceManager.getInstance().initialize(context, (code, msg) -> {
            // Only code 0 applies the local config; the log handler and the caller's listener
            // below run for every code.
            if (code == 0) {
                Logger.info(TAG, "initialize success cost:" + (SystemClock.elapsedRealtime() - startInitializeStartTimes));

                long startInitializeStartTimes2 = SystemClock.elapsedRealtime();
                ConferenceSettingsHelper.LocalConfig localConfig = new ConferenceSettingsHelper.LocalConfig();
                localConfig.noJoinTone = true;
                localConfig.noUpdateNameForFuture = true;
                localConfig.noAnnotation = true;
                localConfig.defaultAudioRoutetoSpeakerphone = true;
                localConfig.defaultMuteAllRemoteVideoStreams = true;
                localConfig.noMinimizeToDesktop = true;
                localConfig.noFeedback = false;
                localConfig.noClassroomMenuCloud = true;
                localConfig.defaultClassroomPage = false;
                localConfig.noClassroomVideoListMini = false;
                localConfig.localDeviceTesting = false;
                localConfig.forceSyncItemConfig = true;
                ConferenceManager.getInstance().setLocalConfig(localConfig);
                Logger.info(TAG, "initialize success save setting cost:" + (SystemClock.elapsedRealtime() - startInitializeStartTimes2));

                long startInitializeStartTimes3 = SystemClock.elapsedRealtime();

                Logger.info(TAG, "initialize 2 cost:" + (SystemClock.elapsedRealtime() - startInitializeStartTimes3));
            }

            ConferenceManager.getInstance()
                    .getInConferenceService()
                    .addHandler(new LogUploadEventHandler());

            // The listener is optional; a null one just means the result is not reported.
            if (sdkInitListener != null) {
                //回调初始化结果
                sdkInitListener.onNDRtcSDKInitResult(code, msg);
            }
        }, params);
        // Taken right after initialize returns, so onInit cost includes the callback only if
        // initialize runs it before returning.
        long endTimes = SystemClock.elapsedRealtime();
        Logger.info(TAG, "onInit cost " + (endTimes - startTimes));
    }


    /**
     * 清除用户验证信息
     */
    public static void clearAuthorization() {
        // Before initialization this does nothing, so it can be called at any time.
        if (ConferenceManager.getInstance().isInitialized()) {
            ServiceManager.INSTANCE.logout();
        }
    }

    /**
     * Passed to the SDK through the builder's setCallback; it tunes video settings on the engine
     * it receives.
     */
    static class SDKInitCallback implements NDRtcSDKInitParams.ICallback {

        @Override
        public void onSdkEngineInit(SdkEngine sdkEngine) {
            // Other engine types, and an NdrtcSdkEngine that is not yet initialized, are left with
            // their own settings.
            if (sdkEngine instanceof NdrtcSdkEngine && sdkEngine.isInitialized()) {
                NdrtcSdkEngine ndrtcSdkEngine = (NdrtcSdkEngine) sdkEngine;
                ndrtcSdkEngine.setSimulcast(true);
                ndrtcSdkEngine.setDeviceType("mobile");

                // 设置视频编码分辨率640x360
                ndrtcSdkEngine.setDimension(VideoEncoderConfiguration.VD_640x360);
                // 设置摄像头采集帧率为15fps
                ndrtcSdkEngine.setFrameRate(FRAME_RATE.FRAME_RATE_FPS_15);
                // 设置桌面共享采集帧率为无限制
                ndrtcSdkEngine.setScreenCapturerFrameRate(FRAME_RATE.FRAME_RATE_FPS_NOT_LIMITED);
            }
        }
    }

    /**
     * The logging strategy is replaced only while the default one is active, so a strategy set
     * earlier stays. The two adapters, however, are added on every call.
     */
    public static void resetLogger(Context context, String logPath, boolean startAlone) {
        if (NDRtcLogger.isDefaultLogger()) {
            NDRtcLogger.setStrategy(new NDRtcLoggerStrategyImpl(context, logPath));
        }
        Logger.addLogAdapter(new NDRtcLoggerAdapter(context, startAlone));
        Logger.addLogAdapter(new ExceptionReportAdapter());
    }
}
