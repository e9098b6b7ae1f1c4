/*
 * Builds Retrofit REST proxies for a service interface. The short overload supplies a logger that
 * forwards each line to HermesLogger's debug output and a JsonConverter over ObjectMapperUtils'
 * mapper, then delegates to the full overload. The full overload wires endpoint, client, converter
 * and interceptor into one RestAdapter and asks it for an implementation of the interface.
 */
package com.nd.hy.android.share.request;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.android.share.request.common.JsonConverter;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public class ClientApiGenerator {

    public static <T> T buildApi(Class<T> clazz, String endPoint, RequestInterceptor requestInterceptor, Client client) {
        return buildApi(clazz, client, endPoint, new DefaultLogger(), new JsonConverter(ObjectMapperUtils.getMapperInstance()), requestInterceptor);
    }


    /**
     * 使用RestAdapter创建T的对象实例
     *
     * @param clazz              Interface 类型
     * @param client             网络框架
     * @param endPoint           请求 API 的根地址
     * @param logger             日志打印
     * @param converter          结果转换器
     * @param requestInterceptor 请求拦截器
     */
    public static <T> T buildApi(Class<T> clazz, Client client, String endPoint,
                                 RestAdapter.Log logger, Converter converter, RequestInterceptor requestInterceptor) {

        // The log level is fixed at FULL here, so every request and response, headers and bodies
        // included, goes to the given logger whatever logger the caller passes.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setLog(logger)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();

        return restAdapter.create(clazz);
    }

    private ClientApiGenerator() {
    }

    /**
     * Sends each Retrofit log line unchanged to the debug channel.
     */
    private static class DefaultLogger implements RestAdapter.Log {

        @Override
        public void log(String s) {
            HermesLogger.D.print(s);
        }
    }

}
