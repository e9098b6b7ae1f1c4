/*
 * Lists CellularDownloadablePref as a class for the service loader to pick up, returned as a
 * fixed-size list holding that one class.
 */
package com.nd.sdp.replugin.host.wrapper.capability;

import com.nd.sdp.android.component.plugin.setting.appfactory.config.CellularDownloadablePref;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * For ServiceLoader
 */
public final class Provider_ICellularDownloadPref implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{
            CellularDownloadablePref.class
        });
    }
}
