/*
 * Parses a URL-encoded JSON string into the four fields of an article header. The constructor
 * decodes the string and reads the uid, herf, display_name and avatar keys. The getters turn null
 * or empty values into empty strings. If decoding or parsing throws, the error is printed and all
 * fields stay null, so isEmpty then reports true.
 */
package com.nd.android.coresdk.message.body.impl;

import android.text.TextUtils;

import java.io.Serializable;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 后台链接信息结构
 */
public class ArticleAvatarHeader implements Serializable{
	
	private String uid;		//用户ID
	private String herf;	//链接
	private String displayName;	//显示名字
	private String avatar;	//头像
	
	public ArticleAvatarHeader(String source){
		super();
		try {
			// Decoding happens before parsing, so the source must be URL-encoded JSON, and a plus
			// sign in it becomes a space.
			source = URLDecoder.decode(source);
			JSONObject obj = new JSONObject(source);
			// optString yields an empty string rather than null for a missing key.
			uid = obj.optString("uid");
			herf = obj.optString("herf");
			displayName = obj.optString("display_name");
			avatar = obj.optString("avatar");
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	public String getAvatar() {
		return TextUtils.isEmpty(avatar)?"":avatar;
	}
	
	public String getDisplayName(){
		return TextUtils.isEmpty(displayName)?"":displayName;
	}

	public String getHerf() {
		return TextUtils.isEmpty(herf)?"":herf;
	}
	
	public String getUid() {
		return TextUtils.isEmpty(uid)?"":uid;
	}

	/**
	 * The header counts as empty only when both the link and the avatar are missing; uid and
	 * display name play no part.
	 */
	public boolean isEmpty(){
		return TextUtils.isEmpty(herf) && TextUtils.isEmpty(avatar);
	}
	
}
