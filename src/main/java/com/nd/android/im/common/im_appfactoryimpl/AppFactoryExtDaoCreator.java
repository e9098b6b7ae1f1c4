/*
 * Creates a new AppExtFactoryDao as the proxy layer's HTTP DAO on every create call, and reports a
 * fixed priority of 0.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import com.nd.sdp.android.proxylayer.httpProxy.IExtHttpDaoProxy;
import com.nd.sdp.android.proxylayer.httpProxy.IExtHttpDaoProxyCreator;

public class AppFactoryExtDaoCreator implements IExtHttpDaoProxyCreator{
    @Override
    public IExtHttpDaoProxy create() {
        return new AppExtFactoryDao();
    }

    @Override
    public int getPriority() {
        return 0;
    }

}
