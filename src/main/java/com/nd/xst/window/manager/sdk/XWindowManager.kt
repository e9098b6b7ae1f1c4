/*
 * Routes page navigation and activity results either to the split-window host, by posting named
 * EventBus events, or to ordinary Android and AppFactory calls. Each open and result method first
 * reads two flags from a lazily fetched key-value provider. Only when the pad flag and the
 * host-on-top flag are both true does it post an event with "xwin_" keys; otherwise it falls back
 * to goPage, startActivity or startActivityForResult. The for-result path and setResult work
 * together through intent extras: the opener tags the intent, and setResult in the opened activity
 * reads those tags back to decide whether the result goes through an event. The remaining methods
 * post full-screen and side-bar events and compute size hints from provider state and display
 * metrics.
 */
package com.nd.xst.window.manager.sdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.Log
import com.nd.android.commons.bus.EventBus
import com.nd.smartcan.appfactory.AppFactory
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase
import com.nd.xst.window.manager.sdk.constants.XWindowOpenMode
import com.nd.xst.window.manager.sdk.entity.SuggestedDimens

object XWindowManager {

    /**
     * Defaults shared by generatePageUrl and the single-page open methods: container 1, ratio
     * "full", and adding the page to the stack.
     */
    const val DEFAULT_CONTAINER = 1
    const val DEFAULT_RATIO = "full"
    const val DEFAULT_STACK = true

    private val TAG = "XWindowManager"

    /**
     * Cached provider. It stays null, and is fetched again on the next call, whenever the data
     * center returns null for the key.
     */
    private var mXWindowManagerProvider: KvDataProviderBase? = null

    /**
     * Every flag, config and state lookup below goes through here. A missing provider makes those
     * lookups yield null, so callers fall back to their normal-mode or default paths.
     */
    private fun getXWindowManagerProvider(): KvDataProviderBase? {
        if (mXWindowManagerProvider == null) {
            mXWindowManagerProvider = AppFactory.instance().iApfData.dataCenter.getKvProvider("com.nd.sdp.component.x-window-manager.dataprovider") as KvDataProviderBase?
        }
        return mXWindowManagerProvider
    }

    /**
     * 这是否是大屏的Pad版本
     */
    @JvmStatic
    fun isPadHdMode(): Boolean {
        // Only a stored Boolean counts. A missing provider, a null answer or a value of any other
        // type all give false.
        return getXWindowManagerProvider()?.getObject("PadHdMode", null)
                ?.let { if (it is Boolean) it else null }
                ?: false
    }

    /**
     * 是否已经在XWindowManager内部
     */
    @JvmStatic
    fun isXWindowManagerActivityInTop(): Boolean {
        // Same rule as isPadHdMode: anything but a stored Boolean reads as false, so the open
        // methods treat the host as not showing.
        return getXWindowManagerProvider()?.getObject("IsXWindowManagerActivityShowing", null)
                ?.let { if (it is Boolean) it else null }
                ?: false
    }


    /**
     * 根据URL生成XWindowManager能访问的URL
     * @param container 窗口ID
     * @param ratio 分屏比例
     * @param inStack 是否加入到堆栈中
     */
    @JvmStatic
    @JvmOverloads
    fun generatePageUrl(context: Context, pageUrl: String,
                        container: Int = XWindowManager.DEFAULT_CONTAINER,
                        ratio: String = XWindowManager.DEFAULT_RATIO,
                        inStack: Boolean = XWindowManager.DEFAULT_STACK): String {

        // Outside pad mode the URL is returned unchanged. Example: "page" in pad mode with the
        // defaults becomes
        // "page?xwin_split_mode=true&xwin_container=1&xwin_ratio=full&xwin_stack=true".
        var realPageUrl = pageUrl
        //优先检测平板模式
        if (XWindowManager.isPadHdMode()) {
            val params = StringBuilder("")
            //就当前来说只要有后续的传递都得加 xwin_split_mode,说明当前是X-Window-Manager 模式
            params.append("xwin_split_mode").append("=").append(true)
            params.append("&").append("xwin_container").append("=").append(container)
            params.append("&").append("xwin_ratio").append("=").append(ratio)
            params.append("&").append("xwin_stack").append("=").append(inStack)

            // A URL that already has a query gets the parameters joined with "&" rather than a
            // second "?", so "page?a=1" becomes "page?a=1&xwin_split_mode=true&...".
            if (pageUrl.contains("?")) {
                realPageUrl = "$pageUrl&$params"
            } else {
                realPageUrl = "$pageUrl?$params"
            }
        }
        return realPageUrl
    }

