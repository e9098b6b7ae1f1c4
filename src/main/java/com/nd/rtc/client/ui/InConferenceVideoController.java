/*
 * Wraps an SdkEngine with guarded calls for in-meeting video: enabling video, camera preview and
 * switching, render views and canvases, local and remote stream muting, and external capture
 * devices. Each engine-backed call first checks the engine supplied at construction. When that
 * engine is null, the call logs a failure and returns a neutral value (-1, false, null or an empty
 * list) instead of reaching the engine. The constructor also records once whether the device has a
 * front camera, and muteLocalVideoStream consults that flag before unmuting the default stream
 * "0". Camera-direction and host video changes are logged as UI events before the engine call is
 * made.
 */
package com.nd.rtc.client.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.nd.rtc.client.sdk.adapter.CameraInfo;
import com.nd.rtc.client.sdk.adapter.ExternalDevice;
import com.nd.rtc.client.sdk.adapter.SdkEngine;
import com.nd.rtc.client.sdk.adapter.VideoCanvas;
import com.nd.rtc.client.ui.utils.UIEvent;
import com.nd.rtc.logger.Logger;

import java.util.Collections;
import java.util.List;

/**
 * 会中视频能力实现类
 */
public class InConferenceVideoController {
    /**
     * Set only in the constructor from the FEATURE_CAMERA_FRONT system feature, so a device with
     * just a rear camera also counts as having none.
     */
    private boolean hasInternalDevice;
    /**
     * May be null, in which case the guarded methods log and return early.
     */
    private SdkEngine mSdkEngine;

    public InConferenceVideoController(SdkEngine sdkEngine) {
        this.mSdkEngine = sdkEngine;
        if (null != sdkEngine) {
            // Needs the engine's Context; because this runs only for a non-null engine, a null
            // engine leaves hasInternalDevice false without touching the PackageManager.
            PackageManager pm = sdkEngine.getContext().getPackageManager();
            hasInternalDevice = pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
            if (!hasInternalDevice) {
                Logger.warn("InConferenceAudioController", "no internal device");
            }
        }
    }

    /**
     * Shared logger for the null-engine path; the message is "failed to " plus the caller's method
     * name, e.g. "failed to startPreview".
     */
    private void printError(String method) {
        Logger.error("InConferenceAudioController", "failed to " + method);
    }

    public int enableVideo() {
        if (mSdkEngine == null) {
            printError("enableVideo");
            return -1;
        }
        return mSdkEngine.enableVideo();
    }

    public int enableLocalVideo(boolean enabled) {
        if (mSdkEngine == null) {
            printError("enableLocalVideo");
            return -1;
        }
        return mSdkEngine.enableLocalVideo(enabled);
    }

    /**
     * 开启摄像头预览。
     *
     * @return 0: start preview success, other: an error occurred
     */
    public int startPreview() {
        if (mSdkEngine == null) {
            printError("startPreview");
            return -1;
        }
        return mSdkEngine.startPreview();
    }

    /**
     * 停止视频预览
     * 在加入会议之前调用此接口, 将停止摄像头
     *
     * @return 0: stop preview success, other: an error occurred
     */
    public int stopPreview() {
        if (mSdkEngine == null) {
            printError("stopPreview");
            return -1;
        }
        return mSdkEngine.stopPreview();
    }

    /**
     * 获取支持的摄像头列表
     *
     * @return null: a error occurred, other: list of camera info
     */
    public List<CameraInfo> getCameraInfoList() {
        // Returns null, not an empty list, when the engine is missing; switchCamera below relies
        // on this by checking for both null and empty.
        if (mSdkEngine == null) {
            printError("getCameraInfoList");
            return null;
        }
        return mSdkEngine.getCameraInfoList();
    }

    /**
     * 切换摄像头, 前向->后向, 后向->前向
     * 此接口不影响默认摄像头
     *
     * @return 0: success, other: an error occurred
     */
    public int switchCamera() {
        if (mSdkEngine == null) {
            printError("switchCamera");
            return -1;
        }
        // Direction label for the event: it stays "unknown" when the camera list is null or empty,
        // and otherwise is the opposite of the facing reported by the first list entry, e.g.
        // getFacing() true on entry 0 logs "back".
        String facingStr = "unknown";
        List<CameraInfo> cameraInfos = getCameraInfoList();
        if (cameraInfos != null && !cameraInfos.isEmpty()) {
            boolean isFrontCamera = cameraInfos.get(0).getFacing();
            // 记录切换后的方向
            if (isFrontCamera) {
                facingStr = "back";
            } else {
                facingStr = "front";
            }
        }
        // The event is logged before the engine switches, so it is recorded even when switchCamera
        // then returns an error.
        Logger.event(UIEvent.createChangeCameraDirectionEvent(facingStr));
        return mSdkEngine.switchCamera();
    }

