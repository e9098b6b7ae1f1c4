package com.nd.android.im.common.im_appfactoryimpl;

import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxy;
import com.nd.sdp.android.proxylayer.httpProxy.IHttpDaoProxyCreator;

/**
 * Hands out a new AppFactoryDao per create() call.
 */
public class AppFactoryDaoCreator implements IHttpDaoProxyCreator {
    @Override
    public IHttpDaoProxy create() {
        return new AppFactoryDao();
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
