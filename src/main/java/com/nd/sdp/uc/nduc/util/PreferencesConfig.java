/*
 * Stores the login module's settings and account state as key-value entries through
 * PreferencesUtils, using one shared instance that getInstance creates on first use. Most members
 * are getter/setter pairs over a fixed key, and most getters pass a default that is returned when
 * the key is absent. Some keys end with a user id, so each account keeps its own value. Lists,
 * maps and the recent-login object are saved as JSON strings, and their readers fall back to null
 * or an empty collection when the string is empty or will not parse. The cached skip-real-name
 * list and clearWhenLogout, which resets per-session flags, are the places where calls affect more
 * than one key.
 */
package com.nd.sdp.uc.nduc.util;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.uc.agreement.net.utils.NdUcPreferencesConfig;
import com.nd.sdp.uc.nduc.bean.OrgRecord;
import com.nd.sdp.uc.nduc.view.login.history.bean.RecentlyLoginInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置文件
 */
public class PreferencesConfig extends NdUcPreferencesConfig {

	/**
	 * Set on the first getInstance call and reused afterwards, so every caller shares the same
	 * mContext and the same cached skip list.
	 */
	private static PreferencesConfig mInstance; // 单例

	/**
	 * These strings are the stored preference names. Renaming one makes values saved under the old
	 * name unreadable through the new one.
	 */
	private static final String ACCOUNT = "ACCOUNT"; // 登录账号
	private static final String UID = "UID"; // 用户ID
	private static final String ORG_NAME = "ORG_NAME"; // 组织用户名
	private static final String VORG_NAME = "VORG_NAME"; // 虚拟用户名
	private static final String LOGINED_ACCOUNT_TYPE = "LOGINED_ACCOUNT_TYPE"; // 个人、学生、家长、组织（登录账号类型）
	private static final String CHOOSE_ORG_NAME = "CHOOSE_ORG_NAME"; // 被选中要登录的组织短码
	private static final String ACCOUNT_TYPE = "ACCOUNT_TYPE";// 个人、学生、家长、组织（用户选择类型）
	private static final String AUTOLOGIN = "AUTOLOGIN";//是否自动登录
	private static final String USER_ITEMS = "USER_ITEMS";//多账号
	private static final String BIND_MOBILE_PROMPT_TIME = "BIND_MOBILE_PROMPT_TIME";//提示绑定手机的时间
	private static final String CHOOSE_ORG_FULL_NAME = "CHOOSE_ORG_FULL_NAME";// 被选中要登录的短码
	private static final String AGREEMENT_RESPONSE = "AGREEMENT_RESPONSE";// 用户协议
	private static final String IS_LOGIN_THIRD_PLATFORM = "IS_LOGIN_THIRD_PLATFORM";// 是否是三方快捷登录
	private static final String ORG_ID = "ORG_ID";

	/**
	 * Application context taken from the constructor's argument. It stays null when the
	 * constructor receives null.
	 */
	private Context mContext; // 上下文

	/**
	 * Private, so instances come only from getInstance.
	 */
	private PreferencesConfig(Context context) {
		if (context != null) {
			mContext = context.getApplicationContext();
			setContext(context);
		}
	}

