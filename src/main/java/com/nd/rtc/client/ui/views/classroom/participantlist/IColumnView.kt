package com.nd.rtc.client.ui.views.classroom.participantlist

import com.nd.rtc.client.sdk.adapter.Participant

/**
 * 列表的item中的某一列的View对象
 */
interface IColumnView {
	/**
	 * 设置参与者数据，=====参与者的属性变更了，View会自动刷新====，但是，当不同的参与者，将借用此View的时候，会配置数据。
	 * @param data 参与者数据
	 */
	fun setData(data: Participant)
}
