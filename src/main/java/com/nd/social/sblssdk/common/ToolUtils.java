package com.nd.social.sblssdk.common;

import android.net.Uri;

import java.util.Iterator;
import java.util.Map;

/**
 * Builds query strings in which every key carries a $ prefix and each value is encoded with
 * Uri.encode, then appends them to a URL with the right separator.
 */
public class ToolUtils {

	/**
	 * 获取参数和值的拼接串，使用$作为前缀，避免将服务器URAP转义
	 * 
	 * @param map 组织好的Map数组
	 * @return 返回参数与值的拼接串
	 */
	public static String getParamString(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		boolean bFirst = true;

		// Entries are joined in the map's iteration order. An empty map yields an empty string,
		// and a value whose encoding throws becomes empty; for example {a="x y"} gives $a=x%20y.
		for (Iterator<Map.Entry<String, String>> i = map.entrySet().iterator(); i.hasNext();) {
			if (!bFirst) {
				sb.append("&");
			} else {
				bFirst = false;
			}
			Map.Entry<String, String> e = i.next();
			String key = e.getKey();
			String value = e.getValue();
			value = getURLParam(value);
			sb.append("$");
			sb.append(key);
			sb.append("=");
			sb.append(value);
		}
		return sb.toString();
	}

	/**
	 * 对url和参数进行拼接
	 * 
	 * @param url URL接口
	 * @param map 所拼接的参数数组
	 * @return 返回格式化后的接口
	 */
	public static String getUrlFormat(String url, Map<String, String> map) {
		if (null == map || map.isEmpty()) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// Example: base a?b=1 with {c="2"} becomes a?b=1&$c=2, while base a becomes a?$c=2.
		if (-1 == url.indexOf("?")) {
			sb.append("?");
		} else if (!url.endsWith("?") && !url.endsWith("&")) {
			sb.append("&");
		}
		sb.append(ToolUtils.getParamString(map));
		url = sb.toString();
		return url;
	}
	
	/**
	 * 将参数转换成URL访问规则
	 * @param param 参数值
	 * @return 编码后的参数值，出错时返回空串
	 */
	public static String getURLParam(String param) {
		try {
			return Uri.encode(param,"utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
