/*
 * Builds Retrofit instances that share one on-disk HTTP cache and a common OkHttpClient setup:
 * fixed timeouts, body logging only in debuggable builds, an optional interceptor that adds
 * headers and query parameters taken from suppliers on every request, and optionally
 * MafDaoInterceptor. The Map overloads wrap non-empty maps in suppliers, and every overload ends
 * in buildFitRetrofit. Response bodies pass first through NobodyConverterFactory, whose converter
 * turns empty bodies into defaults and unwraps RunFuture return types before handing off to the
 * Gson converter.
 */
package com.nd.sdp.spanner.core;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.nd.sdp.android.uc.client.MafDaoInterceptor;
import com.nd.sdp.spanner.AppContext;
import com.nd.sdp.spanner.core.utils.CollectionUtils;
import com.nd.sdp.spanner.core.utils.DiskStoreUtils;
import com.nd.sdp.spanner.core.utils.GenericUtils;
import com.nd.sdp.spanner.core.utils.ObjectUtils;
import com.nd.sdp.spanner.core.wrap.RunCaller;
import com.nd.sdp.spanner.core.wrap.RunFuture;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * API 网络服务基础系统
 *
 */
public final class AppClient {
    private static final String HTTP_CACHE_PATH = "HttpCache";
    /**
     * 1024 * 1024 * 30 = 31,457,280 bytes, the maximum size of the response cache.
     */
    private static final long HTTP_CACHE_SIZE = 1024 * 1024 * 30;

    /**
     * All three timeouts are in seconds, as applied in buildCyberClient.
     */
    private static final int CONNECT_TIMEOUT = 30;
    private static final int WRITE_TIMEOUT = 60;
    private static final int READ_TIMEOUT = 30;

    /**
     * 创建网络请求基础服务
     *
     * @param baseUrl 基础网址域名
     */
    public static Retrofit buildRetrofit(final String baseUrl) {
        // The cast picks the Map overload, since a bare null would also fit the supplier overload.
        return buildRetrofit(baseUrl, (Map<String, String>) null);
    }

    /**
     * 创建网络请求基础服务
     *
     * @param baseUrl   基础网址域名
     * @param headerMap 头部信息
     */
    public static Retrofit buildRetrofit(final String baseUrl, final Map<String, String> headerMap) {
        return buildRetrofit(baseUrl, headerMap, null);
    }

    /**
     * 创建网络请求基础服务
     *
     * @param baseUrl   基础网址域名
     * @param headerMap 头部信息
     * @param queryMap  查询信息
     */
    public static Retrofit buildRetrofit(final String baseUrl, final Map<String, String> headerMap, final Map<String, String> queryMap) {
        return buildFitRetrofit(baseUrl, headerMap, queryMap, false);
    }

    /**
     * 创建网络请求基础服务
     *
     * @param baseUrl   基础网址域名
     * @param onHeaders 头部信息
     */
    public static Retrofit buildRetrofit(final String baseUrl, final RunCaller.Want<Map<String, String>> onHeaders) {
        return buildRetrofit(baseUrl, onHeaders, null);
    }

    /**
     * 创建网络请求基础服务
     *
     * @param baseUrl  基础网址域名
     * @param onHeaders 头部信息
     * @param onQuerys 查询信息
     */
    public static Retrofit buildRetrofit(final String baseUrl, final RunCaller.Want<Map<String, String>> onHeaders, final RunCaller.Want<Map<String, String>> onQuerys) {
        return buildFitRetrofit(baseUrl, onHeaders, onQuerys, false);
    }

    /**
     * 创建网络请求基础服务
     *
     * @param baseUrl 基础网址域名
     */
    public static Retrofit buildMafRetrofit(final String baseUrl) {
        return buildMafRetrofit(baseUrl, (Map<String, String>) null);
    }

    /**
     * 创建网络请求基础服务
     *
     * @param baseUrl   基础网址域名
     * @param headerMap 头部信息
     */
    public static Retrofit buildMafRetrofit(final String baseUrl, final Map<String, String> headerMap) {
        return buildMafRetrofit(baseUrl, headerMap, null);
    }

    /**
     * 创建网络请求基础服务
     *
     * @param baseUrl  基础网址域名
     * @param headMap  头部信息
     * @param queryMap 查询信息
     */
    public static Retrofit buildMafRetrofit(final String baseUrl, final Map<String, String> headMap, final Map<String, String> queryMap) {
        return buildFitRetrofit(baseUrl, headMap, queryMap, true);
    }

