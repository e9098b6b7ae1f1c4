/*
 * Builds CDN paths for statically cached API responses, so a client can fetch a precomputed JSON
 * file instead of calling the API. The request URL is canonicalized by sorting its query keys and
 * values, then hashed with SHA-256. The hash is placed into
 * host/api/locale/appid/env/apipath/hash.json. A "v" parameter is appended from the timestamp
 * rounded down to a time bucket, so the URL changes once per bucket. Every public overload funnels
 * into the seven-argument method, which fills in no host, the default locale and a one-day
 * interval.
 */
package com.nd.sdp.kernel.eval.utils;

import android.text.TextUtils;

import com.nd.sdp.spanner.core.utils.ArrayUtils;
import com.nd.sdp.spanner.core.utils.CryptoUtils;
import com.nd.sdp.spanner.core.utils.StringUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 静态化失效策略工具。
 *
 */
public final class FailoverUtils {

    public static final String DEFAULT_LANG = "zh-CN";
    public static final String TIME_UNIT_MINUTE = "minute";
    public static final String TIME_UNIT_HOUR = "hour";
    public static final String TIME_UNIT_DAY = "day";
    public static final String TIME_UNIT_MONTH = "month";

    public static String getCdnPathForApiData(final String requestUrl, final String env, final long timestamp) {
        return getCdnPathForApiData(null, requestUrl, env, timestamp);
    }

    public static String getCdnPathForApiData(final String requestUrl, final String env, final int timeInterval, final String timeUnit, final long timestamp) {
        return getCdnPathForApiData(null, requestUrl, env, timeInterval, timeUnit, timestamp);
    }

    public static String getCdnPathForApiData(final String cdnHost, final String requestUrl, final String env, long timestamp) {
        return getCdnPathForApiData(cdnHost, DEFAULT_LANG, requestUrl, env, timestamp);
    }

    public static String getCdnPathForApiData(final String cdnHost, final String locale, final String requestUrl, final String env, final long timestamp) {
        return getCdnPathForApiData(cdnHost, locale, requestUrl, env, 1, TIME_UNIT_DAY, timestamp);
    }

    public static String getCdnPathForApiData(final String cdnHost, final String requestUrl, final String env, final int timeInterval, final String timeUnit, final long timestamp) {
        return getCdnPathForApiData(cdnHost, DEFAULT_LANG, requestUrl, env, timeInterval, timeUnit, timestamp);
    }

    /**
     * Returns null when locale, env or requestUrl is empty, when no app id is configured, or when
     * hashing fails. A non-positive interval becomes 1 and an empty unit becomes day.
     */
    public static String getCdnPathForApiData(final String cdnHost, final String locale, final String requestUrl, final String env, final int timeInterval, final String timeUnit, final long timestamp) {
        if (StringUtils.isAnyEmpty(locale, env, requestUrl)) {
            return null;
        }

        String encodeUrl = getUrlEncode(cdnHost == null ? "" : cdnHost, locale, requestUrl, env);
        if (TextUtils.isEmpty(encodeUrl)) {
            return null;
        }

        return encodeUrl + "?v=" + getUrlVersion(timeInterval <= 0 ? 1 : timeInterval, TextUtils.isEmpty(timeUnit) ? TIME_UNIT_DAY : timeUnit, timestamp);
    }

    /**
     * Drops the query string. A "?" at index 0 is not treated as a separator, so in that case the
     * whole string is returned.
     */
    private static String getApiPath(final String url) {
        int indexQuestion = url.indexOf("?");
        return indexQuestion > 0 ? url.substring(0, indexQuestion) : url;
    }

