package com.nd.rtc.client

import android.os.Build
import android.view.View
import com.nd.rtc.client.capturer.OwtVideo2Capturer
import com.nd.rtc.client.capturer.OwtVideoCapturer
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import org.webrtc.EglBase
import org.webrtc.GlRectDrawer
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoSink
import owt.base.LocalStream
import owt.base.MediaConstraints
import owt.base.Stream
import owt.conference.RemoteStream

private const val TAG = "NdConferenceClient"

class NdConferenceClient : RtcEngine(), TextureViewRenderer.RendererDelegate {

    private var localMirrorMode = 0
    private var rootEglBase: EglBase? = null
    private lateinit var userId: String
    private lateinit var conferenceDisposable: CompositeDisposable

    //////////////////////////////////////////////////////////////////////////////////////
    /// Stream
    //////////////////////////////////////////////////////////////////////////////////////
    internal lateinit var localStreamManager: AbsLocalStreamManager
    internal lateinit var remoteStreamManager: RemoteStreamManager

    private fun VideoCanvas.generateVideoCanvasKey(): String {
        return generateVideoCanvasKey(
            userId,
            deviceId,
            screencast
        )
    }

    private fun getVideoCanvas(userId: String): Collection<List<VideoCanvas>> {
        val videoCanvasMap = videoCanvasMap

        val key = videoCanvasMap.entries.filter {
            // Keys are read as "userId_..."; only the text before the first underscore is
            // compared, so this matches only when userId itself contains no underscore.
            val uid = it.key.split("_")[0]
            uid == userId
        }.associate {
            it.key to it.value
        }
        return key.values
    }

    private fun getVideoCanvas(
        userId: String,
        deviceId: String,
        screencast: Boolean
    ): List<VideoCanvas>? {
        if (!isSelf(userId)) {
            val videoCanvas =
                videoCanvasMap[generateVideoCanvasKey(userId, deviceId, screencast)]
            return videoCanvas?.toList()
        }
        // For the local user, a lookup under the real id comes first. If nothing is there, the
        // entry keyed with user id "0" is used instead.
        var list =
            videoCanvasMap[generateVideoCanvasKey(userId, deviceId, screencast)]
        if (list == null) {
            list = videoCanvasMap[generateVideoCanvasKey("0", deviceId, screencast)]
            if (list != null) {
                Logger.debug(
                    TAG,
                    "try to get videoCanvas by default local user id, result = $list"
                )
            }
        }
        // toList returns a new list, so callers loop over a snapshot that later map changes do not
        // affect.
        return list?.toList()
    }

    private fun removeVideoCanvas(
        userId: String,
        deviceId: String,
        screencast: Boolean
    ): List<VideoCanvas>? {
        return if (!isSelf(userId)) {
            videoCanvasMap.remove(generateVideoCanvasKey(userId, deviceId, screencast))
        } else {
            // Same fallback order as getVideoCanvas. Only one entry is removed: the real-id entry
            // if present, otherwise the "0" entry.
            var videoCanvasList =
                videoCanvasMap.remove(generateVideoCanvasKey(userId, deviceId, screencast))
            if (videoCanvasList == null) {
                videoCanvasList = videoCanvasMap.remove(
                    generateVideoCanvasKey(
                        "0",
                        deviceId,
                        screencast
                    )
                )
                if (videoCanvasList != null) {
                    Logger.debug(
                        TAG,
                        "try to get videoCanvas by default local user id, result = $videoCanvasList"
                    )
                }
            }
            videoCanvasList
        }
    }

