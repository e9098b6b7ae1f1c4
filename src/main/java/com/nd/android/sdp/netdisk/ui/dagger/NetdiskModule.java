/*
 * Supplies app-wide objects to NetdiskCmp: the application context, the SDK instance, its transfer
 * helper, the current uid and a LocalFileUtil. Every binding is @Singleton, so each value is made
 * on first request and reused for the component's lifetime.
 */
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.NetDiskSdk;
import com.nd.android.sdp.netdisk.sdk.extend.ImUtil;
import com.nd.android.sdp.netdisk.sdk.transmit.DownloadUploadUtil;
import com.nd.android.sdp.netdisk.ui.utils.LocalFileUtil;
import com.nd.smartcan.appfactory.AppFactory;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;
import javax.inject.Singleton;

@Module
public class NetdiskModule {

    @Singleton
    @Provides
    @Named("application_context")
    public Context context() {
        return AppFactory.instance().getApplicationContext();
    }

    @Singleton
    @Provides
    public NetDiskSdk netDiskSdk() {
        return NetDiskSdk.INSTANCE;
    }

    @Singleton
    @Provides
    public DownloadUploadUtil downloadUploadUtil() {
        return NetDiskSdk.INSTANCE.getDownloadUploadUtil();
    }

    /**
     * Read once and kept, so a later change of current user is not seen through this component.
     */
    @Singleton
    @Provides
    public long uid() {
        return ImUtil.getCurrentUid();
    }

    @Singleton
    @Provides
    public LocalFileUtil localFileUtil() {
        return new LocalFileUtil();
    }
}
