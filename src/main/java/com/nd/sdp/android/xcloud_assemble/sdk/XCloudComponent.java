/*
 * Gives components three helpers that each read one entry from an untyped parameter map as a Long,
 * String or Boolean. A null map, a missing key or a null value gives the fallback: null, or the
 * caller's default for booleans. A failed conversion is logged under TAG and does not throw.
 */
package com.nd.sdp.android.xcloud_assemble.sdk;

import android.util.Log;

import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.Map;

/**
 * 此类定义了对组件基类的通用方法
 *
 */
public abstract class XCloudComponent extends ComponentBase {
	//Debug Tag
	public static final String TAG = "Xue";
	
	protected Long getLong(Map parameters, String name) {
		
		Long result = null;
		if(parameters != null) {
			try {
				if(parameters.containsKey(name)) {
					Object obj = parameters.get(name);
					if(obj != null) {
						// Parses the value's text, so 42L, the Integer 42 or "42" all give 42L.
						// "4.2" or "abc" throws NumberFormatException, which is logged and leaves
						// null.
						result = Long.parseLong(obj.toString());
					}
				}
			} catch(Exception e) {
				Log.e(TAG, "XAbstractComponent getLong error. ", e);
			}
		}
		
		return result;
	}
	
	protected String getString(Map parameters, String name) {
		
		String result = null;
		if(parameters != null) {
			try {
				if(parameters.containsKey(name)) {
					Object obj = parameters.get(name);
					if(obj != null) {
						result = obj.toString();
					}
				}
			} catch(Exception e) {
				Log.e(TAG, "XAbstractComponent getString error. ", e);
			}
		}
		
		return result;
	}


	protected Boolean getBoolean(Map parameters, String name, boolean defaultValue){
		Boolean result = defaultValue;
		if(parameters != null){
			try{
				if(parameters.containsKey(name)){
					Object obj = parameters.get(name);
					if(obj != null){
						// Any text other than "true", in any case, gives false rather than the
						// default, e.g. "1" or "yes".
						result = Boolean.parseBoolean(obj.toString());
					}
				}
			}catch (Exception e){
				Log.e(TAG, "XAbstractComponent getBoolean error. ", e);
			}
		}
		return result;
	}

}
