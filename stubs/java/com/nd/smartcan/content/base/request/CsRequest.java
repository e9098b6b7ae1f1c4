// Stand-in for the maker's content-service SDK (com.nd.smartcan.content), whose server can't be had: a request to the content service: a POST of
// its body, or a GET without one, tried again on a failed connection as many times as the caller says.
package com.nd.smartcan.content.base.request;

import com.nd.android.smartcan.network.exception.PerformException;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class CsRequest {
    private final String mUrl;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private TypedOutput mData;

    public CsRequest(String url) {
        mUrl = url;
    }

    public void setData(TypedOutput data) {
        mData = data;
    }

    public void addHeader(String name, String value) {
        mHeaders.put(name, value);
    }

    /** The answer's body; an answer that is not a success throws PerformException. */
    public String request(int retryTimes) throws Exception {
        HttpResponse response = requestForHttpResponse(retryTimes);
        int status = response.getStatusLine().getStatusCode();
        if (status < 200 || status >= 300) {
            throw new PerformException(response);
        }
        return ClientResourceUtils.readFromInputStream(response);
    }

    /** The server's answer, whatever its status. */
    public HttpResponse requestForHttpResponse(int retryTimes) throws Exception {
        for (int attempt = 0; ; attempt++) {
            try {
                return send();
            } catch (IOException e) {
                if (attempt >= retryTimes) {
                    throw e;
                }
            }
        }
    }

    private HttpResponse send() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(mUrl).openConnection();
        try {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (mData != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", mData.mimeType());
                if (mData.length() >= 0) {
                    connection.setFixedLengthStreamingMode(mData.length());
                }
                try (OutputStream out = connection.getOutputStream()) {
                    mData.writeTo(out);
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] body = in == null ? new byte[0] : in.readAllBytes();
            BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, status, connection.getResponseMessage()));
            ByteArrayEntity entity = new ByteArrayEntity(body);
            entity.setContentType(connection.getContentType());
            response.setEntity(entity);
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
