/*
 * Wraps a component loaded from a RePlugin plugin and forwards lifecycle, event, login, network
 * and data-directory calls to it, swapping the caller's Context for the plugin's context wherever
 * one is passed on. The constructor must fully prepare the wrapped component, giving it the id,
 * the plugin context and the config bean looked up for that id, before any forwarded call. Pages
 * are not obtained from the wrapped component: getPage asks FakePageActivity, and goPageForResult
 * goes through a transfer activity inside the plugin unless it is already running there.
 */
package com.nd.smartcan.appfactory.component;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.nd.sdp.android.component.plugin.setting.view.FakePageActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.qihoo360.replugin.RePlugin;

public class ProxyComponent extends ComponentBase {
    private static final String PARAM_CODE = "code";
    private static final String PARAM_COMPONENT = "component_id";
    private static final String PARAM_URL = "url";
    private final String mComponentId;
    private final Context mPluginContext;
    private ComponentBase mWrapperComponent;
    private String mPluginName;

    public ProxyComponent(String componentId, String plugin, ComponentBase componentBase) {
        mComponentId = componentId;
        // The plugin context is fetched once here and reused for every forwarded call.
        mPluginContext = RePlugin.fetchContext(plugin);
        mPluginName = plugin;
        mWrapperComponent = componentBase;
        mWrapperComponent.setId(mComponentId);
        mWrapperComponent.setContext(mPluginContext);
        mWrapperComponent.setPropertySource(AppFactory.instance().getConfigManager().getComponentConfigBean(mComponentId));
        // The proxy itself only gets the context, not the id; getDataDir is overridden to
        // delegate, so data directories come from the wrapped component's id.
        this.setContext(mPluginContext);
    }

    @Override
    public void onInit() {
        mWrapperComponent.onInit();
    }

    @Override
    public void onDestroy() {
        mWrapperComponent.onDestroy();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        mWrapperComponent.goPage(mPluginContext, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Ignores the passed context and the wrapped component, building the page from the uri,
        // component id and plugin name.
        return FakePageActivity.getLoadedPage(pageUri, mComponentId, mPluginName);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        Activity activity = iCallBackListener.getActivityContext();
        String className = "com.nd.sdp.plugin.TransferActivity";
        //已处于插件的中转Activity时直接调用被包装的组件，否则先启动中转Activity
        if (activity.getClass().getName().equals(className)) {
            mWrapperComponent.goPageForResult(pageUri, iCallBackListener);
        } else {
            // Targets the transfer activity by using the plugin name as the package, and passes
            // the page url, component id and request code as extras; the same request code is
            // given to startActivityForResult so the reply can be matched.
            ComponentName componentName = new ComponentName(mPluginName, className);
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra(PARAM_URL, pageUri.getPageUrl());
            intent.putExtra(PARAM_COMPONENT, mComponentId);
            intent.putExtra(PARAM_CODE, iCallBackListener.getRequestCode());
            RePlugin.startActivityForResult(activity, intent, iCallBackListener.getRequestCode());
        }
    }

    @Override
    public void afterInit() {
        mWrapperComponent.afterInit();
    }

    @Override
    public void beforeInitByAsyn() {
        mWrapperComponent.beforeInitByAsyn();
    }

    @Override
    public void afterInitByAsyn() {
        mWrapperComponent.afterInitByAsyn();
    }

    @Override
    public boolean enableInitWithBlock() {
        return mWrapperComponent.enableInitWithBlock();
    }

    @Override
    public void initWithBlock() {
        mWrapperComponent.initWithBlock();
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable arg) {
        //使用插件对应的Context
        context.setContext(mPluginContext);
        return mWrapperComponent.receiveEvent(context, eventName, arg);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable arg) {
        // The caller's context is dropped entirely and the plugin context is sent instead.
        return mWrapperComponent.receiveEvent(mPluginContext, eventName, arg);
    }

    @Override
    public void onNetWorkChange(MapScriptable condition) {
        mWrapperComponent.onNetWorkChange(condition);
    }

    @Override
    public void loginEvent(MapScriptable condition) {
        mWrapperComponent.loginEvent(condition);
    }

    @Override
    public void logOutEvent(MapScriptable condition) {
        mWrapperComponent.logOutEvent(condition);
    }

    @Override
    public void onSwitchAppAsync(Context context, MapScriptable params) {
        mWrapperComponent.onSwitchAppAsync(mPluginContext, params);
    }

    /**
     * <pre>
     * 获取被包装组件的数据目录。
     * </pre>
     */
    @Override
    public String getDataDir() {
        return mWrapperComponent.getDataDir();
    }

    /**
     * <pre>
     * 获取被包装组件数据目录下的子目录。
     * </pre>
     *
     * @param dataDir 相对路径
     */
    @Override
    public String getDataDir(String dataDir) {
        return mWrapperComponent.getDataDir(dataDir);
    }

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        // As with the other page calls, the plugin context replaces the caller's context.
        return mWrapperComponent.getFragment(mPluginContext, pageUri);
    }
}
