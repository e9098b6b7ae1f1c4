package com.nd.brametra.library.config.environmentConfig;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 获取配置文件
 */
public class CloudConfigManager {

	private static final String TAG = "CloudConfigManager";
	private static final String DEBUG_WORK = "1";
	/** 调试版 **/
	private static final String DEBUG_WORK_TWO = "2";

	private static final String CLOUD_SDK_COM_ID = "com.nd.erp.userlibrary";

	private static CloudConfigManager mInstance;
	private CloudConfigManager() {}

	public static CloudConfigManager getInstance() {
		// Created once. The second null check inside the lock stops two callers who pass the first
		// check together from each building an instance.
		if (mInstance == null) {
			synchronized (CloudConfigManager.class) {
				if (mInstance == null) {
					mInstance = new CloudConfigManager();
				}
			}
		}

		return mInstance;
	}

	/**
	 * @return
	 */
	public boolean getIsCloudService() {
		// This reads the component config, not the service config. It gives false when that config
		// is missing, whatever the key holds.
		return getComPropertyBool(CLOUD_SDK_COM_ID, "cloudServer", false);
	}

	/**
	 * @return
	 */
	public boolean getIsEleService() {
		return getComPropertyBool(CLOUD_SDK_COM_ID, "isEducational", false);
	}

	/**
	 * 获取ioa地址
	 * @return
	 */
	public String getIoa() {
		return getServiceProperty(CLOUD_SDK_COM_ID, "ioa", "https://portal-a.example/");
	}

	/**
	 * 获取jwork地址
	 * @return
	 */
	public String getJWork() {
		Log.i(TAG, "DebugEnvType is " + getDebugEnvType());
		// Only DebugEnvType "1" reads "jwork". "1" is also used when the key is absent. Any other
		// value reads "jworkdebug2". Both keys fall back to the same address.
		if (DEBUG_WORK.equals(getDebugEnvType())) {
			return getServiceProperty(CLOUD_SDK_COM_ID, "jwork", "https://portal-b.example/");
		} else {
			return getServiceProperty(CLOUD_SDK_COM_ID, "jworkdebug2", "https://portal-b.example/");
		}
	}

	/**
	 * 获取mobileioa地址
	 * @return
	 */
	public String getMobileIoa() {
		return getServiceProperty(CLOUD_SDK_COM_ID, "mobileioa", "https://portal-c.example/");
	}

	/**
	 * 获取transaction地址
	 * @return
	 */
	public String getTransaction() {
		return getServiceProperty(CLOUD_SDK_COM_ID, "transaction", "https://flow.example/");
	}

	/**
	 * 获取work地址
	 * @return
	 */
	public String getwork() {
		// The same rule applies here: "1" or an absent key reads "work", and anything else reads
		// "workdebug2".
		if (DEBUG_WORK.equals(getDebugEnvType())) {
			return getServiceProperty(CLOUD_SDK_COM_ID, "work", "https://portal-d.example/");
		} else {
			return getServiceProperty(CLOUD_SDK_COM_ID, "workdebug2", "https://portal-d.example/");
		}
	}

	/**
	 * 获取rwork地址
	 * @return
	 */
	public String getRWork() {
		return getServiceProperty(CLOUD_SDK_COM_ID, "rwork", "http://portal-e.example/");
	}
	public String getErpApiService() {
		return getServiceProperty(CLOUD_SDK_COM_ID, "erp-api-service", "https://api-gateway.example" );
	}

	/**
	 * 获取com配置文件
	 * @param compId
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getComProperty(String compId, String key, String defaultValue) {
		IConfigBean configBean = getComponemtConfigBen(compId);
		if (configBean != null) {
			String result = configBean.getProperty(key, defaultValue);
			Log.d(TAG, "getComProperty:" + key + ", result:" + result);
			return result;
		}
		// Returns defaultValue when there is no config manager or component bean.
		return defaultValue;
	}

	public boolean getComPropertyBool(String compId, String key, boolean defaultValue) {
		IConfigBean configBean = getComponemtConfigBen(compId);
		if (configBean != null) {
			boolean result = configBean.getPropertyBool(key, defaultValue);
			Log.d(TAG, "getComPropertyBool:" + key + ", result:" + result);
			return result;
		}
		// Returns false here even if defaultValue is true.
		return false;
	}

	public int getComPropertyInt(String compId, String key, int defaultValue) {
		IConfigBean configBean = getComponemtConfigBen(compId);
		if (configBean != null) {
			int result = configBean.getPropertyInt(key, defaultValue);
			Log.d(TAG, "getComPropertyInt:" + key + ", result:" + result);
			return result;
		}
		// Returns 0 here whatever defaultValue is.
		return 0;
	}

	/**
	 * 获取host
	 * @param serviceId
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getServiceProperty(String serviceId, String key, String defaultValue) {
		IConfigBean configBean = getServiceConfigBen(serviceId);
		if (configBean != null) {
			String result = configBean.getProperty(key, defaultValue);
			Log.d(TAG, "getServiceProperty:" + key + ", result:" + result);
			return result;
		}
		// Returns defaultValue when no service config is available.
		return defaultValue;
	}

	private IConfigBean getServiceConfigBen(String serviceId) {
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager == null) {
			return null;
		}

		IConfigBean configBean = configManager.getServiceBean(serviceId, true);
		return configBean;
	}

	private IConfigBean getComponemtConfigBen(String compId) {
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if (configManager == null) {
			return null;
		}

		IConfigBean configBean = configManager.getComponentConfigBean(compId, true);
		return configBean;
	}

	/**
	 * 1-调度；2-调试
	 * @return
	 */
	private String getDebugEnvType() {
		// Returns "1" when the key is absent or no component config exists.
		return getComProperty(CLOUD_SDK_COM_ID, "DebugEnvType", DEBUG_WORK);
	}
}
