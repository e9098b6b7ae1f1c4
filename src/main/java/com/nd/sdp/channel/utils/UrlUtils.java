/*
 * Builds CDN file paths for channel section data, hashes strings to hex SHA-256, matches the app
 * language against a supported list, and percent-encodes query values in component URLs.
 * getCdnRequestPath combines the matched language, the app id and an optional channel id with a
 * file name. That name is the hash of the section request path plus a fixed app_type query, so the
 * same channel id always maps to the same file name.
 */
package com.nd.sdp.channel.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.hy.ele.channel.SdpConfigUtil;
import com.nd.hy.ele.channel.util.StringUtil;
import com.nd.sdp.channel.macro.BizConst;
import com.nd.smartcan.commons.util.logger.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Set;

public class UrlUtils {

    public static String getCdnRequestPath(String elChannelId, String channelId) {
        String requestPath = "/v2/app/channels/" + elChannelId + "/sections";
        String curLan = SdpConfigUtil.getAppLanguage();
        List<String> suppportLanList = SdpConfigUtil.getStaticLanguageList();
        String matchLan = getMatchLanguage(suppportLanList, curLan);
        String appId = SdpConfigUtil.getSdpAppId();
        StringBuilder rPath = new StringBuilder().append("api/")
                .append(matchLan).append("/").append(appId).append("/");
        // An empty channel id drops the segment entirely rather than leaving an empty path part.
        if (!TextUtils.isEmpty(channelId)) {
            rPath.append(channelId).append("/");
        }
        // Only the request path and app_type are hashed; language, app id and channel id appear in
        // the path but not in the hash.
        String hashStr = requestPath + "?app_type=" + Uri.encode("system_android");
        // Result shape:
        // api/<lang>/<appId>/[<channelId>/]<CDN_COMPONENT>/v2/app/channels/<elChannelId>/sections/<64
        // hex chars>.json.
        rPath.append(BizConst.CDN_COMPONENT).append(requestPath).append("/").append(SHA256(hashStr)).append(".json");
        return rPath.toString();
    }

    /**
     * sha256算法.
     *
     * @param strText 需要进行转数字的原始字符串
     */
    public static String SHA256(final String strText) {

        // 返回值
        String strResult = null;
        // 是否是有效字符串
        if (strText != null && strText.length() > 0) {
            // Null or empty input never gets here, so the method returns null. getBytes uses the
            // platform default charset, which is UTF-8 on Android.
            try {
                // SHA 加密开始
                // 创建加密对象 并傳入加密類型
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                // 传入要加密的字符串
                messageDigest.update(strText.getBytes());
                // 得到 byte 類型结果
                byte[] byteBuffer = messageDigest.digest();
                // 將 byte 轉換爲 string
                StringBuffer strHexString = new StringBuffer();
                // 遍歷 byte buffer
                for (byte aByteBuffer : byteBuffer) {
                    // Masking with 0xff widens the signed byte to 0-255, so -1 becomes ff instead
                    // of ffffffff.
                    String hex = Integer.toHexString(0xff & aByteBuffer);
                    // Single-digit values get a leading zero so every byte is two characters and
                    // the output is 64 characters; e.g. 0x0a gives "0a".
                    if (hex.length() == 1) {
                        strHexString.append('0');
                    }
                    strHexString.append(hex);
                }
                // 得到返回結果
                strResult = strHexString.toString();
            } catch (NoSuchAlgorithmException e) {
                // On failure the error is logged and null is returned.
                Logger.e("UrlUtils", "计算hash值出错" + e.getMessage() + strText);
            }
        }
        return strResult;
    }

    /**
     * 在支持的语言列表中匹配当前语言，匹配不到时返回默认语言
     */
    private static String getMatchLanguage(List<String> lanList, String lan) {
        // With no supported list there is nothing to match, so the default language is used.
        if (lanList == null || lanList.size() == 0) {
            return BizConst.DEFAULT_LAN;
        }
        if (StringUtil.isBlank(lan)) {
            lan = BizConst.DEFAULT_LAN;
            return lan;
        }
        // An exact, case-sensitive match is tried first.
        for (String cur : lanList) {
            if (lan.equals(cur)) {
                return lan;
            }
        }
        //截取-
        String[] lanStr = lan.split("-");
        // Otherwise the part before the first hyphen is matched as a case-insensitive prefix of
        // each entry, and the first hit is returned as written in the list. For example, "zh-TW"
        // against ["en", "zh-CN"] returns "zh-CN". A tag with no hyphen, such as "fr", skips this
        // and gets the default.
        if (lanStr != null && lanStr.length > 1) {
            String lanKey = lanStr[0];
            if (!StringUtil.isBlank(lanKey)) {
                lanKey = lanKey.trim().toLowerCase();
                for (String cur : lanList) {
                    if (StringUtil.isBlank(cur)) {
                        continue;
                    }
                    if (cur.trim().toLowerCase().startsWith(lanKey)) {
                        return cur;
                    }
                }
            }
        }

        return BizConst.DEFAULT_LAN;

    }

    /**
     * 传入url  返回cmp 值
     */
    public static String getEncodeCmp(String mPath) {
        // A null or empty path yields an empty string rather than null.
        if (TextUtils.isEmpty(mPath)) {
            return "";
        }
        // A path that already contains encode=yes is returned unchanged.
        if (!mPath.contains("encode=yes")) {
            //先截取参数，进行编码在组织
            Uri uri = Uri.parse(mPath);
            Set<String> keys = uri.getQueryParameterNames();

            for (String key : keys) {
                String value = uri.getQueryParameter(key);
                if (!TextUtils.isEmpty(value)) {
                    String encodeValue = Uri.encode(value);
                    // The replacement is textual: the decoded key=value is searched for in the raw
                    // path, so it only takes effect where the raw text equals the decoded text.
                    // For example, a=b c becomes a=b%20c. For repeated keys, getQueryParameter
                    // gives only the first value.
                    mPath = mPath.replace(key + "=" + value, key + "=" + encodeValue);
                }

            }
        }
        return mPath;
    }
}
