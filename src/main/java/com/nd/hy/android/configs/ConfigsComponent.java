/*
 * On init, the component loads the app key for the current environment into ElearningConfigs and
 * registers handlers for the update and recover app-key events. After init it fires the start
 * event and adds EleAppKeyProvider to the data center. Both handlers switch or restore the tenant
 * through TenantManage, then trigger a result event that carries a success flag and the current
 * app key, and return that same map. Logging out also restores the original tenant, and the
 * "transparent" page opens TransparentActivity.
 */
package com.nd.hy.android.configs;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.configs.activity.TransparentActivity;
import com.nd.hy.android.configs.provider.EleAppKeyProvider;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * .相关配置
 */
public class ConfigsComponent extends ComponentBase {
    private static final String TRANSPARENT = "transparent";

    private static final String SWITCH_TRANSFERS = "switchTransfers";


    public static final String APP_KEY = "app_key";
    public static final String PRE_APP_KEY = "pre_app_key";

    @Override
    public void onInit() {
        //init Component Base
        AppContextUtil.init(getContext());
        // init must run first, because the registrations below read the context back through
        // AppContextUtil.getContext().
        AppContextUtil.setIsReady(true);
        readProperty();


        // The fourth argument matches the name of the handler method below, so the two must be
        // kept in step.
        AppFactory.instance().registerEvent(AppContextUtil.getContext(), Events.EVENT_UPDATE_ELE_APPKEY, getId(), "eventUpdateEleAppKey", false);
        AppFactory.instance().registerEvent(AppContextUtil.getContext(), Events.EVENT_RECOVER_ELE_APPKEY, getId(), "eventRecoverEleAppKey", false);

    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Fired only after onInit has stored the app key in ElearningConfigs.
        AppFactory.instance().triggerEvent(AppContextUtil.getContext(), Events.EVENT_START_ELE_APPKEY, null);

        Ln.d("ConfigsComponent afterInit");
        regiesterEleAppkeyProvider();
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);
        Log.e("ConfigsComponent", "uc_on_logout");
        TenantManage.instance().restoreOriginTenant();
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable mapScriptable) {
        return super.receiveEvent(context, eventName, mapScriptable);
    }

    /** Handler of {@link Events#EVENT_UPDATE_ELE_APPKEY}: switches to the tenant whose app key the event gives. */
    public MapScriptable eventUpdateEleAppKey(Context context, MapScriptable param) {
        // A null param or a missing key skips the switch and reports result false; any non-null
        // value is converted with toString.
        Object appKey = param == null ? null : param.get(APP_KEY);
        if (appKey != null) {
            TenantManage.instance().switchTenant(appKey.toString());
        }
        // The reported app key is read from ElearningConfigs after the switch, not taken from the
        // event.
        return appKeyResult(context, Events.EVENT_UPDATE_ELE_APPKEY_RESULT, appKey != null);
    }

    /** Handler of {@link Events#EVENT_RECOVER_ELE_APPKEY}: goes back to the app's own tenant. */
    public MapScriptable eventRecoverEleAppKey(Context context, MapScriptable param) {
        TenantManage.instance().restoreOriginTenant();
        return appKeyResult(context, Events.EVENT_RECOVER_ELE_APPKEY_RESULT, true);
    }

    private MapScriptable appKeyResult(Context context, String event, boolean success) {
        MapScriptable result = new MapScriptable();
        result.put("result", success);
        result.put(APP_KEY, ElearningConfigs.getAppKey());
        AppFactory.instance().triggerEvent(context, event, result);
        return result;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null page URI is ignored, and any page name other than "transparent" is only logged.
        if (pageUri == null) {
            return;
        }

        Logger.i("ele-configs", pageUri.getPageName());
        if (TRANSPARENT.equals(pageUri.getPageName())) {
            TransparentActivity.startActivity(context);
        }

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Every page URI resolves to TransparentActivity, whatever its page name.
        return new PageWrapper(TransparentActivity.class.getName(), pageUri);
    }

    private void readProperty() {
        //读取组件所有配置端
        ProtocolConstant.ENV_TYPE env = getEnvironment();
        NewElearningConfigs.init();
        // PRE_FORMAL reads pre_app_key, and every other environment reads app_key.
        switch (env) {
            case PRE_FORMAL: {
                ElearningConfigs.setAppKey(getProperty(PRE_APP_KEY, ""));
                break;
            }
            default: {
                ElearningConfigs.setAppKey(getProperty(APP_KEY, ""));
            }
        }
    }

    private void regiesterEleAppkeyProvider() {
        // Registered in afterInit, after onInit has set the key.
        AppFactory.instance().getIApfData().getDataCenter().addKvDataProvider(new EleAppKeyProvider());
    }

}