    private fun clearVideoCanvas(userId: String) {
        val videoCanvasMap = videoCanvasMap

        val key = videoCanvasMap.entries.filter {
            val key = it.key.split("_")[0]
            key == userId
        }.associate {
            it.key to it.value
        }

        // Entries are removed through a separate copy of the matches, so videoCanvasMap is never
        // changed while its own entries are being iterated.
        val iterator = key.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            val k = entry.key
            videoCanvasMap.remove(k)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /// Renderer
    //////////////////////////////////////////////////////////////////////////////////////
    private fun initRenderer(
        renderer: View,
        userId: String,
        deviceId: String,
        screencast: Boolean,
        frameWidth: Int = 0,
        frameHeight: Int = 0
    ) {
        Logger.info(
            TAG,
            "initRenderer userId = $userId, deviceId = $deviceId, screencast = $screencast"
        )
        val rendererEvents = ConferenceRendererEvents(userId, deviceId, screencast)
        val sharedContext = rootEglBase?.eglBaseContext
        if (renderer is SurfaceViewRenderer) {
            if (renderer is SurfaceViewRendererExt) {
                renderer.userId = userId
                renderer.deviceId = deviceId
                renderer.screencast = screencast
            }
            renderer.tag = userId + "_" + deviceId + "_" + screencast
            val init = { context: EglBase.Context? ->
                renderer.init(context, rendererEvents)
            }
            try {
                init(sharedContext)
            } catch (e: Exception) {
                val msg = e.message
                // An "Already initialized" failure counts as done. It returns without the
                // fallback, and the existing EGL setup is kept.
                if (msg?.contains("Already initialized") == true) {
                    return
                }
                val brandModel = ", brand = ${Build.BRAND} model = ${Build.MODEL}"
                Logger.error(TAG, "Renderer init failed: $msg $brandModel")
                // The retry happens only when the first attempt used a shared context. It goes
                // without one, using a pixel-buffer config and a fresh drawer. A second failure is
                // only logged and the method returns normally.
                if (sharedContext != null) {
                    try {
                        Logger.info(TAG, "try to init with none sharedContext")
                        renderer.init(
                            null,
                            rendererEvents,
                            EglBase.CONFIG_PIXEL_BUFFER,
                            GlRectDrawer()
                        )
                        Logger.error(
                            TAG,
                            "init with none sharedContext success, add to whitelist $brandModel"
                        )
                    } catch (e: Exception) {
                        Logger.error(
                            TAG,
                            "Renderer init failed again with none sharedContext: $msg $brandModel"
                        )
                    }
                }
            }
        } else if (renderer is TextureViewRenderer) {
            // The fields and delegate are set inside the lambda, so the retry with a null context
            // sets them again and keeps the same frame size.
            val init = { context: EglBase.Context? ->
                renderer.userId = userId
                renderer.deviceId = deviceId
                renderer.screencast = screencast
                renderer.rendererDelegate = this
                renderer.init(context, rendererEvents, frameWidth, frameHeight)
            }
            try {
                init(sharedContext)
            } catch (e: Exception) {
                val msg = e.message
                if (msg?.contains("Already initialized") == true) {
                    return
                }
                val brandModel = ", brand = ${Build.BRAND} model = ${Build.MODEL}"
                Logger.error(TAG, "Renderer init failed: $msg $brandModel")
                if (sharedContext != null) {
                    try {
                        Logger.info(TAG, "try to init with none sharedContext")
                        init(null)
                        Logger.error(
                            TAG,
                            "init with none sharedContext success, add to whitelist $brandModel"
                        )
                    } catch (e: Exception) {
                        Logger.error(
                            TAG,
                            "Renderer init failed again with none " +
                                  "sharedContext: $msg $brandModel"
                        )
                    }
                }
            }
        }
    }

    /**
     * This affects only canvases of enabled local camera devices, not screencast. Mirroring is
     * reapplied only when the mode changes. It always returns 0.
     */
    override fun setLocalRenderMode(renderMode: Int, mirrorMode: Int): Int {
        Logger.info(TAG, "setLocalRenderMode mode = $renderMode")
        val deviceIds = localStreamManager.getEnabledVideoDeviceIds()
        deviceIds.forEach { deviceId ->
            val videoCanvasList = getVideoCanvas(userId, deviceId, false)
            videoCanvasList?.forEach {
                it.renderMode = renderMode
                val renderer = it.view
                if (renderer != null) {
                    processRendererScalingType(renderer, renderMode)
                }
            }
        }
        if (localMirrorMode != mirrorMode) {
            localMirrorMode = mirrorMode
            processLocalVideoMirrorMode()
        }
        return 0
    }

    override fun setRemoteRenderMode(uid: String, mode: Int): Int {
        Logger.info(TAG, "setRemoteRenderMode uid = $uid, mode = $mode")
        // The local user is routed to the local render-mode path.
        if (isSelf(uid)) {
            return setLocalRenderMode(mode)
        } else {
            // Returns -1 when the user has no non-screencast canvas, and 0 once at least one is
            // updated.
            var ret = -1
            val list = getVideoCanvas(uid)
            list.forEach {
                it.forEach {
                    if (!it.screencast) {
                        it.renderMode = mode
                        val renderer = it.view
                        if (renderer != null) {
                            processRendererScalingType(renderer, mode)
                        }
                        ret = 0
                    }
                }
            }
            return ret
        }
    }

    override fun setRemoteVideoStreamType(uid: String, streamType: Int, deviceId: String): Int {
        // Always targets the camera stream (screencast false) and reports 0 whatever the manager
        // does.
        remoteStreamManager.setRemoteVideoStreamType(uid, deviceId, false, streamType)
        return 0
    }

    /**
     * Both tryRenderView overloads lock the same monitor. The renderer work itself is posted to
     * the main thread, so the lock covers only the lookup and checks.
     */
    @Synchronized
    private fun tryRenderView(
        userId: String,
        deviceId: String,
        screencast: Boolean
    ) {
        Logger.info(
            TAG,
            "tryRenderView userId = $userId, deviceId = $deviceId, screencast = $screencast"
        )
        val stream = if (isSelf(userId)) {
            localStreamManager.getVideoStream(deviceId)
        } else {
            remoteStreamManager.getRemoteVideoStream(
                userId,
                deviceId,
                screencast
            )
        }
        val videoCanvasList = getVideoCanvas(userId, deviceId, screencast)
        if (videoCanvasList != null) {
            for (videoCanvas in videoCanvasList) {
                tryRenderView(stream, videoCanvas)
            }
        } else {
            Logger.info(TAG, "videoCanvasList is null")
        }
    }

    @Synchronized
    private fun tryRenderView(stream: Stream?, videoCanvas: VideoCanvas?) {
        Logger.info(TAG, "tryRenderView stream.id = ${stream?.id()} $videoCanvas")
        // Each check ends quietly with a log: no stream, no video, muted remote video, no canvas,
        // no view, or a sink already attached.
        if (stream == null) {
            Logger.info(TAG, "stream is null")
            return
        }
        if (!stream.hasVideo()) {
            Logger.info(TAG, "stream has no video")
            return
        }
        if (stream is RemoteStream) {
            if (remoteStreamManager.isStreamMuted(stream, MediaConstraints.TrackKind.VIDEO)) {
                Logger.info(TAG, "remoteStream is mute, don't tryRenderView")
                return
            }
        }

        if (videoCanvas == null) {
            Logger.info(TAG, "videoCanvas is null")
            return
        }

        val renderer = videoCanvas.view
        if (renderer == null) {
            Logger.info(TAG, "renderer is null")
            return
        }
        // Only VideoSink views can be attached. Other views still get the mirror update below but
        // are never initialised or attached.
        if (renderer is VideoSink) {
            if (stream.hasAttached(renderer)) {
                Logger.info(TAG, "already stream.attach(renderer)")
                return
            }
        }

        // Initialise the renderer and attach the stream on the main thread
        conferenceDisposable.add(Observable.defer {
            // Every local render reapplies the current mirror mode to all enabled local canvases.
            if (isSelf(videoCanvas.userId)) {
                processLocalVideoMirrorMode()
            }
            if (renderer is VideoSink) {
                // Frame size the renderer is initialised with
                val widthHeight: Array<Int> = when (stream) {
                    is RemoteStream -> {
                        // The first subscribed resolution is used, e.g. [{width=640, height=360},
                        // …] gives 640x360. With no resolutions the size is 0x0.
                        val resolutions =
                            stream.extraSubscriptionCapability?.videoSubscriptionCapabilities?.resolutions
                        var width = 0
                        var height = 0
                        if (resolutions != null && resolutions.isNotEmpty()) {
                            width = resolutions[0]?.get("width") ?: 0
                            height = resolutions[0]?.get("height") ?: 0
                        } else {
                            Logger.info(TAG, "stream's resolutions is empty")
                        }
                        arrayOf(width, height)
                    }
                    is LocalStream -> {
                        // 如果是本地流，直接可以获取实际发布的宽高
                        val remoteVideoStream =
                            localStreamManager.getVideoRemoteStream(videoCanvas.deviceId)
                        // The last publication setting wins. Where it is absent, the size falls
                        // back to the local stream's own capture resolution.
                        val videoPublicationSetting =
                            remoteVideoStream?.publicationSettings?.videoPublicationSettings?.lastOrNull()
                        val width =
                            videoPublicationSetting?.resolutionWidth ?: stream.resolutionWidth
                        val height =
                            videoPublicationSetting?.resolutionHeight ?: stream.resolutionHeight
                        arrayOf(width, height)
                    }
                    else -> {
                        arrayOf(0, 0)
                    }
                }

                // initRenderer must run before attach so the view has its EGL context when frames
                // arrive.
                initRenderer(
                    renderer, videoCanvas.userId, videoCanvas.deviceId,
                    videoCanvas.screencast, widthHeight[0], widthHeight[1]
                )
                // Attach failures are logged and swallowed. Attaches over 500 ms are logged as
                // slow.
                try {
                    val begin = System.currentTimeMillis()
                    stream.attach(renderer)
                    Logger.info(TAG, "stream.attach($videoCanvas)")
                    val cost = System.currentTimeMillis() - begin
                    if (cost > 500) {
                        Logger.warn(TAG, "attach cost long time: " + cost + "ms")
                    }
                } catch (e: Exception) {
                    Logger.error(TAG, "stream.attach($videoCanvas) failed", e)
                }
            }
            // Because the work sits in defer with subscribeOn(mainThread), it runs on the main
            // thread at subscription. Disposing conferenceDisposable drops any render still
            // pending.
            Observable.just(true)
        }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { Logger.error(TAG, "tryRenderView failed", it) })
        )
    }