    /**
     * 创建网络请求基础服务
     *
     * @param baseUrl   基础网址域名
     * @param onHeaders 头部信息
     */
    public static Retrofit buildMafRetrofit(final String baseUrl, final RunCaller.Want<Map<String, String>> onHeaders) {
        return buildMafRetrofit(baseUrl, onHeaders, null);
    }

    /**
     * 创建网络请求基础服务
     *
     * @param baseUrl   基础网址域名
     * @param onHeaders 头部信息
     * @param onQuerys  查询信息
     */
    public static Retrofit buildMafRetrofit(final String baseUrl, final RunCaller.Want<Map<String, String>> onHeaders, final RunCaller.Want<Map<String, String>> onQuerys) {
        return buildFitRetrofit(baseUrl, onHeaders, onQuerys, true);
    }

    private static Retrofit buildFitRetrofit(final String baseUrl, Map<String, String> headMap, final Map<String, String> queryMap, boolean integrateMaf) {
        // A fixed map is captured by its supplier, so the same entries are added to every request.
        return buildFitRetrofit(baseUrl, buildRunCall(headMap), buildRunCall(queryMap), integrateMaf);
    }

    private static Retrofit buildFitRetrofit(final String baseUrl, final RunCaller.Want<Map<String, String>> onHeaders, final RunCaller.Want<Map<String, String>> onQuerys, boolean integrateMaf) {
        // Retrofit asks converter factories in order; NobodyConverterFactory always answers first,
        // and Gson is reached only through nextResponseBodyConverter.
        return new Retrofit.Builder()
                .baseUrl(patchBaseUrl(baseUrl))
                .client(buildCyberClient(onHeaders, onQuerys, integrateMaf))
                .addConverterFactory(NobodyConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    private static RunCaller.Want<Map<String, String>> buildRunCall(final Map<String, String> map) {
        // A null or empty map gives a null supplier, so with both maps empty no header or query
        // interceptor is added.
        return CollectionUtils.isEmpty(map) ? null : () -> map;
    }

    private static String patchBaseUrl(final String baseUrl) {
        // Retrofit requires a base URL ending in a slash; e.g. …/api becomes …/api/, while one
        // already ending in a slash is kept.
        return baseUrl == null ? "" : baseUrl.endsWith("/") ? baseUrl : (baseUrl + "/");
    }

    /**
     * A single Cache object is shared by every client built here, so all of them use the same
     * cache directory through one instance.
     */
    private static Cache httpCache;

    private static synchronized Cache buildCacheClient() {
        if (httpCache == null) {
            httpCache = new Cache(new File(DiskStoreUtils.getInternalCacheDir(), HTTP_CACHE_PATH), HTTP_CACHE_SIZE);
        }
        return httpCache;
    }

    private static OkHttpClient buildCyberClient(final RunCaller.Want<Map<String, String>> onHeaders, final RunCaller.Want<Map<String, String>> onQuerys, boolean integrateMaf) {
        // The logging interceptor runs at network level with BODY detail in a debuggable build, so
        // it logs full bodies of requests actually sent; a release build logs nothing.
        final OkHttpClient.Builder _builder = new OkHttpClient.Builder().connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS).writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS).readTimeout(READ_TIMEOUT, TimeUnit.SECONDS).cache(buildCacheClient()).addNetworkInterceptor(new HttpLoggingInterceptor().setLevel((AppContext.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE));
        // The suppliers are called on each request, so their values can change from one call to
        // the next.
        if (onHeaders != null || onQuerys != null) {
            _builder.addInterceptor(chain -> {
                final Request _oriRequest = chain.request();
                if (_oriRequest != null) {
                    final Request.Builder _newRequest = _oriRequest.newBuilder();
                    if (_newRequest != null) {
                        if (onHeaders != null) {
                            final Map<String, String> _headers = onHeaders.call();
                            if (!CollectionUtils.isEmpty(_headers)) {
                                for (final Map.Entry<String, String> _entry : _headers.entrySet()) {
                                    // addHeader appends, so a header already on the request with
                                    // the same name is kept alongside the new one.
                                    _newRequest.addHeader(_entry.getKey(), _entry.getValue());
                                }
                            }
                        }
                        if (onQuerys != null) {
                            final Map<String, String> _querys = onQuerys.call();
                            if (!CollectionUtils.isEmpty(_querys)) {
                                HttpUrl _newUrl = _oriRequest.url();
                                for (final Map.Entry<String, String> _entry : _querys.entrySet()) {
                                    // addQueryParameter appends, so an existing parameter of the
                                    // same name stays and both are sent.
                                    _newUrl = (_newUrl.newBuilder().addQueryParameter(_entry.getKey(), _entry.getValue()).build());
                                }
                                _newRequest.url(_newUrl);
                            }
                        }
                        return chain.proceed(_newRequest.build());
                    }
                }
                return chain.proceed(null);
            });
        }
        if (integrateMaf) {
            // Added after the header and query interceptor, so it sees the request with those
            // additions.
            _builder.addInterceptor(MafDaoInterceptor.INSTANCE);
        }
        return _builder.build();
    }

    private static class ResponseConverter<T> implements Converter<ResponseBody, T> {
        private final NobodyConverterFactory factory;
        private final Retrofit retrofit;
        private final Annotation[] annotations;
        private final Type rawType;
        private final Type resType;

        ResponseConverter(final NobodyConverterFactory converterFactory, final Type type, final Retrofit retrofit, Annotation[] annotations) {
            this.rawType = GenericUtils.getRawType(type);
            // For a RunFuture<Foo> return type, rawType is RunFuture and resType is Foo; for any
            // other type resType is the type itself.
            this.resType = (RunFuture.class == rawType ? GenericUtils.getGenericTypes(type)[0] : type);
            this.factory = converterFactory;
            this.retrofit = retrofit;
            this.annotations = annotations;
        }

        @Override
        @SuppressWarnings("unchecked")
        public T convert(final ResponseBody value) throws IOException {
            // RunFuture results are converted in granted mode and wrapped with RunFuture.with;
            // other types are converted in plain mode.
            return (RunFuture.class == rawType ? (T) RunFuture.with(convert(resType, true, value)) : (T) convert(resType, false, value));
        }

        private Object convert(final Type type, final boolean granted, final ResponseBody value) throws IOException {
            // string() reads the whole body, so the rest of the method works on this text and
            // builds a fresh body from it.
            String _body = value.string();
            if (TextUtils.isEmpty(_body)) {
                // Boxed types are mapped to primitives so that Integer and int, for example, get
                // the same empty-body handling.
                final Class<?> _classType = toPrimitive((Class<?>) GenericUtils.getRawType(type));
                if (CharSequence.class.isAssignableFrom(_classType)) {
                    // Text types get an empty string in both modes.
                    return (granted ? _body : "");
                }
                // In granted mode an empty body for a non-text type gives null.
                if (granted) {
                    return null;
                }
                // Primitives get ObjectUtils defaults; byte and char have no case here, so their
                // empty body goes on to the next converter unchanged.
                if (_classType.isPrimitive()) {
                    if (_classType.isAssignableFrom(int.class)) {
                        return ObjectUtils.defaultInt();
                    } else if (_classType.isAssignableFrom(long.class)) {
                        return ObjectUtils.defaultLong();
                    } else if (_classType.isAssignableFrom(float.class)) {
                        return ObjectUtils.defaultFloat();
                    } else if (_classType.isAssignableFrom(short.class)) {
                        return ObjectUtils.defaultShort();
                    } else if (_classType.isAssignableFrom(double.class)) {
                        return ObjectUtils.defaultDouble();
                    } else if (_classType.isAssignableFrom(boolean.class)) {
                        return ObjectUtils.defaultBoolean();
                    }
                } else {
                    // Collections and arrays parse as an empty JSON array, every other object type
                    // as an empty JSON object, so Gson gets valid input.
                    if (Collection.class.isAssignableFrom(_classType) || _classType.isArray()) {
                        _body = "[]";
                    } else {
                        _body = "{}";
                    }
                }
            }
            // Passing this factory as the one to skip makes Retrofit use the next one, Gson, on
            // the text that was read.
            return retrofit.nextResponseBodyConverter(factory, type, annotations)
                    .convert(ResponseBody.create(value.contentType(), _body));
        }

        private static Class<?> toPrimitive(final Class<?> type) {
            if (type == Integer.class) return int.class;
            if (type == Long.class) return long.class;
            if (type == Float.class) return float.class;
            if (type == Short.class) return short.class;
            if (type == Double.class) return double.class;
            if (type == Boolean.class) return boolean.class;
            return type;
        }
    }

    private static class NobodyConverterFactory extends Converter.Factory {
        /**
         * Always returns a converter, so it takes every response type that reaches it.
         */
        static NobodyConverterFactory create() {
            return new NobodyConverterFactory();
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            return new ResponseConverter<Object>(this, type, retrofit, annotations);
        }
    }
}
