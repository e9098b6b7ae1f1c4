/*
 * Entry point for building menus, with helpers to find an item by type and to create one by
 * reflection from a class name.
 */
package com.nd.rtc.client.ui.views.optionmenus

import com.nd.rtc.logger.Logger

object OptionMenu{

    fun builder(): Builder {
        return Builder()
    }

    fun <T> findMenuItem(itemClass: Class<T>, items: List<IMenuItem>): IMenuItem? {
        for (menuItem in items) {
            // Returns the first instance of the class or any subtype, or null if none matches.
            if (itemClass.isInstance(menuItem)) {
                return menuItem
            }
        }
        return null
    }

    public fun newItemByClassName(className: String): IMenuItem? {
        try {
            // Needs a public no-argument constructor; any failure, including a missing class, is
            // logged and yields null.
            val obj = Class.forName(className).newInstance()
            if (obj is IMenuItem) {
                return obj
            } else {
                Logger.warn("OptionMenu", "newItemByClassName $className is not implementation IMenuItem")
            }
        } catch (throwable : Throwable) {
            Logger.warn("OptionMenu", "newItemByClassName $className fail:${throwable.message}", throwable)
        }
        return null
    }
}
