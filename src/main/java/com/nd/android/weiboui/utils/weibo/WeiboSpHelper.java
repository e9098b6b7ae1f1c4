/*
 * Reads and writes values in one SharedPreferences file, delegating to SharedPreferenceUtil with
 * the file name fixed. Most methods take a checkUid flag. When it is true, the current user's uid
 * from GlobalSetting is appended to the key, so each logged-in user gets a separate entry; when it
 * is false, the key is used as given. A value must be read or removed with the same flag it was
 * written with, or the lookup uses a different key. The public constants are the key names callers
 * pass in.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.android.weiboui.utils.common.SharedPreferenceUtil;
import com.nd.weibo.GlobalSetting;

public class WeiboSpHelper {
	private static final String SP_FILE_NAME = "weibo_sf";
	public static final String SP_KEY_WEIBO_DRAFT_ID = "blog_compose_draft_id";
	public static final String SP_KEY_CIRCLE_MID = "micro_circle_MID";
	public static final String SP_KEY_CIRCLE_LIST_EXPIRES_TIME = "circle_list_expires_time";
	public static final String SP_KEY_FRIENDSHIP_USERLIST_UPDATETIME = "micro_friendship_userlist_updatetime";
	public static final String SP_KEY_FRIENDSHIP_USERLIST = "micro_friendship_userlist_new";
	public static final String SP_KEY_LAST_SCOPE = "last_microblog_scope";
	public static final String SP_KEY_CIRCLE_LAST_CHOOSE = "last_circle_choosed";
	public static final String SP_KEY_PERMISSION_CONFIG = "permission_config";
	public static final String SP_KEY_FAVORITE_TOPIC = "favorite_topic";
	public static final String SP_KEY_VISIBILITY_FORBID = "microblog_visibility_forbid_new";
	public static final String SP_KEY_VISIBILITY_PERMISSION = "microblog_visibility_permission_new";
	public static final String SP_KEY_TOPIC_PARTITION_GET_LAST_SYNC_TIME = "microblog_topicsPartition_last_sync_time";
	public static final String SP_KEY_BARRAGE_GUIDE_SHOW = "microblog_barrage_GUIDE_SHOW";
	public static final String SP_KEY_PRIVILEGE_PRAISE_GUIDE_SHOW = "microblog_privilege_praise_GUIDE_SHOW";
	public static final String SP_KEY_PRIVILEGE_PRAISE_ENABLE = "microblog_privilege_praise_enable";
	public static final String SP_KEY_PRIVILEGE_PRAISE_MAX_REC = "microblog_privilege_praise_max_rec";
	public static final String SP_KEY_PRIVILEGE_PRAISE_THRESHOLD = "microblog_privilege_praise_threshold";
	public static final String SP_KEY_MAX_WEIBO_MID= "max_weibo_mid";
	public static final String SP_KEY_COMPOSEACTIVIT_FIRST_TIME_DRAG = "microblog_compostActivity_first_time_drag";
	public static final String SP_KEY_CURRENT_USER_ORGID = "current_user_orgid";

	/**
	 * Builds the stored key; for example, last_microblog_scope with uid 123 becomes
	 * last_microblog_scope123, with no separator between key and uid.
	 */
	private static String applyLoginInfo(String key, boolean checkUid) {
		if (!checkUid) {
			return key;
		}
		// The uid is read on every call, so after a user switch the same key name points at the
		// new user's entry.
		return new StringBuilder(key).append(String.valueOf(GlobalSetting.getUid())).toString();
	}

	public static void saveStringPreference(Context context, String key, boolean checkUid, String value) {
		SharedPreferenceUtil.saveStringPreference(context, SP_FILE_NAME, applyLoginInfo(key, checkUid), value);
	}

	public static void saveLongPreference(Context context, String key, boolean checkUid, long value) {
		SharedPreferenceUtil.saveLongPreference(context, SP_FILE_NAME, applyLoginInfo(key, checkUid), value);
	}

	public static String getStringPreference(Context context, String key, boolean checkUid) {
		return SharedPreferenceUtil.getStringPreference(context, SP_FILE_NAME, applyLoginInfo(key, checkUid));
	}

	public static long getLongPreference(Context context, String key, boolean checkUid) {
		return SharedPreferenceUtil.getLongPreference(context, SP_FILE_NAME, applyLoginInfo(key, checkUid));
	}

	public static int getIntPreference(Context context, final String key, boolean checkUid, final int defaultValue) {
		return SharedPreferenceUtil.getIntPreference(context, SP_FILE_NAME, applyLoginInfo(key, checkUid),
				defaultValue);
	}

	public static void saveIntPreference(Context context, String key, boolean checkUid, int value) {
		SharedPreferenceUtil.saveIntPreference(context, SP_FILE_NAME, applyLoginInfo(key, checkUid), value);
	}

	/**
	 * These two overloads never append the uid, so they match the checkUid=false versions and suit
	 * values shared by all users.
	 */
	public static int getIntPreference(Context context, final String key, final int defaultValue) {
		return SharedPreferenceUtil.getIntPreference(context, SP_FILE_NAME, key, defaultValue);
	}

	public static void saveIntPreference(Context context, String key, int value) {
		SharedPreferenceUtil.saveIntPreference(context, SP_FILE_NAME, key, value);
	}

	public static void removePreference(Context context, String key, boolean checkUid) {
		SharedPreferenceUtil.removePreference(context, SP_FILE_NAME, applyLoginInfo(key, checkUid));
	}
	
	public static void saveBooleanPreference(Context context, String key, boolean checkUid, boolean value) {
		SharedPreferenceUtil.saveBooleanPreference(context, SP_FILE_NAME, applyLoginInfo(key, checkUid), value);
	}
	
	
	public static boolean getBooleanPreference(Context context, String key, boolean checkUid, boolean defaultValue) {
		return SharedPreferenceUtil.getBooleanPreference(context, SP_FILE_NAME, applyLoginInfo(key, checkUid), defaultValue);
	}
	
}
