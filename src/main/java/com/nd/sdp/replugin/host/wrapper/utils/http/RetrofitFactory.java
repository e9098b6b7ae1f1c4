package com.nd.sdp.replugin.host.wrapper.utils.http;

import com.nd.sdp.replugin.host.wrapper.internal.transaction.version.UpdateService;
import com.nd.sdp.replugin.host.wrapper.utils.UpdateUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the client of the plugin update server, at the host that the app's info provider gives.
 */
public enum RetrofitFactory {
    instance;

    public UpdateService getUpdateService() {
        String host = UpdateUtils.getAppfactoryHost();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host.endsWith("/") ? host : host + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        return retrofit.create(UpdateService.class);
    }
}
