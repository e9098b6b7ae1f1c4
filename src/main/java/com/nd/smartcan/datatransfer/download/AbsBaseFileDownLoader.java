/*
 * Base downloader that performs a GET over OkHttp with fixed timeouts of 5 seconds connect and 20
 * seconds read and write, leaving getStream to subclasses. downLoadFile builds the request from
 * the caller's headers and returns the body as a buffered ContentLengthInputStream on a 2xx reply.
 * Any other reply becomes a SelfIOException carrying the status code and message. The optional
 * Context is kept for subclasses, which use it for event reporting.
 */
package com.nd.smartcan.datatransfer.download;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 默认是下载实现，子类可基于此类修改
 */

public abstract class AbsBaseFileDownLoader implements IFileDownloader {

    private static final String TAG = AbsBaseFileDownLoader.class.getSimpleName();

    protected Context mContext;

    /**
     * {@value}
     * */
    public static final int DEFAULT_HTTP_CONNECT_TIMEOUT = 5 * 1000; // milliseconds

    /**
     * {@value}
     * */
    public static final int DEFAULT_HTTP_READ_TIMEOUT = 20 * 1000; // milliseconds

    /**
     * {@value}
     * */
    public static final int DEFAULT_HTTP_WRITE_TIMEOUT = 20 * 1000; // milliseconds

    /** {@value} */
    protected static final int BUFFER_SIZE = 32 * 1024; // 32 Kb

    /** {@value} */
    protected static final int MAX_REDIRECT_COUNT = 5;

    /**
     * Final copies of the defaults; BaseFileDownLoader reuses the connect and read values for
     * HttpURLConnection.
     */
    protected final int connectTimeout = DEFAULT_HTTP_CONNECT_TIMEOUT;
    protected final int writeTimeout = DEFAULT_HTTP_WRITE_TIMEOUT;
    protected final int readTimeout = DEFAULT_HTTP_READ_TIMEOUT;

    public AbsBaseFileDownLoader(){

    }

    public AbsBaseFileDownLoader(Context context){
        mContext = context;
    }

    protected ContentLengthInputStream downLoadFile(String uri, Map<String, Object> headers) throws IOException {
        // A new client is built on every call; with redirects disabled, a 3xx reply is not
        // successful and is thrown as SelfIOException instead of being followed.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .followRedirects(false)
                .build();
        Headers.Builder headersBuilder = new Headers.Builder();
        if (headers!=null && headers.size() > 0) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                // String.valueOf lets non-String values through, e.g. Integer 5 becomes "5" and a
                // null value becomes "null".
                headersBuilder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Request request = new Request.Builder()
                .url(uri)
                .get()
                .headers( headersBuilder.build())
                .build();
        Response response = null;
        InputStream inputStream = null;
        long contentLength = 0;
        response = client.newCall(request).execute();
        if (response != null) {
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    inputStream = response.body().byteStream();
                    // OkHttp reports -1 when the length is unknown, for example with chunked
                    // transfer.
                    contentLength = response.body().contentLength();
                }
            } else {
                String msg = response.message();
                // Falls back to the body text when the reason phrase is empty, as with HTTP/2,
                // which carries none.
                if (TextUtils.isEmpty(msg) && response.body() != null) {
                    msg = response.body().string();
                }
                SelfIOException exception = new SelfIOException(msg);
                exception.setExtendMessage(msg);
                exception.setResponseCode(response.code());
                Logger.w(TAG, "downLoadFile 下载失败，" + "code = " + response.code() + ", message = " + msg);
                // The body is closed before throwing so the connection is released; on success it
                // stays open and the caller must close the returned stream.
                if (response.body() != null) {
                    response.body().close();
                }
                throw exception;
            }
        } else {
            Logger.e(TAG, "downLoadFile 下载失败， 返回数据为空");
        }
        return new ContentLengthInputStream(new BufferedInputStream(inputStream, BUFFER_SIZE), contentLength);
    }
}
