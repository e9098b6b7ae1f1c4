/*
 * Makes an activity's status bar transparent with content drawn beneath it, then pads a title bar
 * down by the status bar height so the title bar's content clears the bar.
 * setActivityImmersiveStyle does nothing when the title bar is null; otherwise it sets the window
 * flags first and the padding second. Dark status bar icons are switched on through the
 * light-status-bar flag plus two reflective vendor hooks, and each hook silently does nothing
 * where its hidden fields or methods are absent.
 */
package com.nd.sdp.android.xxue.ui.utils

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

import com.nd.sdp.android.xxue.ui.R

object ImmersiveStyleUtils {

    @JvmStatic
    fun setActivityImmersiveStyle(activity: Activity, titleBar: View?) {
        titleBar?.let { setImmersiveStyleWithPadding(activity, it) }
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity 页面
     * @param titleBarLayout 标题栏的view
     */
    private fun setImmersiveStyleWithPadding(activity: Activity, titleBarLayout: View) {
        setImmersiveStyle(activity)
        // Replaces all four paddings, so any left, right or bottom padding already on the title
        // bar is reset to zero.
        titleBarLayout.setPadding(0, getStatusBarHeight(), 0, 0)
    }

    /**
     * 设置沉浸式状态栏
     *
     * @param activity 页面
     */
    private fun setImmersiveStyle(activity: Activity) {
        // Any exception is only printed, so the window keeps whatever flags were applied before
        // the failure.
        try {
            val window = activity.window
            //清除透明状态栏标识
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            //必须要调用这一个方法
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //保留当前状态并保持布局稳定
            var flags = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            //内容延伸到状态栏下
            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            // Android 6.0 以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Starts from light status bar icons. Dark icons are turned on below only when the
                // theme blue is light.
                flags = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }

            //设置窗口状态
            window.decorView.systemUiVisibility = flags
            //设置窗口背景颜色
            window.statusBarColor = Color.TRANSPARENT
            // 主题色为亮色时切换为浅色模式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isLightColor(activity.getColor(R.color.xxueui_blue))) {
                setLightMode(activity)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun isLightColor(color: Int): Boolean {
        // Perceived brightness is the weighted RGB sum over 255, subtracted from 1, and a result
        // below 0.5 counts as light. White gives 1 - 255/255 = 0, so true; black gives 1 - 0 = 1,
        // so false.
        return (1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255) < 0.5
    }

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val resources = Resources.getSystem()
        // Reads the platform's own status_bar_height dimension from system resources, so the value
        // does not depend on the app's resources.
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        return resources.getDimensionPixelSize(resId)
    }

    /**
     * 设置浅色主题，使用暗色字体图标
     *
     * @param activity
     */
    @JvmStatic

    fun setLightMode(activity: Activity) {
        setMIUIStatusBarDarkIcon(activity, true)
        setMeizuStatusBarDarkIcon(activity, true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Assigns the whole visibility value instead of adding bits, so flags set earlier,
            // such as LAYOUT_STABLE from setImmersiveStyle, are not kept.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * 设置深色主题，使用亮色字体图标
     *
     * @param activity
     */
    @JvmStatic
    fun setDarkMode(activity: Activity) {
        setMIUIStatusBarDarkIcon(activity, false)
        setMeizuStatusBarDarkIcon(activity, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    private fun setMIUIStatusBarDarkIcon(activity: Activity, darkIcon: Boolean) {
        val clazz = activity.window.javaClass
        try {
            val layoutParams = Class
                    .forName("android.view.MiuiWindowManager\$LayoutParams")
            val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
            val darkModeFlag = field.getInt(layoutParams)
            val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
            // The flag value is passed as the mask, so only that bit changes: it is set to the
            // flag for dark icons or to 0 otherwise.
            extraFlagField.invoke(activity.window, if (darkIcon) darkModeFlag else 0, darkModeFlag)
        } catch (ignored: Exception) {

        }

    }

    private fun setMeizuStatusBarDarkIcon(activity: Activity, darkIcon: Boolean) {
        try {
            val window = activity.window
            val lp = window.attributes
            val darkFlag = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
            val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
            darkFlag.isAccessible = true
            meizuFlags.isAccessible = true
            // The flag is a static field, so the receiver is null; its bit is then set or cleared
            // in the meizuFlags field of the current attributes.
            val bit = darkFlag.getInt(null)
            var value = meizuFlags.getInt(lp)
            value = if (darkIcon) {
                value or bit
            } else {
                value and bit.inv()
            }
            meizuFlags.setInt(lp, value)
            // Reassigning the attributes is what pushes the changed flags to the window.
            activity.window.attributes = lp
        } catch (ignored: Exception) {

        }

    }
}