	/**
	 * 获取PreferencesConfig 的实例（始终使用应用上下文，忽略传入的context）
	 */
	public static PreferencesConfig getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new PreferencesConfig(AppContextUtils.getContext());
		}
		return mInstance;
	}

	/**
	 * 是否自动登录
	 */
	public boolean isAutoLogin(boolean defaultValue) {
		// defaultValue is returned only when AUTOLOGIN has never been written.
		return PreferencesUtils.getBoolean(mContext, AUTOLOGIN, defaultValue);
	}
	
	/**
	 * 设置是否自动登录
	 */
	public void setAutoLogin(boolean autoLogin){
		PreferencesUtils.putBoolean(mContext, AUTOLOGIN, autoLogin);
	}
	
	/**
	 * 获取保存的账号
	 */
	public String getAccount() {
		return getAccount("");
	}

	/**
	 * 获取登录账号
	 */
	public String getAccount(String defaultValue) {
		return PreferencesUtils.getString(mContext, ACCOUNT, defaultValue);
	}

	/**
	 * 设置登录账号
	 */
	public void setAccount(String account) {
		PreferencesUtils.putString(mContext, ACCOUNT, account);
	}

	/**
	 * 个人、组织（用户选择登录）
	 */
	public void setLoginedAccountType(String accountType) {
		PreferencesUtils.putString(mContext, LOGINED_ACCOUNT_TYPE, accountType);
	}

	/**
	 * 个人、组织（用户选择登录）
	 */
	public String getLoginedAccountType() {
		// Defaults to "org" when nothing has been saved, so an account with no saved choice reads
		// as the organisation type.
		return PreferencesUtils.getString(mContext, LOGINED_ACCOUNT_TYPE, "org");
	}

	/**
	 * 获取组织用户名
	 */
	public String getOrgName() {
		return getOrgName("");
	}

	/**
	 * 获取组织用户名
	 */
	public String getOrgName(String defaultValue) {
		return PreferencesUtils.getString(mContext, ORG_NAME, defaultValue);
	}

	/**
	 * 设置组织用户名
	 */
	public void setOrgName(String accountName) {
		PreferencesUtils.putString(mContext, ORG_NAME, accountName);
	}

	/**
	 * 获取虚拟用户名
	 */
	public String getVOrgName() {
		return getVOrgName("");
	}

	/**
	 * 获取虚拟用户名
	 */
	public String getVOrgName(String defaultValue) {
		return PreferencesUtils.getString(mContext, VORG_NAME, defaultValue);
	}

	/**
	 * 设置虚拟用户名
	 */
	public void setVOrgName(String vName) {
		PreferencesUtils.putString(mContext, VORG_NAME, vName);
	}

	/**
	 * 获取被选中的组织短码
	 */
	public String getChooseOrgName() {
		return getChooseOrgName("");
	}

	/**
	 * 获取被选中的组织短码
	 */
	public String getChooseOrgName(String defaultValue) {
		return PreferencesUtils.getString(mContext, CHOOSE_ORG_NAME, defaultValue);
	}

	/**
	 * 设置被选中的组织短码
	 */
	public void setChooseOrgName(String vName) {
		PreferencesUtils.putString(mContext, CHOOSE_ORG_NAME, vName);
	}

	/**
	 * 获取被选中的组织短码（全称）
	 */
	public String getChooseOrgFullName() {
		return getChooseOrgFullName("");
	}

	/**
	 * 获取被选中的组织短码（全称）
	 */
	public String getChooseOrgFullName(String defaultValue) {
		return PreferencesUtils.getString(mContext, CHOOSE_ORG_FULL_NAME, defaultValue);
	}

	/**
	 * 设置被选中的组织短码（全称）
	 */
	public void setChooseOrgFullName(String vName) {
		PreferencesUtils.putString(mContext, CHOOSE_ORG_FULL_NAME, vName);
	}
	
	/**
	 * 获取用户ID
	 */
	public long getUId() {
		// Returns 0 when no user id has been saved.
		return getUId(0);
	}
	
	/**
	 * 获取用户ID
	 */
	public long getUId(long defaultValue) {
		return PreferencesUtils.getLong(mContext, UID, defaultValue);
	}

	/**
	 * 设置用户ID
	 */
	public void setUId(long uId) {
		PreferencesUtils.putLong(mContext, UID, uId);
	}

	/**
	 * 获取用户选择的账号类型
	 */
	public String getAccountType(String defaultValue) {
		return PreferencesUtils.getString(mContext, ACCOUNT_TYPE, defaultValue);
	}

	/**
	 * 设置用户选择的账号类型
	 */
	public void setAccountType(String accountType) {
		PreferencesUtils.putString(mContext, ACCOUNT_TYPE, accountType);
	}
	
	/**
	 * 设置多账号
	 */
	public void setUserItems(String userItems) {
		PreferencesUtils.putString(mContext, USER_ITEMS, userItems);
	}
	
	/**
	 * 获取多账号
	 */
	public String getUserItems() {
		return PreferencesUtils.getString(mContext, USER_ITEMS, "");
	}

	/**
	 * @Title: getBindMobilePromptTime 
	 * @Description: 提示绑定手机的时间
	 */
	public long getBindMobilePromptTime(){
		// The key is BIND_MOBILE_PROMPT_TIME, an underscore and the current user id, so user 42
		// reads "BIND_MOBILE_PROMPT_TIME_42" and each account has its own time. Returns 0 when
		// never set.
		return PreferencesUtils.getLong(mContext, BIND_MOBILE_PROMPT_TIME+"_"+UCManager.getInstance().getCurrentUserId(), 0L);
	}

	/**
	 * @Title: setBindMobilePromptTime 
	 * @Description: 保存提示绑定手机的时间
	 */
	public void setBindMobilePromptTime(long time){
		// Writes under the current user's suffixed key. A value saved while another user was
		// current is not found by getBindMobilePromptTime.
		PreferencesUtils.putLong(mContext, BIND_MOBILE_PROMPT_TIME+"_"+UCManager.getInstance().getCurrentUserId(), time);
	}

	/**
	 * 是否为三方登录
	 */
	public boolean isLoginThirdPlatform() {
		return PreferencesUtils.getBoolean(mContext, IS_LOGIN_THIRD_PLATFORM, false);
	}

	/**
	 * 是否为三方登录
	 */
	public void setLoginThirdPlatform(boolean is) {
		PreferencesUtils.putBoolean(mContext, IS_LOGIN_THIRD_PLATFORM, is);
	}
	/**
	 * 存储同意用户协议的响应数据
	 */
	public void setAgreementResponse(String value){
		PreferencesUtils.putString(mContext, AGREEMENT_RESPONSE, value);
	}
	/**
	 * 获取同意用户协议的响应数据
	 */
	public String getAgreementResponse(){
		return PreferencesUtils.getString(mContext, AGREEMENT_RESPONSE, "");
	}

	/**
	 * 获取用户协议已读标识
	 */
	public String getAgreementReadKey(){
		// The literal key "agreementReadKey" is shared with setAgreementReadKey, so both must
		// change together.
		return PreferencesUtils.getString(mContext, "agreementReadKey");
	}

	/**
	 * 设置用户协议已读标识
	 */
	public void setAgreementReadKey(String value){
		PreferencesUtils.putString(mContext, "agreementReadKey", value);
	}

	/**
	 * 获取组织id
	 */
	public long getOrgId(long defaultValue) {
		// clearWhenLogout writes 0 here instead of removing the key. After logout this returns 0,
		// not the caller's defaultValue.
		return PreferencesUtils.getLong(mContext, ORG_ID, defaultValue);
	}

	/**
	 * 设置组织id
	 */
	public void setOrgId(long orgId) {
		PreferencesUtils.putLong(mContext, ORG_ID, orgId);
	}

	public void setRecentlyLoginedThirdPlatform(String platform) {
		// Stored under the key "platform". The getter returns "" when the key is unset.
		PreferencesUtils.putString(mContext, "platform", platform);
	}


	public String getRecentlyLoginedThirdPlatform() {
		return PreferencesUtils.getString(mContext, "platform", "");
	}

	/**
	 * 保存最近登录用户数据
	 */
	public void setRecentlyLoginInfo(RecentlyLoginInfo loginInfo) {
		try {
			// Serializes with a new ObjectMapper each call. If serialization throws, putString is
			// skipped and the previously saved info stays in place.
			String nuserjson = new ObjectMapper().writeValueAsString(loginInfo);
			PreferencesUtils.putString(mContext,"login_user_info", nuserjson);
		} catch (JsonProcessingException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取最近登录的用户数据
	 */
	public RecentlyLoginInfo getRecentlyLoginInfo() {
		// Returns null both when nothing is saved and when the JSON does not map onto
		// RecentlyLoginInfo, so callers cannot tell the two cases apart.
		String nuserjson = PreferencesUtils.getString(mContext,"login_user_info");
		if (TextUtils.isEmpty(nuserjson)) {
			return null;
		}

		RecentlyLoginInfo nuser = null;
		try {
			nuser = new ObjectMapper().readValue(nuserjson, RecentlyLoginInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nuser;
	}



	/**
	 * 个人账号是否绑定手机号
	 */
	public boolean isPersonAccountBindMobile() {
		return PreferencesUtils.getBoolean(mContext, "is_person_account_bind_mobile", false);
	}

	/**
	 * 个人账号是否绑定手机号
	 */
	public void setPersonAccountBindMobile(boolean is) {
		PreferencesUtils.putBoolean(mContext, "is_person_account_bind_mobile", is);
	}

	/**
	 * 个人账号是否绑定邮箱
	 */
	public boolean isPersonAccountBindEmail() {
		return PreferencesUtils.getBoolean(mContext, "is_person_account_bind_email", false);
	}

	/**
	 * 个人账号是否绑定邮箱
	 */
	public void setPersonAccountBindEmail(boolean is) {
		PreferencesUtils.putBoolean(mContext, "is_person_account_bind_email", is);
	}

	/**
	 * 组织账号是否绑定个人账号
	 */
	public boolean isOrgBindPersonAccount() {
		return PreferencesUtils.getBoolean(mContext, "is_org_bind_person_account", false);
	}

	/**
	 * 组织账号是否绑定个人账号
	 */
	public void setOrgBindPersonAccount(boolean is) {
		PreferencesUtils.putBoolean(mContext, "is_org_bind_person_account", is);
	}


	/**
	 * 个人账号是否强制绑定密保
	 */
	public boolean isPersonAccountBindGuardian() {
		return PreferencesUtils.getBoolean(mContext, "is_person_account_bind_guardian", false);
	}

	/**
	 * 个人账号是否强制绑定密保
	 */
	public void setPersonAccountBindGuardian(boolean is) {
		PreferencesUtils.putBoolean(mContext, "is_person_account_bind_guardian", is);
	}

	/**
	 * 组织账号是否强制绑定密保
	 */
	public boolean isOrgAccountBindGuardian() {
		return PreferencesUtils.getBoolean(mContext, "is_org_account_bind_guardian", false);
	}

	/**
	 * 组织账号是否强制绑定密保
	 */
	public void setOrgAccountBindGuardian(boolean is) {
		PreferencesUtils.putBoolean(mContext, "is_org_account_bind_guardian", is);
	}

	/**
	 * 组织账号是否登录密码为初始密码
	 */
	public boolean isOrgAccountOriginPassword() {
		return PreferencesUtils.getBoolean(mContext, "is_org_account_origin_password", false);
	}

	/**
	 * 组织账号是否登录密码为初始密码
	 */
	public void setOrgAccountOriginPassword(boolean is) {
		PreferencesUtils.putBoolean(mContext, "is_org_account_origin_password", is);
	}

	/**
	 * 是否完成完善信息流程(强制绑定手机号，强制修改初始密码，强制修改弱密码)
	 */
	public boolean isCompletedCheckProcess() {
		// Defaults to true, unlike the other flags, so an account with no saved state counts as
		// having finished the process. clearWhenLogout does not reset this key.
		return PreferencesUtils.getBoolean(mContext, "complete_check_process", true);
	}

	/**
	 * 是否完成完善信息流程(强制绑定手机号，强制修改初始密码，强制修改弱密码)
	 */
	public void setCompletedCheckProcess(boolean is) {
		PreferencesUtils.putBoolean(mContext, "complete_check_process", is);
	}

	/**
	 * 非个人账号是否已实名认证
	 */
	public boolean isAuthRealName() {
		return PreferencesUtils.getBoolean(mContext, "is_auth_real_name", false);
	}

	/**
	 * 非个人账号是否已实名认证
	 */
	public void setIsAuthRealName(boolean is) {
		PreferencesUtils.putBoolean(mContext, "is_auth_real_name", is);
	}

	/**
	 * 获取组织登录记录
	 */
	public List<OrgRecord> getOrgRecords() {
		// Empty or unparsable JSON yields a new empty list, never null. Any Exception from parsing
		// is caught, not just IOException.
		String records_str = PreferencesUtils.getString(mContext, "org_records");
		if (!TextUtils.isEmpty(records_str)) {
			try {
				return JsonUtils.json2list(records_str, OrgRecord.class);
			} catch (Exception e){
				e.printStackTrace();
			}
		}

		return new ArrayList<>();
	}

	/**
	 * 保存组织登录记录
	 */
	public void setOrgRecords(List<OrgRecord> records) {
		try {
			// If list2jsonStr throws, nothing is written and the old records remain.
			String json = JsonUtils.list2jsonStr(records);
			PreferencesUtils.putString(mContext, "org_records", json);
		}catch (IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * 保存组织简单弱密码记录
	 */
	public void setSkipWeakPswMap(Map<String, Object> map) {
		// A null or empty map is stored as "", which getSkipWeakPswMap reads back as an empty
		// HashMap. A serialization failure also writes "", which clears the earlier entries.
		String json = "";
		if (map != null && !map.isEmpty()) {
			try {
				json = JsonUtils.map2jsonStr(map);
			}catch (IOException e){
				e.printStackTrace();
			}
		}

		PreferencesUtils.putString(mContext, "skip_weak_psw_map", json);
	}

	/**
	 * 获取组织简单弱密码记录
	 */
	public Map<String, Object> getSkipWeakPswMap() {
		String map_str = PreferencesUtils.getString(mContext, "skip_weak_psw_map");
		if (!TextUtils.isEmpty(map_str)) {
			try {
				return JsonUtils.json2map(map_str);
			} catch (IOException e){
				e.printStackTrace();
			}
		}

		// A new map is built on every call, so edits to the result are not saved until
		// setSkipWeakPswMap is called.
		return new HashMap<String, Object>();
	}

	/**
	 * 需要跳过实名认证
	 * @param accountId 账号id
	 */
	public void saveSkipRealNameAuthAccountId(long accountId) {
		// Appends to the cached list object itself, so memory changes even if saving then fails.
		// Nothing checks for duplicates, so saving 7 twice stores [7,7].
		List<Long> list = getSkipRealNameAuthAccountIdList();
		list.add(accountId);

		try {
			String json = JsonUtils.list2jsonStr(list);
			PreferencesUtils.putString(mContext, "skip_real_name_auth_account_id_list", json);
		}catch (IOException e){
			e.printStackTrace();
		}
	}

	/**
	 * 记录指纹识别配置
	 * @param uId 用户id
	 * @param config 是否开启
	 */
	public void setBiometricConfig(long uId, boolean config) {
		// The key is "biometric_" plus the id, e.g. "biometric_42", giving one flag per user.
		PreferencesUtils.putBoolean(mContext, "biometric_"+uId, config);
	}

	/**
	 * 获取指纹识别配置
	 * @param uId 用户id
	 * @param defConfig 默认是否开启
	 */
	public boolean getBiometricConfig(long uId, boolean defConfig) {
		return PreferencesUtils.getBoolean(mContext, "biometric_"+uId, defConfig);
	}

	/**
	 * 记录指纹识别变更提示用户id
	 * @param uId 用户id
	 */
	public void addBiometricTipUserId(long uId) {
		// Appends "-" and the id to the stored string. Starting from "", adding 12 and then 34
		// gives "-12" and then "-12-34". Ids are never deduplicated or removed.
		String ids = getBiometricTipUserIds() + "-" + uId;
		PreferencesUtils.putString(mContext, "biometric_tip", ids);
	}

	/**
	 * 获取指纹识别变更提示id
	 */
	private String getBiometricTipUserIds() {
		return PreferencesUtils.getString(mContext, "biometric_tip", "");
	}

	/**
	 * 需要指纹识别变更提示
	 * @param uId 用户id
	 */
	public boolean containBiometricTipUserId(long uId) {
		// ids are stored as "-id1-id2", so match whole ids between separators
		return (getBiometricTipUserIds() + "-").contains("-" + uId + "-");
	}

	/**
	 * 需要跳过实名认证的AccountIdList
	 */
	private List<Long> sSkipRealNameAuthAccountIdList;
	/**
	 * Parses the stored JSON once and keeps the list in the instance field. Later calls return
	 * that same object, so caller edits show up in later reads and saves. An empty or unparsable
	 * string gives an empty list, and the next saveSkipRealNameAuthAccountId writes it back over
	 * the old string.
	 */
	public List<Long> getSkipRealNameAuthAccountIdList() {
		if (sSkipRealNameAuthAccountIdList == null) {
			String ids_str = PreferencesUtils.getString(mContext, "skip_real_name_auth_account_id_list");
			if (TextUtils.isEmpty(ids_str)) {
				sSkipRealNameAuthAccountIdList = new ArrayList<>();
			} else {
				try {
					sSkipRealNameAuthAccountIdList = JsonUtils.json2list(ids_str, Long.class);
				} catch (IOException e) {
					sSkipRealNameAuthAccountIdList = new ArrayList<>();
				}
			}
		}

		return sSkipRealNameAuthAccountIdList;
	}

	/**
	 * 子账号是否绑定父账号
	 */
	public boolean isSubAccountBindParent() {
		return PreferencesUtils.getBoolean(mContext, "is_sub_account_bind_parent", false);
	}

	/**
	 * 子账号是否绑定父账号
	 */
	public void setSubAccountBindParent(boolean is) {
		PreferencesUtils.putBoolean(mContext, "is_sub_account_bind_parent", is);
	}

	/**
	 * 退出登录需要清除的信息
	 */
	public void clearWhenLogout() {
		// Resets the org id to 0 and eight account-state flags to false. Account, uid, org names,
		// auto-login, complete_check_process, org records and biometric settings are left
		// unchanged.
		setOrgId(0);
		setPersonAccountBindMobile(false);
		setOrgBindPersonAccount(false);
		setOrgAccountOriginPassword(false);
		setPersonAccountBindEmail(false);
		setPersonAccountBindGuardian(false);
		setOrgAccountBindGuardian(false);
		setIsAuthRealName(false);
		setSubAccountBindParent(false);
	}
}
