/*
 * Hooks the light-app factory into the component lifecycle. onInit starts a light version check
 * when the user-center config allows guest mode, and it registers a dynamic light provider.
 * afterInit loads the JS bridge access table and subscribes to cache-clear and language-change
 * events. Login, event and push callbacks forward to the LightAppFactory singleton. A preferences
 * flag records whether an access table has ever been updated, so the startup fetch runs until one
 * update succeeds and is skipped after that, while the push callback updates the table whatever
 * the flag says.
 */
package com.nd.smartcan.light.app.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.webkit.security.JsBridgeAllowedListUpdateService;
import com.nd.smartcan.appfactory.script.webkit.security.JsBridgeFunctionAccessInfo;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.IOException;

import org.json.JSONException;

public class LightAppComponent extends ComponentBase {

    private static final String TAG = LightAppComponent.class.getSimpleName();

    private static final String OPEN_GUEST = "open_guest_mode";

    private static final String UC_COMPONENT = "com.nd.sdp.uc_component";

    private static final String EVENT_LIGHT_LIST = "event_clear_dynamic_light_cache";
    private static final String EVENT_CHANGE_LANGUAGE = "event_app_language_changed";

    /**
     * These two strings are the exact names of the handler methods below and are passed to event
     * registration by name, so renaming a method without its constant breaks that link.
     */
    private static final String CLEAR_LIGHT_LIST = "onClearLightListCache";
    private static final String EVENT_CHANGE_LANGUAGE_METHOD = "onDealChangeLanguageEvent";

    private static final String SP_NAME = "";
    private static final String HAS_LOCAL_JS_BRIDGE_FUNCTION_ACCESS_INFO = "has_local_js_bridge_function_access_info";


    public LightAppComponent() {
        super();
    }

    @Override
    public void onInit() {
        LightAppFactory.getInstance();
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean bean = configManager.getComponentConfigBean(UC_COMPONENT);

            if (bean != null) {
                // Guest mode counts as on when the property is absent; when the config manager or
                // the bean is null, no version check starts here, but the provider below is still
                // added.
                boolean isOpenGuest = bean.getPropertyBool(OPEN_GUEST, true);
                if (isOpenGuest) {
                    LightAppFactory.getInstance().beginCheckLightVersion(getContext());
                }
            }
        }

        LightAppFactory.getInstance().addDynamicLightProvider(getContext());
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Runs before the event registrations and starts a background fetch of the access table if
        // no successful update has been recorded yet.
        initJsBridgeFunctionAccess();
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), EVENT_LIGHT_LIST, getId(), CLEAR_LIGHT_LIST, true);
        AppFactory.instance().registerEvent(getContext(), EVENT_CHANGE_LANGUAGE, getId(), EVENT_CHANGE_LANGUAGE_METHOD, true);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public void loginEvent(MapScriptable paramsMap) {
        super.loginEvent(paramsMap);
        // After login the version check starts whatever the guest setting is, and then the factory
        // is told the account changed.
        LightAppFactory.getInstance().beginCheckLightVersion(getContext());
        LightAppFactory.getInstance().dealChangeAccountEvent();
    }


    public MapScriptable onClearLightListCache(Context context, MapScriptable paramsMap) {
        LightAppFactory.getInstance().clearDynamicLightData();
        return null;
    }

    public MapScriptable onDealChangeLanguageEvent(Context context, MapScriptable paramsMap) {
        LightAppFactory.getInstance().dealChangeLanguageEvent();
        return null;
    }

    public void recvJsBridgeAccessAllowedList(Context context, MapScriptable<String, Object> paramsMap) {
        JsBridgeAllowedListUpdateService.startDownload(context);
    }

    /**
     * 收到js颗粒白名单的推送后更新访问控制表
     */
    public MapScriptable recvJssdkAccessControlList(Context context, MapScriptable paramsMap) {
        Logger.i(TAG, "收到js颗粒白名单推送事件");
        updateJsBridgeFunctionAccessInfo();
        return null;
    }

    private void initJsBridgeFunctionAccess() {
        // A true flag means an earlier update succeeded, so no fetch is needed; nothing in this
        // class ever sets the flag back to false.
        if (getLocalJsBridgeFunctionAccessStatus()) {
            return;
        }

        Logger.i(TAG, "jssdk访问控制表为空，尝试向服务端获取");
        updateJsBridgeFunctionAccessInfo();
    }

    private void updateJsBridgeFunctionAccessInfo() {
        // The update runs on the AppFactory executor, so callers return before the table is
        // fetched.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (JsBridgeFunctionAccessInfo.updateAccessInfo()) {
                        // The flag is set only when updateAccessInfo reports success; on false, or
                        // on a logged IOException or JSONException, it stays false and the next
                        // afterInit tries again.
                        setLocalJsBridgeFunctionAccessStatus();
                    }
                } catch (IOException e) {
                    Logger.w(TAG, "recvJssdkAccessControlList catch IOException : " + e.getMessage());
                } catch (JSONException e) {
                    Logger.w(TAG, "recvJssdkAccessControlList catch JSONException : " + e.getMessage());
                }
            }
        });
    }

    private boolean getLocalJsBridgeFunctionAccessStatus() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (null != sharedPreferences) {
            // Defaults to false when the key has never been written.
            return sharedPreferences.getBoolean(HAS_LOCAL_JS_BRIDGE_FUNCTION_ACCESS_INFO, false);
        }
        return false;
    }

    private void setLocalJsBridgeFunctionAccessStatus() {
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);

        if (null != sharedPreferences) {
            // Skips the write when the flag is already true; apply() stores the value
            // asynchronously.
            if (!sharedPreferences.getBoolean(HAS_LOCAL_JS_BRIDGE_FUNCTION_ACCESS_INFO, false)) {
                sharedPreferences.edit().putBoolean(HAS_LOCAL_JS_BRIDGE_FUNCTION_ACCESS_INFO, true).apply();
            }
        }
    }
}
