/*
 * Runs GET and POST requests, blocking or queued, through one OkHttpClient with a 5 s connect
 * timeout, a 30 s read timeout and, when a context is given, a disk cache. Each call appends query
 * parameters with joinParams, then createRequest builds a CloudRequestBuilder that carries the
 * default-header map and lets registered interceptors edit it. On build, that builder adds the
 * default headers and the Authorization header. A 2xx response is wrapped and handed to each
 * interceptor's afterResponse. A non-2xx status or a transport error goes to each interceptor's
 * onFailure and becomes an HttpException. That exception is thrown by the blocking methods and
 * passed to OnCallResult.onError by the queued ones.
 */
package com.nd.cloud.base.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Http请求客户端
 *
 */
public class CloudHttpClient {

    private static final String METHOD_GET = "GET";
    private static final String METHOD_POST = "POST";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient mOkHttpClient;
    /**
     * Null until setDefaultHeader or the first addDefaultHeader call. setDefaultHeader keeps the
     * caller's map itself, so later add and remove calls change that same map. Each
     * CloudRequestBuilder also holds this reference and reads it only when build() runs.
     */
    private Map<String, String> mDefaultHeader;
    private Context mApplication;
    private List<HttpInterceptor> mHttpInterceptors = new ArrayList<>();


    protected CloudHttpClient(Context application) {
        // The fallback context is used only for error messages; the cache below looks at the
        // argument alone, so a null context means no cache.
        mApplication = application != null ? application.getApplicationContext() : AppFactory.instance().getApplicationContext();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(5L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);

        //设置缓存
        File cacheDir = null;
        if (application != null)
            cacheDir = application.getCacheDir();
        if (cacheDir != null) {
            // The cache is installed only if the directory exists or can be created; 10 * 1024 *
            // 1024 is 10,485,760 bytes.
            if (cacheDir.exists() || cacheDir.mkdirs()) {
                builder.cache(new Cache(cacheDir, 10 * 1024 * 1024));
            }
        }
        mOkHttpClient = builder.build();
    }

    /**
     * 设置默认头信息
     */
    public void setDefaultHeader(Map<String, String> header) {
        mDefaultHeader = header;
    }

    /**
     * 移除默认头信息
     */
    public void removeDefaultHeader(String name) {
        if (mDefaultHeader != null) {
            mDefaultHeader.remove(name);
        }
    }

    /**
     * 是否存在默认头信息
     *
     * @param name
     * @return
     */
    public boolean containDefaultHeader(String name) {
        return mDefaultHeader != null && mDefaultHeader.containsKey(name);
    }

    /**
     * 添加默认头信息
     *
     * @param name  头信息字段
     * @param value 值
     */
    public void addDefaultHeader(String name, String value) {
        if (mDefaultHeader == null) {
            mDefaultHeader = new HashMap<>();
        }
        // A null or empty value deletes the name, so addDefaultHeader("X", "") removes any
        // existing X.
        if (TextUtils.isEmpty(value)) {
            mDefaultHeader.remove(name);
        } else {
            mDefaultHeader.put(name, value);
        }
    }

    /**
     * 同步GET请求
     *
     * @param url
     * @return ResponseWrapper
     * @throws IOException
     */
    public ResponseWrapper syncGet(String url) throws IOException {
        return syncGet(url, null);
    }


    /**
     * 同步GET请求
     *
     * @param url    地址
     * @param params 参数
     * @return ResponseWrapper
     * @throws IOException
     */
    public ResponseWrapper syncGet(String url, Map<String, String> params) throws IOException {
        url = joinParams(url, params);

        Request request = createRequest(url, null);
        Response response;
        try {
            Call call = mOkHttpClient.newCall(request);
            // execute blocks the calling thread until the response arrives, so these sync methods
            // must not be called on Android's main thread.
            response = call.execute();
            // A non-2xx status makes processSyncResponse throw an HttpException, which is an
            // IOException. It is therefore caught below, so interceptors' onFailure runs once and
            // the same exception is rethrown.
            return processSyncResponse(response);
        } catch (IOException e) {
            throw processSyncFailure(request, e);
        }
    }

    /**
     * 异步GET请求
     *
     * @param url  请求地址
     * @param back 回调
     * @throws IOException
     */
    public void asyncGet(String url, OnCallResult back) throws IOException {
        asyncGet(url, null, back);
    }

