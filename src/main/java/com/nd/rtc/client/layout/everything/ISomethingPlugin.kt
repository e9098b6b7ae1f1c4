/*
 * Declares what a component plugin provides: its component name and the components it depends on,
 * JSON parsing of layouts and Something data, a default Layout, creation of a Something through a
 * Callback, and creation of its SomethingView from an IContext. The lifecycle hooks onCreate,
 * onResume, onPause and onDestroy have empty default bodies, so implementers override only the
 * ones they need. RemoteOpenType ties each constant to a lowercase string value.
 */
package com.nd.rtc.client.layout.everything

import android.content.Context

import com.nd.rtc.logger.Logger

import org.json.JSONException
import org.json.JSONObject

interface ISomethingPlugin {
    fun getPluginComponent(): String

    fun getDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout

    fun setDefaultLayout(layout: Layout?)

    fun setLocalLayoutMargin(margin: LayoutMargin?)

    fun getDependOnPluginComponents(): List<String>?

    @Throws(JSONException::class)
    fun parseLayout(layout: JSONObject): Layout?

    var isLocal: Boolean

    var remoteOpenType: RemoteOpenType


    fun setSomethingViewCreator(creator: ISomethingViewCreator?)

    @Throws(JSONException::class)
    fun parseSomething(id: String, something: JSONObject): Something?

    fun createSomething(callback: Callback<Something>)

    fun createSomethingView(context: IContext, data: Something, layout: Layout): SomethingView<out Something>

    fun onCreate(context: IContext) {}

    fun onResume() {}

    fun onPause() {}

    fun onDestroy() {}
    enum class RemoteOpenType(val value: String) {
        /**
         * 忽略
         */
        ignore("ignore"),
        /**
         * 需要弹出提示
         */
        tip("tip"),
        /**
         * 直接打开
         */
        directly("directly");

        /**
         * Returns the wire string, so string templates and logs show the same value valueOf
         * accepts.
         */
        override fun toString(): String {
            return value
        }

        companion object {
            /**
             * Matches each constant's value exactly and case-sensitively; anything else logs a
             * warning and returns defValue, e.g. valueOf("tip", ignore) gives tip while
             * valueOf("Tip", ignore) gives ignore. This two-argument overload sits beside the
             * enum's built-in valueOf(String), which throws on unknown names.
             */
            fun valueOf(value: String, defValue: RemoteOpenType): RemoteOpenType {
                var result = defValue
                if (value == ignore.value) {
                    result = ignore
                } else if (value == tip.value) {
                    result = tip
                } else if (value == directly.value) {
                    result = directly
                } else {
                    Logger.warn("RemoteOpenType", "valueOf $value not in enum define")
                }
                return result
            }
        }
    }

    /**
     * 用于根据layout参数以及插件本身的数据创建SomethingView的creator
     */
    interface ISomethingViewCreator {
        fun createSomethingView(context: Context, data: Something, layout: Layout): SomethingView<out Something>?
    }
}
