/*
 * Builds versioned CDN URLs for cached API responses. The path is made from language, app id,
 * module, response type and the request path, and it ends with a SHA-256 of the request URL after
 * its query has been put in canonical form. The language is matched against the supported list,
 * and the "?v=" version is the current time rounded down to a configured step. Reordering query
 * parameters or comma-separated values therefore yields the same file name. Further helpers append
 * URL-encoded parameters.
 */
package com.nd.hy.ele.channel.util;

import com.nd.hy.android.refactor.elearning.carlibrary.util.UrlEncodeUtil;
import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.constant.Constant;
import com.nd.smartcan.commons.util.logger.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * 辅助类
 */

public class UrlUtils {

    /**
     * Interval names compared with equals in getCurrentVersion; any other value keeps minute
     * precision.
     */
    public static String MINUTE = "minute";
    public static String HOUR = "hour";
    public static String DAY = "day";
    public static String MONTH = "month";

    /**
     * An exact match wins first. Otherwise the part before the first "-", trimmed and lowercased,
     * is matched as a prefix: for "en-US" against [zh-CN, en], "en" is returned. An empty list, a
     * blank language or no match gives Constant.DEFAULT_LAN.
     */
    public static String getMatchLanguage(List<String> languageList, String currentLan) {
        if (languageList == null || languageList.size() == 0) {
            return Constant.DEFAULT_LAN;//默认中文
        }
        if (StringUtil.isBlank(currentLan)) {
            return Constant.DEFAULT_LAN;
        }
        for (String item : languageList) {
            if (currentLan.equals(item)) {
                return currentLan;
            }
        }
        String _currentLan2 = null;
        if (currentLan.split("-") != null) {
            _currentLan2 = currentLan.split("-")[0];
        }
        if (StringUtil.isBlank(_currentLan2)) {
            return Constant.DEFAULT_LAN;
        }
        _currentLan2 = _currentLan2.trim().toLowerCase();
        for (String item : languageList) {
            if (!StringUtil.isBlank(item)) {
                if (item.trim().toLowerCase().startsWith(_currentLan2)) {
                    return item;
                }
            }
        }
        return Constant.DEFAULT_LAN;//默认中文
    }

    /**
     * 获取当前的版本
     *
     * @param every
     * @param interval
     * @return
     */
    public static String getCurrentVersion(int every, String interval, long time) {
        // Only MINUTE turns zero-padding off for the rounded last field; for every other unit the
        // field is padded to two digits.
        boolean complete = true;
        String format = "yyyyMMddHHmm";
        // A non-positive step or a blank unit falls back to one day.
        if (every <= 0 || StringUtil.isBlank(interval)) {
            every = 1;
            interval = DAY;
        }
        if (time <= 0) {
            return "0";
        } else {
            if (MINUTE.equals(interval)) {
                complete = false;
            } else if (HOUR.equals(interval)) {
                format = "yyyyMMddHH";
            } else if (DAY.equals(interval)) {
                format = "yyyyMMdd";
            } else if (MONTH.equals(interval)) {
                format = "yyyyMM";
            }
            // The time is formatted in the default time zone down to the chosen unit, so the last
            // two digits are the unit's field.
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            String dateTime = sdf.format(time);
            Integer dateTimeVal = Integer.valueOf(dateTime.substring(dateTime.length() - 2, dateTime.length()));
            // The field is rounded down to a multiple of every. For example, hour 17 with every 6
            // gives 12, and day 07 with every 5 gives 5, which is padded back to "05".
            Integer startTime = dateTimeVal - dateTimeVal % every;
            if (complete && startTime < 10) {
                return dateTime.substring(0, dateTime.length() - 2) + "0" + startTime;
            }
            return dateTime.substring(0, dateTime.length() - 2) + startTime;
        }
    }

    /**
     * 获取URL
     *
     * @param bucketBaseUrl
     * @param requestUrl
     * @param responseType
     * @param module
     * @return
     */
    public static String getCdnApiForGetParamsShouldEncodeHaveVersion(String bucketBaseUrl, String requestUrl, String responseType, String module) {
        // The gap and unit come from SDP config, with one day as the default.
        int cdnVersionTimeGap = SdpConfigUtil.getCDNVersionTimeGap(1);
        String cdnVersionUnit = SdpConfigUtil.getCDNVersionUnit(DAY);

        String currentLan = SdpConfigUtil.getAppLanguage();
        // The language is matched against the static language list before building the URL, and
        // the current wall-clock time sets the version.
        return getCdnApiForGetParamsShouldEncodeHaveVersion(bucketBaseUrl, getMatchLanguage(SdpConfigUtil.getStaticLanguageList(), currentLan), SdpConfigUtil.getSdpAppId(), module, requestUrl, responseType, cdnVersionTimeGap, cdnVersionUnit, System.currentTimeMillis());
    }

