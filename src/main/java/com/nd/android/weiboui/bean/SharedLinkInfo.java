/*
 * Describes a shared web link attached to a microblog. The same fields map to ORMLite columns of
 * table weibo_shared_link_info, to Jackson keys, and to the org.json keys in the PARAM_ constants.
 * The instance methods convert to and from a JSONObject. The static helpers work on the "share"
 * object nested in a microblog's addition JSON string, with isShareLink as a cheap text test
 * before getShareJsonObject or getInputContent parse that string.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.smartcan.appfactory.AppFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享链接微博信息
 *
 */
@DatabaseTable(tableName = "weibo_shared_link_info")
public class SharedLinkInfo extends MicroblogBaseType {
	@DatabaseField(columnName = "url")
	@JsonProperty("url")
	public String webUrl;

	@DatabaseField(columnName = "content")
	@JsonProperty("content")
	public String sharedContent;

	@DatabaseField(columnName = "from")
	@JsonProperty("from")
	public String shareFrom; 

	@DatabaseField(columnName = "icon")
	@JsonProperty("icon")
	public String imageDentryId;

	@DatabaseField(columnName = "input_content")
	@JsonProperty("input_content")
	public String inputContent;

	@DatabaseField(columnName = "cmp_url")
	@JsonProperty("cmp_url")
	public String componentUrl;
	
	//采用业务本地数据存储原始的分享内容
	public String originSharedContent;

	/**
	 * These keys match the column and Jackson names of the fields above; PARAM_SHARE names the
	 * wrapper object inside a microblog's addition.
	 */
	public static final String PARAM_WEB_URL = "url";
	public static final String PARAM_CONTENT = "content";
	public static final String PARAM_FROM = "from";
	public static final String PARAM_ICON = "icon";
	public static final String PARAM_INPUT_CONTENT = "input_content";
	public static final String PARAM_CMP_URL = "cmp_url";
	public static final String PARAM_SHARE = "share";
	
	/**
	 * 将分享链接信息转化为JSONObject
	 *
	 * @param input_content 评论内容
	 * @return 分享链接的JSONObject
	 */
	public JSONObject toJSONObject(String input_content) {
		JSONObject jsonObject = null;

		try {
			// Android's JSONObject.put drops a key whose value is null, so unset fields are left
			// out. input_content comes from the argument rather than the inputContent field, and
			// on a JSONException the partly built object is still returned.
			jsonObject = new JSONObject();
			jsonObject.put(PARAM_WEB_URL, webUrl);
			jsonObject.put(PARAM_CONTENT, sharedContent);
			jsonObject.put(PARAM_FROM, shareFrom);
			jsonObject.put(PARAM_ICON, imageDentryId);
			jsonObject.put(PARAM_CMP_URL, componentUrl);
			jsonObject.put(PARAM_INPUT_CONTENT, input_content);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * JSON->SharedLinkInfo
	 * @param jsonObject 分享链接的JSON
	 */
	public void getValueByJson(JSONObject jsonObject){
		if(jsonObject == null){
			return;
		}
		
		// optString gives "" for a missing key, so absent values overwrite the fields with empty
		// strings rather than null; originSharedContent is left untouched.
		sharedContent = jsonObject.optString(PARAM_CONTENT);
		webUrl = jsonObject.optString(PARAM_WEB_URL);
		shareFrom = jsonObject.optString(PARAM_FROM);
		imageDentryId = jsonObject.optString(PARAM_ICON);
		inputContent = jsonObject.optString(PARAM_INPUT_CONTENT);
		componentUrl = jsonObject.optString(PARAM_CMP_URL);
	}
	
	public static String getInputContent(MicroblogInfoExt microblogInfo) {
		String comment = "";

		try {
			JSONObject jsonObject = new JSONObject(microblogInfo.getAddition());
			JSONObject shareJson = jsonObject.optJSONObject(PARAM_SHARE);
			// When input_content is missing or empty, a localized placeholder followed by "~" is
			// written into the share object and the whole addition is written back onto
			// microblogInfo, so this getter also changes its argument.
			if (TextUtils.isEmpty(shareJson.optString(PARAM_INPUT_CONTENT))) {
				shareJson.put(
						PARAM_INPUT_CONTENT,
						AppFactory.instance().getApplicationContext()
								.getString(R.string.weibo_just_share_link)
								+ "~");
				microblogInfo.setAddition(jsonObject.toString());
			}
			comment = shareJson.optString(PARAM_INPUT_CONTENT);
		} catch (JSONException e) {
			// Invalid addition JSON lands here, and the method returns the empty string it started
			// with.
			e.printStackTrace();
		}
		return comment;
	}

	public static boolean isShareLink(MicroblogInfoExt microblogInfo) {
		// Only posts that pass the normal-state check qualify; the quoted key is then matched
		// anywhere in the text without parsing, so {"share":{}} passes.
		return UiBusinessHelper.checkIsNormalState(microblogInfo)
				&& !TextUtils.isEmpty(microblogInfo.getAddition())
				&& microblogInfo.getAddition().contains("\"" + PARAM_SHARE
						+ "\"");
	}
	
	public static JSONObject getShareJsonObject(MicroblogInfoExt microblogInfo) throws JSONException {
		JSONObject jsonObject = new JSONObject(microblogInfo.getAddition());
		// optJSONObject returns null when "share" is absent or is not an object; parse errors go
		// to the caller.
		return jsonObject.optJSONObject(PARAM_SHARE);
	}

	public static boolean isShareLink(SharedLinkInfo sharedLinkInfo) {
		// Only a null check, so an instance whose fields are all empty still counts.
		return sharedLinkInfo != null;
	}
}
