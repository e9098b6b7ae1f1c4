/*
 * Lazily created singleton that reads service addresses and flags from the app factory's config
 * manager and falls back to built-in defaults. URL getters read the service bean for one fixed id.
 * Flags and the DebugEnvType value come from the component bean of that same id. getJWork and
 * getwork first read DebugEnvType and then choose between a regular key and a debug2 key. Each
 * call goes back to the config manager, and nothing is cached here.
 */
package com.nd.brametra.common.sdk.property;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public class CloudConfigManager {

    /**
     * Created on the first getInstance call; the class holds no other state.
     */
    private static CloudConfigManager mInstance = null;
    private static final String CLOUD_SDK_COM_ID = "com.nd.erp.userlibrary";
    private static final String TAG = "CloudConfigManager";


    private static final String DEBUG_WORK = "1";
    private static final String DEBUG_WORK_TWO = "2";

    private CloudConfigManager() {
    }

    public static CloudConfigManager getInstance() {
        if (mInstance == null) {
            // The second null check inside the lock keeps two racing threads from each creating an
            // instance.
            synchronized (CloudConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new CloudConfigManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 是否为云办公环境
     */

    public boolean getIsCloudService() {
        // Returns false when there is no component bean, as getIsEleService does.
        return getComPropertyBool(CLOUD_SDK_COM_ID, "cloudServer", false);
    }


    /**
     * 是否为教育版云办公环境
     *
     * @return 是true/ 否false
     */

    public boolean getIsEleService() {
        return getComPropertyBool(CLOUD_SDK_COM_ID, "isEducational", false);
    }

    public String getIoa() {
        return getServiceProperty(CLOUD_SDK_COM_ID, "ioa", "https://ioa.example/");

    }

    public String getJWork() {
        // DebugEnvType is read here and again in the check below, which makes two separate config
        // lookups.
        Log.i(TAG, "DebugEnvType is " + getDebugEnvType());
        // DebugEnvType "1", the default, selects the jwork key. Any other value selects
        // jworkdebug2.
        if (DEBUG_WORK.equals(getDebugEnvType())) {
            return getServiceProperty(CLOUD_SDK_COM_ID, "jwork", "https://jwork.example/");
        } else {
            return getServiceProperty(CLOUD_SDK_COM_ID, "jworkdebug2", "https://jwork.example/");
        }

    }

    public String getMobileIoa() {
        return getServiceProperty(CLOUD_SDK_COM_ID, "mobileioa", "https://mobileioa.example/");
    }

    public String getTransaction() {
        return getServiceProperty(CLOUD_SDK_COM_ID, "transaction", "https://transaction.example/");
    }

    /**
     * 获取work地址
     */
    public String getwork() {
        // Same choice as getJWork: "1" picks the work key and any other value picks workdebug2,
        // with the same default URL in both branches.
        if (DEBUG_WORK.equals(getDebugEnvType())) {
            return getServiceProperty(CLOUD_SDK_COM_ID, "work", "https://work.example/");
        } else {
            return getServiceProperty(CLOUD_SDK_COM_ID, "workdebug2", "https://work.example/");
        }

    }

    public String getRWork() {
        return getServiceProperty(CLOUD_SDK_COM_ID, "rwork", "http://rwork.example/");
    }


    /**
     * 获取组件配置
     */
    public String getComProperty(String comId, String proName, String defValue) {
        // defValue applies when there is no config bean or the bean lacks the property.
        String result = defValue;
        final IConfigBean bean = getComponemtConfigBen(comId);
        if (bean != null) {
            // Passing defValue through means a bean that lacks proName still yields defValue.
            result = bean.getProperty(proName, defValue);
            Log.d(TAG, "getComProperty:" + proName + ", result:" + result);
        }
        return result;
    }

    /**
     * 获取组件配置
     */
    public boolean getComPropertyBool(String comId, String proName, boolean defValue) {
        // Starts at false, not defValue, so a missing bean gives false while a bean without
        // proName gives defValue; for example, with defValue true, no bean returns false.
        boolean result = false;
        final IConfigBean bean = getComponemtConfigBen(comId);
        if (bean != null) {
            result = bean.getPropertyBool(proName, defValue);
            Log.d(TAG, "getComPropertyBool:" + proName + ", result:" + result);
        }
        return result;
    }

    /**
     * 获取组件配置
     */
    public int getComPropertyInt(String comId, String proName, int defValue) {
        // Same pattern: no bean gives 0, and a bean without proName gives defValue.
        int result = 0;
        final IConfigBean bean = getComponemtConfigBen(comId);
        if (bean != null) {
            result = bean.getPropertyInt(proName, defValue);
            Log.d(TAG, "getComPropertyInt:" + proName + ", result:" + result);
        }
        return result;
    }


    /**
     * 获取服务配置
     */
    public String getServiceProperty(String serviceId, String proName, String defValue) {
        String result = defValue;
        final IConfigBean bean = getServiceConfigBen(serviceId);
        if (bean != null) {
            result = bean.getProperty(proName, defValue);
            Log.d(TAG, "getServiceProperty:" + proName + ", result:" + result);
        }
        return result;
    }


    private IConfigBean getServiceConfigBen(String serviceId) {
        IConfigBean bean = null;
        // A null config manager yields a null bean, which the callers turn into defValue, false or 0.
        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            bean = configManager.getServiceBean(serviceId, true);
        }
        return bean;
    }

    private IConfigBean getComponemtConfigBen(String comId) {
        IConfigBean bean = null;
        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            bean = configManager.getComponentConfigBean(comId, true);
        }
        return bean;
    }

    /**
     * 获取应用DEBUG环境类型
     */
    private String getDebugEnvType() {
        // The default "1" means a missing setting selects the non-debug keys.
        return getComProperty(CLOUD_SDK_COM_ID, "DebugEnvType",
                DEBUG_WORK);
    }

}
