/*
 * Sends an entity tracking event. The event code is always set, while the label, parameter map,
 * value and component id are added only when non-empty. The payload goes out as the data
 * collection event through AppFactory's event interface.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

/**
 * 实体埋点的工具类
 */
public class BuriedPointUtils {

	/**
	 * 实体埋点，空的可选参数不会写入
	 * @param context    传入唯一的上下文约束
	 * @param eventCode  埋点点位ID
	 * @param label      标签
	 * @param eventParamMap 参数
	 * @param value      值
	 * @param componentID 组件ID
	 */
	public static void  buryPoint(Context context,String eventCode,String label,
								  HashMap<String,String> eventParamMap,String value,String componentID){
		MapScriptable mapScriptable = new MapScriptable();
		mapScriptable.put("event_code_id", eventCode);
		if(!TextUtils.isEmpty(label)){
			mapScriptable.put("label", label);
		}
		// A null or empty parameter map is skipped entirely. A non-empty one is put into the
		// payload as the map object under operate_param_map.
		if(eventParamMap != null && !eventParamMap.isEmpty()){
			mapScriptable.put("operate_param_map", eventParamMap);
		}
		if(!TextUtils.isEmpty(value)){
			mapScriptable.put("value", value);
		}
		if(!TextUtils.isEmpty(componentID)){
			mapScriptable.put("component_id", componentID);
		}
		AppFactory.instance().getIApfEvent().triggerEvent(context, "ele_data_collect_event", mapScriptable);
	}

}
