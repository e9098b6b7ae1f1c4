package http.raw;

import com.erp.service.util.net.IResponseInfo;

import java.net.HttpURLConnection;

/**
 * The answer of a request of {@link HttpURLConnectionClient}: its open connection, which the receiver reads and closes.
 */
public class HttpUrlConnectionResponseInfo implements IResponseInfo {

    private final HttpURLConnection connection;

    public HttpUrlConnectionResponseInfo(HttpURLConnection connection) {
        this.connection = connection;
    }

    public HttpURLConnection getHttpURLConnection() {
        return connection;
    }
}
