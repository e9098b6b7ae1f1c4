/*
 * Builds and caches Retrofit REST clients for the channel and content services behind a single
 * enum instance. Each getter builds its client on first use: it calls ChannelUrl.checkHasInit,
 * reads a host from ChannelUrl and keeps the client for later calls. All clients share one
 * UcClient transport that sets Accept to application/json, plus a JSON converter, a debug logger
 * and a Retrofit error handler. They differ only in the request interceptor. buildApi adds a fixed
 * GAEA authorization header, while buildApiAddBiz also runs the optional mSetOtherHeader callback
 * on each request.
 */
package com.nd.hy.ele.channel.service;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.hy.ele.channel.ChannelUrl;
import com.nd.hy.ele.channel.request.common.JsonConverter;
import com.nd.hy.ele.channel.request.common.RetrofitErrorHandler;
import com.nd.hy.ele.channel.service.api.CdnChannelClientApi;
import com.nd.hy.ele.channel.service.api.CdnContentClientApi;
import com.nd.hy.ele.channel.service.api.ChannelClientApi;
import com.nd.hy.ele.channel.service.api.ContentClientApi;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.android.uc.client.UcClientInterceptor;

import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;

public enum EleChannelServiceManager {
    INSTANCE;

    /**
     * Interceptor for clients built by buildApi. The app key is read inside intercept on every
     * request, so clients that are already built pick up a changed key.
     */
    private static final RequestInterceptor mRequestInterceptor = new RequestInterceptor()
    {

        @Override
        public void intercept(RequestFacade request)
        {
            request.addHeader("X-Gaea-Authorization",
                    "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");
        }
    };

    /**
     * Callback that lets callers add more headers to requests sent by clients from buildApiAddBiz.
     * It receives the same request facade the interceptor gets.
     */
    public interface setOtherHeader {
        void addHeader(RequestInterceptor.RequestFacade requestFacade);
    }

    public setOtherHeader getSetOtherHeader() {
        return mSetOtherHeader;
    }

    public void setSetOtherHeader(setOtherHeader setOtherHeader) {
        this.mSetOtherHeader = setOtherHeader;
    }

    /**
     * Read by mRequestInterceptorAddBiz on each request, not when the client is built, so it can
     * be set or replaced at any time. When it is null, only the GAEA header is added. It is
     * public, so it can also be assigned without the setter.
     */
    public setOtherHeader mSetOtherHeader;

    /**
     * Adds the same GAEA header as mRequestInterceptor first, then runs the registered callback,
     * so the callback's headers are added after it on the same request.
     */
    private static final RequestInterceptor mRequestInterceptorAddBiz = new RequestInterceptor()
    {

        @Override
        public void intercept(RequestFacade request)
        {
            request.addHeader("X-Gaea-Authorization",
                    "GAEA id=\"" + ElearningConfigs.getSyncAppKey() + "\"");

            if (INSTANCE.mSetOtherHeader != null)
                INSTANCE.mSetOtherHeader.addHeader(request);
        }
    };

    /**
     * Shared transport for every client built here. The override keeps the headers built by
     * UcClientInterceptor and then puts Accept as application/json.
     */
    private static final Client mClient = new UcClient(null, new UcClientInterceptor() {
        @Override
        public void onRebuildHeaders(NetworkRequest request, Map<String, String> headers) {
            super.onRebuildHeaders(request, headers);
            headers.put("Accept", "application/json");
        }
    });

    /**
     * Each field stays null until its getter first runs. The getter then reuses the stored client
     * for as long as the enum instance lives.
     */
    private ChannelClientApi api;
    private ChannelClientApi apiAddBiz;
    private CdnChannelClientApi cdnApi;
    private CdnChannelClientApi cdnAreaApi;
    private ContentClientApi contentClientApi;
    private CdnContentClientApi mCdnContentClientApi;


    public ChannelClientApi getChannelClientApi() {
        if (api == null) {
            ChannelUrl.INSTANCE.checkHasInit();
            api = buildApi(ChannelUrl.INSTANCE.getChannelUrl(), ChannelClientApi.class);
        }
        return api;
    }

    /**
     * area picks between two separately cached clients: true uses the area CDN host and false the
     * regular CDN host. Both expose the same CdnChannelClientApi interface.
     */
    public CdnChannelClientApi getChannelCdnClientApi(boolean area) {
        CdnChannelClientApi api;
        if (area) {
            if (cdnAreaApi == null) {
                ChannelUrl.INSTANCE.checkHasInit();
                cdnAreaApi = buildApi(ChannelUrl.INSTANCE.getCdnAreaRequestHost(), CdnChannelClientApi.class);
            }
            api = cdnAreaApi;
        } else {
            if (cdnApi == null) {
                ChannelUrl.INSTANCE.checkHasInit();
                cdnApi = buildApi(ChannelUrl.INSTANCE.getCdnRequestHost(), CdnChannelClientApi.class);
            }
            api = cdnApi;
        }
        return api;
    }

    /**
     * Uses the same channel URL as getChannelClientApi but keeps a separate client whose
     * interceptor also calls mSetOtherHeader.
     */
    public ChannelClientApi getChannelClientApiAddBiz() {
        if (apiAddBiz == null) {
            ChannelUrl.INSTANCE.checkHasInit();
            apiAddBiz = buildApiAddBiz(ChannelUrl.INSTANCE.getChannelUrl(), ChannelClientApi.class);
        }
        return apiAddBiz;
    }

    /**
     * Shares the regular CDN host with getChannelCdnClientApi(false) but builds its own client for
     * the content interface.
     */
    public CdnContentClientApi getContentCdnClientApi() {
        if (mCdnContentClientApi == null) {
            ChannelUrl.INSTANCE.checkHasInit();
            mCdnContentClientApi = buildApi(ChannelUrl.INSTANCE.getCdnRequestHost(), CdnContentClientApi.class);
        }
        return mCdnContentClientApi;
    }


    public ContentClientApi getcontentClientApi() {
        if (contentClientApi == null) {
            ChannelUrl.INSTANCE.checkHasInit();
            contentClientApi = buildApi(ChannelUrl.INSTANCE.getContentUrlHost(), ContentClientApi.class);
        }
        return contentClientApi;
    }

    /**
     * Static and uncached, so every call builds a new adapter and proxy; only the instance getters
     * cache. It matches buildApi except for the interceptor.
     */
    public static <T> T buildApiAddBiz(String baseUrl, Class<T> clazz)
    {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setLog(new DefaultLogger())
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setRequestInterceptor(mRequestInterceptorAddBiz)
                .setClient(mClient)
                .setErrorHandler(new RetrofitErrorHandler())
                .build()
                .create(clazz);
    }

    /**
     * Each call creates a new logger, converter and error handler but reuses the shared mClient
     * and mRequestInterceptor.
     */
    public static <T> T buildApi(String baseUrl, Class<T> clazz)
    {
        return new RestAdapter.Builder()
                .setEndpoint(baseUrl)
                .setLog(new DefaultLogger())
                .setConverter(new JsonConverter(ObjectMapperUtils.getMapperInstance()))
                .setRequestInterceptor(mRequestInterceptor)
                .setClient(mClient)
                .setErrorHandler(new RetrofitErrorHandler())
                .build()
                .create(clazz);
    }

    /**
     * Passes each Retrofit log line to HermesLogger at debug level.
     */
    private static class DefaultLogger implements RestAdapter.Log
    {

        @Override
        public void log(String s)
        {
            HermesLogger.D.print(s);
        }
    }
}