    /**
     * Canonicalizes the URL so equivalent requests hash alike. The TreeMap sorts keys, repeated
     * values of a key are sorted, comma-separated values are sorted internally, and any "#"
     * fragment is cut. Example: "/a?b=2,1&a=x&b=0" becomes "/a?a=x&b=0&b=1,2".
     */
    private static String getUrlSort(final String requestUrl) {
        if (!requestUrl.contains("?")) {
            return requestUrl;
        }

        StringBuffer paramsBuffer = new StringBuffer(requestUrl.substring(0, requestUrl.indexOf("?") + 1));
        String urlParamsSrc = requestUrl.substring(requestUrl.indexOf("?") + 1);
        if (urlParamsSrc.indexOf("#") > 0) {
            urlParamsSrc = urlParamsSrc.substring(0, urlParamsSrc.indexOf("#"));
        }

        String key, value;
        Map<String, List<String>> paramsMap = new TreeMap<>();
        List<String> paramsValueList;
        String[] params = urlParamsSrc.split("&");
        for (String param : params) {
            // Only the text between the first and second "=" becomes the value, so "k=a=b" keeps
            // "a". A bare "k" registers the key with no values and therefore contributes nothing
            // to the output.
            String[] paramsItem = param.split("=");
            if (ArrayUtils.isEmpty(paramsItem)) {
                continue;
            }

            key = paramsItem[0];
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            paramsValueList = paramsMap.get(key);
            if (paramsValueList == null) {
                paramsValueList = new ArrayList<>();
                paramsMap.put(key, paramsValueList);
            }

            if (paramsItem.length > 1) {
                value = paramsItem[1];
                if (value.contains(",")) {
                    String[] valueArray = value.split(",");
                    Arrays.sort(valueArray);
                    value = StringUtils.join(valueArray, ",");
                }
                paramsValueList.add(value);
            }
        }

        for (Map.Entry<String, List<String>> entry : paramsMap.entrySet()) {
            paramsValueList = entry.getValue();
            if (paramsValueList.size() > 1) {
                Collections.sort(paramsValueList);
            }

            for (String vl : paramsValueList) {
                paramsBuffer.append(entry.getKey()).append("=").append(vl).append("&");
            }
        }

        // Removes the trailing "&". If no parameter was appended, as with "/a?", this deletes the
        // "?" instead and the result is "/a".
        paramsBuffer.deleteCharAt(paramsBuffer.length() - 1);
        return paramsBuffer.toString();
    }

    private static String getUrlEncode(final String cdnHost, final String locale, final String requestUrl, final String env) {
        // The app id comes from the AppFactory environment, and no path can be built without it.
        String appId = AppFactory.instance().getEnvironment("appid", null);
        if (TextUtils.isEmpty(appId)) {
            return null;
        }

        String urlParams = getUrlSort(requestUrl);
        if (TextUtils.isEmpty(urlParams)) {
            return null;
        }

        String hashedParams;
        try {
            hashedParams = CryptoUtils.encryptSHA(urlParams.getBytes(), "SHA-256");
        } catch (Exception e) {
            hashedParams = null;
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(hashedParams)) {
            return null;
        }

        StringBuffer urlBuffer = new StringBuffer(512);
        // With no host the path starts with "/", which makes it host-relative. With a host,
        // exactly one slash is ensured after it.
        if (TextUtils.isEmpty(cdnHost)) {
            urlBuffer.append("/");
        } else {
            urlBuffer.append(cdnHost);
            if (!cdnHost.trim().endsWith("/")) {
                urlBuffer.append("/");
            }
        }

        urlBuffer.append("api/").append(locale).append("/").append(appId).append("/").append(env);

        // Example: host "H", locale zh-CN, app id "app", env "prod" and request "/v1/x?b=1" give
        // "H/api/zh-CN/app/prod/v1/x/" plus the hash of "/v1/x?b=1" plus ".json".
        String signPath = getApiPath(requestUrl);
        if (!signPath.trim().startsWith("/")) {
            urlBuffer.append("/");
        }
        urlBuffer.append(signPath).append("/").append(hashedParams).append(".json");
        return urlBuffer.toString();
    }

    /**
     * The version is the formatted date with its last two digits rounded down to a multiple of
     * interval. It is "0" for a non-positive timestamp, and unknown units fall back to minute
     * precision. Example: day unit with interval 7 and day-of-month 09 gives 9 % 7 = 2, then 9 - 2
     * = 7, so the suffix is "07".
     */
    private static String getUrlVersion(final int interval, final String timeUnit, final long timestamp) {
        String version = "0";
        if (timestamp <= 0) {
            return version;
        }

        String dateFormatter;
        if (TIME_UNIT_HOUR.equals(timeUnit)) {
            dateFormatter = "yyyyMMddHH";
        } else if (TIME_UNIT_DAY.equals(timeUnit)) {
            dateFormatter = "yyyyMMdd";
        } else if (TIME_UNIT_MONTH.equals(timeUnit)) {
            dateFormatter = "yyyyMM";
        } else {
            dateFormatter = "yyyyMMddHHmm";
        }

        // SimpleDateFormat formats in the device's default time zone, so buckets follow local
        // time.
        String datePart = new SimpleDateFormat(dateFormatter).format(timestamp);
        if (!TextUtils.isEmpty(datePart)) {
            int length = datePart.length();
            String headVal = datePart.substring(0, length - 2);
            String footVal = datePart.substring(length - 2, length);

            int tailVal = Integer.valueOf(footVal);
            int yuVal = tailVal % interval;
            // Zero padding restores the two-digit width for results under 10. Only the literal
            // unit "minute" skips it, so 5 minutes stays "5", while an unknown unit formatted to
            // minutes is still padded.
            footVal = (!TIME_UNIT_MINUTE.equals(timeUnit) && (tailVal - yuVal) < 10) ? ("0" + (tailVal - yuVal)) : String.valueOf(tailVal - yuVal);
            // 生成版本号
            version = headVal + footVal;
        }

        return version;
    }
}
