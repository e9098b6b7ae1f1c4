package com.nd.xst.interact.sdk.model

/**
 * 互动条，点击具体项后的回调信息
 */
interface InteractItemExtCallback : InteractItemCallback {

    /**
     * 用户点击定制点赞的处理方式
     * @param praiseResId 定制点赞资源的id
     * @param isPraise 是否是点赞
     */
    fun onClickCustomPraise(praiseResId: String, isPraise: Boolean)
}
