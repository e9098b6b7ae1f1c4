/*
 * Drives screen sharing by getting Android media-projection consent through a helper Activity and
 * turning the result into one OwtScreenCapturer kept in a companion-object field.
 * startScreenCapture subscribes to startScreenCaptureObservable. That observable either reuses the
 * existing capturer at once or launches the helper Activity and waits for the first value the
 * Activity publishes on a shared PublishSubject. The subscriber then calls the callback's onStart
 * or onCancel. stopScreenCapture stops and disposes the shared capturer, clears the field and
 * cancels any pending request; it also runs when the engine reports connection state 1 with reason
 * 16 or 5.
 */
package com.nd.rtc.client.screencast

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.os.Bundle
import com.nd.rtc.client.IRtcEngineEventHandler
import com.nd.rtc.client.RtcEngine
import com.nd.rtc.client.capturer.OwtScreenCapturer
import com.nd.rtc.client.config.ScreenCapturerConfiguration
import com.nd.rtc.logger.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotlin.math.roundToInt
import owt.base.Stream
import owt.base.VideoCapturer

/**
 * Each instance adds its own connection handler in init, but the capturer every instance starts
 * and clears is the single companion field, so managers share it.
 */
class ScreenCastManager(val context: Context, screenCastCallback: ScreenCastCallback) {

    private val mScreenCastCallback: ScreenCastCallback = screenCastCallback

    /**
     * Subscription to the pending start request. It is replaced on each start and disposed on
     * stop, so a consent result that arrives late never reaches the callback.
     */
    private var startDispose: Disposable? = null

    init {
        RtcEngine.create(context).addHandler(object : IRtcEngineEventHandler() {
            override fun onConnectionStateChanged(state: Int, reason: Int) {
                super.onConnectionStateChanged(state, reason)
                // Only state 1 with reason 16 or 5 triggers cleanup; every other state change
                // leaves a running capture alone.
                if (state == 1 && (reason == 16 || reason == 5)) {
                    Logger.info(TAG, "onConnectionStateChanged startDispose:${startDispose?.isDisposed}")
                    //连接断开时，不管有没有共享，统一做下清理动作
                    stopScreenCapture{}
                }
            }
        })
    }

    /**
     * 创建ScreenCapture，用于屏幕共享
     *
     * @param data 授权后的intent数据
     * @param config 屏幕共享参数配置：分辨率、帧率等设置
     */
    fun startScreenCapture(data: Intent?, config: ScreenCapturerConfiguration) {
        // With consent data already in hand, the old capturer is stopped and a new one is stored
        // here. The call at 60 then finds sScreenCapturer set and succeeds at once without
        // launching the Activity. With null data, an existing capturer is reused or the Activity
        // flow runs.
        if (null != data) {
            stopScreenCapture {}
            ScreenCaptureAssistantActivity.sScreenCapturer = OwtScreenCapturer(data,
                    config.dimensions.width, config.dimensions.height, config.frameRate.frameRate,
                    config.startAlone)
            ScreenCaptureAssistantActivity.sScreenCapturer?.innerVideoSource = (
                    if (config.whiteboard) {
                        Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD
                    } else {
                        Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST
                    }
            )
        }
        startScreenCapture(config)
    }

    fun startScreenCapture(config: ScreenCapturerConfiguration) {
        Logger.info(TAG, "startScreenCapture")
        // Disposing the previous subscription first means only the latest request's result reaches
        // the callback; an older request still waiting is dropped without an onCancel.
        startDispose?.dispose()
        startDispose = ScreenCaptureAssistantActivity.startScreenCaptureObservable(context, config).subscribe({
            result ->
            Logger.info(TAG, "startScreenCaptureObservable onNext result:${result.first}, capturer:${result.second}")
            // Success needs both a true flag and a capturer. The source type is set again because
            // a reused capturer may carry the other mode.
            if (result.first && result.second != null) {
                result.second?.innerVideoSource = (
                        if (config.whiteboard) {
                            Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD
                        } else {
                            Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST
                        }
                )
                mScreenCastCallback.onStart(result.second!!)
            } else {
                mScreenCastCallback.onCancel(config.whiteboard)
            }
        }, {
            // A failed request is reported through onCancel, so callers see errors the same way as
            // a refused consent dialog.
            error ->
            error.printStackTrace()
            Logger.warn(TAG, "startScreenCaptureObservable fail:${error.message}", error)
            mScreenCastCallback.onCancel(config.whiteboard)
        })
    }