    /**
     * 根据url打开页面
     * @return 当前是否为Pad HD模式
     */
    @JvmStatic
    @JvmOverloads
    fun openPageWithPageUrl(context: Context, pageUrl: String,
                            container: Int = XWindowManager.DEFAULT_CONTAINER,
                            ratio: String = XWindowManager.DEFAULT_RATIO,
                            inStack: Boolean = XWindowManager.DEFAULT_STACK): Boolean {

        // The return value is this pad flag alone. It can be true even when the host was not on
        // top and the page opened through goPage.
        val padHdMode = XWindowManager.isPadHdMode()

        if (padHdMode && XWindowManager.isXWindowManagerActivityInTop()) {
            //如果当前是Pad版本，并且是在分屏模式下，可以进行分屏动作
            EventBus.postEvent("X_WINDOW_MANAGER_OPEN_PAGE_WITH_PAGE_URL", mapOf(
                    "xwin_source_context" to context,
                    "xwin_page_url" to pageUrl,
                    "xwin_container" to container,
                    "xwin_ratio" to ratio,
                    "xwin_stack" to inStack
            ))
        } else {
            //用普通模式打开界面
            AppFactory.instance().iApfPage.goPage(context, pageUrl)
        }
        return padHdMode
    }

    /**
     * 根据Activity打开页面（使用系统的Activity类型）
     * @param openMode 主要用于在生成XWindowEvent时进行参数整理
     * @return 当前是否为Pad HD模式
     */
    @JvmStatic
    @JvmOverloads
    fun openPageWithIntent(context: Context, activityId: String, intent: Intent,
                           openMode: XWindowOpenMode = XWindowOpenMode.PAGE_CONFIG,
                           container: Int = XWindowManager.DEFAULT_CONTAINER,
                           ratio: String = XWindowManager.DEFAULT_RATIO,
                           inStack: Boolean = XWindowManager.DEFAULT_STACK): Boolean {

        val padHdMode = XWindowManager.isPadHdMode()

        // Both flags must hold; pad mode alone still opens the intent through startActivity.
        if (padHdMode && XWindowManager.isXWindowManagerActivityInTop()) {

            // Base event parameters. The branches below only add keys to this map before posting.
            val eventParameters = mutableMapOf<String, Any?>(
                    "xwin_source_context" to context,
                    "xwin_activity_id" to activityId,
                    "xwin_intent" to intent,
                    "xwin_open_mode" to openMode
            )

            when (openMode) {
                //默认模式，需要查配置，进行打开集体方式确定
                XWindowOpenMode.PAGE_CONFIG -> {
                    // Page config is looked up with the activity id passed as "page_url". Any
                    // non-null answer leads to the event being posted, but only a non-empty map is
                    // merged in, and its keys overwrite same-named base keys such as
                    // "xwin_intent".
                    val mode = getXWindowManagerProvider()?.getObject("PageConfig", hashMapOf<String, Any>(
                            "page_url" to activityId
                    ))
                    if (mode != null) {
                        if (mode is Map<*, *> && mode.isNotEmpty()) {
                            eventParameters.putAll(mode as Map<String, Any>)
                        }
                        EventBus.postEvent("X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT", eventParameters)
                    } else {
                        //没有获得配置，就当没有，用普通模式打开界面
                        context.startActivity(intent)
                    }
                }
                //跟随父窗口
                XWindowOpenMode.FOLLOW_PARENT, XWindowOpenMode.FOLLOW_PARENT_IF_PAGE_CONFIG_NOT_FOUND -> {
                    //必须保证子页面和父页面一同处理
                    EventBus.postEvent("X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT", eventParameters)
                }
                //其他情况需要设置必要参数
                else -> {
                    // Explicit modes carry the caller's placement arguments, which default to
                    // container 1, "full" and stacked.
                    eventParameters["xwin_container"] = container
                    eventParameters["xwin_ratio"] = ratio
                    eventParameters["xwin_stack"] = inStack
                    EventBus.postEvent("X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT", eventParameters)
                }
            }
        } else {
            //用普通模式打开界面
            context.startActivity(intent)
        }
        return padHdMode
    }

