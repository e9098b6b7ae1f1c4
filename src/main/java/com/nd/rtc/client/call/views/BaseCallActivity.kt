/*
 * Base for call screens that show over the lock screen and draw behind the status bar. onCreate
 * sets the window flags, inflates the subclass layout, makes the status bar transparent, then
 * pushes the top container down by the status bar height.
 */
package com.nd.rtc.client.call.views

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.nd.rtc.client.ui.utils.ScreenUtils
import com.nd.rtc.client.ui.views.BaseActivity

abstract class BaseCallActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 页面在屏幕锁屏下显示
        window.addFlags(
            WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )

        // getTopContainer is called only after the content view is set, so it can look up views
        // from this layout.
        setContentView(getLayoutResId())

        // 注：若不是全屏样式或需要自定义状态栏，可以删除该段代码
        // 背景图绘制到状态栏上面
        window.statusBarColor = Color.TRANSPARENT
        // 布局延伸到状态栏下方
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // 顶部隐藏栏（电池、声音等）的高度，因没有使用 fitSystemWindows 决定状态栏与Window的边界，此处需自己设置其高度到topContainer
        val statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // topContainer 使用 statusBarColor 改变状态栏背景色
        getTopContainer()?.let {
            // The inset is added to the existing top padding, e.g. 16 px plus a 24 px status bar
            // gives 40 px; a null container is skipped.
            it.setPadding(it.paddingStart, it.paddingTop + statusBarHeight, it.paddingEnd, it.paddingBottom)
        }
    }

    abstract fun getTopContainer(): View?;

    abstract fun getLayoutResId(): Int
}
