/*
 * Wraps an SdkEngine for content sharing. It covers starting and stopping screen, image,
 * whiteboard and web-page shares, reading the current share type and sharing state, muting
 * screen-cast audio and remote share streams, and creating share render views. Each method first
 * checks the engine supplied at construction. If that engine is null, the method logs "failed to
 * <name>" and returns -1, false or null without touching the SDK. Otherwise it passes arguments
 * and results straight through, and stopShare and startScreenCapture also record a screen-cast
 * status event first.
 */
package com.nd.rtc.client.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nd.rtc.client.sdk.adapter.SdkEngine;
import com.nd.rtc.client.sdk.adapter.ShareType;
import com.nd.rtc.client.sdk.adapter.VideoCanvas;
import com.nd.rtc.client.ui.utils.UIEvent;
import com.nd.rtc.logger.Logger;

import java.util.List;

public class InConferenceShareController {
    /**
     * Set only by the constructor and never reassigned; it may be null, as when the placeholder
     * service builds this controller, and every method guards against that case.
     */
    private SdkEngine mSdkEngine;

    public InConferenceShareController(SdkEngine sdkEngine) {
        mSdkEngine = sdkEngine;
    }

    private void printError(String fun) {
        // Tags errors with the simple class name, so messages read "failed to <fun>".
        Logger.error(InConferenceShareController.class.getSimpleName(), "failed to " + fun);
    }

    public List<ShareType> getShareTypes() {
        // With no engine this returns null, not an empty list, so callers must null-check before
        // iterating.
        if (mSdkEngine == null) {
            printError("getShareTypes");
            return null;
        }

        return mSdkEngine.getSupportShareTypes();
    }

    public int startShare(Context context, ShareType shareType) {
        if (mSdkEngine == null) {
            printError("startShare");
            return -1;
        }

        return mSdkEngine.startShare(context, shareType);
    }

    public int startShare(Context context, ShareType shareType, View canvasView) {
        if (mSdkEngine == null) {
            printError("startShare");
            return -1;
        }

        return mSdkEngine.startShare(context, shareType, canvasView);
    }

    public int stopShare() {
        if (mSdkEngine == null) {
            printError("stopShare");
            return -1;
        }

        // The "screen cast off" event is logged before the engine call, so it is recorded even if
        // stopShare then returns a failure code.
        Logger.event(UIEvent.createChangeScreenCastStatusEvent(false));
        return mSdkEngine.stopShare();
    }

    public ShareType getCurrentShareType() {
        if (mSdkEngine == null) {
            printError("getCurrentShareType");
            return null;
        }

        return mSdkEngine.getCurrentShareType();
    }


    public boolean isSharing() {
        // Delegates with a null share type; how a null type is interpreted is left to the engine's
        // isSharing.
        return isSharing(null);
    }

    public boolean isSharing(ShareType shareType) {
        if (mSdkEngine == null) {
            printError("isSharing");
            return false;
        }

        return mSdkEngine.isSharing(shareType);
    }

    /**
     * 已废弃:请使用 {@link #startShare(Context, ShareType, View)} 控制分享
     *
     * @param data activity result intent
     * @return 0 success; <0, failure
     */
    @Deprecated
    public int startScreenCapture(Intent data) {
        if (mSdkEngine == null) {
            printError("startScreenCapture");
            return -1;
        }

        // The "screen cast on" event is logged before capture starts, whatever the engine call
        // returns.
        Logger.event(UIEvent.createChangeScreenCastStatusEvent(true));
        return mSdkEngine.startScreenCapture(data);
    }

    /**
     * 主讲人屏幕分享的本地麦克风是否静音
     * @return true 静音，false 非静音
     */
    public boolean isLocalDeviceAudioMuted() {
        if (mSdkEngine == null) {
            printError("isLocalDeviceAudioMuted");
            return false;
        }

        // The "screen-cast" key selects the stream being queried; muteLocalDeviceAudio passes the
        // same key, so the read and the write refer to one stream.
        return mSdkEngine.isLocalAudioStreamMuted("screen-cast");
    }

    /**
     * 主讲人屏幕分享的本地麦克风静音设置
     * @param mute true 静音，false 非静音
     * @return 0 succ，< 0 fail
     */
    public int muteLocalDeviceAudio(boolean mute) {
        if (mSdkEngine == null) {
            printError("muteLocalDeviceAudio");
            return -1;
        }

        return mSdkEngine.muteLocalAudioStream(mute, "screen-cast");
    }

    /**
     * 主讲人屏幕分享 房管停止其他成员屏幕分享
     * @param uid 成员id
     * @return 0 succ，< 0 fail
     */
    public int   stopRemoteScreenCapture(String uid) {
        if (mSdkEngine == null) {
            printError("stopRemoteScreenCapture");
            return -1;
        }

        return mSdkEngine.stopRemoteScreenCapture(uid);
    }

    /**
     * 开始分享图片文件
     */
    public int shareImage(Context context, ShareType shareType) {
        if (mSdkEngine == null) {
            printError("shareImage");
            return -1;
        }

        return mSdkEngine.shareImage(context, shareType);
    }

    /**
     * 开始分享白板
     */
    public int shareWhiteboard(Context context, ShareType shareType) {
        if (mSdkEngine == null) {
            printError("shareWhiteboard");
            return -1;
        }

        return mSdkEngine.shareWhiteboard(context, shareType);
    }

    /**
     * 开始分享网页
     *
     * @param url 分享的网址
     */
    public int shareWeburl(Context context, ShareType shareType, String url) {
        if (mSdkEngine == null) {
            printError("shareWeburl");
            return -1;
        }

        return mSdkEngine.shareWeburl(context, shareType, url);
    }

    /**
     * 控制远端共享视频流，轨道屏蔽/非屏蔽 在添加订阅流之后调用有效
     *
     * @param uid 用户Id
     * @param mute true:屏蔽远端视频共享流的Video track, false: 非屏蔽
     * @return 0 成功，<0 失败
     */
    public int muteRemoteShareStream(String uid, boolean mute) {
        if (mSdkEngine == null) {
            printError("muteRemoteShareStream");
            return -1;
        }

        return mSdkEngine.muteRemoteShareStream(uid, mute);
    }

    /**
     * 创建一个render view
     * @return 返回一个创建的render view
     */
    public VideoCanvas.RenderView<? extends View> createRendererView(Context context) {
        if (mSdkEngine == null) {
            printError("createRendererView");
            return null;
        }

        // Marks the view as a share view before creation, so the engine can tell it apart from a
        // camera render view.
        VideoCanvas.RenderViewParams renderViewParams = new VideoCanvas.RenderViewParams();
        renderViewParams.setShareView(true);

        // Passes the application context instead of the caller's; context must be non-null, or
        // getApplicationContext throws NullPointerException once the engine check has passed.
        return mSdkEngine.createTextureView(context.getApplicationContext(), renderViewParams);
    }

    /**
     * Same as createRendererView, including the share-view flag and the application context, but
     * calls the engine's fit-center texture view factory; with no engine it logs under the name
     * "createRendererView".
     */
    public VideoCanvas.RenderView<? extends View> createFitCenterTextureView(Context context) {
        if (mSdkEngine == null) {
            printError("createRendererView");
            return null;
        }
        VideoCanvas.RenderViewParams renderViewParams = new VideoCanvas.RenderViewParams();
        renderViewParams.setShareView(true);
        return mSdkEngine.createFitCenterTextureView(context.getApplicationContext(), renderViewParams);
    }
}
