/*
 * Builds Retrofit service proxies for the subscription API. One shared builder, set up once in the
 * static block, fixes the UC client, the endpoint from EnvironmentUtils, full logging, Jackson
 * conversion, and an interceptor that adds a Gaea authorization header to every request.
 */
package com.nd.sdp.android.elesubscription.remote;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.elesubscription.utils.EnvironmentUtils;
import com.nd.sdp.android.uc.client.UcClient;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.converter.JacksonConverter;

public class RetrofitFactory {
    private static RestAdapter.Builder sBuilder;

    private static RequestInterceptor sRequestInterceptor = new RequestInterceptor() {
        @Override
        public void intercept(RequestFacade requestFacade) {
            // The sync app key is read each time a request is intercepted, so the header follows
            // the current value.
            requestFacade.addHeader("X-Gaea-Authorization",
                    "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
        }
    };

    static {
        // The endpoint is resolved once, at class load, so later changes to the configured host do
        // not reach this builder.
        sBuilder = new RestAdapter.Builder()
                .setClient(new UcClient())
                .setEndpoint(EnvironmentUtils.getEchannelHost())
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setRequestInterceptor(sRequestInterceptor)
                .setConverter(new JacksonConverter());
    }

    public static <T> T createService(Class<T> service) {
        // Builds a new RestAdapter from the shared builder on each call.
        return sBuilder.build().create(service);
    }
}
