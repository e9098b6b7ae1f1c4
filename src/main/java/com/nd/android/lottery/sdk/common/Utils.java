/*
 * Helpers that turn a parameter map into either a GET query template or a JSON POST body. Both
 * builders keep only the entries that isAvailable accepts and remove the rest from the caller's
 * map, so that map ends up holding only the values the result uses. Each builder loops over a
 * copy, because removing keys from the map being iterated would break the loop.
 */
package com.nd.android.lottery.sdk.common;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private Utils() {

    }

    static <T> T checkNotNull(T reference, final String errorMessageTemplate,
                              final Object... errorMessageArgs) {
        if (reference == null) {
            throw new NullPointerException(
                    String.format(errorMessageTemplate, errorMessageArgs));
        }
        return reference;
    }

    public static void togetherGetUri(StringBuilder uri, Map<String, Object> params) {

        Map<String, Object> paramsCopy = new HashMap<String, Object>();
        paramsCopy.putAll(params);

        for (String key : paramsCopy.keySet()) {
            if (isAvailable(paramsCopy.get(key))) {
                // Each kept key becomes key=${key}& with a trailing ampersand, in HashMap order,
                // so the order is not fixed. For {rank=0, log_size=20} the builder gets
                // log_size=${log_size}& and rank is removed from params.
                uri.append(key).append("=${").append(key).append("}&");
            } else {
                params.remove(key);
            }
        }

        // The question mark is added only when something was appended, so a map with every entry
        // rejected leaves the builder empty.
        if (uri.length() > 0) {
            uri.insert(0, "?");
        }
    }

    public static String togetherPostUri(Map<String, Object> params) {
        JSONObject jObject = new JSONObject();

        Map<String, Object> paramsCopy = new HashMap<String, Object>();
        paramsCopy.putAll(params);

        for (String key : paramsCopy.keySet()) {
            if (isAvailable(paramsCopy.get(key))) {
                try {
                    jObject.put(key, paramsCopy.get(key));
                } catch (JSONException e) {
                    Logger.e(Utils.class, e.getMessage());
                }

            } else {
                params.remove(key);
            }
        }

        return jObject.toString();
    }

    /**
     * Integers and Longs count only when above zero, so 0 and negatives are treated as absent.
     * Booleans, including false, and every other non-null type are kept.
     */
    private static boolean isAvailable(Object value) {

        if (value == null) {
            return false;
        }

        boolean b;

        if (value instanceof Integer) {
            int i = (Integer) value;
            b = i > 0;
        } else if (value instanceof Long) {
            long l = (Long) value;
            b = l > 0L;
        } else if (value instanceof Boolean) {
            b = true;
        } else {
            // not support type
            return b = true;
        }

        return b;
    }
}
