/*
 * Supplies what the share component injects: the application context, the Retrofit client given to
 * the constructor, a request interceptor that adds nothing to requests, and a ClientApi proxy
 * built by ClientApiGenerator from those two.
 */
package com.nd.hy.android.share.request.depend;

import android.content.Context;

import com.nd.hy.android.share.request.ClientApi;
import com.nd.hy.android.share.request.ClientApiGenerator;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class EleShareDataModule {

    private static final String TAG = EleShareDataModule.class.getSimpleName();

    /**
     * Static and not assigned anywhere in this class, so every ClientApi this module builds uses
     * this same base address.
     */
    private static String mPlatformUrl = "";

    private Context mContext;

    private Client mClient;

    public EleShareDataModule(Context context, Client client) {
        // Keeps the application context rather than the one passed in; context must be non-null.
        mContext = context.getApplicationContext();
        mClient = client;
    }

    @Provides
    @Singleton
    public Context provideGlobalContext() {
        return mContext;
    }

    @Provides
    @Singleton
    public ClientApi provideClientApi(RequestInterceptor requestInterceptor, Client client) {

        return ClientApiGenerator.buildApi(ClientApi.class, mPlatformUrl, requestInterceptor, client);
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {

            @Override
            public void intercept(RequestFacade requestFacade) {
            }
        };
    }

    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return mClient;
    }

}
