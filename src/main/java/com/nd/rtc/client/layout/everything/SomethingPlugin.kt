/*
 * Base plugin bound to one component name, holding settings the host injects: a default layout, a
 * local margin and a view creator. A layout given to setDefaultLayout takes precedence over the
 * one a subclass computes in getInnerDefaultLayout. onCreate keeps the host context behind a
 * SoftReference, so hostContext may be cleared under memory pressure and its referent must be
 * checked before use.
 */
package com.nd.rtc.client.layout.everything

import android.content.Context

import java.lang.ref.SoftReference

import org.json.JSONException
import org.json.JSONObject

abstract class SomethingPlugin(private val component: String) : ISomethingPlugin {

    override fun getPluginComponent(): String {
        return component
    }

    var hostContext : SoftReference<IContext>? = null
    protected var defLayout: Layout? = null
    protected var localMargin: LayoutMargin? = null
    protected var viewCreator : ISomethingPlugin.ISomethingViewCreator? = null
    override fun getDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout {
        // Passing null to setDefaultLayout brings back the subclass default.
        return defLayout ?: getInnerDefaultLayout( context, manager, data)
    }

    override fun onCreate(context: IContext) {
        super.onCreate(context)
        hostContext = SoftReference(context)
    }

    /**
     * With no dependencies, a plugin gets weight 0 in sortByDepends unless another plugin names
     * it.
     */
    override fun getDependOnPluginComponents(): List<String>? {
        return null
    }

    abstract fun getInnerDefaultLayout(context: Context, manager: EverythingManager, data: Something): Layout

    @Throws(JSONException::class)
    override fun parseLayout(layout: JSONObject): Layout {
        return Layout.deserialize(layout)
    }

    override fun setDefaultLayout(layout: Layout?) {
        this.defLayout = layout
    }

    override fun setLocalLayoutMargin(margin: LayoutMargin?) {
        this.localMargin = margin
    }

    override fun setSomethingViewCreator(creator: ISomethingPlugin.ISomethingViewCreator?) {
        this.viewCreator = creator
    }

    /**
     * Plugins default to not local and to ignoring remote opens.
     */
    override var isLocal: Boolean = false
    override var remoteOpenType: ISomethingPlugin.RemoteOpenType = ISomethingPlugin.RemoteOpenType.ignore
}