    /**
     * 根据Activity打开页面（使用系统的Activity类型）
     * @param openMode 主要用于在生成XWindowEvent时进行参数整理
     * @return 当前是否为Pad HD模式，context不是Activity时为false
     */
    @JvmStatic
    @JvmOverloads
    fun openPageWithIntentForResult(context: Context, requestCode: Int, activityId: String, intent: Intent,
                                    openMode: XWindowOpenMode = XWindowOpenMode.PAGE_CONFIG,
                                    container: Int = XWindowManager.DEFAULT_CONTAINER,
                                    ratio: String = XWindowManager.DEFAULT_RATIO,
                                    inStack: Boolean = XWindowManager.DEFAULT_STACK): Boolean {

        // A non-Activity context starts nothing and returns false, because startActivityForResult
        // is only available on an Activity.
        if (context is Activity) {
            val padHdMode = XWindowManager.isPadHdMode()
            if (padHdMode && XWindowManager.isXWindowManagerActivityInTop()) {

                val eventParameters = mutableMapOf<String, Any?>(
                        "xwin_source_context" to context,
                        "xwin_request_code" to requestCode,
                        "xwin_activity_id" to activityId,
                        "xwin_intent" to intent,
                        "xwin_open_mode" to openMode
                )
                // These extras travel with the opened page so that its own setResult call can find
                // the event name, request code and activity id and post the result back as an
                // event.
                intent.putExtra("xwin_handle_event_name", "X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT_FOR_RESULT")
                intent.putExtra("xwin_request_code", requestCode)
                intent.putExtra("xwin_activity_id", activityId)

                when (openMode) {
                //默认模式，需要查配置，进行打开集体方式确定
                    XWindowOpenMode.PAGE_CONFIG -> {
                        val mode = getXWindowManagerProvider()?.getObject("PageConfig", hashMapOf<String, Any>(
                                "page_url" to activityId
                        ))
                        if (mode != null) {
                            if (mode is Map<*, *> && mode.isNotEmpty()) {
                                eventParameters.putAll(mode as Map<String, Any>)
                            }
                            EventBus.postEvent("X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT_FOR_RESULT", eventParameters)
                        } else {
                            //没有获得配置，就当没有，用普通模式打开界面
                            //去掉参数
                            intent.removeExtra("xwin_handle_event_name")
                            intent.removeExtra("xwin_request_code")
                            intent.removeExtra("xwin_activity_id")
                            // The tag extras were removed just before this call. Without that, the
                            // opened page's setResult would find the event name and post an event
                            // instead of taking the normal Android result path.
                            context.startActivityForResult(intent, requestCode)
                        }
                    }
                //跟随父窗口
                    XWindowOpenMode.FOLLOW_PARENT, XWindowOpenMode.FOLLOW_PARENT_IF_PAGE_CONFIG_NOT_FOUND -> {
                        //必须保证子页面和父页面一同处理
                        EventBus.postEvent("X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT_FOR_RESULT", eventParameters)
                    }
                //其他情况需要设置必要参数
                    else -> {
                        eventParameters["xwin_container"] = container
                        eventParameters["xwin_ratio"] = ratio
                        eventParameters["xwin_stack"] = inStack
                        EventBus.postEvent("X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT_FOR_RESULT", eventParameters)
                    }
                }
            } else {
                //用普通模式打开界面
                context.startActivityForResult(intent, requestCode)
            }
            return padHdMode
        }
        return false
    }

