// Stand-in for the maker's trade address SDK (not served by any registry): the GET that its
// services send to the address server, answered as JSON.
package com.nd.social.trade.sdk.address.service;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.social.trade.sdk.address.IAddressConfig;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.io.InputStream;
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

    /**
     * @return the parsed answer, or null when the server has none (404)
     */
    static <T> T get(IAddressConfig config, String path, Class<T> type) throws DaoException {
        if (config == null) {
            throw new DaoException(-1, "address sdk is not initialised");
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(config.getAddressUri() + path).openConnection();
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
