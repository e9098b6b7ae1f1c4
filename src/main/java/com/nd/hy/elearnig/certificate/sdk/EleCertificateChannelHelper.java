/*
 * Connects the certificate module to a channel host through IELComponent. Lifecycle calls and
 * events are delegated to EleCertificateComponent and EleCertificationInitHelper, and
 * AllCertificateFragment is served as the channel content. Initialization goes through initLazy,
 * which registers the ready observable and starts it.
 */
package com.nd.hy.elearnig.certificate.sdk;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.elearnig.certificate.sdk.utils.StringUtil;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.AllCertificateFragment;
import com.nd.sdp.android.module.mutual.common.EleComponentInfo;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class EleCertificateChannelHelper implements IELComponent {

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        EleCertificateComponent.initLazy(componentBase);
    }

    @Override
    public void afterInitChannel(Context context , ComponentBase componentBase) {
        EleCertificationInitHelper.afterInit(componentBase);
    }

    @Override
    public void onDestroyChannel() {
        EleCertificationInitHelper.componentDestory();
    }

    @Override
    public void dispatchChannelEvent(Context context, String s, MapScriptable mapScriptable) {
        EleCertificationInitHelper.receiveEvent(context, s, mapScriptable);
    }

    @Override
    public Fragment getChannelFragment(String channel) {
        // Logs the literal text "channel", not the argument.
        Ln.d("channel");
        // Every channel name gets the same fragment.
        return AllCertificateFragment.newInstance(false);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // No page wrapper is provided; navigation is handled by goPage.
        return null;
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return EleCertificationInitHelper.goPageReturn(context,pageUri);
    }

    @Override
    public Fragment getChannelPage(String channel, String page) {
        // A blank page name yields the all-certificates fragment; any other page yields null.
        if (StringUtil.isBlank(page)) {
            return AllCertificateFragment.newInstance(false);
        }
        return null;
    }

    @Override
    public EleComponentInfo getComponentInfo() {
        // Identifies this component as "certificate", with an empty second value.
        return new EleComponentInfo("certificate", "");
    }
}