    /**
     * 切换摄像头
     *
     * @param facing 摄像头方向, 0 为前置, 其他为后置
     * @return 0: success, other: an error occurred
     */
    public int setCameraFacing(int facing) {
        if (mSdkEngine == null) {
            printError("setCameraFacing");
            return -1;
        }
        // Only 0 is logged as "front"; any other value, e.g. 1 or -1, is logged as "back" and
        // passed to the engine unchanged.
        Logger.event(UIEvent.createChangeCameraDirectionEvent(facing == 0 ? "front" : "back"));
        return mSdkEngine.setCameraFacing(facing);
    }

    /**
     * 自动订阅远端的视频流
     *
     * @param mute true 不自动订阅 | false 自动订阅
     */
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        if (mSdkEngine == null) {
            printError("setDefaultMuteAllRemoteVideoStreams");
            return -1;
        }
        return mSdkEngine.setDefaultMuteAllRemoteVideoStreams(mute);
    }

    public VideoCanvas.RenderView<? extends View> createRendererView(Context context, int renderType) {
        if (mSdkEngine == null) {
            printError("createRendererView");
            return null;
        }
        // Default parameters serve both view types, and the engine receives the application
        // context rather than the one passed in; a null context throws NullPointerException here,
        // since only the engine is checked.
        VideoCanvas.RenderViewParams renderViewParams = new VideoCanvas.RenderViewParams();
        // 渲染类型 2 使用居中适配的视图
        if (renderType == 2) {
            return mSdkEngine.createFitCenterTextureView(context.getApplicationContext(), renderViewParams);
        }
        // Any renderType other than 2, including 0 or negative values, falls through to a plain
        // texture view.
        return mSdkEngine.createTextureView(context.getApplicationContext(), renderViewParams);
    }

    public int addVideoCanvas(VideoCanvas videoCanvas) {
        if (mSdkEngine == null) {
            printError("addVideoCanvas");
            return -1;
        }
        // A null canvas returns -1 without logging, so by return code alone it looks the same as a
        // missing engine; removeVideoCanvas follows the same rule.
        if (videoCanvas == null) {
            return -1;
        }
        return mSdkEngine.addVideoCanvas(videoCanvas);
    }

    public int removeVideoCanvas(VideoCanvas videoCanvas) {
        if (mSdkEngine == null) {
            printError("removeVideoCanvas");
            return -1;
        }
        if (videoCanvas == null) {
            return -1;
        }
        return mSdkEngine.removeVideoCanvas(videoCanvas);
    }

    /**
     * 设置本地视图的渲染模式及镜像模式
     *
     * @param mode 镜像模式
     */
    public int setLocalVideoMirrorMode(int mode) {
        if (mSdkEngine == null) {
            printError("setLocalVideoMirrorMode");
            return -1;
        }
        return mSdkEngine.setLocalVideoMirrorMode(mode);
    }

    /**
     * 获取本地视图的渲染模式
     *
     * @return 镜像模式
     */
    public int getLocalVideoMirrorMode() {
        if (mSdkEngine == null) {
            printError("getLocalVideoMirrorMode");
            return -1;
        }
        return mSdkEngine.getLocalVideoMirrorMode();
    }

    /**
     * 停止或开启本地视频的发送
     *
     * @param mute true 停止发送视频数据 | false 开启发送视频数据
     *
     * @return 0: success | other: failed
     */
    public int muteLocalVideoStream(boolean mute) {
        // Targets stream "0", the id checked below, so unmuting through this overload is refused
        // on devices without a front camera.
        return muteLocalVideoStream(mute, "0");
    }

    /**
     * 停止或开启本地视频的发送
     *
     * @param mute true 停止发送视频数据 | false 开启发送视频数据
     *
     * @return 0: success | other: failed
     */
    public int muteLocalVideoStream(boolean mute, String streamId) {
        if (mSdkEngine == null) {
            printError("muteLocalVideoStream");
            return -1;
        }
        // Only unmuting the default stream "0" needs a front camera; muting always reaches the
        // engine, and other stream ids are unmuted without the check. Example: mute false, id "0"
        // and no front camera give -1 without any log line.
        if (!mute && "0".equals(streamId) && !hasInternalDevice()) {
            return -1;
        }
        return mSdkEngine.muteLocalVideoStream(mute, streamId);
    }

    /**
     * 本地视频流是否处于停发状态
     *
     * @return true 有停发操作 | false 未进行停发
     */
    public boolean isLocalVideoStreamMuted() {
        return isLocalVideoStreamMuted("0");
    }

    public boolean isLocalVideoStreamMuted(String streamId) {
        if (mSdkEngine == null) {
            printError("isLocalVideoStreamMuted");
            // A missing engine reads as not muted, which callers cannot tell apart from a real
            // unmuted state.
            return false;
        }
        return mSdkEngine.isLocalVideoStreamMuted(streamId);
    }

    /**
     * 主持人禁言是否处于停发状态
     * @return true 主持人禁言停发 | false 未主持人禁言停发
     */
    public boolean isLocalVideoStreamForceMuted() {
        if (mSdkEngine == null) {
            printError("isLocalVideoStreamForceMuted");
            return false;
        }
        return mSdkEngine.isLocalVideoStreamForceMuted();
    }
    /**
     * 停止或开启指定远端视频的发送
     *
     * @param muted    true 停止发送视频数据 | false 开启发送视频数据
     * @param streamId 远端流ID
     */
    public int muteRemoteVideoStream(String uid, String streamId, boolean muted) {
        if (mSdkEngine == null) {
            printError("muteRemoteVideoStream");
            return -1;
        }
        return mSdkEngine.muteRemoteVideoStream(uid, streamId, muted);
    }

    /**
     * 设置远端视频是否渲染，是否向Server请求远端视频流
     *
     * @param uid     目标用户身份标识
     * @param enabled true 进行远端视频渲染, false 不进行远端视频渲染
     * @return 0: success, other: an error occurred
     */
    public int setRemoteVideoEnabled(String uid, boolean enabled) {
        if (mSdkEngine == null) {
            printError("setRemoteVideoEnabled");
            return -1;
        }
        // Logged as a host video-status event with the uid and flag before the engine call,
        // whatever the engine then returns.
        Logger.event(UIEvent.createHostChangeVideoStatusEvent(uid, enabled));
        return mSdkEngine.setRemoteVideoEnabled(uid, enabled);
    }

    /**
     * 开启外部视频采集设备
     * @param liveCapturerDelegate 外部设备采集代理
     * @return 0: success, other: an error occurred
     */
    public int startExternalVideoCapture(SdkEngine.ExternalVideoCapturerDelegate liveCapturerDelegate) {
        if (mSdkEngine == null) {
            // The logged name is "startDeviceCapture", and stopExternalVideoCapture logs
            // "stopDeviceCapture", so failures from these two paths appear in the log under those
            // names.
            printError("startDeviceCapture");
            return -1;
        }
        return mSdkEngine.startExternalVideoCapture(liveCapturerDelegate);
    }

    /**
     * 关闭外部视频采集设备
     * @param id 外部设备id
     * @return 0: success, other: an error occurred
     */
    public int stopExternalVideoCapture(String id) {
        if (mSdkEngine == null) {
            printError("stopDeviceCapture");
            return -1;
        }
        return mSdkEngine.stopExternalVideoCapture(id);
    }

    /**
     * 是否支持外部采集
     * @return 是否支持
     */
    public boolean isExternalLiveCapturerSupported() {
        if (mSdkEngine == null) {
            printError("isExternalLiveCapturerSupported");
            return false;
        }
        return mSdkEngine.isExternalLiveCapturerSupported();
    }

    /**
     * 获得外部设备列表
     * @return 外部设备列表
     */
    public List<ExternalDevice> getExternalDeviceList() {
        if (mSdkEngine == null) {
            printError("getExternalDeviceList");
            // Unlike getCameraInfoList, a missing engine yields an empty list here, so callers can
            // iterate without a null check.
            return Collections.emptyList();
        }
        return mSdkEngine.getExternalDeviceList();
    }

    /**
     * 请求外部设备的权限
     * @param deviceId 设备id
     * @return -1: 引擎不可用; 其他: 引擎返回的结果
     */
    public int requestExternalDevicePermission(String deviceId) {
        if (mSdkEngine == null) {
            printError("requestExternalDevicePermission");
            return -1;
        }
        return mSdkEngine.requestExternalDevicePermission(deviceId);
    }

    /**
     * Reflects the front-camera check made once at construction; it is not refreshed later.
     */
    public boolean hasInternalDevice() {
        return hasInternalDevice;
    }
}
