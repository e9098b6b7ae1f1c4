/*
 * Converts HTTP responses and headers between the Apache HttpClient types and the library's
 * ClientResponse and ClientHeader types. transformHttpResponse reads the Apache entity fully into
 * a string through inputStreamChangeString. transformResponse goes the other way: it rebuilds an
 * entity from that string and picks the protocol version through createProtocolVersion from the
 * OkHttp-Selected-Protocol header. transformHeaders turns header arrays into name-to-value maps.
 * The class keeps no state, and most methods log and return null when their input is null.
 */
package com.nd.smartcan.network.base.utils;

import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.network.base.http.ClientHeader;
import com.nd.smartcan.network.base.http.ClientResponse;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.internal.huc.OkHttpURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

public class HttpCommonUtils {
    private static final String TAG = "HttpCommonUtils";

    /**
     * Builds a ClientResponse whose source is the whole entity body read as UTF-8 text. A missing
     * status line leaves code -1 and an empty message. A missing or unreadable entity gives a null
     * stream and so a null result, because no body string can be built.
     */
    public static ClientResponse transformHttpResponse(HttpResponse httpResponse) {
        if (httpResponse == null) {
            Logger.w(TAG, "transformHttpResponse HttpResponse is null");
            return null;
        }

        HashMap<String, String> headers = transformHeaders(httpResponse.getAllHeaders());
        String otherMessage = null;

        // -1 marks an absent status line, and with it isSuccess ends up false.
        int code = -1;
        if (null != httpResponse.getStatusLine()) {
            code = httpResponse.getStatusLine().getStatusCode();
            otherMessage = httpResponse.getStatusLine().getReasonPhrase();
        } else {
            Logger.w(TAG, "transformHttpResponse response.getStatusLine is null");
        }

        if (otherMessage == null) {
            otherMessage = "";
            Logger.e(TAG, "transformHttpResponse otherMessage 为空，code = " + code);
        }

        // Stays 0 without an entity, while an entity may itself report a negative length when its
        // length is unknown.
        long contentLength = 0;
        if (null != httpResponse.getEntity()) {
            contentLength = httpResponse.getEntity().getContentLength();
        }

        InputStream inputStream = null;
        try {
            if (null != httpResponse.getEntity()) {
                inputStream = httpResponse.getEntity().getContent();
            }
        } catch (IOException e) {
            Logger.w(TAG, "transformHttpResponse response.getEntity().getContent() 异常， e :" + e.getMessage());
        }

        ClientResponse.Builder builder = new ClientResponse.Builder();
        builder.inputStream(inputStream);

        // inputStreamChangeString reads this stream to its end and closes it in its finally block.
        String source = inputStreamChangeString(inputStream);
        if (source == null) {
            Logger.w(TAG, "transformHttpResponse readFromInputStream is null");
            return null;
        }

        // Only exactly 200 counts as success, so 204 or 304 give isSuccess false.
        builder.source(source).code(code).headers(headers).isSuccess(code == 200).otherMessage(otherMessage)
                .contentLength(contentLength);

        return builder.build();
    }

    /**
     * Rebuilds an Apache response from a ClientResponse: the status line comes from code and
     * otherMessage, every header is copied, and the entity holds the bytes of source().
     */
    public static  HttpResponse transformResponse(final ClientResponse response) {
        if (response == null) {
            Logger.w(TAG, "transformResponse HttpResponse is null");
            return null;
        }
        String reason = response.otherMessage();
        if (reason == null) {
            reason = "";
            Logger.e(TAG, "transformResponse otherMessage 为空，code = " + response.code());
        }
        // Stays empty when there are no headers and becomes null when the map lacks the key; both
        // cases lead createProtocolVersion to return HTTP/1.1.
        String protocolVersionInfo = "";
        Map<String, String> headers = response.header();
        if (headers != null) {
            protocolVersionInfo = headers.get("OkHttp-Selected-Protocol");
            Logger.d(TAG, "transformResponse protocolVersionInfo =" + protocolVersionInfo);
        }

        ProtocolVersion version = createProtocolVersion(protocolVersionInfo);
        StatusLine line = new BasicStatusLine(version, response.code(), reason );
        HttpResponse httpResponse = new BasicHttpResponse(line);

        String contentEncoding = null;
        String contentType = null;
        if (headers != null) {
            Set<String> keys = headers.keySet();
            for (String key: keys) {
                Header header = new BasicHeader(key, headers.get(key));
                httpResponse.addHeader(header);
            }
            // Map lookup is case-sensitive, so these are found only when stored under these exact
            // lower-case names; otherwise the entity gets a null encoding and type.
            contentEncoding = headers.get("content-encoding");
            contentType = headers.get("content-type");
        }
        // source() must not be null here, and getBytes() encodes with the platform default
        // charset.
        InputStream inputStream = new ByteArrayInputStream(response.source().getBytes());
        BasicHttpEntity basicHttpEntity = new BasicHttpEntity();
        basicHttpEntity.setContent(inputStream);

        // The declared length comes from the ClientResponse, not from the byte count of source().
        basicHttpEntity.setContentLength(response.getContentLength());
        basicHttpEntity.setContentEncoding(contentEncoding);
        basicHttpEntity.setContentType(contentType);
        httpResponse.setEntity(basicHttpEntity);

        return httpResponse;
    }
    /**
     * Null or empty input yields an empty, mutable map rather than null.
     */
    public static  HashMap<String, String> transformHeaders(Header[] headers) {
        HashMap<String, String> hashMap = new HashMap<String,String>();
        if (headers == null || headers.length == 0) {
            Logger.w(TAG, "transformHeaders headers is null");
            return hashMap;
        }

        for (Header item : headers) {
            // A repeated name keeps only its last value; for example, two Set-Cookie headers leave
            // just the second.
            hashMap.put(item.getName(), item.getValue());
        }
        return hashMap;
    }

