/*
 * A context that can also look up a menu item by its class.
 */
package com.nd.rtc.client.ui.views.optionmenus

import com.nd.rtc.client.layout.everything.IContext

interface IMenuContext : IContext {

    fun <T> getMenuItem(itemClass: Class<T>): IMenuItem?
}
