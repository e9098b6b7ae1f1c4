/*
 * Builds versioned CDN request paths, along with small encoding, hashing and query-sorting
 * helpers. The overload that takes force reads the gap, unit, language list and app id through
 * ContentLibPropertyUtils. It picks a supported language with getMatchLanguage and passes
 * everything, with the current time, to the explicit overload. That overload turns the time into a
 * bucketed version with getCurrentVersion and appends it as "?v=" to the path from
 * getCdnApiForGetParamsShouldEncode. The path ends in the SHA-256 hex of the request after sortUrl
 * has put its parameters in order, so the same parameters in any order map to one file name.
 */
package com.nd.sdp.android.safetycompliance.sdk.contentlib.util;

import com.nd.sdp.android.safetycompliance.sdk.AbsExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.util.StringUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.net.URLDecoder;
import java.net.URLEncoder;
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

public class UrlUtils {

    /**
     * Unit keys are compared with equals in getCurrentVersion. Any other non-blank unit falls
     * through to minute-level formatting, with zero padding still on.
     */
    public static String DAY = "day";
    public static String HOUR = "hour";
    public static String MINUTE = "minute";
    public static String MONTH = "month";

    /**
     * 获取匹配返回值 input::supportList["zh-CN","en-US"] -> "zh-CN" input::supportList["zh-CN","en-US"]
     * ,lang="en" -> "en-US"
     */
    public static String getMatchLanguage(List<String> supportList, String lang) {
        // Falls back to zh-CN for an empty list, a blank lang or no match. An exact match is
        // case-sensitive. Otherwise the part before the first '-' is lowercased, and the first
        // entry in list order whose trimmed, lowercased form starts with it wins. Example: with
        // [zh-CN, en-US], both "en" and "en-GB" give en-US.
        if (supportList == null || supportList.size() == 0) {
            return "zh-CN";
        }

        if (StringUtil.isBlank(lang)) {
            return "zh-CN";
        }

        for (String support : supportList) {
            if (lang.equals(support)) {
                return lang;
            }
        }
        if (lang.split("-") != null) {
            String language = lang.split("-")[0];
            if (!StringUtil.isBlank(language)) {
                language = language.trim().toLowerCase();
                for (String support : supportList) {
                    if (StringUtil.isBlank(support)) {
                        continue;
                    }
                    if (support.trim().toLowerCase().startsWith(language)) {
                        return support;
                    }
                }
            }
        }
        return "zh-CN";
    }

    /**
     * 获取当前的版本号
     * 按单位格式化时间后，将最后两位按timeGap向下取整
   */
  public static String getCurrentVersion(int timeGap,String unit, long timestamp) {
        // Both defaults apply together. A non-positive gap also forces the unit to DAY, and a
        // blank unit also resets the gap to 1, even when the other argument was valid.
        if (timeGap <= 0 || StringUtil.isBlank(unit)) {
            timeGap = 1;//如果参数为空，或数据<=0，则设置初始值
            unit=DAY;//默认调整的单位是day
        }
        if (timestamp <= 0) {
            return "0";
        }
        boolean needFillZero = true;//前缀补0
        String formatPattern = "yyyyMMddHHmm";
        if (MINUTE.equals(unit)) {
            needFillZero = false;
        } else if (HOUR.equals(unit)) {//清理到小时
            formatPattern = "yyyyMMddHH";
        } else if (DAY.equals(unit)) {//清理到天
            formatPattern = "yyyyMMdd";
        } else if (MONTH.equals(unit)) {//清理到月
            formatPattern = "yyyyMM";
        }
        // SimpleDateFormat built from a pattern alone formats in the device's default time zone
        // and locale.
        SimpleDateFormat format = new SimpleDateFormat(formatPattern);
        String currentTime = format.format(timestamp);
        int length = currentTime.length();
        // Keeps all but the last two digits and rounds those two down to a multiple of timeGap.
        // Example: last digits 37 with gap 15 give 37 - 7 = 30. A gap larger than the value gives
        // 0, and padding turns that into "00".
        String time = currentTime.substring(0, length - 2);
        int minuteTime = Integer.valueOf(currentTime.substring(length - 2, length));
        minuteTime =  minuteTime- minuteTime % timeGap;
        // Minute mode skips the padding, so minutes 07 with gap 5 produce the prefix plus "5"
        // rather than "05".
        if (needFillZero && minuteTime < 10) {
            return time + "0" + minuteTime;
        }
        return time + minuteTime;
    }

