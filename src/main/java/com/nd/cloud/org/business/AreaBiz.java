package com.nd.cloud.org.business;

import com.nd.cloud.base.GlobalVariables;
import com.nd.cloud.org.entity.Area;
import com.nd.cloud.org.util.HttpClientGetter;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地区相关API
 *
 */
public class AreaBiz {

	/**
	 * Base address of the area module, looked up under the "AreaApi" key. Every endpoint in this
	 * class is built on it.
	 */
	public static String getUrlPrefix() {
		return GlobalVariables.getModulePrefix("AreaApi");
	}

	private static String getUrl(String methodName) {
		// Appends the method name and ".ashx" to the prefix, so "GetAreasByPID" becomes prefix +
		// "GetAreasByPID.ashx".
		return getUrlPrefix() + methodName + ".ashx";
	}

	/**
	 * 根据父id获取地区列表
	 * @param pId 父级 ID
	 * @return 地区列表
	 * @throws IOException 网络异常
	 */
	public static List<Area> GetAreasByPID(int pId)
			throws IOException {
		final String url = AreaBiz.getUrl("GetAreasByPID");
		Map<String, String> params = new HashMap<>();
		// pId is sent as its decimal text, so 0 or negative values reach the server unchanged.
		params.put("pId", String.valueOf(pId));
		return HttpClientGetter.INSTANCE.getInstance().getList(url, params, Area.class);
	}

	/**
	 * 根据地区枚举获取地区列表
	 * @param path 地区枚举
	 * @param pId 父级 ID
	 * @return 地区列表
	 * @throws IOException 网络异常
	 */
	public static List<Area> GetAreasByPath(String path, int pId)
			throws IOException {
		final String url = AreaBiz.getUrl("GetAreasByPath");
		Map<String, String> params = new HashMap<>();
		params.put("path", path);
		params.put("pId", String.valueOf(pId));
		return HttpClientGetter.INSTANCE.getInstance().getList(url, params, Area.class);
	}

	/**
	 * 根据地区名称获取地区列表
	 * @param name 地区名称
	 * @return 地区列表
	 * @throws IOException 网络异常
	 */
	public static List<Area> GetAreasByNames(String name)
			throws IOException {
		final String url = AreaBiz.getUrl("GetAreasByNames");
		Map<String, String> params = new HashMap<>();
		params.put("name", name);
		return HttpClientGetter.INSTANCE.getInstance().getList(url, params, Area.class);
	}


	/**
	 * 根据地区ids获取地区列表
	 * @param ids 地区ids
	 * @return 地区列表
	 * @throws IOException 网络异常
	 */
	public static List<Area> GetAreasByIds(String ids)
			throws IOException {
		final String url = AreaBiz.getUrl("GetAreasByIds");
		Map<String, String> params = new HashMap<>();
		params.put("ids", ids);
		// ids passes through as one string, without splitting or checking. Its format is up to the
		// caller.
		return HttpClientGetter.INSTANCE.getInstance().getList(url, params, Area.class);
	}

	/**
	 * 根据关键字获取地区列表
	 *
	 * @param keyWord 关键字
	 * @param level 级别
	 * @param limit 返回数量上限
	 * @return 地区列表
	 * @throws IOException 网络异常
	 */
	public static List<Area> GetAreasByKeyword(String keyWord, int level, int limit)
			throws IOException {
		final String url = AreaBiz.getUrl("GetAreasByKeyword");
		Map<String, String> params = new HashMap<>();
		// A null or empty keyWord is still put into the map. No emptiness check is made here.
		params.put("keyWord", keyWord);
		params.put("level", String.valueOf(level));
		params.put("limit", String.valueOf(limit));
		return HttpClientGetter.INSTANCE.getInstance().getList(url, params, Area.class);
	}
}
