package com.nd.xst.interact.sdk.model

/**
 * 互动条，点击具体项后的回调信息
 */
interface InteractItemCallback {

    /**
     * 点击互动条具体项
     * @param content 当前操作的内容
     * @param item 具体项
     * @param isMenu 是否是从收缩菜单里面执行的操作
     */
    fun onClickInteractItem(content: XstContent, item: ItemData, isMenu: Boolean)

    /**
     * 点击成功，参考onClickInteractItem回调
     */
    fun onSuccessInteractItem(content: XstContent, item: ItemData, isMenu: Boolean)
}
