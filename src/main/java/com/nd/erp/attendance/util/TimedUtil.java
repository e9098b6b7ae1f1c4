/*
 * Turns a "/Date(ms-offset)/" string into epoch milliseconds by reading characters 6 to 18. Empty
 * input returns the current time, and unparsable digits return 0.
 */
package com.nd.erp.attendance.util;

import com.erp.common.util.StringUtil;

public class TimedUtil {

	/**
	 * 转换WebServic返回的DateTime()的值
	 * 
	 * @param DateToInt
	 *            DateTime()类型的值
	 * @return 转换成的毫秒时间戳，为空时返回当前时间，解析失败返回0
	 */
	public static long getTimeStampByDateString(String DateToInt) {
		long result = 0;

		try {
			if (StringUtil.isEmpty(DateToInt)) {
				result = System.currentTimeMillis();
			} else {
				// 取 "/Date(1351069200000-0000)/" 中的13位毫秒数
				String value = DateToInt.substring(6, 19);
				// Only NumberFormatException is caught, so a string shorter than 19 characters
				// throws StringIndexOutOfBoundsException to the caller.
				result = Long.parseLong(value);
			}
		} catch (NumberFormatException e) {
			result = 0;// 返回零，表示失败
			e.printStackTrace();
		}

		return result;
	}
}
