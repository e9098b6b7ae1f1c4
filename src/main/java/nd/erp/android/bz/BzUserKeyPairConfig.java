/*
 * Reads and writes per-user key/value settings through one shared DaUserKeyPairConfig, with every
 * value stored as text. The typed ForCurrentUser getters take the user code from ErpUserConfig and
 * fetch the record through the three-argument getUserKeyPairConfig, which fills in the caller's
 * default when no row exists. They then convert the text to boolean, int or Date. The setters turn
 * values into text, build a record and hand it to setEnUserKeyPairConfig for insert or update.
 */
package nd.erp.android.bz;

import android.text.TextUtils;

import java.util.Date;

import nd.erp.android.da.DaUserKeyPairConfig;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.ErpUserConfig;
import nd.erp.sdk.util.DateHelper;

/**
 * 业务层
 */
@SuppressWarnings("unused")
public class BzUserKeyPairConfig {
	private final static String TAG = "ERPMobile_DaUserKeyPairConfig";
	private static DaUserKeyPairConfig daUserKeyPairConfig = new DaUserKeyPairConfig();

	/**
	 * 获取当前登录用户 关键字/属性配置信息
	 *
	 * @param sKeyName
	 *            对应关键字
	 * @return EnUserKeyPairConfig 配置信息内容对象
	 */
	public static EnUserKeyPairConfig getUserKeyPairConfigForCurrentUser(String sKeyName) {
		// Returns the stored record as the store gives it, with no default filled in, unlike the
		// overloads below.
		return daUserKeyPairConfig.getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), sKeyName);
	}

	/***
	 * 获取当前登录用户 关键字/属性配置信息
	 *
	 * @param sKeyName
	 *            对应关键字
	 * @param sDefault
	 *            默认值
	 * @return 配置值
	 */
	public static String getUserKeyPairConfigForCurrentUser(String sKeyName, String sDefault) {
		// Only an empty user code makes the record null, and sDefault is returned directly then;
		// otherwise the value is the stored one or sDefault.
		EnUserKeyPairConfig enUserKeyPairConfig = getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), sKeyName, sDefault);
		if (enUserKeyPairConfig != null) {
			return enUserKeyPairConfig.getValue();
		}
		return sDefault;
	}

	/***
	 * 获取当前登录用户 关键字/属性配置信息
	 *
	 * @param sKeyName
	 *            对应关键字
	 * @param sDefault
	 *            默认值
	 * @return 配置值
	 */
	public static boolean getUserKeyPairConfigForCurrentUser(String sKeyName, boolean sDefault) {
		EnUserKeyPairConfig enUserKeyPairConfig = getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), sKeyName, String.valueOf(sDefault));
		if (enUserKeyPairConfig != null) {
			// Compared case-insensitively: "TRUE" gives true, while "1" or "yes" give false.
			return enUserKeyPairConfig.getValue().toLowerCase().equals("true");
		}
		return sDefault;
	}

	/**
	 * 获取当前登录用户 关键字/属性配置信息
	 *
	 * @param sKeyName
	 *            对应关键字
	 * @param sDefault
	 *            默认值
	 * @return 配置值，无法解析时返回0
	 */
	public static int getUserKeyPairConfigForCurrentUser(String sKeyName, int sDefault) {

		EnUserKeyPairConfig enUserKeyPairConfig = getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), sKeyName, String.valueOf(sDefault));
		if (enUserKeyPairConfig != null) {
			// A value that fails to parse gives 0, not sDefault, so a stored "abc" returns 0. With
			// no row, an sDefault of 5 goes in as "5" and parses back to 5.
			int iResult = 0;
			try {
				iResult = Integer.parseInt(enUserKeyPairConfig.getValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return iResult;
		}
		return sDefault;
	}

	/***
	 * 获取当前登录用户 关键字/属性配置信息
	 *
	 * @param sKeyName
	 *            对应关键字
	 * @param sDefault
	 *            默认值
	 * @return 配置的日期值
	 */
	public static Date getUserKeyPairConfigForCurrentUser(String sKeyName, Date sDefault) {
		// Passes a null default so a missing row leaves the value empty and sDefault is returned;
		// with an empty user code the record is null and the catch also returns sDefault.
		EnUserKeyPairConfig enUserKeyPairConfig = getUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), sKeyName, (String) null);
		try {
			String sResult = enUserKeyPairConfig.getValue();
			if (!TextUtils.isEmpty(sResult)) {
				// If buildDate throws, the catch returns sDefault.
				return DateHelper.buildDate(sResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sDefault;
	}

	/**
	 * 获取指定用户 关键字/属性配置信息
	 *
	 * @param sCurrentUserCode
	 *            当前用户编号
	 * @param sKeyName
	 *            对应关键字
	 * @return EnUserKeyPairConfig 配置信息内容对象
	 */
	public static EnUserKeyPairConfig getUserKeyPairConfig(String sCurrentUserCode, String sKeyName) {
		return daUserKeyPairConfig.getUserKeyPairConfig(sCurrentUserCode, sKeyName);
	}

	/**
	 * 获取指定用户 关键字/属性配置信息
	 *
	 * @param sCurrentUserCode
	 *            当前用户编号
	 * @param sKeyName
	 *            对应关键字
	 * @param sDefault
	 *            默认值
	 * @return EnUserKeyPairConfig 配置信息内容对象
	 */
	public static EnUserKeyPairConfig getUserKeyPairConfig(String sCurrentUserCode, String sKeyName, String sDefault) {
		EnUserKeyPairConfig enUserKeyPairConfig = null;
		// No user code means no store lookup and a null result.
		if (TextUtils.isEmpty(sCurrentUserCode)) {
			return enUserKeyPairConfig;
		}
		enUserKeyPairConfig = daUserKeyPairConfig.getUserKeyPairConfig(sCurrentUserCode, sKeyName);
		if (enUserKeyPairConfig == null) {
			// A missing row yields an unsaved record carrying sDefault and the key, with its
			// person code left unset.
			enUserKeyPairConfig = new EnUserKeyPairConfig();
			enUserKeyPairConfig.setValue(sDefault);
			enUserKeyPairConfig.setKeyName(sKeyName);
		}
		return enUserKeyPairConfig;
	}

	/***
	 * 获取指定用户 关键字/属性配置信息
	 *
	 * @param sCurrentUserCode
	 *            当前用户编号
	 * @param sKeyName
	 *            对应关键字
	 * @param sDefault
	 *            默认值
	 * @return 配置的日期值
	 */
	public static Date getUserKeyPairConfig(String sCurrentUserCode, String sKeyName, Date sDefault) {
		// Follows the same null-default path as the current-user Date getter, so an empty value, a
		// null record or a parse error all return sDefault.
		EnUserKeyPairConfig enUserKeyPairConfig = getUserKeyPairConfig(sCurrentUserCode, sKeyName, (String) null);
		try {
			String sResult = enUserKeyPairConfig.getValue();
			if (!TextUtils.isEmpty(sResult)) {
				return DateHelper.buildDate(sResult);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return sDefault;
	}

	/***
	 * 设置用户关键字属性及值
	 *
	 * @param sCurrentUserCode
	 *            用户编号
	 * @param sKeyName
	 *            关键字名称
	 * @param value
	 *            值
	 */
	public static EnUserKeyPairConfig setUserKeyPairConfig(String sCurrentUserCode, String sKeyName, Date value) {
		// Stores the Date as DateHelper.DateTimeFormat text; the Date getters read it back with
		// DateHelper.buildDate.
		return setUserKeyPairConfig(sCurrentUserCode, sKeyName, DateHelper.DateTimeFormat(value));
	}


	/**
	 * 设置用户 关键字属性及值
	 *
	 * @param sCurrentUserCode
	 *            用户编号
	 * @param sKeyName
	 *            关键字名称
	 * @param value
	 *            值
	 * @return EnUserKeyPairConfig  关键字对象值
	 */
	public static EnUserKeyPairConfig setUserKeyPairConfig(String sCurrentUserCode, String sKeyName, String value) {
		// Builds a fresh record each time, so the one returned is what was sent, not what the
		// store holds; the boolean from setEnUserKeyPairConfig is not passed back.
		EnUserKeyPairConfig enUserKeyPairConfig = new EnUserKeyPairConfig();
		enUserKeyPairConfig.setValue(value);
		enUserKeyPairConfig.setKeyName(sKeyName);
		enUserKeyPairConfig.setsPersoncode(sCurrentUserCode);
		setEnUserKeyPairConfig(enUserKeyPairConfig);
		return enUserKeyPairConfig;
	}

	/***
	 * 设置当前登录用户关键字属性及值
	 *
	 * @param sKeyName
	 *            关键字
	 * @param value
	 *            值
	 * @return
	 */
	public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String sKeyName, boolean value) {
		// Stored as "true" or "false", which the boolean getter compares against.
		return setUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), sKeyName, String.valueOf(value));
	}

	public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String sKeyName, int value) {
		// Stored as decimal text, which the int getter reads back with Integer.parseInt.
		return setUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), sKeyName, String.valueOf(value));
	}

	public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String sKeyName, Date value) {
		return setUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), sKeyName, DateHelper.DateTimeFormat(value));
	}

	public static EnUserKeyPairConfig setUserKeyPairConfigForCurrentUser(String sKeyName, String value) {
		return setUserKeyPairConfig(ErpUserConfig.getInstance().getUserCode(), sKeyName, value);
	}

	/***
	 * 插入或更新用户关键字属性信息
	 *
	 * @param value
	 *            实体类对象
	 */
	public static boolean setEnUserKeyPairConfig(EnUserKeyPairConfig value) {
		// Returns the store's success flag for the insert or update.
		return daUserKeyPairConfig.setEnUserKeyPairConfig(value);
	}

}