    /**
     * 停止共享并销毁 ScreenCapture
     */
    fun stopScreenCapture(dispose: Runnable) {
        // Order matters: capture is stopped before disposal, and the field is cleared so the next
        // start must get consent again unless data is passed. The pending subscription is
        // cancelled last.
        Logger.info(TAG, "stopScreenCapture")
        ScreenCaptureAssistantActivity.sScreenCapturer?.stopCapture()
        ScreenCaptureAssistantActivity.sScreenCapturer?.dispose(dispose)
        ScreenCaptureAssistantActivity.sScreenCapturer = null
        startDispose?.dispose()
    }

    open class ScreenCaptureAssistantActivity : Activity() {
        companion object {
            /**
             * One subject serves every request. A PublishSubject delivers only to current
             * subscribers, so a value published while nobody listens is lost; onCreate checks
             * hasObservers for that reason.
             */
            private val resultPublish: PublishSubject<Pair<Boolean, OwtScreenCapturer?>> by lazy {
                PublishSubject.create<Pair<Boolean, OwtScreenCapturer?>>()
            }
            const val MEDIA_PROJECTION_REQUEST_CODE = 1001
            /**
             * Shared capturer; non-null means consent was granted and a capturer exists, which
             * lets later starts skip the Activity.
             */
            var sScreenCapturer: OwtScreenCapturer? = null
            /**
             * Both classes run the same code, so startAlone only changes which Activity class the
             * intent targets.
             */
            private fun getTargetActivityClass(startAlone: Boolean): Class<out Activity> {
                return if (startAlone) {
                    ScreenCaptureAssistantRemoteActivity::class.java
                } else {
                    ScreenCaptureAssistantActivity::class.java
                }
            }
            fun startScreenCaptureObservable(context: Context, config: ScreenCapturerConfiguration): Observable<Pair<Boolean, OwtScreenCapturer?>> {
                Logger.info(TAG, "startScreenCaptureObservable sScreenCapturer:$sScreenCapturer")
                if (sScreenCapturer == null) {
                    // take(1) completes after the first result. doOnSubscribe launches the
                    // Activity only once the observer is attached, so hasObservers is already true
                    // when onCreate runs. The config travels as extras because the system creates
                    // the Activity. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
                    return resultPublish.take(1).doOnSubscribe {
                        val intent = Intent(context, getTargetActivityClass(config.startAlone))
                        intent.putExtra("width", config.dimensions.width)
                        intent.putExtra("height", config.dimensions.height)
                        intent.putExtra("fps", config.frameRate.frameRate)
                        intent.putExtra("startAlone", config.startAlone)
                        intent.putExtra("whiteboard", config.whiteboard)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                } else {
                    sScreenCapturer?.innerVideoSource = (
                            if (config.whiteboard) {
                                Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD
                            } else {
                                Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST
                            }
                    )
                    // Reuse path: emits success immediately, and only the source type follows the
                    // new config; the new size and frame rate are not applied.
                    return Observable.just(Pair(true, sScreenCapturer))
                }
            }
        }


        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // With no subscriber there is nobody to receive a result, so the Activity closes
            // without showing the consent request.
            if (!resultPublish.hasObservers()) {
                Logger.warn(TAG, "resultPublish.hasObservers()==false, sScreenCapturer:$sScreenCapturer skip")
                finish()
                return
            }
            val mediaProjectionManager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), MEDIA_PROJECTION_REQUEST_CODE)
        }

        override fun onStop() {
            super.onStop()
            val rtcState = RtcEngine.create(this).getConnectionState()
            Logger.info(TAG, "ScreenCaptureAssistantActivity onStop isFinishing:$isFinishing, rtcState:$rtcState")
            // Stopping while not finishing means the Activity left the screen before it got a
            // result, so failure is published. After a normal finish with connection state other
            // than 3, the capturer just built is torn down again. A subscriber already completed
            // by take(1) ignores these extra values.
            if (!isFinishing) {
                resultPublish.onNext(Pair(false, null))
                finish()
            } else if (rtcState != 3) {
                resultPublish.onNext(Pair(false, null))
                sScreenCapturer?.let {
                    it.stopCapture()
                    it.dispose {
                        //do nothing
                    }
                }
                sScreenCapturer = null
            }
        }

        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            try {
                val rtcState = RtcEngine.create(this).getConnectionState()
                Logger.info(TAG, "ScreenCaptureAssistantActivity onActivityResult rtcState:$rtcState")
                val hasObservers = resultPublish.hasObservers()
                // A capturer is built only when someone is waiting and none exists; success
                // further needs RESULT_OK, non-null data and connection state 3.
                if (hasObservers && sScreenCapturer == null) {
                    if (resultCode == Activity.RESULT_OK && data != null && rtcState == 3) {
                        var width = this.intent.getIntExtra("width", 1280)
                        var height = this.intent.getIntExtra("height", 720)
                        val displayMetrics = resources.displayMetrics
                        val screenWidth = displayMetrics.widthPixels
                        val screenHeight = displayMetrics.heightPixels
                        // 请求方向与屏幕方向不一致时，按屏幕尺寸重新计算
                        if ((width > height && screenWidth < screenHeight) || (width < height && screenWidth > screenHeight)) {
                            val rate = Math.max(1.0f * Math.min(screenWidth, screenHeight) / 720f, 1f)
                            width =  (screenWidth / rate).roundToInt()
                            height = (screenHeight / rate).roundToInt()
                            Logger.info(TAG, "onActivityResult reset size new size:[${width},${height}]")
                        }
                        // A missing fps extra yields 0.
                        val fps = this.intent.getIntExtra("fps", 0)
                        val startAlone = this.intent.getBooleanExtra("startAlone", false)
                        val whiteboard = this.intent.getBooleanExtra("whiteboard", false)
                        Logger.info(TAG, "onActivityResult width:$width, height:$height, fps:$fps")
                        sScreenCapturer = OwtScreenCapturer(data, width, height, fps, startAlone)
                        sScreenCapturer?.innerVideoSource = (
                                if (whiteboard) {
                                    Stream.StreamSourceInfo.VideoSourceInfo.WHITEBOARD
                                } else {
                                    Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST
                                }
                        )
                        // Delivers the new capturer to the waiting subscriber, which take(1) then
                        // completes.
                        resultPublish.onNext(Pair(true, sScreenCapturer))
                    } else {
                        resultPublish.onNext(Pair(false, null))
                    }
                } else {
                    Logger.warn(TAG, "ScreenCaptureAssistantActivity onActivityResult hasObservable:$hasObservers, sScreenCapturer:$sScreenCapturer skip")
                    resultPublish.onNext(Pair(false, null))
                }
            } finally {
                // The Activity finishes on every path, including when building the capturer
                // throws.
                finish()
            }
        }
    }

    /**
     * Adds no behaviour; it gives startAlone requests a distinct Activity class to launch.
     */
    class ScreenCaptureAssistantRemoteActivity : ScreenCaptureAssistantActivity()

    interface ScreenCastCallback {

        /**
         * 开启屏幕共享成功后的回调
         *
         * @param videoCapturer ScreenCapture
         */
        fun onStart(videoCapturer: VideoCapturer)

        /**
         * 取消屏幕录制，可能是用户拒绝掉获取录屏权限的dialog，或者其他原因
         */
        fun onCancel(whiteboard: Boolean)
    }

    /**
     * Reads the shared field, so it reflects capturers created by any manager or by the helper
     * Activity.
     */
    val screenCapturer: OwtScreenCapturer? get() {
        return ScreenCaptureAssistantActivity.sScreenCapturer
    }

    companion object {
        const val TAG = "NdConferenceClient-SS"
        private const val INTENT_FILTER_START_SCREEN_CAPTURE = "startScreenCapture"

        /**
         * 判断该主流是否是屏幕共享
         *
         * @param stream [Stream]实例
         * @return {@code true}为屏幕共享主流
         */
        @JvmStatic
        fun isScreenCast(stream: Stream) : Boolean {
            // Only SCREEN_CAST counts. Streams tagged WHITEBOARD return false, even though this
            // manager produces them too.
            return stream.streamSourceInfo.videoSourceInfo == Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST
        }
    }
}
