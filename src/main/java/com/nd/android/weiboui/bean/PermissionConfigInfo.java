/*
 * Holds the current user's operator rights and whether those rights gate posting, converts them to
 * and from a small JSON string, and stores that string in preferences under "permission_config".
 * Saving, and loading or parsing with a non-empty valid string, also publish the result to
 * GlobalSetting.sPermissionConfig.
 */
package com.nd.android.weiboui.bean;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.weibo.GlobalSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class PermissionConfigInfo extends MicroblogBaseType {
	private static final long serialVersionUID = 1L;

	private static final String KEY_OPER_RIGHT = "operRight";
	private static final String KEY_USE_OFFICIAL = "useOfficial";

    // 默认为0， 无发布和管理运营中心权限
    public static final int OPER_RIGHT_NONE = 0;
    // Bit0为1，有发布微博的权限
    public static final int OPER_RIGHT_POST = 1;
    // Bit1为1，有管理运营中心的权限
    public static final int OPER_RIGHT_MANAGE = 1 << 1;
    // Bit0和Bit1均为1，都有
    public static final int OPER_RIGHT_BOTH = OPER_RIGHT_POST | OPER_RIGHT_MANAGE;
	/**
	 * 当前用户在当前组织Id中的权限信息
	 */
	public int operRight; // 0:无；1：发布权限；2：管理权限；3：前两者都有

	//为true时才按operRight判断发布权限，为false时总有发布权限
	public boolean useOfficial;

	/**
	 * Writes operRight and useOfficial under their keys; a JSONException only prints a trace, and
	 * whatever was put so far is still returned as text.
	 */
	public String toJsonString(){
		JSONObject o = new JSONObject();
		try {
			o.put(KEY_OPER_RIGHT, operRight);
			o.put(KEY_USE_OFFICIAL, useOfficial);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return o.toString();
	}

	public static PermissionConfigInfo convertFromJsonStr(String jsonStr){
		PermissionConfigInfo ret = null;
		if(!TextUtils.isEmpty(jsonStr)){
			try {
				JSONObject jsonObject = new JSONObject(jsonStr);
				ret = new PermissionConfigInfo();
				// optInt and optBoolean give 0 and false for missing keys, so {} parses to no
				// rights with useOfficial off, which still grants posting. Empty input or
				// malformed JSON returns null and leaves the global untouched.
				ret.operRight = jsonObject.optInt(KEY_OPER_RIGHT);
				ret.useOfficial = jsonObject.optBoolean(KEY_USE_OFFICIAL);
				GlobalSetting.sPermissionConfig = ret;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public static void saveToSharedPreference(Context context,PermissionConfigInfo config){
		WeiboSpHelper.saveStringPreference(context,"permission_config",true,config.toJsonString());
		GlobalSetting.sPermissionConfig = config;
	}

	public static PermissionConfigInfo getFromSharedPreference(Context context){
		PermissionConfigInfo ret = null;
		String jsonStr = WeiboSpHelper.getStringPreference(context,"permission_config",true);
		if(!TextUtils.isEmpty(jsonStr)){
			ret = convertFromJsonStr(jsonStr);
		}
		return ret;
	}

	public boolean isHavePostWeiboPermission(){
		// Compares exact values rather than testing bit 0: with useOfficial true, operRight 1 or 3
		// grants posting and 0 or 2 does not; with useOfficial false any value grants it.
		if(!useOfficial || (operRight == OPER_RIGHT_POST || operRight == PermissionConfigInfo.OPER_RIGHT_BOTH)){
			return true;
		}
		return false;
	}
}