    /**
     * 获取新的CDN简易Api路径(默认带版本号的)
     * 配置URL后缀，拼接语言.带版本号的
     */
    public static String getCdnApiForGetParamsShouldEncodeHaveVersion(AbsExternalCapabilityInjection
            force, String baseUrl, String userId, String type, String urlHasGetParams,
                                                                      String url) {
        //获取时间间隔和单位
        int versionTimeGap = ContentLibPropertyUtils.getCDNVersionTimeGap(force, 1);
        // Gap and unit are read with 1 and DAY given as the second argument. The app language is
        // reduced to one of the configured static languages, and the version is taken from the
        // current wall-clock time.
        String versionUnit = ContentLibPropertyUtils.getCDNVersionUnit(force, DAY);
        String lang = ContentLibPropertyUtils.getAppLanguage();
        return getCdnApiForGetParamsShouldEncodeHaveVersion(baseUrl, getMatchLanguage(ContentLibPropertyUtils.getStaticLanguageList(force), lang),
                ContentLibPropertyUtils.getSdpAppId(), userId, type, urlHasGetParams, url, versionTimeGap, versionUnit, System.currentTimeMillis());
    }

    /**
     * 获取带版本号的CDN简易Api路径
     */
    public static String getCdnApiForGetParamsShouldEncodeHaveVersion(String baseUrl, String lang, String appCode, String
            userId, String type, String urlHasGetParams, String url,
                                                                      int timeGap, String unit, long time) {
        String version=getCurrentVersion(timeGap,unit,time);
        // The built path ends in .json with no query of its own, so the version becomes its only
        // parameter.
        return getCdnApiForGetParamsShouldEncode(baseUrl, lang, appCode, userId, type, urlHasGetParams, url) + "?v=" + version;
    }

