package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;

/**
 * Finds the handler of an address protocol among those that AppFactory registered.
 */
public class ApfProtocolImp {
    public IResourceProtocol getProtocol(String protocol) {
        return AppFactory.instance().getProtocol(protocol);
    }
}