    /**
     * 获取bucketRequestCdn的Url, 如果参数里有含中文或者特殊字符
     *
     * @param bucketBaseUrl
     * @param currentLanguage
     * @param sdpAppId
     * @param module
     * @param requestUrl
     * @param responseType
     * @param cdnVersionTimeGap
     * @param cdnVersionUnit
     * @param now
     * @return
     */
    public static String getCdnApiForGetParamsShouldEncodeHaveVersion(String bucketBaseUrl, String currentLanguage, String sdpAppId, String module, String requestUrl, String responseType, int cdnVersionTimeGap, String cdnVersionUnit, long now) {
        String currentVersion = getCurrentVersion(cdnVersionTimeGap, cdnVersionUnit, now);
        String urlWithoutVersion = getCdnApiForGetParamsShouldEncode(bucketBaseUrl, currentLanguage, sdpAppId, module, requestUrl, responseType);
        // Within one rounding window, every call yields the same URL, so the CDN copy is reused
        // until the window changes.
        return urlWithoutVersion + "?v=" + currentVersion;
    }

    /**
     * 获取bucketRequestCdn的Url, 如果参数里有含中文或者特殊字符
     *
     * @param bucketBaseUrl     地址
     * @param currentLanguage   当前语言
     * @param sdpAppId          APPid
     * @param module            模块名称
     * @param requestUrl        请求URL
     * @param responseType      返回类型
     * @return 所有拼接完整的URL
     */
    public static String getCdnApiForGetParamsShouldEncode(String bucketBaseUrl, String currentLanguage, String sdpAppId, String module, String requestUrl, String responseType) {
        // Language, app id, request URL and response type are required, while the base URL and
        // module may be blank and are then left out.
        if (StringUtil.isBlank(currentLanguage) || StringUtil.isBlank(sdpAppId) || StringUtil.isBlank(requestUrl) || StringUtil.isBlank(responseType)) {
            throw new IllegalArgumentException("参数为空异常");
        }
        StringBuilder url = new StringBuilder();
        if (StringUtil.isNotBlank(bucketBaseUrl)) {
            url.append(bucketBaseUrl);
            if (!(bucketBaseUrl.trim().endsWith("/"))) {
                url.append("/");
            }
        }

        url.append("api/");
        url.append(currentLanguage);
        url.append("/");
        url.append(sdpAppId);
        url.append("/");
        if (StringUtil.isNotBlank(module)) {
            url.append(module);
            url.append("/");
        }
        url.append(responseType);
        // requestUrl must contain "?", because getPath cuts at its index.
        String path = getPath(requestUrl);//URL地址路径
        if (!path.trim().startsWith("/")) {
            url.append("/");
        }
        url.append(path);
        // For base "cdn", language "zh-CN", app "app1", module "m", type "json" and request
        // "/s?a=1", the result is "cdn/api/zh-CN/app1/m/json/s/<hash>.json".
        String hashId = SHA256(sortUrl(requestUrl));
        url.append("/");
        url.append(hashId);
        url.append(".json");
        return url.toString();
    }

    /**
     * URL中的路径
     *
     * @param url
     * @return
     */
    public static String getPath(String url) {
        // Keeps everything before the first "?"; with no "?" the index is -1 and substring throws.
        return url.substring(0, url.indexOf("?"));
    }

    /**
     * 测试
     *
     * @param args
     */
    public static void main(String[] args) {
        String url = "/channnels/9936abda-cda2-4b5a-8952-536ac6bb4bfb/sections?query_type=0&b=1&a=5&a=1&x=1,3,2&sdp-app-id=YOUR_SDP_APP_ID&sdp-principal-id=YOUR_PRINCIPAL_ID&sdp-principal-sign=YOUR_PRINCIPAL_SIGN";
        String s = sortUrl(url);
        System.out.println(SHA256(s));
    }

    /**
     * 计算SHA256 hash值
     *
     * @param strText
     * @return
     */
    public static String SHA256(final String strText) {
        return SHA(strText, "SHA-256");
    }

