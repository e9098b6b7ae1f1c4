/*
 * Dagger module supplying the SDK's application context, a pass-through request interceptor, the
 * caller's HTTP client and the ClientApi. The static PLATFORM, MOCK by default, decides in
 * provideClientApi whether a Retrofit-backed API or MockClientApi is built. Call setPLATFORM
 * before the component first resolves ClientApi, because the singleton keeps the first result.
 */
package com.nd.hy.elearnig.certificate.sdk.request.depend;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApiGenerator;
import com.nd.hy.elearnig.certificate.sdk.request.config.EleCertificateUrlPlatform;
import com.nd.hy.elearnig.certificate.sdk.request.mock.MockClientApi;
import com.nd.hy.elearnig.certificate.sdk.utils.AppFactoryConfWrapper;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleCertificateDataModule {
    public static EleCertificateUrlPlatform PLATFORM = EleCertificateUrlPlatform.MOCK;
    private Context mContext;
    private Client mClient;

    public EleCertificateDataModule(Context context, Client client) {
        // Keeps the application context rather than the given one, so the singleton does not hold
        // on to an Activity; a null context throws here.
        this.mContext = context.getApplicationContext();
        mClient = client;
    }

    /* -----------------------------------    基础配置     ---------------------------------*/
    /**
     * Provides context.
     *
     * @return the context
     */
    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(Context context, RequestInterceptor requestInterceptor,
                                      Client okHttpClient) {

        if (!PLATFORM.isMock()) {
            // 从eframe获取Host
            String host = AppFactoryConfWrapper.get().getHostByEframe();
            // A null or empty configured host falls back to the platform URL; for example TEST
            // then uses TEST_BASE_URL.
            if (TextUtils.isEmpty(host)) {
                host = PLATFORM.getBaseUrl();
            }
            return ClientApiGenerator.buildApi(ClientApi.class, 
                    host, requestInterceptor, okHttpClient);
        }

        return new MockClientApi(context);
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        // Adds no headers or parameters, so every request is sent unchanged.
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
            }
        };
    }

    public static void setPLATFORM(EleCertificateUrlPlatform PLATFORM) {
        EleCertificateDataModule.PLATFORM = PLATFORM;
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return mClient;
    }
}
