/*
 * Contract for pushing permission, local margin, data and layout changes into a view.
 */
package com.nd.rtc.client.layout.everything

interface SomethingViewDelegate<Data> {
    fun setPermission(permission: Permission)

    fun setLocalLayoutMargin(margin: LayoutMargin)

    fun updateSomething(data: Data)

    fun updateLayout(layout: Layout)
}
