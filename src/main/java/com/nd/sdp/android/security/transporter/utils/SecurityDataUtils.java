/*
 * Rewrites chosen values inside a JSON document or a URL query string by passing each one through
 * an IEncryptor's encrypt or decrypt, and returns the rewritten text. For JSON, updateJsonValues
 * parses the text and hands each object, or each object element of a top-level array, to
 * updateJsonValue. updateJsonValue transforms plain field names directly and passes dotted paths
 * to updateNestedJsonValue, which consumes one path segment per recursive call. For URLs,
 * updateUrlParams collects query values by name, transforms the chosen names, and rebuilds the
 * query. Failures surface as SecurityException tagged with a SecurityExceptionCode.
 */
package com.nd.sdp.android.security.transporter.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.nd.sdp.android.security.transporter.algorithm.IEncryptor;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Pattern;

public class SecurityDataUtils {

    private static final String TAG = SecurityDataUtils.class.getSimpleName();

    /**
     * 从json中查找指定字段，并对对应的字段值加解密，然后回填到原json
     *
     * @param jsonString      原始json字符串
     * @param fields          需要加解密字段名，多个字段用逗号隔开
     * @param isEncrypt       加密:true/解密:false
     */
    public static String updateJsonValues(String jsonString, String fields, boolean isEncrypt, IEncryptor manager) throws SecurityException {
        // Parsing runs before the fields and manager checks, so malformed JSON throws ANALYZE_EROR
        // even when there is nothing to transform; an empty fields or null manager then returns
        // the input text itself, not a reserialized copy.
        Logger.d(TAG, "updateJsonValues 开始解析jsonString");
        Object o;
        try {
            o = JSONObject.parse(jsonString);
        } catch (JSONException e) {
            Logger.e(TAG, "updateJsonValues json 解析失败,请检查json字符串是否正确，" + e.getMessage());
            throw new SecurityException(SecurityExceptionCode.ANALYZE_EROR, "json解析异常：" + e.getMessage(), e);
        }

        if (TextUtils.isEmpty(fields)) {
            Logger.w(TAG, "updateJsonValues json fields为空返回原始数据，请检查是否正确");
            return jsonString;
        }

        if (manager == null) {
            Logger.w(TAG, "updateJsonValues manager为空，请检查是否正确");
            return jsonString;
        }

        Logger.d(TAG, "updateJsonValues 需要加密或者解密的字符串 = " + fields);
        // Spaces around names are trimmed later, so "name, profile.phone" yields "name" and
        // "profile.phone".
        String[] fieldsArray = fields.split(",");
        if (o instanceof JSONObject) {
            Logger.d(TAG, "updateJsonValues json 为JSONObject");
            updateJsonValue((JSONObject) o, fieldsArray, isEncrypt, manager);
        } else if (o instanceof JSONArray) {
            Logger.d(TAG, "updateJsonValues json 为JSONArray");
            JSONArray array = (JSONArray) o;
            // Only object elements of a top-level array are processed; primitives and nested
            // arrays inside it are skipped without error.
            for (int i = 0; i < array.size(); i++) {
                Object jsonObj = array.get(i);
                if (jsonObj instanceof JSONObject) {
                    updateJsonValue((JSONObject) jsonObj, fieldsArray, isEncrypt, manager);
                }
            }
        } else {
            Logger.w(TAG, "updateJsonValues json 非JSONObject或者JSONArray,返回原始数据，请检查");
            // A document that parses to a scalar, such as 123, ends here.
            throw new SecurityException(SecurityExceptionCode.ANALYZE_EROR,"解析异常，json字符串非JSONObject或者JSONArray，jsonString =" +jsonString);
        }

        Logger.d(TAG, "updateJsonValues 加密或者解密完成");
        // The result is serialized from the modified tree, not patched into the input text.
        return o.toString();
    }

