package com.nd.rtc.client.ui.views.meetingroom.menus

import android.content.Context
import android.view.View

/**
 *<pre>
 * 更多栏目项
 *
 *</pre>
 */

interface IMoreMenuItem {

    /**
     * 显示状态
     */
    fun visibility(): Boolean

    /**
     * 创建视图
     */
    fun itemView(context: Context): View

    /**
     * dispose
     */
    fun dispose() {}
}