    /**
     * Returns the entity body as text, or null when the response or its entity is missing or the
     * content stream fails to open.
     */
    public static String readFromInputStream(HttpResponse resp) {
        String content = null;
        if (resp == null || resp.getEntity() == null) {
            Logger.w(TAG, "String readFromInputStream(HttpResponse resp) resp is null");
            return null;
        }
        InputStream input = null;
        try {
            input = resp.getEntity().getContent();
        } catch (Exception e) {
            Logger.e(TAG, "String readFromInputStream(HttpResponse resp) IOException 读取内容" + e.getMessage());
            return null;
        }
        content = inputStreamChangeString(input);

        return content;
    }

    /**
     * Reads the whole stream as UTF-8 line by line; line terminators are dropped, so "a\nb" comes
     * back as "ab". A read error returns whatever text was read before it.
     */
    public static String inputStreamChangeString(InputStream inputStream) {
        if (inputStream == null) {
            Logger.w(TAG, " inputStreamChangeString  inputStream is null");
            return null;
        }

        StringBuilder content = new StringBuilder();
        String charSet = "UTF-8";
        BufferedReader bufferedReader;
        try {

            bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charSet));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            Logger.w(TAG, "String readFromInputStream(HttpResponse resp) IOException: " + e.getMessage());
        } finally {
            // The stream is closed even after a read error, and a failure to close is only logged.
            try {
                inputStream.close();
            } catch (IOException e) {
                Logger.d(TAG,
                        "String readFromInputStream(HttpResponse resp) close IOException 不影响功能" + e.getMessage());
            }
        }

        return content.toString();
    }
    
    /**
     * Copies name and value into a ClientHeader; a null header gives null.
     */
    public static ClientHeader transformOkHttpHeader(final Header header) {
        if (header == null) {
            Logger.w(TAG, "transformHttpHeader Header is null");
            return null;
        }
        ClientHeader httpHeader = new ClientHeader(header.getName(), header.getValue());
        return httpHeader;
    }
    
    /**
     * Copies name and value into an Apache BasicHeader; a null header gives null.
     */
    public static Header transformHeader(final ClientHeader clientHeader) {
        if (clientHeader == null) {
            Logger.w(TAG, "transformHttpHeader Header is null");
            return null;
        }
        Header httpHeader = new BasicHeader(clientHeader.getName(), clientHeader.getValue());
        return httpHeader;
    }

    /**
     * Maps a protocol string to an Apache ProtocolVersion. Null or empty gives HTTP/1.1, and any
     * value starting with h2 in any case, or equal to http2, gives http 2.0. Anything else is
     * parsed as name/major.minor; for example, "http/1.1" gives ("http",1,1).
     */
    @Deprecated
    public static ProtocolVersion createProtocolVersion(final String protocolVersionInfo) {
        if (protocolVersionInfo == null || protocolVersionInfo.length() <= 0) {
            Log.i("HttpsConnectionHelper", "返回默认的ProtocolVersion");
            return new ProtocolVersion("HTTP", 1, 1);
        }
        if (protocolVersionInfo.toLowerCase().startsWith("h2")) {
            return new ProtocolVersion("http", 2, 0);
        }
        if ("http2".equalsIgnoreCase(protocolVersionInfo)) {
            return new ProtocolVersion("http", 2, 0);
        }

        String protocolName;
        int major;
        int minor = 0;
        try {
            // A string without a slash, such as "quic", makes protocolInfo[1] throw, and a
            // non-numeric part such as "spdy/x" throws NumberFormatException; both cases fall back
            // to HTTP/1.1.
            String[] protocolInfo = protocolVersionInfo.split("/");
            protocolName = protocolInfo[0];
            String[] verInfo = protocolInfo[1].split("\\.");
            major = Integer.valueOf(verInfo[0]);
            // A bare major such as "spdy/3" keeps minor 0, and so does a three-part version such
            // as "1.1.1".
            if (verInfo.length == 2) {
                minor = Integer.valueOf(verInfo[1]);
            }
        } catch (Exception e) {
            Logger.w("HttpsConnectionHelper", "createProtocolVersion" + e.getMessage());
            return new ProtocolVersion("HTTP", 1, 1);
        }
        return new ProtocolVersion(protocolName, major, minor);
    }

}
