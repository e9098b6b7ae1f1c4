/*
 * Keeps a view's content above the soft keyboard by setting the view's bottom padding, from a
 * global layout listener registered in the constructor. Each layout pass measures the keyboard
 * from the window's visible frame and reports a change as show or hide to listener. It then trims
 * the height for landscape and by the sizeCall offset and minimum height, and applies it as
 * padding. The shared metrics and rect are refilled on every pass.
 */
package com.nd.rtc.client.ui.views.widgets

import android.content.Context
import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.logger.Logger

class KeyboardResizeWidget(val view: View) {
    interface ISizeCall {
        fun getBottomOffset(): Int

        fun getMinHeight(): Int?
    }

    interface IKeyBoardListener {
        fun onShow()

        fun onHide()
    }

    var listener: IKeyBoardListener? = null
    var sizeCall: ISizeCall? = null

    private val metrics: DisplayMetrics by lazy { DisplayMetrics() }
    private val rect: Rect by lazy { Rect() }

    /**
     * Records the visible frame's bottom whenever it reaches the display height; while it is above
     * the display height, the frame's top is added back into the measurement.
     */
    private var viewFullHeight = 0

    init {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private var lastKeyHeight = 0

            override fun onGlobalLayout() {
                val context = view.context
                var keyHeight = getKeyboardHeight(context)
                // A height skipped for lack of focus leaves lastKeyHeight unchanged, so that
                // height is tried again on a later layout.
                if (keyHeight == lastKeyHeight) {
                    return
                }
                if (!view.hasFocus() && keyHeight > 0) {
                    return
                }
                lastKeyHeight = keyHeight
                if (keyHeight > 0) {
                    listener?.onShow()
                    // rect now holds the view's on-screen bounds; a keyboard taller than the space
                    // below the view's top leaves the padding unchanged.
                    view.getGlobalVisibleRect(rect)
                    if (keyHeight > metrics.heightPixels - rect.top) {
                        return
                    }
                } else {
                    listener?.onHide()
                }
                if (keyHeight > LANDSCAPE_OFFSET && ScreenUtils.isLandscape(view.context)) {
                    keyHeight -= LANDSCAPE_OFFSET
                }
                if (keyHeight > 0) {
                    sizeCall?.run {
                        val bottomOffset = getBottomOffset()
                        if (keyHeight > bottomOffset) {
                            keyHeight -= bottomOffset
                        }
                        getMinHeight()?.run {
                            // Keeps the minimum height above the padding, e.g. view 1000, padding
                            // 700, minimum 400 gives padding 600; a minimum above the view height
                            // makes the padding negative, and it is then not applied.
                            if (view.height - keyHeight < this) {
                                keyHeight = view.height - this
                            }
                        }
                    }
                }
                Logger.info("KeyboardResizeWidget", "visible rect1:[top:${rect.top}, bottom:${rect.bottom}]," +
                        " padding:${keyHeight}")
                if (keyHeight >= 0) {
                    view.setPadding(0, 0, 0, keyHeight)
                }
            }

            /**
             * 计算当前显示高度与rootView高度之差
             */
            private
            fun getKeyboardHeight(ctx: Context): Int {
                val windowManager = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                windowManager.defaultDisplay.getMetrics(metrics)
                view.getWindowVisibleDisplayFrame(rect)
                if (rect.bottom >= metrics.heightPixels) {
                    viewFullHeight = rect.bottom        // view是全屏高度
                }
                val topOffset = when {
                    viewFullHeight > metrics.heightPixels -> rect.top
                    else -> 0
                }
                // Example: display 2000, frame bottom 1200, no top offset gives 800; results under
                // 100 count as no keyboard, which clears the padding.
                val keyboardHeight = metrics.heightPixels - (rect.bottom - topOffset)
                return if (keyboardHeight >= 100) keyboardHeight else 0
            }

        })
    }

    companion object {
        /**
         * Taken off the keyboard height in landscape when the height is larger than it.
         */
        const val LANDSCAPE_OFFSET = 150
    }

}
