package com.nd.sdp.android.proxylayer.msgProxy;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;

import java.util.List;

/**
 * The processor that a plug-in registers for the command of a system message.
 */
public final class SysMsgProcessorProxy {

    private SysMsgProcessorProxy() {
    }

    public static ISysMsgProcessProxy getProxy(String command) {
        List<ISysMsgProcessProxy> proxies = ServiceLoaderUtils.getFromServiceLoader(ISysMsgProcessProxy.class);
        ISysMsgProcessProxy found = null;
        for (ISysMsgProcessProxy proxy : proxies) {
            if (command != null && command.equals(proxy.getCommand())
                    && (found == null || proxy.getPriority() > found.getPriority())) {
                found = proxy;
            }
        }
        return found;
    }
}