    private fun processRendererScalingType(view: View, renderMode: Int) {
        // Only 1 selects fill; every other value, including unknown ones, falls back to fit.
        val scalingType = if (renderMode == 1) {
            RendererCommon.ScalingType.SCALE_ASPECT_FILL
        } else {
            RendererCommon.ScalingType.SCALE_ASPECT_FIT
        }
        if (view is SurfaceViewRenderer) {
            view.setScalingType(scalingType)
        } else if (view is TextureViewRenderer) {
            view.setScalingType(scalingType)
        }
    }

    private fun processLocalVideoMirrorMode() {
        localStreamManager.getEnabledVideoDeviceIds().forEach { deviceId ->
            val applyMirror = { videoCanvasList: List<VideoCanvas>?, mirror: Boolean ->
                videoCanvasList?.forEach {
                    val view = it.view
                    if (view is SurfaceViewRenderer) {
                        view.setMirror(mirror)
                    } else if (view is TextureViewRenderer) {
                        view.setMirror(mirror)
                    }
                }
            }
            // Only the local user's non-screencast canvases are mirrored.
            val videoCanvasList = getVideoCanvas(userId, deviceId, false)
            // 0: follow the camera facing, 1: always mirror, 2: never mirror
            when (localMirrorMode) {
                // In mode 0, a device with no capturer keeps its current mirror state. Capturers
                // other than the two known types are never mirrored. Mode values outside 0–2
                // change nothing.
                0 -> {
                    val videoCapturer = localStreamManager.getVideoCapturer(deviceId)
                    if (null != videoCapturer) {
                        if (videoCapturer is OwtVideoCapturer) {
                            applyMirror(videoCanvasList, videoCapturer.isCameraFront)
                        } else if (videoCapturer is OwtVideo2Capturer) {
                            applyMirror(videoCanvasList, videoCapturer.isCameraFront)
                        } else {
                            applyMirror(videoCanvasList, false)
                        }
                    }
                }

                1 -> {
                    applyMirror(videoCanvasList, true)
                }

                2 -> {
                    applyMirror(videoCanvasList, false)
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /// Local stream
    //////////////////////////////////////////////////////////////////////////////////////
    override fun startPreview(deviceId: String): Int {
        Logger.info(TAG, "startPreview")
        return localStreamManager.startPreview(deviceId)
    }

    override fun stopPreview(deviceId: String): Int {
        Logger.info(TAG, "stopPreview")
        return localStreamManager.stopPreview(deviceId)
    }

    //////////////////////////////////////////////////////////////////////////////////////
    /// Audio & Video
    //////////////////////////////////////////////////////////////////////////////////////
    override fun muteLocalAudioStream(muted: Boolean, deviceId: String): Int {
        Logger.info(
            TAG,
            "muteLocalAudioStream muted = $muted, deviceId = $deviceId"
        )
        return muteLocalStream(MediaConstraints.TrackKind.AUDIO, deviceId, muted)
    }

    override fun hasPublishAudioPermission(): Boolean {
        Logger.debug(TAG, "hasPublishAudioPermission")
        return localStreamManager.hasPublishAudioPermission()
    }

    override fun hasPublishAudio(deviceId: String): Boolean {
        return localStreamManager.hasPublishAudio(deviceId)
    }

    override fun muteRemoteAudioStream(uid: String, muted: Boolean): Int {
        Logger.info(TAG, "muteRemoteAudioStream userId = $uid muted = $muted")

        // Returns -1 outside a conference. Inside one it returns 0 even when the user has no audio
        // stream to mute.
        if (!isInConference) {
            return -1
        }

        val stream = remoteStreamManager.getRemoteAudioStream(uid)
        if (stream != null) {
            // This assumes the manager returns a RemoteStream. Any other Stream type makes the
            // cast throw.
            remoteStreamManager.muteRemoteStream(
                stream as RemoteStream,
                MediaConstraints.TrackKind.AUDIO,
                muted
            )
        }
        return 0
    }

}
