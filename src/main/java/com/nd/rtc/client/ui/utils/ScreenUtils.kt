/*
 * Reads screen, status bar and navigation bar sizes, orientation and device class from Android
 * resources and the window manager, and fits an activity's content view to a target aspect ratio.
 * The object holds one piece of state, sIsTablet, set on the first isTablet call and reused for
 * the life of the process, so getCurrentDeviceType also depends on that first measurement.
 */
package com.nd.rtc.client.ui.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import com.nd.rtc.client.ui.R
import com.nd.rtc.logger.Logger

/**
 * 描述：屏幕工具类
 */

object ScreenUtils {

    /**
     * Combined system UI visibility flags that lay content out behind the status and navigation
     * bars and hide both, with immersive mode so they stay hidden until the user swipes.
     */
    const val FULL_SCREEN_FLAG = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or  //全屏相关标记
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or  //全屏相关标记
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or  //全屏相关标记
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or //全屏相关标记
                                View.SYSTEM_UI_FLAG_FULLSCREEN or //全屏相关标记
                                View.SYSTEM_UI_FLAG_IMMERSIVE  //全屏相关标记

    /***
     * 获取屏幕高度
     *
     * @param context 上下文
     * @return 屏幕高度
     */
    @JvmStatic
    fun getScreenHeight(context: Context): Int {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        // getRealMetrics measures the full display including system decoration areas, so the
        // result is not reduced by the status or navigation bar.
        manager.defaultDisplay.getRealMetrics(metrics)
        return metrics.heightPixels
    }

    /***
     * 获取屏幕宽度
     *
     * @param context 上下文
     * @return 屏幕宽度
     */
    @JvmStatic
    fun getScreenWidth(context: Context): Int {
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        manager.defaultDisplay.getRealMetrics(metrics)
        return metrics.widthPixels
    }

    /***
     * 获取状态栏高度
     *
     * @param context 上下文
     * @return 状态栏高度
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's own dimension by name; an id of zero means it was not found, and
        // the library's default dimension is used instead.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) context.resources.getDimensionPixelSize(resourceId)
            else context.resources.getDimensionPixelOffset(R.dimen.ndrtc_default_status_bar_height)
    }

    /**
     * Cached answer of isTablet; null until the first call.
     */
    private var sIsTablet: Boolean? = null

    /**Device Type*/
    enum class DeviceType(val value: String) {
        mobile("mobile"),
        pad("pad"),
        screen("screen"),
        unknow("unknow");

        companion object {
            /**
             * Matches the lowercase value strings mobile, pad and screen; any other string,
             * including unknow itself, yields defValue.
             */
            fun valueOf(value: String, defValue: DeviceType = unknow): DeviceType {
                var t = defValue
                when (value) {
                    mobile.value -> {
                        t = mobile
                    }
                    pad.value -> {
                        t = pad
                    }
                    screen.value -> {
                        t = screen
                    }
                }

                return t
            }
        }

        override fun toString(): String {
            return value
        }
    }

    /**
     * 根据配置计算是否是平板
     *
     * @param ctx
     * @return
     */
    @JvmStatic
    fun isTablet(ctx: Context): Boolean {
        if (sIsTablet == null) {
            val resources = ctx.resources
            val dm = resources.displayMetrics
            // Physical size in inches per axis. Example: 1920x1200 pixels at 240 dpi gives 8 and 5
            // inches, a diagonal of about 9.43, so the device counts as a tablet.
            val x = dm.widthPixels / dm.xdpi
            val y = dm.heightPixels / dm.ydpi
            // 屏幕尺寸
            val screenInches = Math.sqrt((x * x + y * y).toDouble())
            // 刚好9英寸会当成平板
            sIsTablet = screenInches >= 9.0
        }

        return sIsTablet!!
    }

