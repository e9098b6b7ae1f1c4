/*
 * Sends blocking HTTP GET and POST requests, including raw file uploads, through one lazily built
 * OkHttp client shared by all instances. The public send joins the parameters onto the URL and
 * fetches extra headers for the method and the full URL. The builder-level send then adds a fixed
 * User-Agent and an empty Cookie, followed by the fetched headers, and executes on the calling
 * thread. The result wraps the live response, which the caller has to read or close.
 */
package nd.erp.android.util.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.erp.service.common.CloudPersonInfoBz;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.security.InvalidParameterException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import nd.erp.sdk.util.IOHelper;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NDHttpRequest {

    private final static String TAG = "NDHttpRequest";
    private static final String UTF_8 = "UTF-8";
    private static final String USER_AGENT = "Mozilla/4.5";
    protected String encoding;
    protected OkHttpClient client;
    /**
     * Created on first use in getClient and reused afterwards; access goes through the class lock.
     */
    private static OkHttpClient httpClient;

    public static synchronized OkHttpClient getClient() {
        if (httpClient != null)
            return httpClient;

        Context context = AppFactory.instance().getApplicationContext();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        // 1800000 ms is a 30-minute read timeout, against a 30-second connect timeout.
        builder.readTimeout(1800000, TimeUnit.MILLISECONDS)
        ;

        File cacheDir = null;
        if(context != null)
            cacheDir = context.getCacheDir();

        // Without a context or cache directory the client is built with no HTTP cache. It is still
        // stored, so a cache is never added later.
        if (cacheDir == null) {
            httpClient = builder.build();
            return httpClient;
        }

        if (!cacheDir.exists())
            cacheDir.mkdirs();

        // 10 * 1024 * 1024 bytes is a 10 MiB response cache.
        int cacheSize = 10 * 1024 * 1024;
        builder.cache(new Cache(cacheDir, cacheSize));
        httpClient = builder.build();
        return httpClient;
    }

    NDHttpRequest() {
        this(getClient());
    }

    private NDHttpRequest(OkHttpClient client) {
        this(client, UTF_8);
    }

    private NDHttpRequest(OkHttpClient client, String encoding) {
        this.client = client;
        // A null or empty encoding falls back to UTF-8.
        if (TextUtils.isEmpty(encoding)) encoding = UTF_8;
        this.encoding = encoding;
    }

    private void setHeaders(Request.Builder builder, Map<String, String> headers) {
        for(Map.Entry<String, String> entry : headers.entrySet()){
            // header() replaces any earlier value for the same name, so entries here override the
            // User-Agent and Cookie set in send.
            builder.header(entry.getKey(), entry.getValue());
        }
    }

    protected ResponsedResult send(Request.Builder builder, Map<String, String> headers) throws IOException {
        builder.header("User-Agent", USER_AGENT);
        builder.header("Cookie", "");
        setHeaders(builder, headers);
        try {
            Request request = builder.build();
            Call call = client.newCall(request);
            // Blocks until the response headers arrive. A non-2xx status is not an exception and
            // is still wrapped.
            Response response = call.execute();
            Log.d(TAG, "statusCode = " + response.code() + ",statusDescription=" + response.message());
            ResponsedResult responseResult = new ResponsedResult(response, request);
            return responseResult;
        } catch (IOException ex) {
            ex.printStackTrace();
            // The exception is logged and rethrown unchanged.
            throw ex;
        }
    }

    private String joinUrlParams(String url, List<NameValuePair> params) {
        StringBuilder paramsSB = new StringBuilder();
        for (NameValuePair pair : params) {
            final String key = pair.getName();
            String value = pair.getValue();
            if (paramsSB.length() != 0)
                paramsSB.append("&");

            // Only values are URL-encoded, and a null value becomes empty, as in "a=". Keys are
            // appended as given.
            paramsSB.append(key).append("=").append(value == null ? "" : URLEncoder.encode(value));
        }

        String paramsText = paramsSB.toString();
        String realUrl = url;
        if(url.contains("?")) {
            realUrl += "&" + paramsText;
        }
        else {
            realUrl += "?" + paramsText;
        }

        // With no parameters and no "?" in the URL, the appended "?" is removed here, leaving the
        // URL as it was.
        if(realUrl.endsWith("?")) {
            realUrl = realUrl.substring(0, realUrl.length() - 1);
        }
        return realUrl;
    }
    /**
     * 发送请求
     *
     * @param url
     * @param params
     * @param requestMethod
     * @param requestBody
     * @return
     * @throws IOException
     * @throws InvalidParameterException
     */
    public ResponsedResult send(String url,
                                List<NameValuePair> params,
                                String requestMethod,
                                RequestBody requestBody) throws IOException,
            InvalidParameterException {

        String realUrl = joinUrlParams(url, params);
        // Headers are built from the final URL with its parameters, before the method is checked.
        Map<String, String> headers = getHeaders(requestMethod, realUrl);
        if (requestMethod.equalsIgnoreCase("GET")) {
            return get(realUrl, headers);
        } else if(requestMethod.equalsIgnoreCase("POST")){
            return post(realUrl, requestBody, headers);
        }else {
            // Any method other than GET or POST, compared ignoring case, is rejected before a
            // request is built.
            throw new InvalidParameterException("The requestMethod must be POST or GET");
        }
    }

    private Map<String, String> getHeaders(String requestMethod, String url) {
        Map<String, String> headers = new HashMap<String, String>();
        try {
            // A failure while fetching these headers is only logged, and the request goes on
            // without them.
            headers.putAll(CloudPersonInfoBz.getNdOfficeHeader(requestMethod, url));
        }catch(Exception e){
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * 发送get请求
     *
     * @param url
     * @param headers
     * @return
     * @throws IOException
     */
    public ResponsedResult get(String url, Map<String, String> headers) throws IOException {
        Request.Builder builder = new Request.Builder().url(url);
        return send(builder, headers);
    }

    /**
     * 发送post请求
     *
     * @param url
     * @param requestBody
     * @param headers
     * @return
     * @throws IOException
     */
    public ResponsedResult post(String url, RequestBody requestBody, Map<String, String> headers) throws IOException {
        // OkHttp's post() rejects a null body, so a POST needs a non-null requestBody.
        Request.Builder builder = new Request.Builder().url(url).post(requestBody);
        return send(builder, headers);
    }
    public ResponsedResult upload(String url, List<NameValuePair> params, File file, long start,
                                  UploadProgressListener listener) throws IOException {
        String realUrl = joinUrlParams(url, params);
        // For a nonzero start, IOHelper.trancStart gets the path plus ".tmp", a stream over the
        // file, the remaining length file.length() - start and the offset start. The File it
        // returns is what gets uploaded.
        if (start != 0) {
            file = IOHelper.trancStart(file.getPath() + ".tmp",
                    new FileInputStream(file), file.length() - start, start);
        }
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        RequestBody ndFileEntity = new NdFileEntity(reqBody, file, listener);

        // Uploads always POST, so the headers are fetched for POST.
        Map<String, String> headers = getHeaders("POST", realUrl);
        return post(realUrl, ndFileEntity, headers);
    }

}
