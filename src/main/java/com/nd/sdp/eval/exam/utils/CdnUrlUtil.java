/*
 * Builds versioned CDN URLs for API requests and picks a supported content language. Each URL is
 * made from an optional root, a group, a service, an action and the request path without its
 * query. The URL ends with a SHA-256 hex digest of the request URL after its query parameters are
 * sorted, so the same parameters in any order lead to the same .json file. getCurrentVersion turns
 * a timestamp into a time-bucket label that is appended as ?v=, so the URL only changes when a new
 * bucket starts.
 */
package com.nd.sdp.eval.exam.utils;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class CdnUrlUtil {
    public static final String DEFAULT_LAN = "zh-CN";

    public static final String MINUTE = "minute";
    public static final String HOUR = "hour";
    public static final String DAY = "day";
    public static final String MONTH = "month";
    /*
        根据region和分钟获取版本号
           minute=例如5分钟
           getCurrentVersion(5)
    */
    public static String getCurrentVersion( int timeLength, String timeUnit, long timestamp) {
        boolean shouldAddZero = true;
// 分钟只展位两位，不足前面补0；小时至少四位（2017），天至少六位，月至少8位
        String format_time = "yyyyMMddHHmm";
        // A non-positive length or an empty unit falls back to one-day buckets, and a non-positive
        // timestamp gives the version "0". A non-empty unit that matches none of the constants
        // keeps the minute pattern but pads with a zero.
        if(timeLength <=0 || TextUtils.isEmpty(timeUnit)) {
            timeUnit = DAY;
            timeLength = 1;
        }
        if(timestamp <= 0)
            return "0";
        if (MINUTE.equals(timeUnit)) {
            format_time = "yyyyMMddHHmm";
            shouldAddZero = false;
        }
        else if (HOUR.equals(timeUnit)) {
            format_time = "yyyyMMddHH";
        }
        else if (DAY.equals(timeUnit)) {
            format_time = "yyyyMMdd";
        }
        else if (MONTH.equals(timeUnit)) {
            format_time = "yyyyMM";
        }

        Date date = new Date(timestamp);
        SimpleDateFormat sdf = new SimpleDateFormat(format_time);
        String timeLabel = sdf.format(date);
        int len = timeLabel.length();
        String timePre = timeLabel.substring(0, len-2);
        int duration = Integer.valueOf(timeLabel.substring(len-2, len));

        int tmpDur = duration - duration%timeLength;
        if(shouldAddZero && tmpDur < 10){
            String tmpDurStr = "0" +tmpDur;
            return timePre + tmpDurStr;
        }
        return timePre + tmpDur;
    }

    /*
       跨域请求:包含version （精确到天）+有参数->加在?后面
    */
    public static String getCdnApiForGetParamsShouldEncodeHaveVersion(String CDN_ROOT, String group, String service,
                                                    String url, String act, int oldTimestamp, String timeUnit, long serverTimestamp) {
        // The argument named oldTimestamp is passed to getCurrentVersion as the bucket length, not
        // as a time.
        String version = getCurrentVersion(oldTimestamp, timeUnit, serverTimestamp);
        String result = getCdnApiForGetParamsShouldEncode(CDN_ROOT,group, service, url, act);
        result = result + "?v=" + version;
        return result;
    }

    /*
    非跨域请求：无参数+sha256
    */
    public static String getCdnApiForGetParamsShouldEncode(String CDN_ROOT, String group, String service,
                                           String url, String act){
        // group, service, url and act are all required. CDN_ROOT may be empty, and the result is
        // then a relative path that starts with "api/".
        if(TextUtils.isEmpty(group) || TextUtils.isEmpty(service) || TextUtils.isEmpty(url) || TextUtils.isEmpty(act)){
            throw new IllegalArgumentException("参数为空异常");
        }

        StringBuffer sb = new StringBuffer();

        if(!TextUtils.isEmpty(CDN_ROOT)){
            sb.append(CDN_ROOT);
            // A slash is added only when the trimmed root does not already end in one, so a root
            // with or without a trailing slash gets one separator either way.
            if(!CDN_ROOT.trim().endsWith("/")){
                sb.append("/");
            }
        }

        sb.append("api/" + group + "/" + service + "/" + act);

        String tmpUrl = getPath(url);
        if(!tmpUrl.trim().startsWith("/")){
            sb.append("/");
        }

        // Example: url "/exams/list?b=2&a=1" gives the path "/exams/list" and the hashed input
        // "/exams/list?a=1&b=2". The result ends in "api/g/s/act/exams/list/", then 64 hex
        // characters, then ".json".
        sb.append(tmpUrl).append("/" + SHA256(sortUrl(url)) + ".json");
        return sb.toString();

    }

    /*
    获取车真正用到的language
    */
    public static String getMatchLanguage(List<String> supportLanguage, String deviceLanguage){
        if(supportLanguage == null || supportLanguage.size() == 0){
            return DEFAULT_LAN;
        }

        // 如果是null，只用默认语言
        if(TextUtils.isEmpty(deviceLanguage)) {
            return DEFAULT_LAN;
        }
        // 1. 精确匹配：比如zh-CN
        for(String l : supportLanguage){
            if(deviceLanguage.equals(l)){
                return deviceLanguage;
            }
        }
        // 2. 支持的语言：比如cs或者zh
        String[] arr = deviceLanguage.split("-");
        if(arr == null)
            return DEFAULT_LAN;
        // The exact match is tried first, then a case-insensitive prefix match on the part before
        // the first hyphen. The first supported entry that matches is returned exactly as it is
        // written in the list. Example: device "zh-TW" with supported ["en", "zh-CN"] returns
        // "zh-CN", and if nothing matches the result is DEFAULT_LAN.
        String firLan = arr[0];

        if(!TextUtils.isEmpty(firLan)) {
            firLan = firLan.trim().toLowerCase();
            for(String l : supportLanguage){
                if(!TextUtils.isEmpty(l)){
                    String tmpL = l.trim().toLowerCase();
                    if(tmpL.startsWith(firLan)){
                        return l;
                    }
                }
            }
        }

        return DEFAULT_LAN;

    }

    /*
      获取不包含参数的路径
    */
    public static String getPath(String apiStr){
        // A string with no '?' is returned whole, and a null string throws NullPointerException
        // from indexOf.
        int index = apiStr.indexOf("?");
        if(index >=0)
            return apiStr.substring(0, index);
        else
            return apiStr;
    }

    /**
     * Sha256
     */
    public static String SHA256(String str) {
        return SHA(str, "SHA-256");
    }

    /**
     * Null or empty input gives null. Each digest byte becomes two lowercase hex digits, with a
     * leading zero added when toHexString returns one digit, so a 32-byte SHA-256 digest becomes
     * 64 characters.
     */
    private static String SHA(String str, String sha) {
        if (str == null || str.length() <= 0) {
            return null;
        }
        String resultStr = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(sha);
            messageDigest.update(str.getBytes());
            byte[] resultByte = messageDigest.digest();
            StringBuffer result = new StringBuffer();
            for (int i = 0; i < resultByte.length; i++) {
                final String temp = Integer.toHexString(0xFF & resultByte[i]);
                if (temp.length() == 1) {
                    result.append('0').append(temp);
                } else {
                    result.append(temp);
                }
            }
            resultStr = result.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.e("UrlUtils", "计算hash值出错" + e.getMessage() + str);
        }
        return resultStr;
    }

    // 要求跨域请求url必须按照字母排序
    public static String sortUrl(String url) {
        StringBuilder param = null;
        if (url.contains("?")) {      // 检查url是否有效
            // 获取url参数字符串
            param = new StringBuilder(url.substring(0, url.indexOf("?") + 1));
            String dashString = url.substring(url.indexOf("?") + 1);
            // 如果有锚点，去掉锚点后面的字符串
            if(dashString.indexOf("#")>0) {
                dashString = dashString.substring(0, dashString.indexOf("#"));
            }
            // 自动按字'键'的母序排列的Map
            Map<String, List<String>> map = new TreeMap<>();
            String[] urlArray = dashString.split("&");
            // 获取url参数名和参数值
            for (String item : urlArray) {
                String[] itemArray = item.split("=");
                String name = itemArray[0];
                // 参数值可能有多个值
                List<String> valueList = map.get(name);
                if (valueList == null) {
                    valueList = new ArrayList<String>();
                    map.put(name, valueList);
                }
                if (itemArray.length > 1) {
                    // 将包含“,”的参数值按字符串排序
                    String value = itemArray[1];
                    if (value.contains(",")) {
                        String rValue[] = value.split(",");
                        Arrays.sort(rValue);
                        value = joinStr(",", rValue);
                    }
                    valueList.add(value);
                }
            }
            for (Map.Entry<String, List<String>> item : map.entrySet()) {
                List<String> valueList = item.getValue();
                if (valueList.size() > 1) {
                    Collections.sort(valueList);
                }
                for (String value : valueList) {
                    param.append(item.getKey()).append("=").append(value).append("&");
                }
            }
            // This removes the trailing '&'. If no parameter produced a pair, for example when the
            // url ends in a bare '?', it removes the '?' itself.
            param.deleteCharAt(param.length() - 1); // 去掉最后一个&
        }else{
            param = new StringBuilder(url);
        }
        return param.toString();
    }

    /**
     * Null or empty input, or a null separator, gives null. A separator is appended after every
     * item, and then the single character at the last separator's position is deleted. For the
     * one-character comma that sortUrl uses, this turns "1", "3" into "1,3".
     */
    public static String joinStr(String separator, CharSequence... strings) {
        if (strings == null || strings.length == 0) {
            return null;
        } else if (separator == null) {
            return null;
        }
        StringBuffer result = new StringBuffer();
        for (CharSequence string : strings) {
            result.append(string).append(separator);
        }
        // 得到separator最后一次出现的位置
        int separatorIndex = result.lastIndexOf(separator);
        if (separatorIndex >= 0) {
            result.deleteCharAt(separatorIndex);
        }
        return result.toString();
    }

    /**
     * Reads the "appid" value from the app environment and returns "" when it is not set.
     */
    public static String getSdpAppId(){
        return AppFactory.instance().getEnvironment("appid", "");
    }



}
