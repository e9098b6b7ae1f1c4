package com.nd.smartcan.appfactory.component;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.sdp.android.component.plugin.setting.PluginApplication;
import com.nd.sdp.android.component.plugin.setting.di.FakeProxyCmp;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The component that AppFactory runs for a component of a plugin: the plugin settings' graph gives it a
 * FakeProxyComponent, which keeps the calls and loads the plugin on the first page or event; once the plugin's own
 * component has loaded, this component hands every call to it.
 */
public class FakePluginComponent extends ComponentBase implements FakeProxyComponent.IFakeCompleteCallback {
    private final FakeProxyComponent mFakeProxyComponent;
    private volatile ComponentBase mTarget;

    public FakePluginComponent(String componentId) {
        FakeProxyCmp cmp = PluginApplication.INSTANCE.createCmp(componentId, this);
        mFakeProxyComponent = cmp.fakeProxyComponent();
        cmp.inject(mFakeProxyComponent);
        mFakeProxyComponent.setId(componentId);
        mTarget = mFakeProxyComponent;
    }

    @Override
    public void fixContext(ComponentBase realComp) {
        if (realComp.getContext() == null) {
            realComp.setContext(getContext());
        }
    }

    @Override
    public void replaceFakeToReal(ComponentBase realComp) {
        mTarget = realComp;
    }

    @Override
    public void onInit() {
        mFakeProxyComponent.setContext(getContext());
        mFakeProxyComponent.setPropertySource(getComponentConfigBean());
        mTarget.onInit();
    }

    @Override
    public void afterInit() {
        mTarget.afterInit();
    }

    @Override
    public void beforeInitByAsyn() {
        mTarget.beforeInitByAsyn();
    }

    @Override
    public void afterInitByAsyn() {
        mTarget.afterInitByAsyn();
    }

    @Override
    public void onDestroy() {
        mTarget.onDestroy();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return mTarget.getPage(context, pageUri);
    }

    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        return mTarget.getFragment(context, pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        mTarget.goPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        mTarget.goPageForResult(pageUri, callBackListener);
    }

    @Override
    protected MapScriptable receiveEvent(SmcContext context, String eventName, MapScriptable param) {
        return mTarget.receiveEvent(context, eventName, param);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        return mTarget.receiveEvent(context, eventName, param);
    }

    @Override
    public void loginEvent(MapScriptable condition) {
        mTarget.loginEvent(condition);
    }

    @Override
    public void logOutEvent(MapScriptable condition) {
        mTarget.logOutEvent(condition);
    }

    @Override
    public void onNetWorkChange(MapScriptable condition) {
        mTarget.onNetWorkChange(condition);
    }

    @Override
    public void onSwitchAppAsync(Context context, MapScriptable params) {
        mTarget.onSwitchAppAsync(context, params);
    }
}
