/*
 * Wraps Apache HttpClient to send GET and POST requests and file uploads, returning each response
 * as a ResponsedResult. The headers-only constructor shares one lazily built static client that
 * has a thread-safe connection manager, timeouts and gzip interceptors. The public send overloads
 * turn JSON or name/value parameters into a query string on the base URL, add the default headers
 * and route by method name to get or post. Both of those end in the protected send, which sets
 * fixed headers, applies the caller's headers and executes through a monitoring wrapper. An
 * optional OnResponsedListener may then replace the response.
 */
package com.erp.service.util.net;

import android.util.Log;

import com.erp.service.util.IOHelper;
import com.erp.service.util.JSONHelper;
import com.nd.sdp.networkmonitor.httpclient.PlutoHttpClientInstrumentation;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class NDHttpRequest {

    /**
     * Each route may use up to 40 connections, the same as the total limit, so one host can fill
     * the whole pool.
     */
    public static final int MAX_CONNECTIONS_PER_ROUTE = 40;

    public static final int MAX_TOTAL_CONNECTION = 40;

    /**
     * Shared client built once by getClient. It is static, so every instance created through the
     * headers-only constructor uses the same client.
     */
    public static AbstractHttpClient httpClient;

    /**
     * Connect timeout in milliseconds (30 s). getClient reads it only when it first builds the
     * shared client.
     */
    public static int CONNECTION_TIMEOUT = 30000;

    /**
     * Socket read timeout in milliseconds (600 s, ten minutes). It is also applied only when the
     * shared client is first built.
     */
    public static int SOCKET_TIMEOUT = 600000;

    private static final String TAG = "NDHttpRequest";

    /**
     * The client this instance sends through, either the shared one or one supplied by the caller.
     */
    protected HttpClient client;

    /**
     * Headers used by the convenience overloads and by upload. setDefaultHeader merges into this
     * map, so it must be non-null and mutable.
     */
    protected Map<String, String> defaultHeader;

    /**
     * Charset used to URL-encode query parameters. The constructors fall back to UTF-8 when it is
     * null or empty.
     */
    protected String encoding;

    public void setResponseListener(OnResponsedListener responseListener) {
        this.responseListener = responseListener;
    }

    private OnResponsedListener responseListener;

    private static final String USER_AGENT = "Mozilla/4.5";

    /**
     * Merges into the same map object passed to the constructor, so the caller's map changes as
     * well.
     */
    public void setDefaultHeader(Map<String, String> headers) {
        this.defaultHeader.putAll(headers);
    }

    public NDHttpRequest(Map<String, String> defaultHeader) {
        this(defaultHeader, getClient());
    }

    /**
     * 首次调用时创建共享的HttpClient（线程安全的连接管理器），之后直接复用
     * 
     * @return
     */
    public static synchronized HttpClient getClient() {
        if (null != httpClient) {
            return httpClient;
        }
        BasicHttpParams params = new BasicHttpParams();
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(new Scheme("http", PlainSocketFactory
                .getSocketFactory(), 80));
        // Uses the library's default SSL socket factory for https on port 443, alongside plain
        // sockets on port 80.
        SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
        schemeRegistry.register(new Scheme("https", sf, 443));
        HttpConnectionParams
                .setConnectionTimeout(params, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, SOCKET_TIMEOUT);

        ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTION);
        ConnManagerParams.setMaxConnectionsPerRoute(params,
                new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE));
        ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(
                params, schemeRegistry);
        httpClient = new DefaultHttpClient(manager, params);
        // The gzip interceptors are added once at build time, so every request through the shared
        // client passes through them.
        httpClient.addRequestInterceptor(new GzipRequestInterceptor());
        httpClient.addResponseInterceptor(new GzipResponseInterceptor());
        return httpClient;
    }

    public NDHttpRequest(Map<String, String> defaultHeader, HttpClient client) {
        this(defaultHeader, client, "UTF-8");
    }

    public NDHttpRequest(Map<String, String> defaultHeader, HttpClient client,
            String encoding) {
        this.defaultHeader = defaultHeader;
        this.client = client;
        this.encoding = (encoding == null || encoding.isEmpty()) ? "UTF-8"
                : encoding;

    }

    protected HttpUriRequest setHeaders(HttpUriRequest method,
            Map<String, String> headers) {
        // Uses setHeader, which replaces an existing header of the same name. This lets caller
        // headers override the fixed User-Agent and Cookie.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            method.setHeader(entry.getKey(), entry.getValue());
        }
        return method;
    }

    /**
     * 将json格式的键值对作为URL参数发送，使用默认请求头
     * 
     * @param URL
     * @param KeyValue
     * @param reqestMethod
     * @return
     * @throws AuthenticationException
     * @throws IOException
     * @throws ClientProtocolException
     */
    public ResponsedResult send(String URL, String KeyValue,
            String reqestMethod) throws ClientProtocolException, IOException,
            InvalidParameterException, AuthenticationException {
        // A POST gets an empty form body. Any other method passes null, which the GET branch
        // ignores and unknown methods never reach.
        HttpEntity postEntity = null;
        if ("POST".equalsIgnoreCase(reqestMethod)) {
            postEntity = new UrlEncodedFormEntity(new ArrayList<NameValuePair>());
        }
        // The JSON string becomes query parameters on the URL, not the request body.
        return send(URL, JSONHelper.toNameValuePairList(KeyValue),
                defaultHeader, reqestMethod, postEntity);
    }

    /**
     * 将json格式的键值对作为URL参数，paramData作为请求体发送，使用默认请求头
     * 
     * @param URL
     * @param KeyValue
     * @param reqestMethod
     * @return
     * @throws AuthenticationException
     * @throws IOException
     * @throws ClientProtocolException
     */
    public ResponsedResult send(String URL, String KeyValue,
            String reqestMethod, HttpEntity paramData)
            throws ClientProtocolException, IOException,
            InvalidParameterException, AuthenticationException {
        return send(URL, JSONHelper.toNameValuePairList(KeyValue),
                defaultHeader, reqestMethod, paramData);
    }

    /**
     * NameValuePair的key/value作为URL参数，使用默认请求头
     * 
     * @param URL
     * @param KeyValue
     * @param reqestMethod
     * @return
     * @throws AuthenticationException
     * @throws IOException
     * @throws ClientProtocolException
     */
    public ResponsedResult send(String URL, List<NameValuePair> KeyValue,
            String reqestMethod, HttpEntity paramData)
            throws ClientProtocolException, IOException,
            InvalidParameterException, AuthenticationException {
        return send(URL, KeyValue, defaultHeader, reqestMethod, paramData);
    }

    private String joinUrlParams(String baseUrl, List<NameValuePair> param) {
        String requestParams = URLEncodedUtils.format(param, encoding);
        String url = baseUrl;
        if (url.contains("?")) {
            url += "&";
        } else {
            url += "?";
        }
        url += requestParams;
        if (url.endsWith("?"))
            url = url.substring(0, url.length() - 1);
        return url;
    }

    /**
     * 将Get Post方式的请求合并，这里GET传什么PostEntity都无效的,随便传
     * 
     * @param URL
     * @param requestHeaderParam
     * @param requestMethod
     * @param requestPatemeter
     * @return
     * @throws AuthenticationException
     * @throws IOException
     * @throws ClientProtocolException
     */
    public ResponsedResult send(String baseUrl,
            List<NameValuePair> urlParametes,
            Map<String, String> headerParameter, String requestMethod,
            HttpEntity postEntity) throws ClientProtocolException, IOException,
            InvalidParameterException, AuthenticationException {
        String url = joinUrlParams(baseUrl, urlParametes);
        Log.d(TAG, "GET:" + url);
        ResponsedResult rsp = null;
        // The method name is matched case-insensitively. Anything other than GET or POST throws
        // InvalidParameterException before any network call.
        if (requestMethod.equalsIgnoreCase("GET")) {
            rsp = get(url, headerParameter);
        } else if (requestMethod.equalsIgnoreCase("POST")) {
            rsp = post(url, postEntity, headerParameter);
        } else {
            throw new InvalidParameterException(
                    "The requestMethod must be POST or GET");

        }
        return rsp;
    }

    /**
     * Get
     * 
     * @throws AuthenticationException
     * @throws IOException
     * @throws ClientProtocolException
     */
    public ResponsedResult get(String url, Map<String, String> headers)
            throws ClientProtocolException, IOException,
            AuthenticationException {
        HttpGet get = new HttpGet(url);
        return send(get, headers);

    }

    /**
     * Post
     * 
     * @throws AuthenticationException
     * @throws IOException
     * @throws ClientProtocolException
     */
    public ResponsedResult post(String url, HttpEntity data,
            Map<String, String> headers) throws ClientProtocolException,
            IOException, AuthenticationException {
        HttpPost post = new HttpPost(url);
        post.setHeader("User-Agent", USER_AGENT);
        post.setEntity(data);
        Log.d(TAG, "POST:" + url + " data:" + data.toString());
        return send(post, headers);
    }

    public ResponsedResult upload(String baseUrl,
            List<NameValuePair> urlParametes, File file, long fileOffset,
            UploadProgressListener listener) throws ClientProtocolException,
            IOException, AuthenticationException {
        String url = joinUrlParams(baseUrl, urlParametes);

        // fileOffset不为0时，将文件从fileOffset开始截取，保存为path+".tmp"后上传
        File upLoadFile = file;
        if (fileOffset != (long) 0) {

            FileInputStream in = new FileInputStream(file);
            // The length argument is the number of bytes left after the offset: a 1000-byte file
            // at offset 400 passes 600.
            upLoadFile = IOHelper.trancStart(file.getPath() + ".tmp", in,
                    file.length() - fileOffset, fileOffset);
        }
        // Posts the file as binary/octet-stream, passing the offset and listener along, with the
        // default headers. The reply's string form is returned inside the ResponsedResult.
        return this.post(url, new NdFileEntity(upLoadFile,
                "binary/octet-stream", fileOffset, listener), this.defaultHeader);
    }

    /**
     * 执行请求，返回包装后的响应；设置了responseListener时可替换响应
     * 
     * @throws IOException
     * @throws ClientProtocolException
     * @throws AuthenticationException
     */
    protected ResponsedResult send(HttpUriRequest HttpUriRequest,
            Map<String, String> paramList) throws ClientProtocolException,
            IOException, AuthenticationException {
        // The fixed User-Agent and an empty Cookie are set first, so headers from paramList,
        // applied next with setHeader, can replace them.
        HttpUriRequest.setHeader("User-Agent", USER_AGENT);
        HttpUriRequest.setHeader("Cookie", "");
        Log.d(TAG, "headers:" + paramList.keySet().toString());
        setHeaders(HttpUriRequest, paramList);
        HttpResponse response;
        try {
            // Execution goes through the monitoring wrapper, which receives both the client and
            // the request.
            response = PlutoHttpClientInstrumentation.execute(client,
                    HttpUriRequest);
            // The listener gets the client, the request and the response. A non-null return
            // replaces the response, and null keeps the original.
            if (this.responseListener != null) {
                HttpResponse tmp = this.responseListener.onResponsed(
                        client, HttpUriRequest, response);
                if (tmp != null)
                    response = tmp;
            }
            Log.d(TAG,
                    new StringBuilder()
                            .append("statuscode = ")
                            .append(response.getStatusLine().getStatusCode())
                            .append(",statusDescription=")
                            .append(response.getStatusLine()
                                    .getReasonPhrase()).toString());
            return new ResponsedResult(response, HttpUriRequest);
        } catch (ClientProtocolException e) {
            Log.e(TAG, e.toString());
            throw e;
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            throw e;
        }
    }

}
