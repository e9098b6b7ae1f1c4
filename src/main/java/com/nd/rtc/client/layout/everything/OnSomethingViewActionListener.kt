/*
 * Receives actions from a SomethingView as Int codes paired with that view. The companion defines
 * codes 1 through 12, and moving and scaling each have an in-progress code and a separate end
 * code.
 */
package com.nd.rtc.client.layout.everything

interface OnSomethingViewActionListener {
    /**
     * action is a plain Int, so its type does not limit it to the companion's constants.
     */
    fun onAction(view: SomethingView<out Something>, action: Int)

    companion object {

        /**
         * 移到最上层
         */
        const val ACTION_SEND_TO_FRONT = 1
        /**
         * 移动中
         */
        const val ACTION_MOVE = 2
        /**
         * 移动结束
         */
        const val ACTION_MOVE_END = 3
        /**
         * 缩放中
         */
        const val ACTION_SCALE = 4
        /**
         * 缩放结束
         */
        const val ACTION_SCALE_END = 5
        /**
         * 关闭
         */
        const val ACTION_REMOVE = 6
        /**
         * 隐藏
         */
        const val ACTION_INVISIBLE = 7
        /**
         * 显示
         */
        const val ACTION_VISIBLE = 8
        /**
         * 全屏
         */
        const val ACTION_FULLSCREEN = 9
        /**
         * 数据更新
         */
        const val ACTION_UPDATE_DATA = 10
        /**
         * 布局更新
         */
        const val ACTION_UPDATE_LAYOUT = 11
        /**
         * 数据延迟加载
         */
        const val ACTION_LAZY_ADD_DATA = 12
    }
}