    /**
     * 加解密JsonObject指定的字段
     *
     * @param fields     需要更新的字段数组
     */
    private static void updateJsonValue(JSONObject jsonObject, String[] fields, boolean isEncrypt, IEncryptor manager) throws SecurityException {
        // Each name is handled in turn and changes are made in place, so a name listed twice is
        // transformed twice, and if a later name throws, earlier ones in this object are already
        // changed in the tree.
        for (int i = 0; i < fields.length; i++) {
            String field = fields[i].trim();
            Logger.d(TAG, "updateJsonValue 当前解析的字段field = " + field);
            // Any dot makes the name a path: "a.b" becomes ["a","b"], so a key whose own name
            // contains a dot cannot be addressed.
            if (field.contains(".")) {
                String[] subFields = field.split("\\.");
                updateNestedJsonValue(jsonObject, subFields, isEncrypt, manager);
            } else if (jsonObject.containsKey(field)) {
                Object value = jsonObject.get(field);
                boolean isLeaf = isLeafNode(value);
                if (isLeaf) {
                    Logger.d(TAG, "updateJsonValue 当前解析的字段field = " + field);
                    if (manager != null) {
                        try {
                            Logger.d(TAG, "updateNestedJsonValue 是否是加密 " + isEncrypt);
                            // Numbers and booleans go through toString and come back as strings,
                            // e.g. 42 is replaced by the encrypted form of "42"; decrypting later
                            // yields the string "42", not the number.
                            String result = isEncrypt ? manager.encrypt(value.toString()) : manager.decrypt(value.toString());
                            jsonObject.put(field, result);
                        } catch (Exception e) {
                            Logger.e(TAG, "updateJsonValue 加解密失败 e:  " + e.getMessage());
                            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR,e.getMessage(),e);
                        }
                    } else {
                        Logger.w(TAG, "updateJsonValue manager 为空，请检查");
                    }
                } else {
                    Logger.e(TAG, "updateJsonValue 当前解析的字段field " + field + ", 非叶子节点");
                    throw new SecurityException(SecurityExceptionCode.ANALYZE_EROR,"解析异常，请检查当前需要加解密的字段" + field + ",是否是叶子节点");
                }
            } else {
                // A missing top-level name is only logged; processing continues with the next
                // name.
                Logger.w(TAG, "updateJsonValue 参数异常，json数据中不包含字段：" + field + ",请检查需要加密的字段是否正确");
            }
        }
    }

    /**
     * Trace "user.phone": on the root, "user" holds an object, so the call recurses with
     * ["phone"]; there "phone" holds a scalar and one segment remains, so it is transformed. When
     * a segment holds an array, the remaining path is applied to every object element, so
     * "items.id" transforms id in each item.
     */
    private static void updateNestedJsonValue(JSONObject jsonObject, String[] fields, boolean isEncrypt, IEncryptor manager) throws SecurityException {
        // Reached when a path ends on an object or array: for "user" holding an object, the
        // recursion is passed an empty array.
        if (fields.length <= 0) {
            Logger.e(TAG, "updateNestedJsonValue 参数异常，传入的nestedFields不合法，请检查, nestedFields大小为0");
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR,"参数异常，传入的fields不合法，请检查");
        }

        String firstField = fields[0].trim();
        Logger.d(TAG, "updateNestedJsonValue firstField =" + firstField);
        Logger.d(TAG, "updateNestedJsonValue firstField 开始解析");
        // A missing segment at any depth stops this branch silently.
        if (!jsonObject.containsKey(firstField)) {
            Logger.w(TAG, "updateNestedJsonValue 参数异常，json数据中不包含字段：" + firstField + ",请检查需要加密的字段是否正确");
            return;
        }

        Object value = jsonObject.get(firstField);
        // Objects and arrays are recursed into even when this is the last segment, which leads to
        // the empty-path error above rather than a transform.
        if (value instanceof JSONObject) {
            updateNestedJsonValue((JSONObject) value, Arrays.copyOfRange(fields, 1, fields.length),
                    isEncrypt, manager);
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.size(); i++) {
                Object jsonObj = array.get(i);
                if (jsonObj instanceof JSONObject) {
                    updateNestedJsonValue((JSONObject) jsonObj, Arrays.copyOfRange(fields, 1, fields.length),
                            isEncrypt, manager);
                }
            }
        } else if (fields.length == 1) {
            Object result = jsonObject.get(firstField);
            Logger.d(TAG, "updateNestedJsonValue 当前解析的字段field = " + firstField);
            if (manager != null) {
                try {
                    Logger.d(TAG, "updateNestedJsonValue 是否是加密 " + isEncrypt);
                    result = isEncrypt ? manager.encrypt(result.toString()) : manager.decrypt(result.toString());
                    jsonObject.put(firstField, result);
                } catch (Exception e) {
                    Logger.e(TAG, "updateNestedJsonValue 加解密失败 e:  " + e.getMessage());
                    throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR,e.getMessage());
                }
            } else {
                Logger.w(TAG, "updateNestedJsonValue manager 为空，请检查");
            }
        } else {
            for (String field : fields) {
                Logger.e(TAG, "updateNestedJsonValue 参数异常，fields 不合法, field = " + field);
            }
            Logger.e(TAG, "updateNestedJsonValue 参数异常，传入的fields 不合法，请检查");
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR,"参数异常，传入的fields 不合法，请检查");
        }


    }

    /**
     * 是否是叶子节点,只有string,number,boolean认为是叶子节点,只有这三种类型才需要进行加解密操作
     *
     * @param node 待更新节点
     */
    private static boolean isLeafNode(Object node) {
        // Only String, Number and Boolean count as leaves; null, objects and arrays do not.
        if (node == null) {
            return false;
        } else if (node instanceof String || node instanceof Number || node instanceof Boolean) {
            return true;
        }
        return false;
    }

    /**
     * 从url中查找指定字段，并对对应的字段值加解密，然后回填到原url
     *
     * @param url     原始url
     * @param field   需要加解密字段名，多个key用逗号隔开
     * @param encrypt 加密:true/解密:false
     */
    public static String updateUrlParams(String url, String field, boolean encrypt, IEncryptor manager) throws SecurityException {
        // Unlike the JSON path, an empty url or null manager is a PARAMES_ERROR, while an empty
        // field list still returns the url unchanged.
        if (TextUtils.isEmpty(url)) {
            Logger.w(TAG, "encryptRequestUrl url is null");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，updateUrlParams 传入的url为空");
        }

        if (TextUtils.isEmpty(field)) {
            Logger.w(TAG, "updateUrlParams fields为空返回原始数据，请检查是否正确");
            return url;
        }

        if (manager == null) {
            Logger.w(TAG, "encryptRequestUrl encryptor is null");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，updateUrlParams 传入的encryptor为空, 请检查是否有初始化");
        }

        Logger.d(TAG, "updateUrlParams 开始处理url");
        boolean isMatch = Patterns.WEB_URL.matcher(url).matches();
        // The URL must contain '?' and match Android's WEB_URL pattern as a whole.
        if (!url.contains("?") || !isMatch) {
            Logger.e(TAG, " 参数异常，updateUrlParams 传入的url格式不正确,isMatch = " + isMatch);
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，updateUrlParams 传入的url格式不正确");
        }

        // Names may use only letters, digits, underscore, hyphen and comma, so "a, b" with a space
        // is rejected.
        if (!Pattern.matches("^[a-zA-Z0-9_,-]+$", field)) {
            Logger.e(TAG, " 参数异常，updateUrlParams 传入的fields 含有非法字符：" + field);
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，updateUrlParams 传入的fields 含有非法字符：" + field);
        }

        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
            Logger.e(TAG, " 参数异常，updateUrlParams 传入的url格式不正确");
            throw new SecurityException(SecurityExceptionCode.PARAMES_ERROR, "参数异常，updateUrlParams 传入的url格式不正确");
        }


        Logger.d(TAG, "updateUrlParams 需要加密的字符串 = " + field);
        Map<String, List<String>> queryArrs = new HashMap<String, List<String>>();
        // Android's Uri returns decoded names and values, and appendQueryParameter re-encodes
        // them, so the encryptor sees and produces unescaped text; a parameter with an empty name
        // is skipped here and so is dropped from the rebuilt URL.
        Set<String> names = uri.getQueryParameterNames();
        if (names != null) {
            for (String name : names) {
                if (TextUtils.isEmpty(name)) {
                    continue;
                }

                // For a repeated name all of its values are kept, in their original order.
                List<String> values = new ArrayList<String>(uri.getQueryParameters(name));
                queryArrs.put(name, values);
                Logger.d(TAG, "url 原生参数key = " + name);
            }
        }

        // A URL whose query yields no named parameter fails here even though it contains '?'.
        if (queryArrs.isEmpty()) {
            Logger.e(TAG, "updateUrlParams 参数异常，传入的 " + field + " 不合法，不是URL参数请检查");
            throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "updateUrlParams 参数异常，传入的 " + field + " 不合法，不是URL参数请检查");
        }

        String[] keys = field.split(",");
        for (String fieldTemp : keys) {
            // This is a substring test on the whole URL, so it only filters out names absent
            // everywhere; the map lookup below is the exact-name check, e.g. "id" passes for
            // "?uid=1" but then finds no values.
            if (!url.contains(fieldTemp)) {
                Logger.w(TAG, "updateUrlParams 参数异常，url参数中不包含key值：" + fieldTemp + ",请检查需要加密的key是否正确");
                continue;
            }

            List<String> values;
            try {
                values = queryArrs.get(fieldTemp);
            } catch (Exception e) {
                Logger.e(TAG, "updateUrlParams 加密失败 e:  " + e.getMessage());
                throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR,"加密异常" + e.getMessage());
            }
            Logger.d(TAG, "updateUrlParams field: " + fieldTemp);

            if (values == null) {
                Logger.w(TAG, "updateUrlParams 参数异常，url参数中不包含key值：" + fieldTemp
                        + ",请检查需要加密的key是否正确");
                continue;
            }

            try {
                // Values are replaced inside the list held by the map, so the rebuild below picks
                // them up; empty values are left as they are.
                for (int i = 0; i < values.size(); i++) {
                    String value = values.get(i);
                    if (TextUtils.isEmpty(value)) {
                        Logger.w(TAG, "updateUrlParams 参数异常，url参数中不包含key值：" + fieldTemp
                                + ",请检查需要加密的key是否正确");
                        continue;
                    }
                    values.set(i, encrypt ? manager.encrypt(value) : manager.decrypt(value));
                }
                Logger.d(TAG, encrypt ? "updateUrlParams 加密" : "updateUrlParams 解密");
            } catch (Exception e) {
                Logger.e(TAG, "updateUrlParams 加解密失败 e:  " + e.getMessage());
                throw new SecurityException(SecurityExceptionCode.SECURITY_ERROR, "加密异常" + e.getMessage());
            }
        }

        Uri.Builder builder = uri.buildUpon();
        // The query is rebuilt in HashMap key order, so parameter order can differ from the input,
        // while values of a repeated name keep their relative order; buildUpon keeps scheme, host,
        // path and fragment.
        builder.clearQuery();
        Set<String> namesTemp = queryArrs.keySet();
        for (String name : namesTemp) {
            for (String value : queryArrs.get(name)) {
                builder.appendQueryParameter(name, value);
            }
        }
        Uri resultUri = builder.build();
        return resultUri.toString();
    }

    /**
     * Formats in the device's default time zone with second precision; 0 gives "1970-01-01
     * 00:00:00" only when that zone is UTC.
     */
    public static String convertTimestampToTime(long ms) {
        Date date = new Date(ms);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * 获取startTime - endTime 之间的随机数
     */
    public static long getRandomTime(long startTime, long endTime) {
        // nextDouble is in [0,1) and the cast truncates, so for 1000..2000 the result is 1000 to
        // 1999; equal bounds return startTime.
        long randomValue = startTime + (long) (new Random().nextDouble() * (endTime - startTime));
        return randomValue;
    }
}
