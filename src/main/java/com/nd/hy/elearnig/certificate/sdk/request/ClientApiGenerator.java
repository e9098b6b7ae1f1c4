/*
 * Builds Retrofit 1 REST clients. The short overload fills in debug logging, a Jackson-based JSON
 * converter and a shared error handler. Both overloads then configure one RestAdapter with full
 * logging and create the interface proxy.
 */
package com.nd.hy.elearnig.certificate.sdk.request;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.elearnig.certificate.sdk.request.common.JsonConverter;
import com.nd.hy.elearnig.certificate.sdk.request.common.RetrofitErrorHandler;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public class ClientApiGenerator {

    /**
     * Each call builds a new converter, logger and error handler; callers supply only the
     * interface, base URL, interceptor and HTTP client.
     */
    public static <T> T buildApi(Class<T> apiInterface, String baseUrl, RequestInterceptor requestInterceptor, Client client) {
        return buildApi(apiInterface,client, baseUrl, new DefaultLogger(), new JsonConverter(
                ObjectMapperUtils.getMapperInstance()), requestInterceptor,new RetrofitErrorHandler());
    }

    /**
     * Takes client before baseUrl, the reverse of the short overload. LogLevel.FULL is fixed here,
     * so the headers and bodies of every request reach the given log.
     */
    public static <T> T buildApi(Class<T> apiInterface, Client client, String baseUrl, RestAdapter.Log log, Converter converter, RequestInterceptor requestInterceptor,ErrorHandler errorHandler) {
        RestAdapter build = new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL).build();
        return build.create(apiInterface);
    }

    private static class DefaultLogger implements RestAdapter.Log {

        @Override
        public void log(String s) {
            HermesLogger.D.print(s);
        }
    }
}