    /**
     * 设置页面返回结果
     * @return 是否由XWindowManager处理
     */
    @JvmStatic
    @JvmOverloads
    fun setResult(context: Context, resultCode: Int, data: Intent, autoFinish: Boolean = false): Boolean {
        if (context is Activity) {
            val padHdMode = XWindowManager.isPadHdMode()

            if (padHdMode && XWindowManager.isXWindowManagerActivityInTop()) {
                val eventParameters = mutableMapOf<String, Any?>(
                        "xwin_source_context" to context
                )

                // The event name comes from the extras set by openPageWithIntentForResult. An
                // activity started any other way has no such extra, gets "", and falls through to
                // the normal setResult below.
                val eventName: String = context.intent?.getStringExtra("xwin_handle_event_name") ?: ""
                //要么有requestCode和activityId,要么没有
                if (eventName == "X_WINDOW_MANAGER_OPEN_PAGE_WITH_INTENT_FOR_RESULT") {
                    eventParameters.put("xwin_activity_id", context.intent?.getStringExtra("xwin_activity_id") ?: "")
                    // Missing extras fall back to -1 for the request code and "" for the activity
                    // id.
                    eventParameters.put("xwin_request_code", context.intent?.getIntExtra("xwin_request_code", -1) ?: -1)
                    eventParameters.put("xwin_result_code", resultCode)
                    eventParameters.put("xwin_result_data", data)
                    eventParameters.put("xwin_auto_finish", autoFinish)
                    //发送事件，触发操作
                    EventBus.postEvent("X_WINDOW_MANAGER_SET_RESULT", eventParameters)
                    Log.d(TAG, "XWindowManager组件接管了setResult方法")
                    // The pad flag is true here, so the method reports that the host took over.
                    // Activity.setResult and finish are not called on this path; finishing is only
                    // requested through "xwin_auto_finish".
                    return padHdMode
                }
            }

            // Normal path, reached when pad mode is off, the host is not on top, or the activity
            // was not opened through the for-result event.
            context.setResult(resultCode, data)
            if (autoFinish) {
                context.finish()
            }
        }
        Log.d(TAG, "Android系统接管了setResult方法")
        return false
    }

    /**
     * 设置返回结果并结束页面
     * @return 是否由XWindowManager处理
     */
    @JvmStatic
    fun setResultAndFinish(context: Context, resultCode: Int, data: Intent): Boolean {
        // Same as setResult with autoFinish set to true; the return value tells whether the event
        // path handled it.
        return XWindowManager.setResult(context, resultCode, data, true)
    }

    /**
     * Opens two pages at once. In pad mode with the host on top, a single event carries both URLs,
     * by default placing pageUrl1 in container 1 and pageUrl2 in container 2 at a "1:1" ratio.
     * Otherwise both go to goPage, first then second. Returns the pad flag.
     */
    @JvmStatic
    @JvmOverloads
    fun openPages(context: Context,
                  pageUrl1: String, pageUrl2: String,
                  pageUrl1Container: Int = 1,
                  pageUrl2Container: Int = 2,
                  ratio: String = "1:1",
                  inStack: Boolean = true): Boolean {
        val padHdMode = XWindowManager.isPadHdMode()

        if (padHdMode && XWindowManager.isXWindowManagerActivityInTop()) {
            //如果当前是Pad版本，并且是在分屏模式下，可以进行分屏动作
            EventBus.postEvent("X_WINDOW_MANAGER_OPEN_PAGES", mapOf(
                    "xwin_source_context" to context,
                    "xwin_page_url1" to pageUrl1,
                    "xwin_page_url2" to pageUrl2,
                    "xwin_page_url1_container" to pageUrl1Container,
                    "xwin_page_url2_container" to pageUrl2Container,
                    "xwin_ratio" to ratio,
                    "xwin_stack" to inStack
            ))
        } else {
            //用普通模式打开界面
            AppFactory.instance().iApfPage.goPage(context, pageUrl1)
            AppFactory.instance().iApfPage.goPage(context, pageUrl2)
        }
        return padHdMode
    }

    /**
     * Posts a full-screen request that names the activity as its class name plus "+" plus its hash
     * code, e.g. "com.example.MainActivity+12345678", so two instances of one class get different
     * names. A non-Activity context posts nothing.
     */
    @JvmStatic
    fun enterFullScreen(context: Context) {
        if (context is Activity) {
            val componentName = context.componentName
            //通知进入全屏
            EventBus.postEvent("X_WINDOW_MANAGER_ENTER_FULL_SCREEN", mutableMapOf(
                    "xwin_activity_name" to "${componentName.className}+${context.hashCode()}"
            ))
        }
    }

