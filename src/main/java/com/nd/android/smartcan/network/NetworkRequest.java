/*
 * Holds the settings for one HTTP request, built through chained setters: the URL, an integer
 * method code, the connect, read and write timeouts, a retry policy, DNS and cache flags, headers
 * and a body. The body is kept in two forms, a TypedOutput and an OkHttp RequestBody. Setting
 * either form through its setter clears the other and rebuilds it from the new one. Headers are
 * mirrored in two lists, Apache Header and ClientHeader, and each add first removes any entry with
 * the same name. getRequestBody supplies an empty JSON body when the method requires a body and
 * none was set.
 */
package com.nd.android.smartcan.network;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.smartcan.network.mime.TypedFormUrlEncoded;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.retry.RetryPolicy;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.network.base.MethodConstants;
import com.nd.smartcan.network.base.http.ClientHeader;
import com.nd.smartcan.network.base.utils.HttpCommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.http.HttpMethod;

import okio.Buffer;

import org.apache.http.Header;

/**
 * 网络请求基本信息，如：方法，URL，头部参数，输出参数等
 */
public class NetworkRequest {

    private static final String TAG = NetworkRequest.class.getSimpleName();

    /**
     * 连接到资源的超时时间 15s
     */
    private static final int DEFAULT_CONNECT_TIMEOUT_MS = 15000;
    /**
     * 读取数据的超时时间 20s
     */
    private static final int DEFAULT_READ_TIMEOUT_MS = 20000;
    /**
     * 写数据的超时时间 10s
     */
    private static final int DEFAULT_WRITE_TIMEOUT_MS = 10000;

    /**
     * 根据URL创建请求
     * @param url
     * @return 返回NetworkRequest
     */
    public static NetworkRequest url(String url) {
        NetworkRequest networkRequest= new NetworkRequest();
        networkRequest.url = url;
        return networkRequest;
    }

    private String url;
    /**
     * Integer method code; getRequestBody turns it into a verb name through
     * MethodConstants.getMethodStr.
     */
    private int method = 0;
    private boolean optimizeDns = true;
    private boolean netUseCache = true;
    private int timeoutMs = DEFAULT_CONNECT_TIMEOUT_MS;
    private int readTimeoutMs = DEFAULT_READ_TIMEOUT_MS;
    private int writeTimeoutMs = DEFAULT_WRITE_TIMEOUT_MS;
    private TypedOutput output;
    private RequestBody requestBody;
    /**
     * Starts from a clone of RetryPolicy.NONE rather than the shared instance itself.
     */
    private RetryPolicy retryPolicy = RetryPolicy.NONE.clone();
    /**
     * Parallel to clientHeaders: addHeader, addCrHeader and removeHeader change both lists
     * together, so a header added through them appears in each list.
     */
    private List<Header> headers = new ArrayList<Header>();
    private List<ClientHeader> clientHeaders = new ArrayList<>();

    /**
     * 返回连接的URL
     * @return 返回 String
     */
    public String getUrl() {
        return url;
    }

    /**
     * 返回方法
     * @return 方法
     */
    public int getMethod(){
        return method;
    }

    /**
     * 返回请求头
     * @return 头
     */
    public List<Header> getHeaders() {
        return headers;
    }

    /**
     * 返回自定义连接超时时间
     * @return 超时时间
     */
    public int getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * 返回自定义读取超时时间
     * @return 超时时间
     */
    public int getReadTimeoutMs() {
        return readTimeoutMs;
    }

    /**
     * 返回自定义写入超时时间
     * @return 超时时间
     */
    public int getWriteTimeoutMs() {
        return writeTimeoutMs;
    }

    /**
     * 返回请求主体
     * @return 请求主体
     */
    public RequestBody getRequestBody() {

        // An explicitly set or converted body always wins over the fallback below.
        if (requestBody != null)
            return requestBody;
        // OkHttp's HttpMethod.requiresRequestBody is true for verbs such as POST, PUT and PATCH,
        // which OkHttp will not build without a body. A fresh empty JSON body is returned on each
        // call and is not stored in requestBody.
        if (HttpMethod.requiresRequestBody(MethodConstants.getMethodStr(method))) {
            MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
            RequestBody emptyBody = RequestBody.create(mediaType, "");
            Logger.w(TAG, "getRequestBody 为空，且POST/PUT/PATCH 请求需要手动设置一个无数据对象， 当前method = " + method);
            return emptyBody;
        }

        // Reached only when requestBody is null, so methods that need no body get null here.
        return requestBody;
    }

