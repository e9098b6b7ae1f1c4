/*
 * Handles calls made on a proxied activity-manager interface for one plugin Service. A stop-self
 * request is routed to PluginServiceClient.stopSelf for that service and answered with true, and
 * every other call does nothing and returns null.
 */
package com.qihoo360.replugin.component.service.proxy;

import android.app.Service;

import com.qihoo360.replugin.component.service.PluginServiceClient;
import com.qihoo360.replugin.helper.LogDebug;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ServiceProxy implements InvocationHandler {

    private Service service;

    public ServiceProxy(Service pluginservice) {
        service = pluginservice;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        if(LogDebug.LOG) {
	    LogDebug.i("ws001", "ServiceProxy hoook");
        }

        // 处理stopServiceToken方法
        if ("stopServiceToken".contains(method.getName())) {
	    if(LogDebug.LOG) {
		LogDebug.d("ws001", "ServiceProxy hoook :" + method.getName());
	    }
            PluginServiceClient.stopSelf(service);
            return true;
        }

        // 处理setServiceForeground
        if ("setServiceForeground".contains(method.getName())) {
	    if(LogDebug.LOG) {
		LogDebug.d("ws001", "ServiceProxy hoook :" + method.getName());
	    }
            return null;
        }

        return null;
    }
}
