/*
 * Adds JSON handling on top of NDHttpRequest. A Java object is serialized into a UTF-8
 * application/json body and sent through the inherited send with query parameters and the default
 * headers. The response text is then parsed into a typed entity, a typed list, or an org.json
 * object or array. An upload reply is turned into a long. The constructors only forward to the
 * parent, so the shared client and the encoding fallback are the same.
 */
package com.erp.service.util.net;

import android.text.TextUtils;
import android.util.Log;

import com.erp.service.util.JSONHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class NDJSONRequest extends NDHttpRequest implements IEntityRequest {

    private static final String TAG = "NDHttpRequest";

    public NDJSONRequest(Map<String, String> defaultHeader) {
        super(defaultHeader);
    }

    public NDJSONRequest(Map<String, String> defaultHeader, HttpClient client) {
        super(defaultHeader, client);
    }

    public NDJSONRequest(Map<String, String> defaultHeader, HttpClient client,
            String encoding) {
        super(defaultHeader, client, encoding);
    }

    /**
     * Returns null for a null object. An unsupported charset is caught and also yields null, so
     * the request then goes out with no body.
     */
    public StringEntity getStringEntity(Object javaObj) {
        StringEntity putEntity = null;
        if (javaObj != null) {
            String json;
            try {
                json = JSONHelper.serialize(javaObj);
                Log.i(TAG, json);
                putEntity = new StringEntity(json, "UTF-8");
                putEntity.setContentEncoding("UTF-8");
                putEntity.setContentType("application/json");
            } catch (java.nio.charset.UnsupportedCharsetException e) {
                e.printStackTrace();
            }
        }
        return putEntity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> T sendForEntity(
            String URL, 
            List<NameValuePair> urlParam,
            Object javaObjForJSON,
            String requestMethod, 
            Class<T> entityClaz) throws Exception {
        ResponsedResult result = send(URL, urlParam, requestMethod,
                getStringEntity(javaObjForJSON));
        String resultString = result.toString();
        // Empty response text returns null instead of being parsed.
        if (TextUtils.isEmpty(resultString)) {
            return null;
        }
        return JSONHelper.deserialize(entityClaz, resultString);

    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> List<T> sendForEntityList(
            String URL, 
            List<NameValuePair> urlParam,
            Object javaObjForJSON, 
            String requestMethod, 
            Class<T> entityClaz) throws Exception {
        ResponsedResult result = send(URL, urlParam, requestMethod,
                getStringEntity(javaObjForJSON));
        String resultString = result.toString();
        // As in sendForEntity, an empty response text returns null before the array is
        // deserialized.
        if (TextUtils.isEmpty(resultString)) {
            return null;
        }
        return JSONHelper.deserializeArray(entityClaz, resultString);

    }

    public JSONObject sendForJSONObject(
            String URL, 
            List<NameValuePair> urlParam,
            Object javaObjForJSON, 
            String requestMethod) throws Exception {
        StringEntity entity = null;
        if (javaObjForJSON != null) {
            entity = getStringEntity(javaObjForJSON);
        }
        ResponsedResult result = send(URL, urlParam, requestMethod, entity);
        // Unlike the typed variants, there is no empty-text check. The JSONObject constructor
        // throws JSONException on empty text, and that exception passes out through the throws
        // clause.
        JSONObject resultJSON = new JSONObject(result.toString());
        return resultJSON;
    }

    public JSONArray sendForJSONArray(
            String URL, 
            List<NameValuePair> urlParam,
            Object javaObjForJSON, 
            String requestMethod) throws Exception {
        StringEntity entity = null;
        if (javaObjForJSON != null) {
            entity = getStringEntity(javaObjForJSON);
        }

        ResponsedResult result = send(URL, urlParam, requestMethod, entity);
        // As with sendForJSONObject, empty or non-array text makes the JSONArray constructor
        // throw.
        JSONArray resultJSON = new JSONArray(result.toString());
        return resultJSON;
    }

    /**
     * Converts params to name/value pairs and parses the reply text as a long, so a reply of
     * "1024" returns 1024. Any exception from the upload or the parse is logged and turns into -1,
     * so the declared exceptions never leave this method.
     */
    public long upload(String baseURL, HttpParams params, File uploadFile,
            long offset, UploadProgressListener listener)
            throws ClientProtocolException, IOException,
            AuthenticationException {
        try {
            return Long.parseLong(this.upload(baseURL, params.toNameValuePairs(),
                            uploadFile, offset, listener).toString());
        } catch (Exception e) {
            Log.e(TAG, e.getStackTrace().toString());
            e.printStackTrace();
        }
        return -1;
    }

}
