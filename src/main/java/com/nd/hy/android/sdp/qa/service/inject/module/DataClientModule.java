package com.nd.hy.android.sdp.qa.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.configs.ElearningConfigs;
import com.nd.hy.android.sdp.qa.config.EleQaConfig;
import com.nd.hy.android.sdp.qa.service.common.BasicErrorHandler;
import com.nd.hy.android.sdp.qa.service.common.JsonConverter;
import com.nd.hy.android.sdp.qa.service.protocol.ClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.MyStudyClientApi;
import com.nd.hy.android.sdp.qa.service.protocol.WebClientApi;
import com.nd.sdp.android.uc.client.UcClient;

import javax.inject.Singleton;

import dagger.Provides;
import retrofit.Endpoint;
import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

/**
 * The REST clients of the Q&A services: the gateway (HOST_EQA_GATEWAY) for ClientApi, the web API
 * (HOST_EQA_API) for WebClientApi and the my-study host for MyStudyClientApi, each read from the component's
 * settings at every request.
 */
@dagger.Module
public class DataClientModule {

    /** An endpoint whose address is asked for at each request, so that it follows the settings. */
    private abstract static class HostEndpoint implements Endpoint {
        abstract String host();

        @Override
        public String getUrl() {
            String host = host();
            return host == null ? "" : host;
        }

        @Override
        public String getName() {
            return "ele-qa";
        }
    }

    private static RestAdapter adapter(Endpoint endpoint, RestAdapter.Log log, Converter converter,
                                       RequestInterceptor interceptor, ErrorHandler errorHandler, Client client) {
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .build();
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor interceptor,
                                      ErrorHandler errorHandler, Client client) {
        return adapter(new HostEndpoint() {
            @Override
            String host() {
                return EleQaConfig.getInstance().getHostUrl();
            }
        }, log, converter, interceptor, errorHandler, client).create(ClientApi.class);
    }

    @Provides
    @Singleton
    public WebClientApi provideWebClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor interceptor,
                                            ErrorHandler errorHandler, Client client) {
        return adapter(new HostEndpoint() {
            @Override
            String host() {
                return EleQaConfig.getInstance().getWebHostUrl();
            }
        }, log, converter, interceptor, errorHandler, client).create(WebClientApi.class);
    }

    @Provides
    @Singleton
    public MyStudyClientApi provideMyStudyClientApi(RestAdapter.Log log, Converter converter, RequestInterceptor interceptor,
                                                    ErrorHandler errorHandler, Client client) {
        return adapter(new HostEndpoint() {
            @Override
            String host() {
                return EleQaConfig.getInstance().getMyStudyHostUrl();
            }
        }, log, converter, interceptor, errorHandler, client).create(MyStudyClientApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                final String appKey = ElearningConfigs.getAppKey();
                if (!TextUtils.isEmpty(appKey)) {
                    request.addHeader("X-Gaea-Authorization", "GAEA id=\"" + appKey + "\"");
                }
            }
        };
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String message) {
                Log.d("ele-qa data", message);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }
}
