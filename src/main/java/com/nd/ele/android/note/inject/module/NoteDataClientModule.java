/*
 * Builds the Retrofit 1 networking stack for the notes feature as a Dagger module. It supplies one
 * logger, one JSON converter, one request interceptor, one error handler and a UcClient HTTP
 * client, then builds two API proxies from them. provideNoteApi and provideGateWayApi differ only
 * in the endpoint they read from AppFacCfgUtil and the interface they pass to create. Both go
 * through createRestAdapter, so a change there reaches both APIs.
 */
package com.nd.ele.android.note.inject.module;

import com.nd.ele.android.note.common.BasicErrorHandler;
import com.nd.ele.android.note.common.NoteLog;
import com.nd.ele.android.note.http.JsonConverter;
import com.nd.ele.android.note.http.NoteRequestInterceptor;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.api.NoteApi;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.uc.client.UcClient;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

@dagger.Module
public class NoteDataClientModule {

    @Provides
    @Singleton
    public NoteApi provideNoteApi(RestAdapter.Log log, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler, Client client) {
        AppFacCfgUtil.getInstance();
        // The endpoint is read when this provider runs, and the built proxy keeps that base URL
        // for all of its calls.
        return createRestAdapter(AppFacCfgUtil.getEleNoteApi(), log, converter, interceptor, errorHandler, client)
                    .create(NoteApi.class);
    }

    @Provides
    @Singleton
    public GateWayApi provideGateWayApi(RestAdapter.Log log, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler, Client client) {
        AppFacCfgUtil.getInstance();
        return createRestAdapter(AppFacCfgUtil.getEleNoteGateWay(), log, converter, interceptor, errorHandler, client)
                    .create(GateWayApi.class);
    }

    @Provides
    @Singleton
    public Client provideClient() {
        UcClient client = new UcClient();
        return client;
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new NoteRequestInterceptor();
    }

    @Provides
    @Singleton
    public RestAdapter.Log providerLog() {
        return new RestAdapter.Log() {
            @Override
            public void log(String s) {
                // Every Retrofit log line, including the full request and response output written
                // at FULL level, goes to NoteLog under the tag http.
                NoteLog.d("http", s);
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

    private RestAdapter createRestAdapter(String endpoint, RestAdapter.Log log, Converter converter, RequestInterceptor interceptor, ErrorHandler errorHandler, Client client) {
        // With LogLevel.FULL, Retrofit writes the headers and bodies of each request and response
        // through the supplied log. Every request passes through the interceptor before it is
        // sent, and call failures are routed through errorHandler.
        return new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setLog(log)
                .setConverter(converter)
                .setClient(client)
                .setRequestInterceptor(interceptor)
                .setErrorHandler(errorHandler)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
    }
}
