/*
 * Sends a JSON body through the inherited send and turns the response text into one object, or a
 * list, of the given class. The body is jsonBody serialized as application/json. An empty response
 * gives null instead of a parse.
 */
package nd.erp.android.util.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import nd.erp.sdk.util.JSONHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NDJSONRequest extends NDHttpRequest implements IEntityRequest {

    private RequestBody getStringEntity(Object jsonBody) {
        RequestBody requestBody = null;
        // A null jsonBody, or one that fails to serialize, leaves the body null.
        if (jsonBody != null) {
            try {
                String jsonString = JSONHelper.serialize(jsonBody);
                requestBody = RequestBody.create(MediaType.parse("application/json"), jsonString);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return requestBody;
    }


    @Override
    public <T> T sendForEntity(String url, List<NameValuePair> params, Object jsonBody, String requestMethod, Class<T> clazz) throws Exception {
        ResponsedResult response = this.send(url, params, requestMethod, this.getStringEntity(jsonBody));
        // toString() reads the whole body and closes the response, so the response can't be read
        // again.
        String result = response.toString();
        if (TextUtils.isEmpty(result))
            return null;
        return JSONHelper.deserialize(clazz, result);
    }

    @Override
    public <T> List<T> sendForEntityList(String url, List<NameValuePair> params, Object jsonBody, String requestMethod, Class<T> clazz) throws Exception {
        ResponsedResult response = this.send(url, params, requestMethod, this.getStringEntity(jsonBody));
        String result = response.toString();
        if (TextUtils.isEmpty(result))
            return null;
        // The list variant parses with fastjson directly instead of JSONHelper.
        return JSONObject.parseArray(result, clazz);
    }
}
