/*
 * Builds variant urls by appending size and format query parameters. The format is webp above
 * JELLY_BEAN_MR1 and the JPG type below it; the thumb variant uses SIZE_80 and the normal variant
 * uses SIZE_960.
 */
package com.nd.brametra.common.sdk.utils;

import android.os.Build;
import android.text.TextUtils;

import com.nd.smartcan.content.CsManager;

public class ImagePathUtil {

    private static final String CS_FILE_TYPE_WEBP = "webp";


    public static String getConvertThumbPath(String url) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getConvertPath(url, CsManager.CS_FILE_SIZE.SIZE_80.getSize(), CS_FILE_TYPE_WEBP);
        }
        return getConvertPath(url, CsManager.CS_FILE_SIZE.SIZE_80, CsManager.CS_FILE_TYPE.JPG);
    }


    public static String getConvertNormalPath(String url) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return getConvertPath(url, CsManager.CS_FILE_SIZE.SIZE_960.getSize(), CS_FILE_TYPE_WEBP);
        }
        return getConvertPath(url, CsManager.CS_FILE_SIZE.SIZE_960, CsManager.CS_FILE_TYPE.JPG);
    }

    public static String getConvertPath(String url, CsManager.CS_FILE_SIZE size, CsManager.CS_FILE_TYPE type) {
        return getConvertPath(url, size.getSize(), type.toString());
    }

    /**
     * Example: "a?id=1" with type webp becomes "a?id=1&size=<size>&ext=webp". A url that is empty,
     * null, or already holds "&size=" or "&ext=" comes back unchanged, so converting twice has no
     * further effect.
     */
    private static String getConvertPath(String url, int size, String type) {
        if (!TextUtils.isEmpty(url) && !url.contains("&size=") && !url.contains("&ext=")) {
            StringBuilder builder = new StringBuilder(url);
            return builder.append("&size=" + size + "&ext=" + type).toString();
        }
        return url;
    }
}
