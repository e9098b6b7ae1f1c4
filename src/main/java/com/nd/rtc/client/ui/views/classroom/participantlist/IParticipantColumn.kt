package com.nd.rtc.client.ui.views.classroom.participantlist

import android.view.View
import com.nd.rtc.client.layout.everything.IContext

/**
 * 参会者列表中某列的对象
 */
interface IParticipantColumn {
	/**
	 * 创建列表中的形象View对象
	 * @param context Context对象，不会为空
	 * @return View对象。注意：如果返回的对象是View对象的派生类，则会被添加到item的内容布局中。其中，LayoutParams的宽度为0，高度为MATCH_PARENT，按权重分配宽度。
	 *
	 */
	fun createColumnView(context: IContext): IColumnView?

	/**
	 * 获取列表头的控件
	 * @param context Context对象，不会为空
	 * @return 列表头的View对象
	 */
	fun getColumnTitleView(context: IContext): View?

	/**
	 * 释放资源对象
	 */
	fun dispose()
}
