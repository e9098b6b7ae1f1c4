/*
 * Resolves an emotion token of the form [code:value] to a local file path when the smiley SDK can
 * locate its resources, and otherwise falls back to the mall's network URL. The two lookup methods
 * share the same steps: parse the token, check that a context, current user id and environment
 * name are present, ask SmileyManager for a JSON description, then read either the "smiley" or the
 * "thumbnail" field. Any failure along that path returns the matching EmotionMallHttpApi URL
 * instead. The IME helpers recognise five error codes and map them to localized messages.
 */
package com.nd.module_emotionmall.collect;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.module_emotionmall.R;
import com.nd.module_emotionmall.http.EmotionMallHttpApi;
import com.nd.module_emotionmall.helper.LocalPathUtil;
import com.nd.module_emotionmall.util.UserIdUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class EmotionMallOperator {

    /**
     * 获取表情URI,优先本地, 获取URL
     * @param emotion 表情格式 : [code:value]
     * @return 表情URL,或本地路径( 如果获取本地路径失败,则获取网络路径 )
     */
    public static String getEmotionUri(Context context, String emotion){
        String code = "";
        String value = "";
        // Only the first bracketed match is used, and both groups may be empty; for example
        // "[abc:123]" yields code "abc" and value "123", while "[:x]" leaves code empty and forces
        // the network fallback below.
        Pattern pattern = Pattern.compile("\\[([\\w_]*):([\\w_]*)\\]");
        Matcher matcher = pattern.matcher(emotion);
        if (matcher.find()) {
            code  = matcher.group(1);
            value = matcher.group(2);
        }

        long uid = UserIdUtils.getCurrentUid();
        String envName = LocalPathUtil.getInstance().getEnvironmentName();
        // The local lookup needs a context, both token parts, a positive uid and an environment
        // name, so if any one is missing the network URL is returned without touching
        // SmileyManager.
        if (null == context || TextUtils.isEmpty(code) || TextUtils.isEmpty(value) || uid <= 0 || TextUtils.isEmpty(envName)) {
            return EmotionMallHttpApi.getEmotionUrl(emotion);
        }

        SmileyManager manager = SmileyManager.getInstance();
        // The result is a JSON string; a parse failure only logs and leaves obj null, which falls
        // through to the network URL.
        String info = manager.findSmileyResourcePath(context, code, value, uid, envName);
        JSONObject obj = null;
        try {
            obj = new JSONObject(info);
        } catch (JSONException e) {
            Log.e("EmotionMallOperator", "getEmotionUri: ", e);
        }
        if (null == obj) {
            return EmotionMallHttpApi.getEmotionUrl(emotion);
        }
        // optString returns an empty string when the key is absent, so a missing "smiley" field
        // also ends in the network fallback rather than an exception.
        String smiley = obj.optString("smiley");

        if (TextUtils.isEmpty(smiley)) {
            return EmotionMallHttpApi.getEmotionUrl(emotion);
        }
        return smiley;
    }

    /**
     * 获取表情缩略图URI,优先本地本地, 获取URL
     * @param emotion 表情格式 : [code:value]
     * @return 表情缩略图URL,或本地路径( 如果获取本地缩略图路径失败,则获取网络路径 )
     */
    public static String getEmotionThumbnailUri(Context context, String emotion){
        String code = "";
        String value = "";
        // Same parsing and fallback rules as getEmotionUri, but it reads the "thumbnail" field and
        // falls back to the thumbnail URL.
        Pattern pattern = Pattern.compile("\\[([\\w_]*):([\\w_]*)\\]");
        Matcher matcher = pattern.matcher(emotion);
        if (matcher.find()) {
            code  = matcher.group(1);
            value = matcher.group(2);
        }
        long uid = UserIdUtils.getCurrentUid();
        String envName = LocalPathUtil.getInstance().getEnvironmentName();
        if (null == context || TextUtils.isEmpty(code) || TextUtils.isEmpty(value) || uid <= 0 || TextUtils.isEmpty(envName)) {
            return EmotionMallHttpApi.getEmotionThumbUrl(emotion);
        }

        SmileyManager manager = SmileyManager.getInstance();
        String info = manager.findSmileyResourcePath(context, code, value, uid, envName);
        JSONObject obj = null;
        try {
            obj = new JSONObject(info);
        } catch (JSONException e) {
            Log.e("EmotionMallOperator", "getEmotionThumbnailUri: ", e);
        }
        if (null == obj) {
            return EmotionMallHttpApi.getEmotionThumbUrl(emotion);
        }
        String thumbnail = obj.optString("thumbnail");

        if (TextUtils.isEmpty(thumbnail)) {
            return EmotionMallHttpApi.getEmotionThumbUrl(emotion);
        }
        return thumbnail;
    }

    /**
     * 判断是否是IME 应用场景返回的错误码
     */
    public static boolean isImeFailureCode(String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return false;
        }
        // These are the same five codes that getImeFailureMessage maps to text, so a true result
        // here always has a non-empty message there.
        return errorCode.equals("IME/PACKAGE_NOT_FOUND")
                || errorCode.equals("IME/BILL_REQUIRED")
                || errorCode.equals("IME/VIP_REQUIRED")
                || errorCode.equals("IME/VIP_RANK_REQUIRED")
                || errorCode.equals("IME/RANK_REQUIRED");
    }

    /**
     * 获取 IME 应用场景返回的错误文案
     */
    public static String getImeFailureMessage(Context context, String errorCode) {
        if (TextUtils.isEmpty(errorCode)) {
            return "";
        }
        int resId;
        // The code is first mapped to an index 0 to 4 and then to a string resource; for example
        // "IME/VIP_REQUIRED" gives 2, then the vip_required string. Any other code gives -1 and
        // the method returns "".
        switch (errorCode) {
            case "IME/PACKAGE_NOT_FOUND":
                resId = 0;
                break;
            case "IME/BILL_REQUIRED":
                resId = 1;
                break;
            case "IME/VIP_REQUIRED":
                resId = 2;
                break;
            case "IME/VIP_RANK_REQUIRED":
                resId = 3;
                break;
            case "IME/RANK_REQUIRED":
                resId = 4;
                break;
            default:
                resId = -1;
        }
        switch (resId) {
            case 0:
                resId = R.string.emotionmall_emotion_ime_failure_pkg_not_found;
                break;
            case 1:
                resId = R.string.emotionmall_emotion_ime_failure_bill_required;
                break;
            case 2:
                resId = R.string.emotionmall_emotion_ime_failure_vip_required;
                break;
            case 3:
                resId = R.string.emotionmall_emotion_ime_failure_vip_rank_required;
                break;
            case 4:
                resId = R.string.emotionmall_emotion_ime_failure_rank_required;
                break;
            default:
                return "";
        }
        return context.getString(resId);
    }
}
