/*
 * Acts as the channel entry point the host app calls, and passes every lifecycle, event and page
 * request straight to the shared CollectionPlatformHelper instance. Setup is split into
 * onInitChannel, which builds config and services, and afterInitChannel, which only stores the
 * component if init skipped it. onDestroyChannel tears the app helper down.
 */
package com.nd.ele.collection.common.helper;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CollectionChannelHelper implements IChannelHelper {

    public static final String CHANNEL_NAME = "ecollection";

    @Override
    public void onInitChannel(Context context, ComponentBase publicComponent) {
        // The start and end debug logs bracket init, so a hang or crash inside it shows between
        // them in the log.
        Ln.d("start");
        CollectionPlatformHelper.getInstance().onInit(publicComponent);
        Ln.d("end");
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase publicComponent) {
        Ln.d("start");
        CollectionPlatformHelper.getInstance().afterInit(publicComponent);
        Ln.d("end");
    }

    @Override
    public void onDestroyChannel() {
        Ln.d("start");
        CollectionPlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    @Override
    public void dispatchChannelEvent(Context context, String s, MapScriptable mapScriptable) {
        CollectionPlatformHelper.getInstance().receiveEvent(context, s, mapScriptable);
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return CollectionPlatformHelper.getInstance().goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return CollectionPlatformHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    public Fragment getChannelFragment(String s) {
        // No channel fragment is offered for any name; callers get null.
        return null;
    }
}
