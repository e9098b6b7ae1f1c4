/*
 * Extends the WebRTC surface renderer so that its measured size follows the rotated frame size, is
 * capped at the EGL texture limit, and is reported to a simulcast delegate once layout settles.
 * onFrameResolutionChanged stores the rotated frame size. onMeasure turns that size into a view
 * size using the parent's layout measure, which init reads by reflection. onLayout then passes the
 * view size to onLayoutChanged, which schedules a delayed report on an IO thread. release clears
 * the frame size, and detaching from the window cancels any pending report.
 */
package com.nd.rtc.client

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.nd.rtc.client.utils.EglUtils
import com.nd.rtc.client.utils.SchedulersUtils
import com.nd.rtc.logger.Logger
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlin.math.max
import org.webrtc.RendererCommon
import org.webrtc.SurfaceViewRenderer

class SurfaceViewRendererExt @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) : SurfaceViewRenderer(context, attrs) {

    /**
     * Receives the laid-out view size together with the user, device and screencast values set on
     * this renderer.
     */
    interface ISimulcastDelegate {
        fun onResolutionChanged(userId: String?, deviceId: String, screencast: Boolean, width: Int, height: Int)
    }

    companion object {
        private const val TAG = "SurfaceViewRendererExt"
    }

    var screencast: Boolean = false
    var userId: String? = null
    var deviceId: String = "0"
    private var onSizeChangeCallbackDisposable: Disposable? = null
    /**
     * Holds the frame size after rotation is applied. Zero means no frame has arrived since
     * creation or the last release, and in that case onMeasure keeps its current size.
     */
    var rotatedFrameWidth: Int = 0
    var rotatedFrameHeight: Int = 0

    /**
     * Holds the last view size sent for reporting; onLayoutChanged uses it to skip layouts that
     * did not change the size.
     */
    var viewWidth: Int = 0
    var viewHeight: Int = 0
    var simulcastDelegate: ISimulcastDelegate? = null
    var hackVideoLayoutMeasure: org.webrtc.RendererCommon.VideoLayoutMeasure? = null

    init {
        // Reads the parent's private layout measure so onMeasure can use it directly
        try {
            val field = SurfaceViewRenderer::class.java.getDeclaredField("videoLayoutMeasure")

            field.isAccessible = true
            hackVideoLayoutMeasure = field.get(this) as org.webrtc.RendererCommon.VideoLayoutMeasure?
        } catch (e: Exception) {
            Logger.error(TAG, "get videoLayoutMeasure failed ${e.message}", e)
        }
    }

    /**
     * Zeroing the frame size after release makes onMeasure keep its existing dimensions until a
     * new frame arrives.
     */
    override fun release() {
        super.release()
        rotatedFrameWidth = 0
        rotatedFrameHeight = 0
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without a frame size the view keeps its last measured size, which is 0x0 before the
        // first measure.
        if (0 == rotatedFrameWidth) {
            val width = measuredWidth
            val height = measuredHeight
            setMeasuredDimension(width, height)
            Logger.debug(TAG, "1 onMeasure(). New size: $width" + "x" + height)

            return
        }

        val videoLayoutMeasure = this.hackVideoLayoutMeasure

        // If reflection failed in init, measuring is left entirely to the parent.
        if (null == videoLayoutMeasure) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            return
        }

        val currentMeasure = videoLayoutMeasure
            .measure(widthMeasureSpec, heightMeasureSpec, rotatedFrameWidth, rotatedFrameHeight)

        // With no width constraint the view takes the frame's own width; the height check below
        // does the same for height.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            currentMeasure.x = rotatedFrameWidth
        }

        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            currentMeasure.y = rotatedFrameHeight
        }

        var maxTextureSize = currentMeasure.x
        var maxHeightSize = currentMeasure.y

        // Scale down to fit within the maximum EGL texture size
        if (maxTextureSize > EglUtils.maxTextureEgl14
            || maxHeightSize > EglUtils.maxTextureEgl14
        ) {
            // Dividing both sides by the larger overshoot keeps the aspect ratio. For example,
            // 4096x2048 with a limit of 2048 gives scale max(2.0, 1.0) = 2.0 and a final size of
            // 2048x1024.
            val scale = max(
                maxTextureSize * 1.0f / EglUtils.maxTextureEgl14,
                maxHeightSize * 1.0f / EglUtils.maxTextureEgl14
            )
            maxTextureSize = (maxTextureSize * 1.0f / scale).toInt()
            maxHeightSize = (maxHeightSize * 1.0f / scale).toInt()

            Logger.debug(
                TAG,
                "resize target from ${currentMeasure.x}x${currentMeasure.y} to ${maxTextureSize}x$maxHeightSize"
            )
        }

        setMeasuredDimension(maxTextureSize, maxHeightSize)

        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.UNSPECIFIED) {
            Logger.debug(
                TAG, "2 onMeasure(). "
                        + "New size: " + currentMeasure.x + "x" + currentMeasure.y
            )
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        onLayoutChanged()
    }

    override fun onFrameResolutionChanged(
        videoWidth: Int,
        videoHeight: Int,
        rotation: Int,
    ) {
        Logger.debug(
            TAG, "$tag onFrameResolutionChanged $videoWidth" + "x" + videoHeight
                    + "-r" + rotation
        )
        // Rotations of 90 and 270 swap the axes, so a 640x480 frame at rotation 90 is stored as
        // 480x640. Both fields are set before the parent call, so they are already current when
        // the parent handles the change.
        rotatedFrameWidth = if ((rotation == 0 || rotation == 180)) {
            videoWidth
        } else {
            videoHeight
        }
        rotatedFrameHeight = if ((rotation == 0 || rotation == 180)) {
            videoHeight
        } else {
            videoWidth
        }
        super.onFrameResolutionChanged(videoWidth, videoHeight, rotation)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancels a pending delegate report so that no callback fires for a detached view.
        this.onSizeChangeCallbackDisposable?.dispose()
        this.onSizeChangeCallbackDisposable = null
    }

    private fun onLayoutChanged() {
        if (this.simulcastDelegate == null) {
            return
        }

        val userId = this.userId

        // Without a delegate or a non-empty user id there is nothing to report, and the stored
        // view size is left unchanged.
        if (userId.isNullOrEmpty()) {
            return
        }

        // Reports only when the laid-out size differs from the last stored one.
        if (this.viewWidth == this.getWidth() && this.viewHeight == this.height) {
            return
        }

        this.viewWidth = this.getWidth()
        this.viewHeight = this.height

        // Debounce size changes before notifying the delegate
        this.onSizeChangeCallbackDisposable?.dispose()
        // The task reads the fields when it runs, after the 500 ms delay. It therefore reports the
        // latest size and identity rather than the values at scheduling time.
        this.onSizeChangeCallbackDisposable = SchedulersUtils.runOnIOThread(
            {
                Logger.info(
                    TAG, "layout change userId = $tag"
                            + ", width = $viewWidth, height = $viewHeight"
                )
                this.simulcastDelegate?.onResolutionChanged(
                    this.userId, this.deviceId, this.screencast, this.viewWidth, this.viewHeight
                )
            },
            null, 500, TimeUnit.MILLISECONDS
        )
    }
}
