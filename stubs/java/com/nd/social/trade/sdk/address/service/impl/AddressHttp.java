// Stand-in for the maker's trade address SDK (not served by any registry): the requests that its
// services send to the address server, answered as JSON.
package com.nd.social.trade.sdk.address.service.impl;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.social.trade.sdk.address.AddressSdkManager;
import com.nd.social.trade.sdk.address.IAddressConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class AddressHttp {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private AddressHttp() {
    }

    static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T get(String path, Class<T> type) throws DaoException {
        return send("GET", path, null, type);
    }

    /**
     * @return the parsed answer, or null when the server has none (404)
     */
    static <T> T send(String method, String path, Object body, Class<T> type) throws DaoException {
        IAddressConfig config = AddressSdkManager.getInstance().getConfig();
        String host = config != null ? config.getAddressUri() : AddressSdkManager.getInstance().getHost_url();
        if (host == null) {
            throw new DaoException(-1, "address sdk is not initialised");
        }
        if (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
            connection.setRequestMethod(method);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    MAPPER.writeValue(out, body);
                }
            }
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                return null;
            }
            if (code != HttpURLConnection.HTTP_OK) {
                throw new DaoException(code, "address server answered " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                return MAPPER.readValue(in, type);
            }
        } catch (IOException e) {
            throw new DaoException(-1, e.getMessage());
        }
    }
}
