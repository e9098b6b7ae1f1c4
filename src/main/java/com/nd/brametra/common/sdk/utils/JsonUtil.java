/*
 * Thin fastjson helpers for turning objects and lists into JSON text and back.
 */
package com.nd.brametra.common.sdk.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class JsonUtil {

	/**
	 * Any parse failure is caught and logged, and null is returned, so callers must check for
	 * null.
	 */
	public static <T> T getObject(String json, Class<T> clazz) {
		try {
			return JSONObject.parseObject(json, clazz);
		} catch (Exception e) {
			e.printStackTrace();
			Log.i(JsonUtil.class.getSimpleName(), clazz + "转 JSON 失败");
		}
		return null;
	}

	public static <T> String getJson(T object) {
		return JSONObject.toJSONString(object);
	}

	public static  <T> String  listToJson(List<T> list){
		return JSON.toJSONString(list);
	}
	/**
	 * Unlike getObject, this method and the two serialisers catch nothing, so errors reach the
	 * caller.
	 */
	public static <T> List<T> jsonToList(String json,Class<T> clazz){
		return JSONArray.parseArray(json, clazz);
	}

}
