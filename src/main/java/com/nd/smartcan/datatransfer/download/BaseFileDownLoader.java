/*
 * Downloader that dispatches by URI scheme: http and https go through HttpURLConnection, any other
 * scheme reaches getStreamFromOtherSource, which throws unless a subclass overrides it.
 * getStreamFromNetwork opens a connection with createConnection, follows redirects by hand up to
 * MAX_REDIRECT_COUNT, and returns the body as a buffered ContentLengthInputStream. On a read
 * failure it reports an event through DataTransferImpl's event util, using the Context from the
 * base class, and throws SelfIOException.
 */
package com.nd.smartcan.datatransfer.download;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.nd.sdp.networkmonitor.urlconnection.UrlConnectionDelegate;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datatransfer.DataTransferImpl;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;
import com.nd.smartcan.datatransfer.assist.ContentLengthInputStream;
import com.nd.smartcan.datatransfer.outerInterface.IEventUtil;
import com.nd.smartcan.datatransfer.utils.IoUtils;
import com.nd.smartcan.datatransfer.utils.L;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 默认是下载实现，子类可基于此类修改
 */

@SuppressWarnings("unused")
public class BaseFileDownLoader extends AbsBaseFileDownLoader {
    /**
     * Characters Uri.encode leaves alone so URL structure survives; others are percent-encoded,
     * e.g. a space becomes %20, and keeping '%' avoids double-encoding existing escapes.
     */
    protected static final String ALLOWED_URI_CHARS = "@#&=*+-_.,:!?()/~'%";

    private static final String ERROR_UNSUPPORTED_SCHEME = "UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseFileDownLoader.getStreamFromOtherSource(...))";
    private static final String TAG = "BaseFileDownLoader";

    public BaseFileDownLoader(){

    }

    public BaseFileDownLoader(Context context){
        super(context);
    }

    @Override
    public ContentLengthInputStream getStream(String uri, Object extra, Map<String, Object> headers) throws IOException {
        switch (IFileDownloader.Scheme.ofUri(uri)) {
            case HTTP:
            case HTTPS:
                return getStreamFromNetwork(uri, extra, headers);
            default:
                return getStreamFromOtherSource(uri, extra);
        }
    }

    /**
     * 默认处理未支持的协议，直接抛出异常，子类可继承此方法并做处理
     */
    protected ContentLengthInputStream getStreamFromOtherSource(String imageUri, Object extra)
            throws IOException {
        // UnsupportedOperationException is unchecked, so callers catching only IOException will
        // not catch it.
        throw new UnsupportedOperationException(String.format(
                ERROR_UNSUPPORTED_SCHEME, imageUri));
    }

    /**
     * 默认使用HttpUrlConnection
     */
    protected ContentLengthInputStream getStreamFromNetwork(String imageUri, Object extra, Map<String, Object> headers)
            throws IOException {
        HttpURLConnection conn = createConnection(imageUri, extra, headers);

        Logger.i(TAG, "getStreamFromNetwork HttpURLConnection");

        int redirectCount = 0;
        // Integer division groups statuses, e.g. 302 / 100 = 3. Each hop disconnects the old
        // connection and opens the Location target through createConnection with the same headers;
        // the loop stops on a non-3xx reply or after 5 hops.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            String location = conn.getHeaderField("Location");
            conn.disconnect();
            conn = createConnection(location, extra, headers);
            redirectCount++;
        }

        InputStream imageStream;
        try {
            // HttpURLConnection throws IOException here for error statuses of 400 and above.
            imageStream = conn.getInputStream();
            conn.getResponseCode();
        } catch (IOException e) {
            // The reported URL is the original one, not a redirect target, together with the
            // response header fields and the stack trace.
            Map<String, Object> params = new HashMap<>();
            Map<String, Object> request = new HashMap<>();
            request.put("url", imageUri);
            request.put("headers", conn.getHeaderFields());
            params.put("request", request);
            params.put("error", Log.getStackTraceString(e));
            IEventUtil eventUtil = DataTransferImpl.getInstance().getEventUtil();
            if (eventUtil != null) {
                eventUtil.e(mContext, "appfactoryfile", TAG, params);
            }
            IoUtils.readAndCloseStream(conn.getErrorStream());
            // The HTTP status is not carried: the code is always -1 and only the response message
            // goes into extendMessage, unlike AbsBaseFileDownLoader.
            SelfIOException exception = new SelfIOException(e.getMessage(), e.getCause());
            exception.setResponseCode(-1);
            exception.setExtendMessage(conn.getResponseMessage());
            throw exception;
        }

        // getContentLength gives -1 when the server sends no length.
        return new ContentLengthInputStream(new BufferedInputStream(imageStream, BUFFER_SIZE),
                conn.getContentLength());
    }

    /**
     * 产生一个HttpURLConnection
     */
    protected HttpURLConnection createConnection(String url, Object extra, Map<String, Object> headers) throws IOException {
        String encodedUrl = Uri.encode(url, ALLOWED_URI_CHARS);
        HttpURLConnection conn;
        try {
            conn = (HttpURLConnection) UrlConnectionDelegate.openConnection(new URL(encodedUrl)
                    .openConnection());
        } catch (MalformedURLException e) {
            L.e(getClass().getSimpleName(), e.getMessage());
            throw new IOException(e.getMessage());
        }

        if (headers!=null && headers.size() > 0) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                // Each value is cast, so header values must be Strings here, unlike the OkHttp
                // path, which converts them.
                conn.setRequestProperty(entry.getKey(), (String) entry.getValue());
            }
        }

        // Only connect (5 s) and read (20 s) timeouts apply; HttpURLConnection has no write
        // timeout.
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        return conn;
    }

}