    /**
     * Mirror of enterFullScreen. The name is built the same way, so an exit carries the same name
     * as the earlier enter for the same instance.
     */
    @JvmStatic
    fun exitFullScreen(context: Context) {
        if (context is Activity) {
            val componentName = context.componentName
            //通知退出全屏
            EventBus.postEvent("X_WINDOW_MANAGER_EXIT_FULL_SCREEN", mutableMapOf(
                    "xwin_activity_name" to "${componentName.className}+${context.hashCode()}"
            ))
        }
    }

    /**
     * 隐藏侧边栏
     */
    @JvmStatic
    fun hideSideBar(context: Context) {
        // Posts the event with no parameters, whatever the pad or host state.
        EventBus.postEvent("X_WINDOW_MANAGER_HIDE_SIDE_BAR")
    }

    /**
     * 显示侧边栏
     */
    @JvmStatic
    fun showSideBar(context: Context) {
        EventBus.postEvent("X_WINDOW_MANAGER_SHOW_SIDE_BAR")
    }

    /**
     * 窗口尺寸
     */
    @JvmStatic
    fun getPageRect(context: Context): Rect {
        // The rect stays empty, all zeros, when the context is not an Activity or has no window.
        // Otherwise it holds the decor view's visible area in screen coordinates.
        val rect = Rect()
        if (context is Activity) {
            context.window?.decorView?.getGlobalVisibleRect(rect)
        }
        return rect
    }

    /**
     * 计算建议的界面尺寸
     */
    @JvmStatic
    fun getSuggestedDimens(context: Context): SuggestedDimens {

        // The column count is only set in the branches below. Pad mode without a state map leaves
        // whatever value SuggestedDimens starts with.
        val suggestedDimens = SuggestedDimens()

        val padHdMode = XWindowManager.isPadHdMode()

        if (padHdMode) {
            val screen = context.resources.getString(R.string.x_window_manager_sdk_pad_device_size)

            val state = getXWindowManagerProvider()?.getObject("WindowManagerState", null)
            //只有拿到窗口状态时才调整列数
            if (state != null && state is Map<*, *>) {
                // A missing count means one window. Example: a "large" screen with 2 windows shown
                // gives 2 columns, and with 1 window gives 3; any other screen value gives 2 or 1.
                val shownWindows = state.get("state_current_containers_shown") as Int? ?: 1

                when (screen) {
                    "large" -> suggestedDimens.gridColumns = if (shownWindows == 1) 3 else 2
                    else -> suggestedDimens.gridColumns = if (shownWindows == 1) 2 else 1
                }
            }
        } else {
            // Outside pad mode, one column is suggested regardless of window state.
            suggestedDimens.gridColumns = 1
        }
        return suggestedDimens
    }


    /**
     * 设备英寸数
     */
    @JvmStatic
    private fun getDeviceInch(context: Context): Float {
        val dm = context.resources.displayMetrics
        val w = dm.widthPixels
        val h = dm.heightPixels

        // Each axis in inches is pixels divided by that axis's physical dpi, and the diagonal
        // follows from Pythagoras. Example: 1600 x 2560 pixels at 320 dpi gives 5 and 8 inches,
        // and sqrt(25 + 64) ≈ 9.43.
        val width = Math.pow((w / dm.xdpi).toDouble(), 2.0)
        val height = Math.pow((h / dm.ydpi).toDouble(), 2.0)

        return Math.sqrt(width + height).toFloat()
    }


    /**
     * 获得屏幕的DP值
     */
    @JvmStatic
    private fun getDeviceDp(context: Context): Float {
        val dm = context.resources.displayMetrics
        val w = dm.widthPixels
        val density = dm.density
        // Width in density-independent pixels is pixels divided by the density scale, e.g. 1600 /
        // 2.0 = 800. An Int divided by a Float gives a Float, so the fraction is kept.
        return w / density
    }
}
