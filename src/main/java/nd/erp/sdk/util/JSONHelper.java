package nd.erp.sdk.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON reading and writing of the ERP entities (fastjson).
 */
public class JSONHelper {

    protected JSONHelper() {
    }

    public static <T> T deserialize(Class<T> clazz, String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> deserializeArray(Class<T> clazz, String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        return JSON.parseArray(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return deserializeArray(clazz, json);
    }

    public static String serialize(Object object) {
        return JSON.toJSONString(object);
    }
}
