package com.nd.sdp.star.starmodule.dao;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@link StarHttpDao} over HttpURLConnection, with Jackson for the JSON bodies.
 */
public class StarHttpDaoImpl implements StarHttpDao {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)\\}");
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    public <T> T doGet(String url, Map<String, Object> params, Class<T> clazz) throws Exception {
        return doRequest(RequestType.GET, url, null, params, clazz);
    }

    @Override
    public <T> T doPost(String url, Object body, Map<String, Object> params, Class<T> clazz) throws Exception {
        return doRequest(RequestType.POST, url, body, params, clazz);
    }

    /** Every request goes through here, so that a subclass can read the answer its own way. */
    public <T> T doRequest(RequestType requestType, String url, Object obj, Map<String, Object> headers,
                           Class<? extends T> clazz) throws Exception {
        return request(requestType.name(), url, obj, headers, clazz);
    }

    /** Fills each "${name}" of the text with its value as it is. */
    public static String bindUri(String text, Map<?, ?> params) {
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            Object value = params == null ? null : params.get(m.group(1));
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Fills each "${name}" of the template; the host placeholders stay unencoded, other values are URL-encoded. */
    static String fill(String url, Map<String, Object> params) throws IOException {
        Matcher m = PLACEHOLDER.matcher(url);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            Object value = params == null ? null : params.get(name);
            String text = value == null ? "" : String.valueOf(value);
            if (m.start() != 0) {
                text = URLEncoder.encode(text, "UTF-8");
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(text));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private <T> T request(String method, String url, Object body, Map<String, Object> params, Class<? extends T> clazz)
            throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(fill(url, params)).openConnection();
        conn.setRequestMethod(method);
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        conn.setRequestProperty("Content-Type", "application/json");
        Object headers = params == null ? null : params.get("$headers");
        if (headers instanceof Map) {
            for (Map.Entry<String, String> e : ((Map<String, String>) headers).entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(MAPPER.writeValueAsBytes(body));
            }
        }
        int code = conn.getResponseCode();
        InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
        String text = in == null ? "" : read(in);
        if (code >= 400) {
            throw new StarHttpException(code, text);
        }
        if (clazz == null || clazz == Void.class || text.isEmpty()) {
            return null;
        }
        if (clazz == String.class) {
            return (T) text;
        }
        return MAPPER.readValue(text, clazz);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        try {
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } finally {
            in.close();
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** An HTTP error answer: its status and body (the server's error JSON). */
    public static class StarHttpException extends IOException {
        private final int mStatus;
        private final String mBody;

        public StarHttpException(int status, String body) {
            super(body);
            mStatus = status;
            mBody = body;
        }

        public int getStatus() {
            return mStatus;
        }

        public String getBody() {
            return mBody;
        }
    }
}
