/*
 * Reads settings for the CLOUD_SDK_COM_ID component from the AppFactory config manager and returns
 * them with fallbacks. Flags come from the component config bean, and URLs come from the service
 * config bean through getServiceProperty. getJWork and getwork first read DebugEnvType from the
 * component bean to pick which key to look up. The single instance is created lazily through
 * getInstance. Every call reads the config again, and nothing is cached here.
 */
package com.erp.service.common;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class CloudConfigManager {

	/**
	 * One id serves both the component-bean lookups (flags, DebugEnvType) and the service-bean
	 * lookups (URLs).
	 */
	public final static String CLOUD_SDK_COM_ID = "com.nd.erp.userlibrary";
	private static CloudConfigManager mInstance;
	private static final String TAG = "CloudConfigManager";
	
	/**
	 * The DebugEnvType value that selects the plain keys "jwork" and "work". It is also the
	 * fallback when DebugEnvType is missing.
	 */
	private final static String DEBUG_WORK = "1";
	private final static String DEBUG_WORK_TWO = "2";
	
	private CloudConfigManager() {

	}

	/**
	 * The second null check runs inside the class lock, so a thread that waited on the lock does
	 * not create a second instance.
	 */
	public static CloudConfigManager getInstance() {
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
	 * Returns false when "cloudServer" is absent, and also when there is no config manager or
	 * bean.
	 */
	public boolean getIsCloudService(){
		return getComPropertyBool(CLOUD_SDK_COM_ID, "cloudServer", false);
	}
	
	public boolean getIsEleService(){
		return getComPropertyBool(CLOUD_SDK_COM_ID, "isEducational", false);
	}
	
	public String getIoa(){
		final String IOA_DEFAULT = "https://ioa.erp.example/";
		return getServiceProperty(CLOUD_SDK_COM_ID, "ioa", IOA_DEFAULT);
	}
	
	
	/**
	 * Only DebugEnvType "1" reads key "jwork". Every other value reads "jworkdebug2". Both branches
	 * share one default.
	 */
	public String getJWork(){
		
		// getDebugEnvType is called here and again in the condition, so the config is read twice.
		Log.i(TAG, "DebugEnvType is " + getDebugEnvType());
		
		if(DEBUG_WORK.equals(getDebugEnvType())){
            final String JWORK_DEFAULT = "https://jwork.erp.example/";
            return getServiceProperty(CLOUD_SDK_COM_ID, "jwork", JWORK_DEFAULT);
		}else{
			final String JWORK_DEFAULT = "https://jwork.erp.example/";
			return getServiceProperty(CLOUD_SDK_COM_ID, "jworkdebug2", JWORK_DEFAULT);
		}
	}
	
	
	public String getMobileIoa(){
		final String MOBILE_IOA_DEFAULT = "https://mobileioa.erp.example/";
		return getServiceProperty(CLOUD_SDK_COM_ID, "mobileioa", MOBILE_IOA_DEFAULT);
	}
	
	
	public String getTransaction() {
		final String TRANSACTION_PROCESS_TOOL_DEFAULT = "https://transaction-process-tool.sdp.example/";
		return getServiceProperty(CLOUD_SDK_COM_ID, "transaction", TRANSACTION_PROCESS_TOOL_DEFAULT);
	}
	
	
	/**
	 * Uses the same switch as getJWork: DebugEnvType "1" reads "work" and any other value reads
	 * "workdebug2". Both branches fall back to the same URL.
	 */
	public String getwork() {

		if(DEBUG_WORK.equals(getDebugEnvType())){
			final String IOA_DEFAULT = "https://work.erp.example/";
			return getServiceProperty(CLOUD_SDK_COM_ID, "work", IOA_DEFAULT);
		}else{
			final String IOA_DEFAULT = "https://work.erp.example/";
			return getServiceProperty(CLOUD_SDK_COM_ID, "workdebug2", IOA_DEFAULT);
		}

	}
	
	public String getRWork(){
		final String RWORK_DEFAULT = "http://rwork.erp.example/";
		
		return getServiceProperty(CLOUD_SDK_COM_ID, "rwork", RWORK_DEFAULT);
	}

	
	/**
	 * defaultValue is used when the bean lacks the key or there is no config manager or bean.
	 */
	public String getComProperty(String comId, String key , String defaultValue){
		IConfigBean configBean = getComponemtConfigBen(comId);
		if(configBean != null){
			String result = configBean.getProperty(key, defaultValue);
			Log.d(TAG, "getComProperty:" + key + ", result:" + result);
			return result;
		}
		return defaultValue;
	}
	
	/**
	 * The defaultValue only reaches the bean lookup. With no config manager or bean, the result is
	 * false whatever defaultValue is.
	 */
	public boolean getComPropertyBool(String comId, String key, boolean defaultValue){
		IConfigBean configBean = getComponemtConfigBen(comId);
		if(configBean != null){
			boolean result = configBean.getPropertyBool(key, defaultValue);
			Log.d(TAG, "getComPropertyBool:" + key + ", result:" + result);
			return result;
		}
		return false;
	}
	
	/**
	 * As with the boolean variant, a missing config manager or bean gives 0, not defaultValue.
	 */
	public int getComPropertyInt(String comId, String key, int defaultValue){
		IConfigBean configBean = getComponemtConfigBen(comId);
		if(configBean != null){
			int result = configBean.getPropertyInt(key, defaultValue);
			Log.d(TAG, "getComPropertyInt:" + key + ", result:" + result);
			return result;
		}
		return 0;
	}
	
	
	
	/**
	 * Looks up the service bean rather than the component bean. With no config manager or bean,
	 * getIoa, getMobileIoa and the other URL getters return their defaults.
	 */
	public String getServiceProperty(String serviceId, String key, String defaultValue){
		IConfigBean configBean = getServiceConfigBen(serviceId);
		if(configBean != null){
			String result = configBean.getProperty(key, defaultValue);
			Log.d(TAG, "getServiceProperty:" + key + ", result:" + result);
			return result;
		}
		return defaultValue;
	}
	
	/**
	 * Returns null when AppFactory has no config manager. getServiceProperty turns that null into
	 * its defaultValue.
	 */
	private IConfigBean getServiceConfigBen(String serviceId){
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if(configManager != null)
			return configManager.getServiceBean(serviceId, true);
		return null;
	}
	
	
	/**
	 * Returns null when AppFactory has no config manager. The getCom* methods then fall back to
	 * their own results.
	 */
	private IConfigBean getComponemtConfigBen(String comId){
		IConfigManager configManager = AppFactory.instance().getConfigManager();
		if(configManager != null)
			return configManager.getComponentConfigBean(comId, true);
		return null;
	}
	
	
	/**
	 * Defaults to DEBUG_WORK ("1"), also when no component bean exists.
	 */
	private String getDebugEnvType(){
		return getComProperty(CLOUD_SDK_COM_ID, "DebugEnvType", DEBUG_WORK);
	}
}
