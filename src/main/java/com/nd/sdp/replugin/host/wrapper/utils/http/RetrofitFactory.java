package com.nd.sdp.replugin.host.wrapper.utils.http;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.UpdateService;
import com.nd.sdp.replugin.host.wrapper.utils.UpdateUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the client of the plugin update server. Each request goes to the host that the app's info
 * provider gives when the request is made, so a client made at start follows the provider.
 */
public enum RetrofitFactory {
    instance;

    private String mHost;
    private UpdateService mService;

    private synchronized UpdateService serviceFor(String host) {
        if (mService == null || !host.equals(mHost)) {
            mService = new Retrofit.Builder()
                    .baseUrl(host.endsWith("/") ? host : host + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(UpdateService.class);
            mHost = host;
        }
        return mService;
    }

    public UpdateService getUpdateService() {
        return (UpdateService) Proxy.newProxyInstance(UpdateService.class.getClassLoader(), new Class[]{UpdateService.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        try {
                            return method.invoke(serviceFor(UpdateUtils.getAppfactoryHost()), args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }
}
