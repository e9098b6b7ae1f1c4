package http.raw;

import com.erp.service.util.net.IResponseInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import http.IHTTPListener;
import nd.erp.sdk.http.HTTPException;

/**
 * Sends a GET to an address on a background thread and hands the open connection to the listener.
 */
public class HttpURLConnectionClient {

    private String fullUrl;
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public <T extends IResponseInfo> void sendAsync(final IHTTPListener<T> listener) {
        new Thread(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(fullUrl).openConnection();
                    connection.setConnectTimeout(connectTimeout);
                    connection.setReadTimeout(readTimeout);
                    connection.connect();
                    listener.onSuccess(fullUrl, (T) new HttpUrlConnectionResponseInfo(connection));
                } catch (IOException e) {
                    listener.onException(fullUrl, new HTTPException(40003, e.getMessage(), e));
                }
            }
        }).start();
    }
}
