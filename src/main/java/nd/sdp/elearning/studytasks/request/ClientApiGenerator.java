/*
 * Builds Retrofit service proxies. The short overload supplies a printer for debug logs, a Jackson
 * JSON converter built on the mapper from ObjectMapperUtils, and an error handler that maps
 * failures to BizException. It then delegates to the full overload, which assembles a RestAdapter
 * with full request and response logging and creates the proxy for the given interface.
 */
package nd.sdp.elearning.studytasks.request;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;

import nd.sdp.elearning.studytasks.request.common.JsonConverter;
import nd.sdp.elearning.studytasks.request.common.RetrofitErrorHandler;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public class ClientApiGenerator {

    public static <T> T buildApi(Class<T> cls, String url,
            RequestInterceptor requestInterceptor, Client mClient) {
        return buildApi(cls, mClient, url, new DefaultLogger(),
                new JsonConverter(ObjectMapperUtils.getMapperInstance()), requestInterceptor, new RetrofitErrorHandler());
    }

    public static <T> T buildApi(Class<T> cls, Client okClient, String url, RestAdapter.Log log, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .setLog(log)
                .setConverter(converter)
                .setClient(okClient)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return restAdapter.create(cls);
    }

    /**
     * Sends each Retrofit log line to HermesLogger's debug channel.
     */
    private static class DefaultLogger implements RestAdapter.Log {

        @Override
        public void log(String message) {
            HermesLogger.D.print(message);
        }
    }

}