    /**
     * 异步GET请求
     *
     * @param url    请求地址
     * @param params 参数
     * @param back   回调
     * @throws IOException
     */
    public void asyncGet(String url, Map<String, String> params, final OnCallResult back) throws IOException {
        url = joinParams(url, params);

        Request request = createRequest(url, null);
        Call call = mOkHttpClient.newCall(request);
        // enqueue returns at once, and OkHttp later calls the callback on one of its own worker
        // threads, not the caller's.
        call.enqueue(createCallback(back));
    }

    /**
     * 同步POST请求
     *
     * @param url
     * @return ResponseWrapper
     * @throws IOException
     */
    public ResponseWrapper syncPost(String url, String content) throws IOException {
        return syncPost(url, null, content);
    }


    /**
     * 同步POST请求
     *
     * @param url    地址
     * @param params 参数
     * @return ResponseWrapper
     * @throws IOException
     */
    public ResponseWrapper syncPost(String url, Map<String, String> params, String content) throws IOException {
        url = joinParams(url, params);

        // The content is sent as a UTF-8 JSON body, and passing a body is what makes createRequest
        // choose POST.
        Request request = createRequest(url, RequestBody.create(JSON, content));
        Response response;
        try {
            Call call = mOkHttpClient.newCall(request);
            response = call.execute();
            return processSyncResponse(response);
        } catch (IOException e) {
            throw processSyncFailure(request, e);
        }
    }

    /**
     * 异步POST请求
     *
     * @param url  请求地址
     * @param back 回调
     * @throws IOException
     */
    public void asyncPost(String url, String content, OnCallResult back) throws IOException {
        asyncPost(url, null, content, back);
    }

    /**
     * 异步POST请求
     *
     * @param url    请求地址
     * @param params 参数
     * @param back   回调
     * @throws IOException
     */
    public void asyncPost(String url, Map<String, String> params, String content, final OnCallResult back) throws IOException {
        url = joinParams(url, params);

        Request request = createRequest(url, RequestBody.create(JSON, content));
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(createCallback(back));
    }

