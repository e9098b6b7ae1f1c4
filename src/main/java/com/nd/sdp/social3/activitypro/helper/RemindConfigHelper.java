package com.nd.sdp.social3.activitypro.helper;

import com.nd.sdp.social3.conference.entity.RemindConfig;

public class RemindConfigHelper {

	/**
	 * 提醒配置状态和时间是否发生改变了
	 *
	 * @param isOpen              提醒改变的状态(true：开启，false：关闭)
	 * @param minutes             提醒改变的提前时间
	 * @param oldRemindConfig     原始的配置
	 * @return true：有改变
	 */
	public static boolean hasChange(boolean isOpen, int minutes, RemindConfig oldRemindConfig) {
		// Without a previous config nothing counts as a change. If the on/off state differs,
		// turning off always counts, and turning on counts only with a positive lead time.
		if (oldRemindConfig == null) {
			return false;
		}

		if (isOpen != oldRemindConfig.isOpen()) {
			return (!isOpen) || (minutes > 0);
		}

		// With the same on/off state only the minutes matter, even when both are off.
		return (oldRemindConfig.getMinutes() != minutes);
	}

}
