/*
 * Converts microblog beans to and from JSON, and keeps a shared cache of up to 100 beans keyed by
 * microblog id. Beans serialized for external use are cached as they go out, so getMicExtBean can
 * later return the same object by id without parsing again. Only a cache miss parses the JSON and
 * runs the cipher or extension preprocessing. Two helpers also edit a post's addition JSON and
 * read fields from push content.
 */
package com.nd.android.weiboui.utils.weibo;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExtMapId;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.PushDataContentInfo;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeiboJsonUtil {

	/**
	 * Shared by all callers; once 100 entries are held, the least recently used one is evicted.
	 */
	private static LruCache<String, MicroblogInfoExt> sMicLruCache = new LruCache<String, MicroblogInfoExt>(100);

	public static String getMicArrayJsonForExternal(List<MicroblogInfoExt> list) {
		// Null or empty input yields an empty string, not "[]".
		if (list == null || list.isEmpty()) {
			return "";
		}

		JSONArray array = new JSONArray();
		MicroblogInfoExtMapId extMap = null;
		// Each item becomes one array element holding a JSON string, not a nested object, of the
		// id/bean pair. An item whose serialization fails or is empty is left out of the array but
		// is still cached.
		for (MicroblogInfoExt microblogInfoExt : list) {
			extMap = new MicroblogInfoExtMapId();
			extMap.setMicId(microblogInfoExt.getId());
			extMap.setMicExtData(microblogInfoExt);
			try {
				String jsonStr = ClientResourceUtils.turnObjectToJsonParams(extMap);
				if (!TextUtils.isEmpty(jsonStr)) {
					array.put(jsonStr);
				}
			} catch (ResourceException e) {
				e.printStackTrace();
			}
			sMicLruCache.put(microblogInfoExt.getId(), microblogInfoExt);
		}
		return array.toString();
	}

	public static String getMicArrayJsonForExternal(MicroblogInfoExtList microblogInfoExtList) {
		if (microblogInfoExtList == null) {
			return "";
		}
		return getMicArrayJsonForExternal(microblogInfoExtList.getItems());
	}

	public static void addToCache(MicroblogInfoExt microblogInfoExt) {
		if (microblogInfoExt == null) {
			return;
		}

		sMicLruCache.put(microblogInfoExt.getId(), microblogInfoExt);
	}

	public static MicroblogInfoExt getMicExtBean(String microblogId, String jsonStr) throws ResourceException {
		MicroblogInfoExt bean = null;
		if(!TextUtils.isEmpty(microblogId)){
			bean = sMicLruCache.get(microblogId);
		}

		// On a cache miss, or an empty id, the JSON is parsed. A bean with a cipher goes through
		// SecretUnlockManager, any other through ObjectExtProxy, and the result is then cached
		// under its own id.
		if(bean == null){

			bean = ClientResourceUtils.stringToObj(jsonStr, MicroblogInfoExt.class);
			if (bean.getMicroBlogCipher() == null) {
				ObjectExtProxy.extendMicroblogAdditional(bean);
			} else {
				SecretUnlockManager.prehandleMicroblogData(bean);
			}
			addToCache(bean);
		}

		return bean;
	}

	/**
	 * 微博上报扩展字段，增加display_name标志该微博的发送身份
	 * @param p 发送参数
	 * @param displayName 发送身份
	 */
	public static void addDisplayNameToAddition(PostParam p, String displayName){
		if(p==null || TextUtils.isEmpty(displayName)){
			return;
		}
		try {
			JSONObject jsonObj=null;
			// Existing addition JSON is kept and only display_name is set or overwritten;
			// malformed existing JSON throws before the setter, so the param is left unchanged.
			if(TextUtils.isEmpty(p.getAdditionJson())){
				jsonObj=new JSONObject();
			}else{
				jsonObj = new JSONObject(p.getAdditionJson());
			}
			
			jsonObj.put("display_name", displayName);
			p.setAdditionJson(jsonObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析服务端推送内容的category和user_type
	 */
	public static PushDataContentInfo parsePushDataContent(String content) {
		PushDataContentInfo pushDataContentInfo = new PushDataContentInfo();
		try {
			// A parse failure or a missing key is logged and a bean is still returned; a category
			// read before a missing user_type stays set.
			JSONObject root = new JSONObject(content);
			pushDataContentInfo.setCategory(root.getString("category"));
			pushDataContentInfo.setUserType(root.getString("user_type"));
		} catch (JSONException e) {
			Logger.e(WeiboJsonUtil.class, e.getMessage());
		}

		return pushDataContentInfo;
	}
}
