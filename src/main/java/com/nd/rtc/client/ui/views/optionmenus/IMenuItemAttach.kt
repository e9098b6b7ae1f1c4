package com.nd.rtc.client.ui.views.optionmenus

/**
 * 关联签订[IMenuItem]之间的关系
 */
interface IMenuItemAttach {

    /**
     * 在sidebar的item 再绑定事件或之间关系
     * @param items 侧边栏对应的item集合
     */
    fun attachToMenu(items: List<IMenuItem>)
}
