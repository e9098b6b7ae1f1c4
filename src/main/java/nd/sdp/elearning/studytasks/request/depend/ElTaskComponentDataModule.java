/*
 * Supplies the objects the task graph needs: the application context, the caller's HTTP client, a
 * request interceptor that stamps Accept-Language on every call, and two Retrofit proxies built
 * against hosts read from EomsService. Each provider is marked singleton, and the component caches
 * its result.
 */
package nd.sdp.elearning.studytasks.request.depend;

import android.content.Context;

import com.nd.smartcan.frame.util.AppContextUtils;

import dagger.Provides;

import javax.inject.Singleton;

import nd.sdp.elearning.studytasks.request.ClientApi;
import nd.sdp.elearning.studytasks.request.ClientApiGenerator;
import nd.sdp.elearning.studytasks.request.GatewayClientApi;
import nd.sdp.elearning.studytasks.request.config.ElTaskCompoentUrlPlatform;
import nd.sdp.elearning.studytasks.request.eoms.EomsService;
import nd.sdp.elearning.studytasks.utils.AppFactoryConfWrapper;

import retrofit.RequestInterceptor;
import retrofit.client.Client;

@dagger.Module
public class ElTaskComponentDataModule {

    private Context mContext;

    private Client mClient;

    private static ElTaskCompoentUrlPlatform sPLATFORM = ElTaskCompoentUrlPlatform.MOCK;

    public ElTaskComponentDataModule(Context context, Client client) {
        // Keeps the application context rather than the one passed in, so an activity passed here
        // is not held for the module's lifetime. A null context throws here.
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
    public ClientApi provideServiceClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        return ClientApiGenerator.buildApi(ClientApi.class, EomsService.getEforcelearn2Host(), requestInterceptor, client);
    }

    @Provides
    @Singleton
    public GatewayClientApi provideGatewayClientApi(Context context, RequestInterceptor requestInterceptor, Client client) {
        return ClientApiGenerator.buildApi(GatewayClientApi.class, EomsService.getElemytaskHost(), requestInterceptor, client);
    }

    @Provides
    @Singleton
    public RequestInterceptor provideRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The language is looked up on every request, so a language change takes effect
                // without rebuilding the proxies.
                request.addHeader("Accept-Language", AppFactoryConfWrapper.getCurrentLanguage(AppContextUtils.getContext()));
            }
        };
    }

    /**
     * The method is static and synchronized on the class, so the setting is shared by every module
     * instance.
     */
    public static synchronized void setPLATFORM(ElTaskCompoentUrlPlatform PLATFORM) {
        ElTaskComponentDataModule.sPLATFORM = PLATFORM;
    }


    @Provides
    @Singleton
    public Client provideOkHttpClient() {
        return mClient;
    }
}