    public Map<String, String> getHeaderMap() {
        // Built from clientHeaders alone; removeHeader matches names case-sensitively, so "Accept"
        // and "accept" can both appear as separate keys.
        Map<String, String> headerMap = new HashMap<String, String>();
        if (clientHeaders != null) {
            for (ClientHeader clientHeader : clientHeaders) {
                headerMap.put(clientHeader.getName(), clientHeader.getValue());
            }
        }
        return headerMap;
    }

    public List<ClientHeader> getCrHeaders() {
        return clientHeaders;
    }

    public NetworkRequest setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        // output must be cleared first, because requestBodyToTypeOutput returns early when output
        // is already set.
        this.output = null;
        requestBodyToTypeOutput();
        return this;
    }
    /**
     * 设置方法
     * @param method 方法
     * @return this
     */
    public NetworkRequest method(int method){
        this.method = method;
        return this;
    }

    /**
     * 优化DNS
     * @param optimizeDns 优化DNS
     * @return this
     */
    public NetworkRequest optimizeDns(boolean optimizeDns) {
        this.optimizeDns = optimizeDns;
        return this;
    }

    /**
     * 是否使用NET缓存
     *
     * @return  true使用缓存，false 不使用缓存
     */
    public boolean isNetUseCache() {
        return netUseCache;
    }

    /**
     * 设置是否使用缓存
     *
     * @param netUseCache 是否使用缓存
     * @return this
     */
    public NetworkRequest setNetUseCache(boolean netUseCache) {
        this.netUseCache = netUseCache;
        return this;
    }

    /**
     * 设置输出
     *
     * @param output 输出
     */
    @Deprecated
    public <T extends TypedOutput> T output(T output) {
        this.output = output;
        // Cleared for the same reason: typedOutToRequestBody skips the conversion when requestBody
        // is non-null.
        this.requestBody = null;
        typedOutToRequestBody();
        return output;
    }

    //TypedOutput -> RequestBody 转换
    private void typedOutToRequestBody() {

        if (output == null) {
            Logger.i(TAG, "typedOutToRequestBody TypedOutput无数据，无需转换");
            return;
        }
        if (requestBody != null) {
            Logger.i(TAG, "typedOutToRequestBody requestBody已有数据，无需转换");
            return;
        }
        Logger.i(TAG, "typedOutToRequestBody 需要转换 TypedOutput ->RequestBody");

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        String mimeType = null;
        try {
            // The whole body is written into memory once, so its bytes can be handed to
            // RequestBody.create.
            output.writeTo(byteArrayOutputStream);
            mimeType = output.mimeType();
        } catch (Exception e) {
            Logger.w(TAG, "typedOutToRequestBody 转换异常：" + e.getMessage());
            // On failure requestBody stays null, since output() cleared it before this call.
            return;
        }

        MediaType mediaType = null;
        if (mimeType == null) {
            Logger.w(TAG, "typedOutToRequestBody 转换异常, output.mimeType() 为空");
        } else {
            mediaType = MediaType.parse(mimeType);
        }
        // A null mediaType is accepted here and yields a body with no content type.
        RequestBody requestBody = RequestBody.create(mediaType, byteArrayOutputStream.toByteArray());
        this.requestBody = requestBody;
    }

    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        if (params == null || params.isEmpty()) {
            return null;
        }
        if (paramsEncoding == null || "" == paramsEncoding) {
            return null;
        }
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(Uri.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(Uri.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            encodedParams.deleteCharAt(encodedParams.length() - 1);
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    //RequestBody -> TypedOutput 转换
    private void requestBodyToTypeOutput() {
        if (requestBody == null) {
            Logger.i(TAG, "requestBodyToTypeOutput requestBody无数据，无需转换");
            return;
        }
        if (output != null) {
            Logger.i(TAG, "requestBodyToTypeOutput output已有数据，无需转换");
            return;
        }

        Logger.i(TAG, "requestBodyToTypeOutput 需要转换 RequestBody -> TypedOutput ");

        // The RequestBody is read once into an Okio Buffer that the TypedOutput below keeps.
        Buffer buffer = new Buffer();
        try {
            requestBody.writeTo(buffer);
        } catch (IOException e) {
            Logger.e(TAG, "requestBodyToTypeOutput 转换异常writeTo, e:" + e.getMessage());
            return;
        }

        MediaType mediaType = requestBody.contentType();
        final String mimeType = (mediaType != null) ? mediaType.toString() : null;
        final long finalLength;
        try {
            // contentLength may report -1 when the body's length is unknown; that value is passed
            // through unchanged by length().
            finalLength = requestBody.contentLength();
        } catch (IOException e) {
            Logger.e(TAG, "requestBodyToTypeOutput 转换异常contentLength , e:" + e.getMessage());
            return;
        }

        final Buffer finalBuffer = buffer;
        TypedOutput output = new TypedOutput() {

            @Override
            public String mimeType() {
                return mimeType;
            }

            @Override
            public long length() {
                return finalLength;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                // Reading from a clone leaves finalBuffer intact, so calling writeTo twice writes
                // the same full bytes both times instead of an empty second copy.
                out.write(finalBuffer.clone().readByteArray());
            }

            @Override
            public String fileName() {
                return null;
            }
        };
        this.output = output;
    }

    /**
     * 获取参数列表
     *
     * @return TypedFormUrlEncoded
     */
    public TypedFormUrlEncoded outputParams() {
        // getOutput creates an empty form when no output exists, so a fresh request returns a new
        // TypedFormUrlEncoded.
        TypedOutput output = getOutput();
        // Throws when the output is some other type, for example one derived from a RequestBody
        // set through setRequestBody.
        if (output == null || !(output instanceof TypedFormUrlEncoded)) {
            throw new IllegalArgumentException("TypedOutput Type Error");
        }
        return (TypedFormUrlEncoded)output;
    }

    /**
     * 重置URL
     * @param url  URL地址
     * @return this
     */
    public NetworkRequest resetUrl(String url){
        this.url = url;
        return this;
    }


    /**
     * 设置请求的头部参数
     *
     * @param key   头部名字
     * @param value 头部值
     * @return NetworkRequest
     */
    public NetworkRequest addHeader(String key, String value) {
        // A null key or value is dropped silently; addCrHeader also drops empty names and values.
        if (key != null && value != null) {
            addCrHeader(new ClientHeader(key, value));
        }
        return this;
    }

    /**
     * 设置请求的头部参数
     *
     * @param header 头部值
     * @return NetworkRequest
     */
    @Deprecated
    public NetworkRequest addHeader(Header header) {
        // Only a null value is rejected here, so an empty-string value passes, unlike in
        // addCrHeader.
        if (header == null || header.getName() == null || header.getName().isEmpty() || header.getValue() == null) {
            return this;
        }
        // Removing first gives replace semantics: adding "Accept" twice leaves only the second
        // value in both lists.
        removeHeader(header.getName());
        headers.add(header);
        clientHeaders.add(HttpCommonUtils.transformOkHttpHeader(header));

        return this;
    }

    /**
     * 设置请求头
     * @param headers 请求头
     * @return NetworkRequest
     */
    @Deprecated
    public NetworkRequest addHeaders(List<Header> headers) {
        if (headers != null) {
            for (Header header : headers) {
                // Null or nameless entries are skipped; a later entry with the same name replaces
                // an earlier one.
                if (header == null || TextUtils.isEmpty(header.getName())) {
                    continue;
                }
                addHeader(header);
            }
        }
        return this;
    }

    /**
     * 设置请求头
     * @param headers 请求头
     * @return NetworkRequest
     */
    public NetworkRequest addCrHeaders(List<ClientHeader> headers) {
        if (headers != null) {
            for (ClientHeader header : headers) {
                if (header == null || TextUtils.isEmpty(header.getName())) {
                    continue;
                }
                addCrHeader(header);
            }
        }
        return this;
    }

    /**
     * 设置请求头
     * @param header 请求头
     * @return NetworkRequest
     */
    public NetworkRequest addCrHeader(ClientHeader header) {
        // Empty names and empty values are both ignored, leaving the request unchanged.
        if (header == null || TextUtils.isEmpty(header.getName()) || TextUtils.isEmpty(header.getValue())) {
            return this;
        }

        removeHeader(header.getName());
        clientHeaders.add(header);
        // The converted Apache form keeps headers in step with clientHeaders.
        headers.add(HttpCommonUtils.transformHeader(header));
        return this;
    }

    /**
     * 移除请求头，大小写敏感。
     * @param name 请求头字段
     * @return NetworkRequest
     */
    public NetworkRequest removeHeader(String name) {
        if (TextUtils.isEmpty(name)) {
            return this;

        }
        // Scans the whole list and removes only the last entry whose name matches exactly. When
        // headers are added only through the add methods, each name has at most one entry.
        if (!headers.isEmpty()) {
            Header removeHeader = null;
            for (Header header : headers) {
                String headerName = header.getName();
                if (!TextUtils.isEmpty(headerName)) {
                    if (headerName.equals(name)) {
                        removeHeader = header;
                    }
                }
            }
            if (removeHeader != null) {
                headers.remove(removeHeader);
            }
        }
        if (!clientHeaders.isEmpty()) {
            ClientHeader removeHeader = null;
            for (ClientHeader header : clientHeaders) {
                String headerName = header.getName();
                if (!TextUtils.isEmpty(headerName)) {
                    if (headerName.equals(name)) {
                        removeHeader = header;
                    }
                }
            }

            if (removeHeader != null) {
                clientHeaders.remove(removeHeader);
            }
        }
        return this;
    }

    //（连接）超时时间配置 ‘毫秒’
    /**
     * 设置连接超时时间
     *
     * {@link #writeTimeoutMs(int)} and {@link #readTimeoutMs(int)}
     * @param timeoutMs 连接超时时间，
     * @return this
     */
    public NetworkRequest timeoutMs(int timeoutMs) {
        // Stored in milliseconds without any range check; the default is 15000.
        this.timeoutMs = timeoutMs;
        return this;
    }

    /**
     * 设置读取超时时间
     *
     * {@link #timeoutMs(int)}
     * @param readTimeoutMs 读取超时时间
     * @return NetworkRequest
     */
    public NetworkRequest readTimeoutMs(int readTimeoutMs) {
        this.readTimeoutMs = readTimeoutMs;
        return this;
    }

    /**
     * 设置自定义写入超时时间
     *
     * {@link #timeoutMs(int)}.
     * @param writeTimeoutMs 写入超时时间
     * @return NetworkRequest
     */
    public NetworkRequest writeTimeoutMs(int writeTimeoutMs) {
        this.writeTimeoutMs = writeTimeoutMs;
        return this;
    }

    /**
     * 设置请求失败后重新请求策略
     * @param retryPolicy 重试策略{@link RetryPolicy}
     * @return NetworkRequest
     */
    public NetworkRequest retryPolicy(RetryPolicy retryPolicy) {
        // Stored as given, including null, replacing the default clone of RetryPolicy.NONE.
        this.retryPolicy = retryPolicy;
        return this;
    }

    /**
     * 返回输出
     * @return 输出
     */
    public TypedOutput getOutput() {
        // The lazily created form is stored in output only; requestBody is not derived from it
        // here.
        if (output == null) {
            output = new TypedFormUrlEncoded();
        }
        return output;
    }

    /**
     * 返回ContentType
     *
     * @return ContentType
     */
    public String getBodyContentType() {
        // Reads the field directly, so an empty string is returned and no form is created when no
        // output exists.
        if (output == null) {
            return "";
        }
        return output.mimeType();
    }

    /**
     * 返回设定的重试策略
     * @return 重试策略
     */
    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    /**
     * 返回设置的是否优化DNS
     * @return true 优化，false 不优化
     */
    public boolean isOptimizeDns() {
        return optimizeDns;
    }

}
