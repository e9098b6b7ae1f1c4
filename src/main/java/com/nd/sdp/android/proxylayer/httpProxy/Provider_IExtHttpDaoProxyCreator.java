/*
 * Service-loader provider whose provide method returns a one-element list holding only
 * AppFactoryExtDaoCreator as the class to register.
 */
package com.nd.sdp.android.proxylayer.httpProxy;

import com.nd.android.im.common.im_appfactoryimpl.AppFactoryExtDaoCreator;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_IExtHttpDaoProxyCreator implements IServiceProvider {

    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{AppFactoryExtDaoCreator.class});
    }

}
