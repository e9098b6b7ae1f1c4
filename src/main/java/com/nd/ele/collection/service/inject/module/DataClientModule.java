/*
 * Supplies the Dagger singletons that together build the Retrofit REST interface for the
 * collection service. provideCollectionClientApi is the end of the chain. It receives the client,
 * converter, interceptor, error handler and log made by the other provider methods, wires them
 * into one RestAdapter, and creates the CollectionClientApi proxy from it. Each provider is marked
 * @Singleton, so dependents within one component scope share the same instance.
 */
package com.nd.ele.collection.service.inject.module;

import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.collection.config.EleCollectionConfig;
import com.nd.ele.collection.service.common.BasicErrorHandler;
import com.nd.ele.collection.service.common.JsonConverter;
import com.nd.ele.collection.service.config.CollectionDataConfig;
import com.nd.ele.collection.service.protocol.CollectionClientApi;
import com.nd.ele.collection.service.protocol.IClientConfig;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.uc.client.UcClient;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@dagger.Module
public class DataClientModule {
    private static final String TAG = DataClientModule.class.getSimpleName();

    @Provides
    @Singleton
    public CollectionClientApi provideCollectionClientApi(IClientConfig config,
                                               RestAdapter.Log log,
                                               Converter converter,
                                               RequestInterceptor requestInterceptor,
                                               ErrorHandler errorHandler,
                                               Client client) {
        // The base URL is read from the CollectionDataConfig singleton when this method runs, so a
        // later change to that config does not reach an API that is already built.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(CollectionDataConfig.getInstance().getBaseUrl())
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        return adapter.create(CollectionClientApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient() {
        return new UcClient();
    }

    @Provides
    @Singleton
    public IClientConfig provideConfig() {
        return new IClientConfig() {
            @Override
            public String getBaseUrl() {
                // This runs on each getBaseUrl call, so it returns the current host URL of
                // EleCollectionConfig rather than a value taken at injection time.
                return EleCollectionConfig.getInstance().getHostUrl();
            }
        };
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The key is fetched for each request, so a key set after the interceptor is built
                // still applies. When the key is null or empty, the request goes out without the
                // header.
                final String appKey = ElearningConfigs.getSyncAppKey();
                if (!TextUtils.isEmpty(appKey)) {
                    // For a key abc the header value becomes GAEA id="abc", with the key wrapped
                    // in double quotes.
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
                Log.d("data log", message);
            }
        };
    }

    @Provides
    @Singleton
    public Converter provideConverter() {
        // JSON bodies are mapped by the shared ObjectMapper from ObjectMapperUtils.
        return new JsonConverter(ObjectMapperUtils.getMapperInstance());
    }

    @Provides
    @Singleton
    public ErrorHandler provideErrorHandler() {
        return new BasicErrorHandler();
    }
}
