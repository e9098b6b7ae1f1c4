/*
 * A contract for a dialog that hosts Something items in Layouts. It covers adding (remote and
 * needOpen default to true), updating, relayout, removal and showing state, and it emits items
 * through dialogObservable. updateLayout does nothing by default.
 */
package com.nd.rtc.client.ui.views

import com.nd.rtc.client.layout.everything.Layout
import com.nd.rtc.client.layout.everything.Something

import io.reactivex.Observable

interface IPluginDialog {
    fun addSomething(something: Something, layout: Layout, remote: Boolean = true, needOpen: Boolean = true)
    fun removeSomething(something: Something)
    fun dialogObservable(): Observable<Something?>
    fun updateSomething(something: Something):Boolean
    fun updateLayout(something: Something, newLayout: Layout, oldLayout: Layout) { }
    fun isShowing(something: Something?): Boolean
    fun dismiss()
    fun dispose()
}
