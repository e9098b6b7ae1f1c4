/*
 * Assembles classroom menu entries from the plugin manager. buildMainMenus returns a fixed
 * sequence of entries. The chat and participant-list entries appear only when their plugins are
 * registered, and the two brush entries appear only when they can be created by class name.
 * buildMoreMenus lists every registered ClassroomSomethingPlugin.
 */
package com.nd.rtc.client.ui.views.classroom.menu

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.layout.everything.ISomethingPlugin
import com.nd.rtc.client.ui.views.classroom.ClassroomSomethingPlugin
import com.nd.rtc.client.ui.views.classroom.adapter.Constants
import com.nd.rtc.client.ui.views.optionmenus.IMenuContext
import com.nd.rtc.client.ui.views.optionmenus.IMenuItem
import com.nd.rtc.client.ui.views.optionmenus.IMenuItemBuilder
import com.nd.rtc.client.ui.views.optionmenus.OptionMenu

/**
 * 设置/聊天/举手/屏幕/插入插件所有菜单按钮构造<br></br>
 */
class ClassMenuItemBuilder : IMenuItemBuilder {

    /**
     * 封装主菜单单项<br></br>
     * 1.设置<br></br>
     * 2.文字聊天(有聊天插件时)<br></br>
     * 3.参会人(有参会人插件时)<br></br>
     * 4.举手<br></br>
     * 5.屏幕共享<br></br>
     * 6.笔刷扩展菜单<br></br>
     * 7.笔刷
     *
     * @param context 引用对象
     * @return 封装好的所有菜单单项
     */
    override fun buildMainMenus(context: IContext): List<IMenuItem> {

        // The list order follows the add calls: setting, chat, participant list, hand, screen
        // cast, brush extend, brush.
        val items = ArrayList<IMenuItem>()

        items.add(SettingMenuItem())
        if (context.manager.pluginManager.getPlugin(Constants.TYPE_CHAT) != null) {
            items.add(ChatMenuItem())
        }
        if (context.manager.pluginManager.getPlugin(Constants.TYPE_PARTICIPANT_LIST) != null) {
            items.add(ParticipantListMenuItem())
        }
        items.add(HandMenuItem())
        items.add(ScreenCastMenuItem())
        // A null result from newItemByClassName drops the entry silently, so with neither brush
        // class available the list ends at the screen-cast item.
        OptionMenu.newItemByClassName("com.nd.rtc.client.blackboard.menu.BrushExtendMenuItem")
                ?.let {
                    items.add(it)
                }
        OptionMenu.newItemByClassName("com.nd.rtc.client.blackboard.menu.BrushMenuItem")
                ?.let {
                    items.add(it)
                }

        return items
    }

    /**
     * 封装更多菜单项<br></br>
     * 插件管理器中所有的[ClassroomSomethingPlugin]
     *
     * @param context 引用对象
     * @return 所有教室插件
     */
    override fun buildMoreMenus(context: IMenuContext): List<ClassroomSomethingPlugin> {

        val items = ArrayList<ClassroomSomethingPlugin>()

        val pluginManager = context.manager.pluginManager
        // Keeps pluginList order and returns an empty list when no plugin matches.
        pluginManager.pluginList.forEach {
            if (it is ClassroomSomethingPlugin) {
                items.add(it)
            }
        }
        return items
    }
}
