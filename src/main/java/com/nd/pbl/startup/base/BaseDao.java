/*
 * Provides one shared HTTP data-access object that fetches each response as text through the
 * parent DAO, then returns that text or parses it into the requested class after turning empty
 * JSON strings into null.
 */
package com.nd.pbl.startup.base;

import android.text.TextUtils;

import com.nd.sdp.star.starmodule.dao.StarHttpDao;
import com.nd.sdp.star.starmodule.dao.StarHttpDaoImpl;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.Map;

/**
 * 数据请求类
 */
public final class BaseDao extends StarHttpDaoImpl {

	/**
	 * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
	 * threads.
	 */
	private static volatile BaseDao sInstance;

	private BaseDao() {}

	/**
	 * 获取实例对象
	 */
	public static BaseDao getInstance() {
		if (sInstance == null) {
			synchronized (BaseDao.class) {
				if (sInstance == null) {
					sInstance = new BaseDao();
				}
			}
		}
		return sInstance;
	}

	@Override
	public <T> T doRequest(StarHttpDao.RequestType requestType,
						   String url,
						   Object obj,
						   Map<String,Object> headers,
						   Class<? extends T> clazz) throws Exception{

		String ret = super.doRequest(requestType, url, obj, headers, String.class);
		if (!TextUtils.isEmpty(ret)) {
			String className = clazz.getName();
			if(className.equals("java.lang.String"))
				return  (T) ret;
			// A plain text replacement over the whole body, so {"name":""} is parsed as
			// {"name":null}.
			return ClientResourceUtils.stringToObj(ret.replace(":\"\"", ":null"), clazz);
		} else {
			// A null or empty body gives null for every requested type, so callers must handle a
			// null result.
			return null;
		}
	}
}
