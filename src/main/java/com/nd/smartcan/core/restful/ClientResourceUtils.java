package com.nd.smartcan.core.restful;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.smartcan.network.mime.TypedFormUrlEncoded;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.android.smartcan.network.mime.TypedString;
import com.nd.smartcan.commons.util.language.Json2Std;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The conversions of the REST client: JSON to objects and back, request bodies, cookies and trace headers. */
public final class ClientResourceUtils {
    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");
    private static final Random RANDOM = new Random();
    private static final Set<String> RFC_HEADERS = new HashSet<>(Arrays.asList(
            "accept", "accept-charset", "accept-encoding", "accept-language", "authorization", "cache-control",
            "connection", "content-length", "content-type", "cookie", "date", "expect", "host", "if-match",
            "if-modified-since", "if-none-match", "if-range", "if-unmodified-since", "max-forwards", "pragma",
            "proxy-authorization", "range", "referer", "te", "trailer", "transfer-encoding", "upgrade", "user-agent",
            "via", "warning"));
    private static String sAppLanguage;

    private ClientResourceUtils() {
    }

    private static ObjectMapper mapper() {
        return Json2Std.getObectMapper();
    }

    public static boolean isEmptyString(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Reads a JSON body into the class; a body that doesn't fit it gives a 422 ResourceException. */
    public static <T> T stringToObj(String json, Class<T> targetClass) throws ResourceException {
        try {
            return mapper().readValue(json, targetClass);
        } catch (Exception e) {
            throw ResourceException.createJsonConvertException(json, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T stringToObj(String json, IJsonConverter converter) throws ResourceException {
        try {
            return (T) converter.toObject(json);
        } catch (RuntimeException e) {
            throw ResourceException.createJsonConvertException(json, e);
        }
    }

    public static String turnObjectToJsonParams(Object obj) throws ResourceException {
        // A body that is already JSON text (a DAO's pre-built string) is sent as it is.
        if (obj instanceof String) {
            return (String) obj;
        }
        try {
            return mapper().writeValueAsString(obj);
        } catch (Exception e) {
            throw ResourceException.createJsonConvertException(String.valueOf(obj), e);
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> turnJsonStringToMapByJson2Std(String json) throws ResourceException {
        try {
            return mapper().readValue(json, Map.class);
        } catch (Exception e) {
            throw ResourceException.createJsonConvertException(json, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> turnObjToMap(Object obj) {
        return mapper().convertValue(obj, Map.class);
    }

    /** "name=value; name=value" of the cookies, or null when there are none. */
    public static String turnCookieListToString(List<NameValuePair> cookies) {
        if (cookies == null || cookies.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (NameValuePair pair : cookies) {
            if (sb.length() > 0) {
                sb.append("; ");
            }
            sb.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
        }
        return sb.toString();
    }

    public static String readFromInputStream(HttpResponse response) throws ResourceException {
        HttpEntity entity = response == null ? null : response.getEntity();
        if (entity == null) {
            return null;
        }
        try (InputStream in = entity.getContent()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            throw new ResourceException(new Status(Status.CONNECTOR_ERROR_UNKNOWN.getCode(), e.getMessage()));
        }
    }

    public static void setAppLanguage(String language) {
        sAppLanguage = language;
    }

    /** The language that the app set, else the device's, as an Accept-Language tag such as "zh-CN". */
    public static String getAppMafAcceptLanguage() {
        return TextUtils.isEmpty(sAppLanguage) ? getMafAcceptLanguage() : sAppLanguage;
    }

    public static String getMafAcceptLanguage() {
        return Locale.getDefault().toLanguageTag();
    }

    public static String appendUserAgent(String defaultUserAgent, String userAgent) {
        return TextUtils.isEmpty(defaultUserAgent) ? userAgent : defaultUserAgent + " " + userAgent;
    }

    public static boolean isRfcDefinedHeadField(String name) {
        return name != null && RFC_HEADERS.contains(name.toLowerCase(Locale.ROOT));
    }

    private static String randomId() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    public static String getPinpoint_TraceID() {
        return randomId() + "^" + System.currentTimeMillis();
    }

    public static String getPinpoint_SpanID() {
        return String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    public static String getPinpoint_ProxyApp(String appName) {
        return "t=" + System.currentTimeMillis() + " app=" + (appName == null ? "" : appName);
    }

    /**
     * The body of a request (okhttp): files and fields as multipart when files are given; else the JSON text, the
     * object as JSON, or the fields as a JSON object (ParamsType.JSON) or a url-encoded form (ParamsType.FORM).
     * Null when nothing was added.
     */
    public static RequestBody getRequestBody(ParamsType type, String paramsString, Object paramsObj,
                                             Map<String, String> paramsMap, Map<String, File> files)
            throws ResourceException {
        if (files != null && !files.isEmpty()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (paramsMap != null) {
                for (Map.Entry<String, String> e : paramsMap.entrySet()) {
                    builder.addFormDataPart(e.getKey(), e.getValue());
                }
            }
            for (Map.Entry<String, File> e : files.entrySet()) {
                if (e.getValue() == null) {
                    throw new IllegalArgumentException("no file for " + e.getKey());
                }
                builder.addFormDataPart(e.getKey(), e.getValue().getName(), RequestBody.create(OCTET, e.getValue()));
            }
            return builder.build();
        }
        if (paramsString != null) {
            return RequestBody.create(JSON, paramsString);
        }
        if (paramsObj != null) {
            return RequestBody.create(JSON, turnObjectToJsonParams(paramsObj));
        }
        if (paramsMap != null) {
            if (type == ParamsType.FORM) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : paramsMap.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                return form.build();
            }
            return RequestBody.create(JSON, turnObjectToJsonParams(paramsMap));
        }
        return null;
    }

    /** The same body for the legacy HttpURLConnection path (it sends no files). */
    public static TypedOutput genTypedOutput(ParamsType type, String paramsString, Object paramsObj,
                                             Map<String, String> paramsMap, Map<String, File> files)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        try {
            if (paramsString != null) {
                return new TypedString(paramsString, JSON.toString());
            }
            if (paramsObj != null) {
                return new TypedString(turnObjectToJsonParams(paramsObj), JSON.toString());
            }
            if (paramsMap != null) {
                if (type == ParamsType.FORM) {
                    TypedFormUrlEncoded form = new TypedFormUrlEncoded();
                    for (Map.Entry<String, String> e : paramsMap.entrySet()) {
                        form.addField(e.getKey(), e.getValue());
                    }
                    return form;
                }
                return new TypedString(turnObjectToJsonParams(paramsMap), JSON.toString());
            }
        } catch (ResourceException e) {
            throw new InvocationTargetException(e);
        }
        return null;
    }
}
