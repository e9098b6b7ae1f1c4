package com.nd.hy.android.enroll.utils;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.enroll.EnrollComponent;
import com.nd.hy.android.enroll.provider.EnrollProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The enrollment component's start and its ways in: at its first start it hands the app its data provider
 * ({@link EnrollProvider}, the user's enrollment status in a unit). The first commit holds no enrollment screen, so
 * its pages (such as {@code enroll?unit_id=…}) open nothing and it answers none of its events.
 */
public class EnrollLaunchUtil {
    private static final String TAG = "EnrollLaunchUtil";
    private static final String PROVIDER_NAME = EnrollComponent.COMPONENT_KEY + ".provider";

    /** Starts the component where the app doesn't have its provider yet; force starts it again. */
    public static synchronized void onInit(Context context, ComponentBase component, boolean force) {
        if (!force && AppFactory.instance().getDataCenter().getKvProvider(PROVIDER_NAME) != null) {
            return;
        }
        AppFactory.instance().getDataCenter().addKvDataProvider(new EnrollProvider());
    }

    public static void afterInit(Context context, ComponentBase component) {
        onInit(context, component, false);
    }

    public static void destroy() {
    }

    public static MapScriptable receiveEvent(Context context, String key, MapScriptable param) {
        return null;
    }

    public static void goPage(Context context, PageUri pageUri) {
        Log.w(TAG, "no enrollment page in this app: " + (pageUri == null ? null : pageUri.getPageUrl()));
    }

    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase component) {
        return null;
    }
}
