/*
 * Holds an OkHttp response together with the request that produced it, and gives the body as text
 * or as a stream. Both text readers consume the body at once and close it in a finally block, so a
 * result can be read as text only once. On an IOException they return an empty string.
 */
package nd.erp.android.util.net;

import java.io.IOException;
import java.io.InputStream;

import nd.erp.android.app.NDLog;

import okhttp3.Request;
import okhttp3.Response;

public class ResponsedResult {

    private static final String TAG = "ResponsedResult";
    protected Response httpResponse;
    protected Request httpUriRequest;

    public ResponsedResult(Response response, Request httpUriRequest) {
        this.httpResponse = response;
        this.httpUriRequest = httpUriRequest;
    }

    public Response getHttpResponse() {
        return httpResponse;
    }

    public void close() {
        if (httpResponse != null) {
            try {
                // Any exception while closing, including one from a null body, is only logged.
                httpResponse.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        try {
            return httpResponse.body().string();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            this.close();
        }
    }

    public String toString(String encoding) {
        try {
            String responseString = httpResponse.body().string();
            // Unlike toString(), this one logs the full response text.
            NDLog.d(TAG, "response:" + responseString);
            return responseString;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            this.close();
        }

    }

    public InputStream getInputStream() throws IOException {
        // The stream stays open after this call; the caller closes it or calls close().
        return httpResponse.body().byteStream();
    }
}
