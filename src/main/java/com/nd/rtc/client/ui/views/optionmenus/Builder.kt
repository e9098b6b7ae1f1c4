/*
 * Builds the main menu items from a context, then lets the attach strategy bind events between
 * them before returning the same list.
 */
package com.nd.rtc.client.ui.views.optionmenus

import com.nd.rtc.client.layout.everything.IContext

class Builder {
    /**
     * Both setters must run before build, or reading these lateinit fields throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuItemBuilder: IMenuItemBuilder
    private lateinit var menuAttach: IMenuItemAttach

    fun setMenuItemBuilder(builder: IMenuItemBuilder): Builder {
        this.menuItemBuilder = builder
        return this
    }

    fun setMenuItemAttach(attach: IMenuItemAttach): Builder {
        this.menuAttach = attach
        return this
    }

    fun build(context: IContext): List<IMenuItem> {
        val menuItems = menuItemBuilder.buildMainMenus(context)
        menuAttach.attachToMenu(menuItems)
        return menuItems
    }
}
