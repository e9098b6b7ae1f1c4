package com.nd.sdp.android.proxylayer.ucProxy;

import com.nd.android.im.common.im_appfactoryimpl.AppFactoryUCProxy;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IUCProxy implements IServiceProvider {

    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{AppFactoryUCProxy.class});
    }
}
