/*
 * Wraps the WebRTC screen capturer so that capture runs alongside a foreground service.
 * startCapture starts and binds that service, and the base capture begins only when
 * onServiceConnected receives the binder, whose MediaProjection is then preferred. onFrame filters
 * each frame: it drops frames that arrive closer together than the fps gap and moves repeated
 * timestamps forward. It also arms a one-second timer that makes the texture helper redeliver its
 * last texture when no new frame arrives. The same path checks display rotation at most every 500
 * ms and swaps width and height when the orientation class flips. Stop and dispose set their flags
 * at once and queue the slow base-class teardown on one shared background thread.
 */
package com.nd.rtc.client.capturer

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.hardware.SensorManager
import android.media.projection.MediaProjection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.logger.Logger

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import okhttp3.internal.threadFactory

import org.webrtc.CapturerObserver
import org.webrtc.ScreenCapturerAndroid
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoFrame

import owt.base.Stream
import owt.base.VideoCapturer

/**
 * SDK 版本 >= Android 10 的屏幕录制需要用到前台服务，因此自行封装一层
 */
class OwtScreenCapturer(
    private val data: Intent,
    private var width: Int, // 实际宽度（横屏和竖屏的宽会颠倒）
    private var height: Int,
    private val fps: Int = 0,  // 帧率
    private val startAlone: Boolean = false,
) : ScreenCapturerAndroid(data, object : MediaProjection.Callback() {

}), VideoCapturer , ServiceConnection{

    companion object {
        private const val TAG = "OwtScreenCapturer"

        // 屏幕旋转检测间隔
        private const val ORIENTATION_DETECT_PERIOD = 500L

        // 同步操作线程
        private val disposeScheduler by lazy {
            // One thread with an unbounded queue, shared by every instance, so stop and dispose
            // jobs run one at a time in the order they were queued.
            Schedulers.from(ThreadPoolExecutor(1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                LinkedBlockingQueue(),
                threadFactory("NDRTC-SCDispose", false)))
        }
    }

    /**
     * 由于 owt-sdk 使用类似 camera2 的逻辑，通知 surfaceTexture 有新输出去采样一个新的帧
     * 相机需要一直输出，因此实际效果也是有帧就一直输出，但是录制场景下（无运动物体时）
     * 采样器仍可能无数据输出
     *
     * 为了保证有数据，采用无差别通知 surfaceTexture 有新输出的逻辑
     * 延迟 1s 通知一次有数据
     */
    private val mFrameInterval = 1

    // 限制帧率时的最小帧的间隔（毫秒）
    private var frameMinGap: Long = if (fps == 0) 0 else (1000f / fps).toLong()
    // Held weakly; if the context has been collected, startCapture and stopCapture skip all
    // service calls without reporting anything.
    private var mContextWeakRef: WeakReference<Context>? = null
    private var mSurfaceTextureHelper: SurfaceTextureHelper? = null
    private var mOrientationEventListener: OrientationEventListener? = null
    // Either 0 or 1, as returned by getCaptureFormatType; a different value on a later check means
    // portrait and landscape have flipped.
    private var mLastFormatType: Int = 0
    // Wall-clock milliseconds of the last rotation check made from onFrame.
    private var mLastFormatTypeTimestamps: Long = 0

    private var mDisposable: Disposable? = null

    // 用于检测是否重复帧
    private var mLastTimestampNs: Long = 0

    // Number of repeated frames since the last new timestamp; it scales the one-second shift
    // applied to each repeat.
    private var mCount: Long = 0

    // 是否已经取消
    private var mDisposed = false

    // 是否正在采集
    @Volatile
    private var mCapturing = false
    // Reflection caches that are filled lazily on the first forced delivery and cleared in
    // dispose.
    private var mHandlerCache: Handler? = null
    private var mHasPendingTextureFieldCache: Field? = null
    private var mTryDeliverTextureFrameMethodCache: Method? = null

    // Non-null only while the service is bound; while it is null, getMediaProjection falls back to
    // the base class.
    private var mediaCaptureServiceBinder: MediaCaptureService.MediaCaptureServiceBinder? = null

    // Returned by getVideoSource; it starts as SCREEN_CAST, and because it is public, callers can
    // replace it.
    var innerVideoSource: Stream.StreamSourceInfo.VideoSourceInfo = Stream.StreamSourceInfo.VideoSourceInfo.SCREEN_CAST

    @Synchronized
    override fun initialize(surfaceTextureHelper: SurfaceTextureHelper, applicationContext: Context, capturerObserver: CapturerObserver) {
        super.initialize(surfaceTextureHelper, applicationContext, capturerObserver)
        mContextWeakRef = WeakReference(applicationContext)
        mSurfaceTextureHelper = surfaceTextureHelper
        mLastFormatType = applicationContext.getCaptureFormatType()
        // onFrame calls this handler directly with 0. The angle is only logged; the handler reads
        // the display rotation instead.
        mOrientationEventListener = object : OrientationEventListener(applicationContext, SensorManager.SENSOR_DELAY_NORMAL) {
            override fun onOrientationChanged(orientation: Int) {
                if (mDisposed) return
                Logger.info(TAG, "onOrientationChanged orientation:$orientation, mDisposed:${mDisposed}")
                // 主要关注如果有变化再处理
                val formatType = applicationContext.getCaptureFormatType()
                if (mLastFormatType != formatType) {
                    mLastFormatType = formatType
                    // 调整分辨率用于匹配横竖屏
                    width += height
                    height = width - height
                    width -= height
                    // Passes framerate 0 together with the swapped size.
                    changeCaptureFormat(width, height, 0)
                }
            }
        }
        // Cleared so that a capturer initialized again runs orientation checks and timers again.
        mDisposed = false
    }

    override fun getWidth(): Int {
        return width
    }

    override fun getHeight(): Int {
        return height
    }

    override fun getFps(): Int {
        return this.fps
    }

    override fun getVideoSource(): Stream.StreamSourceInfo.VideoSourceInfo {
        return innerVideoSource
    }

    override fun onFrame(frame: VideoFrame) {
        // 检查是否是重复帧
        if (mLastTimestampNs == frame.timestampNs) {
            // A repeated timestamp comes from a forced redelivery. It is shifted by mCount
            // seconds, so with original time T the repeats become T+1s, T+2s, and so on, while
            // mLastTimestampNs stays T.
            try {
                // 如果时间戳重复 篡改一下
                val field: Field = VideoFrame::class.java.getDeclaredField("timestampNs")
                field.isAccessible = true
                mCount++
                field.set(frame, frame.timestampNs + mCount * TimeUnit.SECONDS.toNanos(mFrameInterval.toLong()))
            } catch (e: Exception) {
                Logger.error(TAG, "hack failed 1", e)
                e.printStackTrace()
            }
        } else {
            // 限制一下帧率，限制帧率超过的帧会丢弃
            if (frame.timestampNs - mLastTimestampNs < TimeUnit.MILLISECONDS.toNanos(frameMinGap)) {
                // With fps 15 the gap is 66 ms, so a frame 40 ms after the last accepted frame is
                // dropped before it reaches the base class or re-arms the timer. With fps 0 the
                // gap is 0, so only frames whose timestamp goes backwards are dropped.
                Logger.debug(TAG, "ignore frame for limit frame rate")
                return
            }
            mLastTimestampNs = frame.timestampNs
            // A genuinely new frame restarts the repeat shift at one second.
            mCount = 0
        }
        super.onFrame(frame)
        // Each forwarded frame restarts the one-second timer, so a forced redelivery happens only
        // after a second with no forwarded frame.
        triggerDelayOnFrame()

        // 更新格式信息
        if (System.currentTimeMillis() - mLastFormatTypeTimestamps > ORIENTATION_DETECT_PERIOD) {
            mLastFormatTypeTimestamps = System.currentTimeMillis()
            // The argument is ignored by the handler; this call reruns the rotation comparison.
            mOrientationEventListener?.onOrientationChanged(0)
        }
    }

    /**
     * 0, 旋转 0 或 180 度
     * 1, 旋转 90 或 270 度
     */
    fun Context?.getCaptureFormatType(): Int {
        // Integer division then parity: a rotation of 270 gives 270/90=3, and 3%2=1. A null
        // context gives 0.
        return this.getDeviceOrientation().div(90) % 2
    }

    /**
     * Returns the rotation degrees of the default display.
     *
     * @return 0, 90, 180, or 270.
     */
    private fun Context?.getDeviceOrientation(): Int {
        var orientation = 0
        // A null context or a missing window manager leaves the result at 0, the same as
        // ROTATION_0.
        val wm = this?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        if (wm != null) {
            when (wm.defaultDisplay.rotation) {
                Surface.ROTATION_90 -> orientation = 90
                Surface.ROTATION_180 -> orientation = 180
                Surface.ROTATION_270 -> orientation = 270
            }
        }
        return orientation
    }

    @Synchronized
    override fun startCapture(width: Int, height: Int, ignoredFramerate: Int) {
        // Only the size is stored here. The base capture starts later in onServiceConnected, using
        // these fields and fps, not the framerate passed in.
        this.width = width
        this.height = height
        mCapturing = true
        mContextWeakRef?.get()?.let {
            Intent(it, MediaCaptureService.getTargetServiceClass(startAlone)).also { intent ->
                intent.action = "ACTION_START"
                intent.putExtras(data)
                // Apps targeting Q or later start the service in the foreground; older targets use
                // a plain start.
                if (it.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
                    ContextCompat.startForegroundService(it, intent)
                } else {
                    it.startService(intent)
                }
                // Binds with a separate intent that carries no extras; BIND_AUTO_CREATE creates
                // the service if it isn't running.
                it.bindService(Intent(it, MediaCaptureService.getTargetServiceClass(startAlone)), this, Context.BIND_AUTO_CREATE)
            }
        }
    }

    override fun getMediaProjection(): MediaProjection {
        // Uses the projection held by the service while bound; otherwise falls back to the base
        // implementation.
        return mediaCaptureServiceBinder?.getMediaProjection() ?: super.getMediaProjection()
    }

    @Synchronized
    override fun stopCapture() {
        // Cleared first, so pending timer callbacks and forced deliveries stop at their flag
        // checks.
        mCapturing = false
        try {
            mContextWeakRef?.get()?.let {
                Intent(it, MediaCaptureService.getTargetServiceClass(startAlone)).also { intent ->
                    intent.action = "ACTION_STOP"
                    if (it.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.Q) {
                        ContextCompat.startForegroundService(it, intent)
                    } else {
                        it.startService(intent)
                    }
                    // unbindService throws if this connection isn't bound; the empty catch
                    // swallows that and any other failure from the service calls.
                    it.unbindService(this)
                }
            }
        } catch (e: Exception) {
        }
        if (mSurfaceTextureHelper == null) {
            Logger.warn(TAG, "screen capturer hasn't been initialized")
        } else {
            // The base stop runs on the shared thread, so the caller does not wait for it; stops
            // longer than one second are logged as errors.
            disposeScheduler.scheduleDirect {
                val startTime = System.currentTimeMillis()
                try {
                    super.stopCapture()
                } catch (e: Exception) {
                    Logger.warn(TAG, "stopCapture failed ${e.message}")
                }
                val cost = System.currentTimeMillis() - startTime
                if (cost > 1000) {
                    Logger.error(TAG, "stopCapture cost $cost ms")
                }
            }
        }
        // Cancels any pending redelivery timer.
        mDisposable?.dispose()
        mDisposable = null
    }

    @Synchronized
    fun dispose(dispose: Runnable) {
        // The caller's runnable is queued after this capturer's teardown on the same single
        // thread, so it runs only after that teardown finishes.
        this.dispose()
        disposeScheduler.scheduleDirect {
            val startTime = System.currentTimeMillis()
            dispose.run()
            val cost = System.currentTimeMillis() - startTime
            if (cost > 1000) {
                Logger.error(TAG, "stream dispose cost $cost ms")
            }
        }
    }

    @Synchronized
    override fun dispose() {
        // 异步执行真正的 dispose 动作
        disposeScheduler.scheduleDirect {
            val startTime = System.currentTimeMillis()
            super.dispose()
            mSurfaceTextureHelper?.dispose()
            val cost = System.currentTimeMillis() - startTime
            if (cost > 1000) {
                Logger.error(TAG, "capture dispose cost $cost ms")
            }
        }
        // The flags and caches are cleared on the calling thread right after the teardown is
        // queued. Callbacks that check mDisposed therefore stop before the background teardown
        // runs.
        mDisposed = true
        mOrientationEventListener = null
        mDisposable?.dispose()
        mDisposable = null
        mHandlerCache = null
        mHasPendingTextureFieldCache = null
        mTryDeliverTextureFrameMethodCache = null
    }

    // Not synchronized: it runs on the helper thread, which the base class's synchronized stop
    // waits for. A timer left over from a stop or dispose therefore checks the flags again.
    private fun triggerDelayOnFrame() {
        // The previous timer is cancelled before the flags are checked, so a stopped or disposed
        // capturer keeps no pending timer.
        mDisposable?.dispose()
        if (mDisposed || !mCapturing) return
        // Fires once, after mFrameInterval seconds, on the io scheduler.
        mDisposable = Observable.timer(mFrameInterval.toLong(), TimeUnit.SECONDS)
            .subscribeOn(SchedulersUtils.ioScheduler)
            .subscribe({
                if (mDisposed || !mCapturing) return@subscribe
                // 反射获取 handler 对象
                if (mHandlerCache == null) {
                    // The helper's handler is read by reflection, so the forced delivery runs on
                    // the helper's own thread.
                    val handlerField = SurfaceTextureHelper::class.java.getDeclaredField("handler")
                    handlerField.isAccessible = true
                    mHandlerCache = handlerField.get(mSurfaceTextureHelper) as Handler
                }
                mHandlerCache!!.post {
                    try {
                        // 主动触发一次数据获取
                        if (mHasPendingTextureFieldCache == null) {
                            val hasPendingTextureFieldCache = SurfaceTextureHelper::class.java.getDeclaredField("hasPendingTexture")
                            hasPendingTextureFieldCache.isAccessible = true
                            mHasPendingTextureFieldCache = hasPendingTextureFieldCache
                        }
                        // Marking a texture as pending and then calling tryDeliverTextureFrame
                        // makes the helper emit its last frame again. That frame reaches onFrame
                        // with the same timestamp, is shifted there, and re-arms this timer, which
                        // gives one frame per second on a static screen.
                        mHasPendingTextureFieldCache!!.set(mSurfaceTextureHelper, true)
                        if (mTryDeliverTextureFrameMethodCache == null) {
                            mTryDeliverTextureFrameMethodCache = SurfaceTextureHelper::class.java.getDeclaredMethod("tryDeliverTextureFrame")
                            mTryDeliverTextureFrameMethodCache!!.isAccessible = true
                        }
                        mTryDeliverTextureFrameMethodCache!!.invoke(mSurfaceTextureHelper)
                    } catch (e: Exception) {
                        Logger.error(TAG, "hack failed 2", e)
                        e.printStackTrace()
                    }
                }
        }, {
            // Errors from the timer stream are only logged; no redelivery is scheduled afterwards.
            Logger.error(TAG, "triggerDelayOnFrame failed", it)
        })
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        (service as? MediaCaptureService.MediaCaptureServiceBinder)?.let {
            // Binders of any other type are ignored, and in that case the base capture never
            // starts.
            mediaCaptureServiceBinder = it
            // Starts the base capture with the current width, height and fps fields.
            super.startCapture(width, height, fps)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // From now on getMediaProjection falls back to the base class.
        mediaCaptureServiceBinder = null
    }
}
