package com.nd.sdp.android.proxylayer.httpProxy;

import com.nd.android.im.common.im_appfactoryimpl.AppFactoryDaoCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IHttpDaoProxyCreator implements IServiceProvider {

    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{AppFactoryDaoCreator.class});
    }
}