    public static String encode(String param) {
        // On an encoding exception, the input is returned unencoded. URLEncoder writes spaces as
        // '+'.
        try {
            param = URLEncoder.encode(param, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }



    public static String decode(String param) {
        // On failure, such as a malformed % escape, the input is returned as it was.
        try {
            param = URLDecoder.decode(param, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 获取新的简易CDNAPI路径
     * CDN配置为: baseUrl/api/${ndcode}/${appid}/${type}/${userid}/$url_path/$url_param_sha256.json
     *
     * @param urlHasGetParams 需要请求的url，如 user/templates/resources/apps/list?page=1&page_size=3
     * @param userId  课程组ID
     */



    public static String getCdnApiForGetParamsShouldEncode(String baseUrl, String lang, String appCode, String
            userId, String type, String urlHasGetParams, String url) {
        // Only baseUrl, type and userId may be blank, and blank ones are left out of the path.
        if (StringUtil.isBlank(lang) || StringUtil.isBlank(appCode) || StringUtil.isBlank(urlHasGetParams) || StringUtil.isBlank(url)) {
            throw new IllegalArgumentException("参数为空异常");
        }
        StringBuffer sb = new StringBuffer();
        // A blank baseUrl leaves a relative path starting with api/. Otherwise exactly one slash
        // separates it from api/.
        if (StringUtil.isNotBlank(baseUrl)) {
            sb.append(baseUrl);
            if (!baseUrl.trim().endsWith("/")) {
                sb.append("/");
            }
        }

        sb.append("api/" + lang + "/" + appCode);
        if (StringUtil.isNotBlank(type)) {
            sb.append("/" + type);
        }
        if (StringUtil.isNotBlank(userId)) {
            sb.append("/" + userId);
        }

        sb.append("/" + url);

        // urlHasGetParams must contain '?'. Without it, indexOf returns -1 and substring throws.
        // The part before '?' is placed under url.
        String compilePath = getPath(urlHasGetParams);
        if (!compilePath.trim().startsWith("/")) {
            sb.append("/");
        }
        sb.append(compilePath);
        // Hashes the whole sorted request, path included, so reordering parameters never changes
        // the name. Example: list?b=2&a=1 and list?a=1&b=2 both hash list?a=1&b=2.
        sb.append("/" + SHA256(sortUrl(urlHasGetParams)) + ".json");
        return sb.toString();
    }

    public static String getPath(String url) {
        return url.substring(0, url.indexOf("?"));
    }

    public static String SHA256(String str) {
        return SHA(str, "SHA-256");
    }

    /**
     * Returns null for null or empty text, or when the algorithm is unavailable. Bytes come from
     * the platform default charset, and each digest byte is masked to 0..255 and written as two
     * lowercase hex digits, so SHA-256 yields 64 characters.
     */
    private static String SHA(final String strText, final String strType) {
        // 返回值
        String strResult = null;
        // 是否是有效字符串
        if (strText != null && strText.length() > 0) {
            try {
                // 创建摘要对象 并傳入摘要類型
                MessageDigest messageDigest = MessageDigest.getInstance(strType);
                // 传入要计算的字符串
                messageDigest.update(strText.getBytes());
                // 得到 byte 類型结果
                byte byteBuffer[] = messageDigest.digest();

                // 將 byte 转換爲 string
                StringBuffer strHexString = new StringBuffer();
                // 遍歷 byte buffer
                for (int i = 0; i < byteBuffer.length; i++) {
                    String hex = Integer.toHexString(0xff & byteBuffer[i]);
                    // toHexString drops leading zeros, so byte 0x0a gives "a" and needs this
                    // padding to become "0a".
                    if (hex.length() == 1) {
                        strHexString.append('0');
                    }
                    strHexString.append(hex);
                }
                // 得到返回結果
                strResult = strHexString.toString();
            } catch (NoSuchAlgorithmException e) {
                Logger.e("UrlUtils","计算hash值出错" + e.getMessage() + strText);
            }
        }
        return strResult;
    }

    /**
     * a=b&d=f&c=d,b,a
     * http://api.example/m/v2?d=c&c=b&a=b,a,d
     */
    public static String sortUrl(String query) {
        // Text up to and including '?' is kept, and without '?' the input comes back unchanged. A
        // fragment after '#' is cut off unless '#' is the first query character. Keys follow
        // TreeMap string order, comma lists inside one value are sorted on their own, and repeated
        // keys keep every value in sorted order. Example: d=c&c=b&a=b,a,d gives a=a,b,d&c=b&d=c.
        final String token = "&";
        final String endToken = "=";
        StringBuilder buffer;
        if (query.contains("?")) {
            buffer = new StringBuilder(query.substring(0, query.indexOf("?") + 1));
            query = query.substring(query.indexOf("?") + 1);
            if (query.indexOf("#") > 0) {
                query = query.substring(0, query.indexOf("#"));
            }
        } else {
            return new StringBuilder(query).toString();
        }
        Map<String, List<String>> params = new TreeMap<>();
        for (String pair : query.split(token)) {
            String[] pairs = pair.split(endToken);
            List<String> values = params.get(pairs[0]);
            if (values == null) {
                values = new ArrayList<String>();
                params.put(pairs[0], values);
            }
            // A key without '=' gets an empty list, so it disappears from the output.
            if (pairs.length > 1) {
                String value = pairs[1];
                if (value.contains(",")) {
                    pairs = value.split(",");
                    Arrays.sort(pairs);
                    value = UrlUtils.joinStr(",", pairs);
                }
                values.add(value);
            }
        }

        for (Map.Entry<String, List<String>> entry : params.entrySet()) {
            List<String> values = entry.getValue();
            if (values.size() > 1) {
                Collections.sort(values);
            }
            for (String value : values) {
                buffer.append(entry.getKey()).append(endToken).append(value).append(token);
            }
        }
        // Drops the trailing '&'. If no pair produced output, as with "list?", this removes the
        // '?' instead, giving "list".
        buffer.deleteCharAt(buffer.length() - 1);
        return buffer.toString();
    }


    /**
     * Returns null for no items or a null delimiter. Appends the delimiter after every item, then
     * deletes its last occurrence. For example, "," with a and b builds "a,b," and returns "a,b".
     */
    public static String joinStr(String delimiter, CharSequence... items) {
        if (items == null || items.length == 0) {
            return null;
        }
        if (delimiter == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (CharSequence item : items) {
            buffer.append(item);
            buffer.append(delimiter);
        }
        int index = buffer.lastIndexOf(delimiter);
        if (index >= 0) {
            buffer.delete(index, index + delimiter.length());
        }
        return buffer.toString();
    }

}