    /**
     * 是否横屏
     *
     * @param context
     * @return
     */
    @JvmStatic
    fun isLandscape(context: Context): Boolean {
        return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    /**
     *
     * * 页面宽高比临界值(whRatio)
     *
     * 举例不同宽高比，宽高比值描述建议：
     * width:height=4:3，	whRatio=1.33
     * width:height=16:9，  whRatio=1.78
     * width:height=16:10， whRatio=1.6
     * width:height=17:9，  whRatio=1.89
     * width:height=18:9，  whRatio=2.0
     * width:height=19:9，  whRatio=2.1
     * width:height=18:5，  whRatio=3.6
     */
    @JvmStatic
    fun setWindowRatio(activity: Activity, whRatio: Float, xOffset: Int = 0, yOffset: Int = 0) {
        val rootView = with(activity.window) {
            decorView.findViewById<View>(android.R.id.content)
        }
        // The listener stays registered and runs on every layout pass; it remembers the last
        // accepted content size so that passes with an unchanged size return early. Padding does
        // not change the content view's own size, so applying it does not make the next pass redo
        // the work.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            var contentWidth = 0
            var contentHeight = 0
            override fun onGlobalLayout() {
                val realWidth = rootView.width
                val realHeight = rootView.height
                if (contentWidth == realWidth && contentHeight == realHeight) {
                    return
                }

                //realWidth默认大于realHeight，realWidth小于realHeight时，说明判断失真，
                if ((whRatio > 1 && realWidth < realHeight) || (whRatio < 1 && realWidth > realHeight)) {
                    return
                }

                contentWidth = realWidth
                contentHeight = realHeight

                if (realWidth > 0 && realHeight > 0) {
                    var w = realWidth
                    var h = realHeight
                    val wh = w * 1f / h
                    // Shrinks whichever side is too long for the target ratio. Example: a
                    // 2000x1000 view with whRatio 1.6 has wh 2.0, so w becomes 1600 and h stays
                    // 1000.
                    if (wh > whRatio) {
                        w = (h * whRatio).toInt()
                    } else if (wh < whRatio){
                        h = (w / whRatio).toInt()
                    }
                    val xOff = xOffset / 2
                    val yOff = yOffset / 2
                    // The trimmed length is split evenly as padding on both sides, shifted by half
                    // of each offset. Continuing the example with zero offsets, offset is
                    // (2000-1600)/2 = 200, so 200 pixels go on the left and right.
                    val pad = if (contentWidth != w) {
                        val offset = (contentWidth - w) / 2
                        val padding = offset + xOff - (yOff * whRatio).toInt()
                        rootView.setPadding(padding, 0, padding, 0)
                        padding
                    } else if (contentHeight != h) {
                        val offset = (contentHeight - h) / 2
                        val padding = offset - (xOff / whRatio).toInt() + yOff
                        rootView.setPadding(0, padding, 0, padding)
                        padding
                    } else {
                        0
                    }
                    Logger.info(activity.javaClass.simpleName, "setWindowRatio contentWidth:$contentWidth, contentHeight:$contentHeight" +
                            " width:$w, height:$h, padding:$pad")
                }
            }
        })
    }

    @JvmStatic
    fun isFullScreen(activity: Activity) = with(activity.window) {
        // True only when the window's layout flags contain FLAG_FULLSCREEN; system UI visibility
        // flags such as FULL_SCREEN_FLAG are not checked.
        attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0
    }

    /**
     * 获取屏幕信息
     * @param context 上下文对象
     */
    @JvmStatic
    fun getNavigationBarHeight(context: Context): Int {
        val hasNavigationBar: Boolean
        val resourceId: Int = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        hasNavigationBar = resourceId > 0 && context.resources.getBoolean(resourceId)
        // In landscape the navigation_bar_width resource gives the bar's size instead of
        // navigation_bar_height.
        val navResId = when {
                isLandscape(context) -> {
                    context.resources.getIdentifier("navigation_bar_width", "dimen", "android")
                }
                else -> {
                    context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
                }
            }

        val barHeight = if (navResId > 0) context.resources.getDimensionPixelOffset(navResId) else 0

        Logger.info("ScreenUtils", "getNavigationBarHeight hasNavigationBar:$hasNavigationBar, barHeight:$barHeight")
        //通过解析配置文件获取状态栏、虚拟键高度
        return if (barHeight <= 0 || !hasNavigationBar) 0 else barHeight
    }

    /**
     * 当前界面是否允许旋转
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun isSensorOrUserOrientation(activity: Activity): Boolean {
        // getActivityInfo throws NameNotFoundException when this activity class is not declared in
        // the package; only the SENSOR and USER orientation modes count as rotatable.
        val cn = ComponentName(activity.packageName, activity.javaClass.name)
        val actInfo: ActivityInfo = activity.packageManager.getActivityInfo(cn, 0)
        return actInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR
                || actInfo.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER
    }

    fun getCurrentDeviceType(context: Context): DeviceType {
        // Only mobile or pad can come back; screen and unknow are never produced here.
        return if (!isTablet(context)) DeviceType.mobile else DeviceType.pad
    }
}
