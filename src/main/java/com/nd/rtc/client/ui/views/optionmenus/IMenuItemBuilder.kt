package com.nd.rtc.client.ui.views.optionmenus

import com.nd.rtc.client.layout.everything.IContext
import com.nd.rtc.client.ui.views.classroom.ClassroomSomethingPlugin

/**
 * 侧边栏按钮生成策略
 */
interface IMenuItemBuilder {

    /**
     * 创建侧边栏的按钮列表，一级菜单的Item列表
     * @param context 上下文
     * @return 按钮/View的列表
     */
    fun buildMainMenus(context: IContext): List<IMenuItem>

    /**
     * 扩展菜单Item列表, 二级菜单的Item列表
     * @param context 上下文
     * @return 扩展过的列表
     */
    fun buildMoreMenus(context: IMenuContext): List<ClassroomSomethingPlugin>
}
