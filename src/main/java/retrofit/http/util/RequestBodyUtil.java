package retrofit.http.util;

import com.alibaba.fastjson.JSON;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * An object as a JSON request body.
 */
public final class RequestBodyUtil {

    private RequestBodyUtil() {
    }

    public static RequestBody getRequestBody(Object object) {
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), JSON.toJSONString(object));
    }
}