    /**
     * 创建回调
     *
     * @param callback
     * @return
     */
    private Callback createCallback(final OnCallResult callback) {
        // Every queued call gets its own adapter, which routes OkHttp's two outcomes into the
        // shared interceptor and callback handling.
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                processAsyncFailure(call, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                processAsyncResponse(call, response, callback);
            }
        };
    }

    /**
     * 处理同步请求失败
     *
     * @param request
     * @param e
     */
    private HttpException processSyncFailure(Request request, IOException e) {
        //失败处理
        doFailure(RequestWrapper.wrap(request), e);

        //同步抛出异常, 方便前台调用
        return e instanceof HttpException ? (HttpException) e : HttpException.createHttpException(e);
    }

    /**
     * 处理同步返回内容
     *
     * @param response
     * @return
     * @throws HttpException
     */
    private ResponseWrapper processSyncResponse(Response response) throws HttpException {
        // isSuccessful covers codes 200 to 299 only. A failed response is closed before throwing
        // so its connection is released, and the message depends only on the status code.
        if (response.isSuccessful()) {
            ResponseWrapper wrap = ResponseWrapper.wrap(response);
            doAfterResponse(wrap);
            return wrap;
        } else {
            response.close();
            //包装异常, 方便前台调用
            throw HttpException.createHttpException(mApplication, response.code());
        }
    }

    /**
     * 构建Request
     *
     * @param url
     * @return
     */
    private Request createRequest(String url, RequestBody body) {
        // The method string is used only to sign the Authorization header; OkHttp's own method
        // stays GET unless post(body) runs below. The signature uses this url, so a later change
        // to the builder's URL is not reflected in it.
        Request.Builder builder = new CloudRequestBuilder(url, body == null ? METHOD_GET : METHOD_POST, mDefaultHeader)
                .url(url);

        if (body != null) {
            builder.post(body);
        }
        //前置处理
        doBeforeRequest(RequestBuilderWrapper.wrap(builder));

        return builder.build();
    }

    /**
     * 处理异步请求失败
     *
     * @param call
     * @param e
     */
    private void processAsyncFailure(Call call, IOException e, OnCallResult callback) {
        // The request is taken from the call, so it is the built request with default and
        // Authorization headers already applied.
        RequestWrapper requestWrapper = RequestWrapper.wrap(call.request());
        //失败处理
        doFailure(requestWrapper, e);

        if (callback != null) {
            callback.onError(requestWrapper, HttpException.createHttpException(e));
        }
    }

    /**
     * 处理异步返回内容
     *
     * @param response
     */
    private void processAsyncResponse(Call call, Response response, OnCallResult callback) {
        if (response.isSuccessful()) {
            ResponseWrapper responseWrapper = ResponseWrapper.wrap(response);

            doAfterResponse(responseWrapper);

            if (callback != null) {
                callback.onResponse(responseWrapper);
            }
        } else {
            // The status code is read before the response is closed. The same exception object
            // goes to the interceptors and to the callback.
            HttpException exception = HttpException.createHttpException(mApplication, response.code());
            response.close();
            RequestWrapper requestWrapper = RequestWrapper.wrap(call.request());

            //失败处理
            doFailure(requestWrapper, exception);

            if (callback != null) {
                callback.onError(requestWrapper, exception);
            }
        }
    }

    /**
     * URL 拼接参数
     *
     * @param url
     * @param params
     * @return
     */
    public static String joinParams(String url, Map<String, String> params) {
        if (null != params && params.size() != 0) {
            StringBuilder buffer = new StringBuilder();
            for (String key : params.keySet()) {
                if (buffer.length() != 0) {
                    buffer.append("&");
                }

                buffer.append(key);
                buffer.append("=");
                buffer.append(params.get(key) == null ? "" : Uri.encode(params.get(key)));
            }

            String parameters = buffer.toString();
            if (url.contains("?")) {
                url = url + "&" + parameters;
            } else {
                url = url + "?" + parameters;
            }

            if (url.endsWith("?")) {
                url = url.substring(0, url.length() - 1);
            }
        }
        return url;
    }

    /**
     * 前置处理
     *
     * @param builder
     */
    private void doBeforeRequest(RequestBuilderWrapper builder) {
        // Looping over a copy lets an interceptor register or unregister others during the call
        // without a ConcurrentModificationException in this loop; the same holds in the two
        // methods below.
        List<HttpInterceptor> interceptors = new ArrayList<HttpInterceptor>(mHttpInterceptors);
        for (HttpInterceptor httpInterceptor : interceptors) {
            if (httpInterceptor != null) {
                httpInterceptor.beforeRequest(builder);
            }
        }
    }

    /**
     * 后置处理
     *
     * @param responseWrapper
     */
    private void doAfterResponse(ResponseWrapper responseWrapper) {
        List<HttpInterceptor> interceptors = new ArrayList<>(mHttpInterceptors);
        for (HttpInterceptor httpInterceptor : interceptors) {
            if (httpInterceptor != null) {
                httpInterceptor.afterResponse(responseWrapper);
            }
        }
    }

    /**
     * 失败处理
     *
     * @param requestWrapper
     * @param e
     */
    private void doFailure(RequestWrapper requestWrapper, IOException e) {
        List<HttpInterceptor> interceptors = new ArrayList<HttpInterceptor>(mHttpInterceptors);
        for (HttpInterceptor httpInterceptor : interceptors) {
            if (httpInterceptor != null) {
                httpInterceptor.onFailure(requestWrapper, e);
            }
        }
    }

    /**
     * 注册拦截器
     *
     * @param cloudHttpInterceptor
     */
    public void registerInterceptor(HttpInterceptor cloudHttpInterceptor) {
        // Duplicates are detected with equals; a null or already-registered interceptor is not
        // added, and only a stack trace is printed.
        if (cloudHttpInterceptor == null || mHttpInterceptors.contains(cloudHttpInterceptor)) {
            Thread.dumpStack();
        } else {
            mHttpInterceptors.add(cloudHttpInterceptor);
        }
    }

    /**
     * 注销拦截器
     *
     * @param cloudHttpInterceptor
     */
    public void unregisterInterceptor(HttpInterceptor cloudHttpInterceptor) {
        if (cloudHttpInterceptor != null) {
            mHttpInterceptors.remove(cloudHttpInterceptor);
        } else {
            // Removing a null only prints a stack trace; removing one that was never registered
            // does nothing.
            Thread.dumpStack();
        }
    }
}
