/*
 * Keeps one factory per component id, created on first use by get and cached in a static map. Each
 * factory builds its service objects once in the constructor and returns those same instances
 * every time. The API getters instead build a new Retrofit on every call: they read a host from
 * configuration and pass it to getRetrofit. getRetrofit adds a trailing slash when needed and
 * wires in an OkHttpClient from buildOkHttpClient with the shared Accept-Language header, the
 * empty-body converter ahead of Gson, and the RxJava2 call adapter. Every response body passes
 * through ResponseConverter first, which replaces an empty body with [] or {} before Gson parses
 * it.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.service;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nd.sdp.android.uc.client.MafDaoInterceptor;
import com.nd.sdp.android.xcloud_assemble.sdk.service.im.GroupService;
import com.nd.sdp.android.xcloud_assemble.sdk.service.im.IGroupService;
import com.nd.sdp.android.xcloud_assemble.sdk.service.impl.ClassExtendService;
import com.nd.sdp.android.xcloud_assemble.sdk.service.impl.ClassGateWayService;
import com.nd.sdp.android.xcloud_assemble.sdk.service.impl.FamilyService;
import com.nd.sdp.android.xcloud_assemble.sdk.service.impl.IdentityExtendService;
import com.nd.sdp.android.xcloud_assemble.sdk.service.impl.IdentityService;
import com.nd.sdp.android.xcloud_assemble.sdk.service.user.IUserService;
import com.nd.sdp.android.xcloud_assemble.sdk.service.user.UserService;
import com.nd.sdp.android.xcloud_assemble.sdk.utils.ConfigManagerUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.sdp.common.leaf.core.util.RetrofitUtil;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class XServiceFactory {

    /**
     * Maps each component id to its factory. It is read and written only inside the synchronized
     * get, so one instance per id is kept for the life of the process.
     */
    private static Map<String, XServiceFactory> sFactory = new HashMap<>();

    /**
     * Component id used by most host lookups below, and passed on to ClassGateWayService and
     * CdnCsService.
     */
    private String mComponentId;

    private IIdentityService mIdentityService;
    private IIdentityGuardianService mIdentityGuardianService;
    private IIdentityExtendService mIdentityExtendService;
    private IFamilyService mFamilyService;
    private IClassExtendService mClassExtendService;
    private IClassGateWayService mClassV1Service;
    private CdnCsService cdnCsService;
    private IUserService mUserService;
    private IGroupService mGroupService;

    private XServiceFactory(String componentId) {
        mComponentId = componentId;
        mIdentityService = new IdentityService();
        // The guardian view is the same IdentityService object cast to a second interface, so both
        // getters return one shared instance. The cast throws ClassCastException if
        // IdentityService does not implement that interface.
        mIdentityGuardianService = (IIdentityGuardianService) mIdentityService;
        mIdentityExtendService = new IdentityExtendService();
        mFamilyService = new FamilyService();
        mClassExtendService = new ClassExtendService();
        mClassV1Service = new ClassGateWayService(mComponentId);
        cdnCsService = new CdnCsService(componentId);
        mUserService = new UserService();
        mGroupService = new GroupService();
    }

    /**
     * Uses the default component id, so every caller of this overload shares one factory.
     */
    public static XServiceFactory get() {
        return get("com.nd.sdp.component.x-cloud-assemble");
    }

    /**
     * Returns the cached factory for this id, or creates and caches one on first use. The map
     * lookup runs under the class lock.
     */
    public static synchronized XServiceFactory get(String componentId) {
        XServiceFactory factory = sFactory.get(componentId);
        if (factory == null) {
            synchronized (XServiceFactory.class) {
                factory = new XServiceFactory(componentId);
                sFactory.put(componentId, factory);
            }
        }
        return factory;
    }

    public IIdentityService getIdentityService() {
        return mIdentityService;
    }

    public IIdentityGuardianService getIdentityGuardianService() {
        return mIdentityGuardianService;
    }

    public IIdentityExtendService getIdentityExtendService() {
        return mIdentityExtendService;
    }

    public ELearningUserExtendApi getELearningUserExtendApi() {
        // Each call reads the host again and builds a new Retrofit and OkHttpClient, so a changed
        // configuration takes effect on the next call. A caller that wants reuse must keep the
        // returned API object.
        String host = ConfigManagerUtils.getConfig(mComponentId, "family_host", "https://el-user-extend-service.xue.eduyun.cn");
        Retrofit retrofit = getRetrofit(host);
        return retrofit.create(ELearningUserExtendApi.class);
    }

    public XUserConnectHostApi getXUserConnectHostApi() {
        // The host is read under a fixed component id rather than mComponentId, so every factory
        // gets the same host.
        String host = ConfigManagerUtils.getConfig("com.nd.xst.xs-commons", "x_user_connect_host", "https://x-user-connect-api.sdp.101.com");
        Retrofit retrofit = getRetrofit(host);
        return retrofit.create(XUserConnectHostApi.class);
    }

    public ClassApi getClassApi() {
        String host = ConfigManagerUtils.getConfig(mComponentId, "classmember_host", "https://classmember-api.xue.eduyun.cn");
        Retrofit retrofit = getRetrofit(host);
        return retrofit.create(ClassApi.class);
    }

    public ClassRx1Api getClassRx1Api() {
        String host = ConfigManagerUtils.getConfig(mComponentId, "classmember_host", "https://classmember-api.xue.eduyun.cn");
        // This getter does not go through getRetrofit, so the slash handling and converter chain
        // set up there are not applied here. Only the host, the shared header map and the inject
        // flag are passed on.
        Retrofit retrofit = RetrofitUtil.buildRetrofit(host, null, getHeader(), true);
        return retrofit.create(ClassRx1Api.class);
    }

    public ClassGateway2Service getClassGateway2Api() {
        String host = ConfigManagerUtils.getConfig(mComponentId, "classmember_gateway_host", "https://classmember-gateway.xue.eduyun.cn");
        Retrofit retrofit = getRetrofit(host);
        return retrofit.create(ClassGateway2Service.class);
    }

    public IStaticApi getStaticApi() {
        // The fallback is empty. With no configured value HttpUrl.parse returns null, no slash is
        // added, and Retrofit's baseUrl throws IllegalArgumentException.
        String path = ConfigManagerUtils.getConfig(mComponentId, "x_cloud_address_static_service", "");
        Retrofit retrofit = getRetrofit(path);
        return retrofit.create(IStaticApi.class);
    }

    public IStudyRecordApi getStudyRecordApi() {
        // Read under a fixed component id with an empty fallback, so the same empty-string case as
        // getStaticApi applies.
        String host = ConfigManagerUtils.getConfig("com.nd.xst.study-activity", "x_study_record_host", "");
        Retrofit retrofit = getRetrofit(host);
        return retrofit.create(IStudyRecordApi.class);
    }

    /**
     * 关联x-cloud-assemble服务
     */
    public IXCloudApi getXCloudApi() {
        String path = ConfigManagerUtils.getConfig(mComponentId, "x_cloud_assemble_service", "");
        Retrofit retrofit = getRetrofit(path);
        return retrofit.create(IXCloudApi.class);
    }
    /**
     * 获取第三方存储（CDN）服务api
     */
    public ICsStaticApi getCsStaticApi() {
        // Delegates to the CdnCsService built for this component rather than building a Retrofit
        // here.
        return cdnCsService.getApi();
    }

    public IClassExtendService getClassExtendService() {
        return mClassExtendService;
    }

    /**
     * @return 班级部分api
     */
    @Deprecated
    public IClassGateWayService getClassGateWayService() {
        return mClassV1Service;
    }

    public IFamilyService getFamilyService() {
        return mFamilyService;
    }

    public LiveActivityGatewayApi getLiveActivityGatewayApi() {
        String host = ConfigManagerUtils.getConfig(mComponentId, "live_activity_gateway_host", "https://live-activity-gateway.debug.ndaeweb.com");
        Retrofit retrofit = getRetrofit(host);
        return retrofit.create(LiveActivityGatewayApi.class);
    }


    /**
     *获取用户服务对象
     */
    public IUserService getUserService() {
        return mUserService;
    }

    public IGroupService getGroupService() {
        return mGroupService;
    }

    public static Retrofit getRetrofit(String path) {
        Gson gson = new GsonBuilder().create();
        HttpUrl rootHttpUrl = HttpUrl.parse(path);
        if (null != rootHttpUrl) {
            List<String> paths = rootHttpUrl.pathSegments();
            if (!"".equals(paths.get(paths.size() - 1))) {
                path += "/";
            }
        }
        // NobodyConverterFactory is added before Gson, so it is asked first for every response
        // type and can rewrite empty bodies before handing them on. Passing true makes the client
        // add MafDaoInterceptor.
        return new Retrofit.Builder()
                .baseUrl(path)
                .client(buildOkHttpClient(null, getHeader(), true))
                .addConverterFactory(NobodyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Timeouts in seconds, applied in buildOkHttpClient.
     */
    static final int READ_TIMEOUT = 30;
    static final int WRITE_TIMEOUT = 60;
    static final int CONNECT_TIMEOUT = 30;

    /**
     * Application interceptors run in the order added: header/query, then body logging (in a
     * debuggable build), then MafDaoInterceptor when inject is true. The log shows the added
     * headers but nothing MafDaoInterceptor adds.
     */
    static OkHttpClient buildOkHttpClient(final Map<String, String> query, final Map<String, String> header, boolean inject) {
        OkHttpClient.Builder builder = OkHttpClientFactory.newBuilder();

        // The header and query interceptor is added only when at least one map has entries.
        // Because && binds tighter than ||, each map is null-checked before its size is read.
        if (query != null && query.size() > 0 || header != null && header.size() > 0) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    Request.Builder requestBuilder = request.newBuilder();

                    if (header != null && header.size() > 0) {
                        for (Map.Entry<String, String> entry : header.entrySet()) {
                            // addHeader appends, so a header the request already carries under
                            // this name is kept and this value is added alongside it.
                            requestBuilder.addHeader(entry.getKey(), entry.getValue());
                        }
                    }

                    if (query != null && query.size() > 0) {
                        HttpUrl url = request.url();
                        for (Map.Entry<String, String> entry : query.entrySet()) {
                            // Each entry rebuilds the URL from the previous result, so all entries
                            // accumulate. A parameter of the same name already in the URL stays as
                            // well.
                            url = url.newBuilder().addQueryParameter(entry.getKey(), entry.getValue()).build();
                        }
                        requestBuilder.url(url);
                    }

                    return chain.proceed(requestBuilder.build());
                }
            });
        }
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies, in a debuggable build only.
        loggingInterceptor.setLevel((AppContextUtils.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);
        if (inject) {
            builder.addInterceptor(MafDaoInterceptor.INSTANCE);
        }
        builder.readTimeout(READ_TIMEOUT, TimeUnit.SECONDS);
        builder.writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS);
        return builder.build();
    }

    /**
     * Returns a converter for every type without checking it, so later factories are reached only
     * through ResponseConverter's delegation.
     */
    static class NobodyConverterFactory extends Converter.Factory {
        static NobodyConverterFactory create() {
            return new NobodyConverterFactory();
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new ResponseConverter<>(this, type, retrofit, annotations);
        }
    }

    static class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private NobodyConverterFactory factory;
        private Type type;
        private Annotation[] annotations;
        private Retrofit retrofit;

        ResponseConverter(NobodyConverterFactory factory, Type type, Retrofit retrofit, Annotation[] annotations) {
            this.factory = factory;
            this.type = type;
            this.retrofit = retrofit;
            this.annotations = annotations;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // string() reads the whole body and closes it, so the original cannot be passed on. A
            // new body with the same content type is created below.
            String s = value.string();
            // An empty body is replaced by an empty JSON array or object so the next converter can parse it
            if (TextUtils.isEmpty(s)) {
                // For example, List<Item> or Item[] has a List or array raw type and gets [],
                // while Item or a Map gets {}.
                if (TypeToken.get(type).getRawType().isArray() || List.class.isAssignableFrom(TypeToken.get(type).getRawType())) {
                    s = "[]";
                } else {
                    s = "{}";
                }
            }

            // nextResponseBodyConverter skips this factory and asks the ones after it (here Gson),
            // so the call does not loop back into this converter.
            return (T) this.retrofit.nextResponseBodyConverter(factory, type, annotations).convert(ResponseBody.create(value.contentType(), s));
        }
    }

    /**
     * Built once under the class lock and shared by every client built here. The Accept-Language
     * value is captured at the first call and never refreshed.
     */
    private static synchronized Map<String, String> getHeader() {
        if (sHeader == null) {
            sHeader = new HashMap<>();
            sHeader.put("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
        }
        return sHeader;
    }

    /**
     * Set lazily and read only through the synchronized getHeader.
     */
    private static Map<String, String> sHeader;
}