    /**
     * Returns lowercase hex, two characters per byte, so SHA-256 gives 64 characters. A null or
     * empty input, or an unknown algorithm, returns null. The bytes come from the platform default
     * charset.
     */
    private static String SHA(final String strText, final String strType) {
        // 返回值
        String strResult = null;

        // 是否是有效字符串
        if (strText != null && strText.length() > 0) {
            try {
                // SHA 加密开始
                // 创建加密对象 并傳入加密類型
                MessageDigest messageDigest = MessageDigest.getInstance(strType);
                // 传入要加密的字符串
                messageDigest.update(strText.getBytes());
                // 得到 byte 類型结果
                byte byteBuffer[] = messageDigest.digest();

                // 將 byte 轉換爲 string
                StringBuffer strHexString = new StringBuffer();
                // 遍歷 byte buffer
                for (int i = 0; i < byteBuffer.length; i++) {
                    // Masking with 0xff keeps negative bytes from becoming long sign-extended hex,
                    // and single digits get a leading zero.
                    String hex = Integer.toHexString(0xff & byteBuffer[i]);
                    if (hex.length() == 1) {
                        strHexString.append('0');
                    }
                    strHexString.append(hex);
                }
                // 得到返回結果
                strResult = strHexString.toString();
            } catch (NoSuchAlgorithmException e) {
                Logger.e("UrlUtils", "计算hash值出错" + e.getMessage() + strText);
            }
        }

        return strResult;
    }

    /**
     * @param url
     * @return
     */
    public static String sortUrl(String url) {
        StringBuilder sb = null;
        // A URL without "?" is returned unchanged.
        if (url.contains("?")) {
            sb = new StringBuilder(url.substring(0, url.indexOf("?") + 1));
            url = url.substring(url.indexOf("?") + 1);
            // A fragment is dropped only when "#" does not start the query.
            if (url.indexOf("#") > 0) {
                url = url.substring(0, url.indexOf("#"));
            }

            // The TreeMap orders parameter names, and repeated names collect every one of their
            // values.
            Map<String, List<String>> params = new TreeMap<String, List<String>>();

            String[] pairs = url.split("&");
            for (String pair : pairs) {
                String values[] = pair.split("=");
                String name = values[0];
                List<String> sameNameValues = params.get(name);
                if (sameNameValues == null) {
                    sameNameValues = new ArrayList<String>();
                    params.put(name, sameNameValues);
                }
                if (values.length > 1) {
                    String value = values[1];
                    // Comma-separated values are sorted inside themselves, so "3,1" becomes "1,3".
                    if (value.contains(",")) {
                        String[] split = value.split(",");
                        Arrays.sort(split);
                        value = joinStr(",", split);
                    }
                    sameNameValues.add(value);
                }
            }
            Set<Map.Entry<String, List<String>>> entrySet = params.entrySet();
            for (Map.Entry<String, List<String>> param : entrySet) {
                List<String> sameNameValues = param.getValue();
                if (sameNameValues.size() > 1) {
                    // Values of a repeated name are sorted as strings. For example,
                    // "/p?b=1&a=3,1&a=2" becomes "/p?a=1,3&a=2&b=1".
                    Collections.sort(sameNameValues);
                }
                for (String value : sameNameValues) {
                    sb.append(param.getKey()).append("=").append(value).append("&");
                }
            }
            // Removes the trailing "&"; names without a value add nothing.
            sb.deleteCharAt(sb.length() - 1);
        } else {
            sb = new StringBuilder(url);
        }
        return sb.toString();
    }

    /**
     * Returns null for null or empty input or a null separator. With the single "," used by
     * sortUrl, only the trailing separator is removed.
     */
    public static String joinStr(String separator, CharSequence... str) {
        if (str != null && str.length != 0) {
            if (separator == null) {
                return null;
            } else {
                StringBuffer sb = new StringBuffer();
                for (CharSequence string : str) {
                    sb.append(string).append(separator);
                }
                int i = sb.lastIndexOf(separator);//最后一个分隔符的下标
                if (i >= 0) {
                    sb.deleteCharAt(i);
                }
                return sb.toString();
            }
        } else {
            return null;
        }
    }

    /**
     * 追加encode后的参数
     *
     * @param url
     * @param paramName
     * @param paramValue
     * @param firstSymbol " ? " or " & ";
     * @return
     */
    public static String joinEncodeParam(String url, String paramName, String paramValue, String firstSymbol) {
        // Blank values are skipped, so the URL comes back unchanged.
        if (StringUtil.isNotBlank(paramValue)) {
            url = url + firstSymbol + paramName + '=' + UrlEncodeUtil.encode(paramValue);
        }
        return url;
    }

    /**
     * 追加encode后的参数
     *
     * @param paramName
     * @param paramValueList
     * @param firstSymbol    "?" or "&"
     * @return
     */
    public static String joinEncodeParam(String url, String paramName, String[] paramValueList, String firstSymbol) {
        // Each value is appended with the same firstSymbol, so callers pass "&" when the URL
        // already has a query.
        if (paramValueList != null && paramValueList.length > 0) {
            for (String paramValue : paramValueList) {
                url = joinEncodeParam(url, paramName, paramValue, firstSymbol);
            }
        }
        return url;
    }
}
