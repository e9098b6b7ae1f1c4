/*
 * Static helpers for the app box UI: toasts, installed package lookup, keyboard hit testing, error
 * text, local keyword search across categories, MD5 hex, CS image URLs with an optional webp
 * suffix, display names and URL trimming. Each method is independent and keeps no state.
 */
package com.nd.android.sdp.extend.appbox_ui.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 一些通用的函数
 */
public class AppUtil {

    /**
     * 使用UI线程toast
     */
    public static void showToast(Context context, String Str) {
        // A null context skips the toast silently.
        if (context != null) {
            Toast.makeText(context, Str, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * context must be non-null here, because the resource is resolved before the other overload's
     * null check.
     */
    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    /**
     * 获取App安装包信息
     */
    public static PackageInfo getInstalledPackage(Context context, String pkg) {
        // A null or empty package name returns null without asking the package manager.
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        PackageInfo info = null;
        try {
            PackageManager pkgManager = context.getPackageManager();
            info = pkgManager.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is logged, and null is returned.
            Logger.e("AppUtil", e.getMessage());
        }
        return info;
    }

    /**
     * 判断是否应隐藏输入法：v为EditText且点击位置在其范围之外时返回true
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        boolean res = false;
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside. With
            // left 10 and width 100, x = 10 or x = 110 returns true whatever y is.
            res = !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return res;
    }

    public static String getErrorMsg(Context context, Throwable e) {
        String errorCode = null;
        // Only a DaoException gets a specific message; any other Throwable falls to the default
        // text.
        if (e instanceof DaoException) {
            errorCode = ErrMsgHelper.getDaoExceptionErrMsg(context, (DaoException) e);
        }

        if (TextUtils.isEmpty(errorCode)) {
            errorCode = context.getString(R.string.appbox_default_err);
        }

        return errorCode;
    }

    /**
     * 本地搜索
     */
    public static List<AppCategory> searchFromLocal(List<AppCategory> categories, String keyword) {
        // Returns new AppCategory objects that hold only the matching items, in their original
        // order, and drops categories with no match. Matching is a case-sensitive substring test
        // on the name, so an empty keyword matches every item with a non-empty name.
        List<AppCategory> resultList = new ArrayList<AppCategory>();
        if (categories == null || categories.isEmpty()) {
            return resultList;
        }
        for (AppCategory item : categories) {
            List<AppCategoryItem> subList = item.getCategoryItemList();
            if (subList == null || subList.isEmpty()) {
                continue;
            }
            List<AppCategoryItem> subSearchList = null;
            for (AppCategoryItem subItem : subList) {
                if (!TextUtils.isEmpty(subItem.getName()) && subItem.getName().contains(keyword)) {
                    // The list is created lazily, so null marks a category with no hits.
                    if (null == subSearchList) {
                        subSearchList = new ArrayList<AppCategoryItem>();
                    }
                    subSearchList.add(subItem);
                }
            }

            if (subSearchList != null) {
                AppCategory itemResult = new AppCategory();
                itemResult.setCategoryName(item.getCategoryName());
                itemResult.setCategoryItemList(subSearchList);
                resultList.add(itemResult);
            }
        }
        return resultList;
    }

    /**
     * 字符串md5
     */

    public static String strToMD5(String str) {
        // Null or empty input returns "" without hashing.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        byte[] digest = new byte[0];
        byte[] data = str.getBytes();
        try {
            // Each of the 16 digest bytes becomes two lowercase hex digits, giving 32 characters.
            // "%02x" already pads and prints a negative byte such as -1 as "ff".
            MessageDigest instance = MessageDigest.getInstance("MD5");
            digest = instance.digest(data);
            for (int i = 0; i < digest.length; i++) {
                String temp = String.format("%02x", digest[i]);
                if (temp.length() == 1) {
                    sb.append("0");
                }
                sb.append(temp);
            }

        } catch (NoSuchAlgorithmException e) {
            Logger.e("AppUtil", e.getMessage());
        }

        return sb.toString();
    }

    /**
     * 获取CS图片地址
     * 
     * @param csUrl  原始地址
     */
    public static String getCSImageUrl(String csUrl, CsManager.CS_FILE_SIZE size) {
        // CsManager supplies the sized URL for the requested size. The webp marker is appended
        // with "&", so it extends that URL's query string.
        String sizeImageUrl = CsManager.getDownCsUrlByRangeDen(csUrl, size);
        // Releases from 4.2.1 on get the webp suffix, e.g. "4.4" does and "4.1.2" does not.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1
                || (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1
                && Build.VERSION.RELEASE.compareTo("4.2.1") >= 0)) {
            sizeImageUrl = sizeImageUrl + "&ext=webp";
        }
        return sizeImageUrl;
    }

    public static String getDisplayName(UserInfo userInfo, long uid) {
        if (userInfo != null) {
            return UserAdapterHelper.getDisplayName(userInfo);
        } else {
            // Without user info the uid itself is shown, e.g. 42 becomes "42".
            return String.valueOf(uid);
        }
    }

    /**
     * 过滤url中冗余数据
     *
     */
    public static String deleteParamData(String oldUrl) {
        // Drops everything from the first "?", so "a/b?x=1&y=2" becomes "a/b". Null, empty or
        // query-less input comes back unchanged.
        String newUrl = oldUrl;
        if (!TextUtils.isEmpty(newUrl)) {
            int index = newUrl.indexOf("?");
            if (index != -1) {
                newUrl = newUrl.substring(0, index);
            }
        }
        return newUrl;
    }

    /**
     * 根据url 截取掉https://、http://部分
     *
     */
    public static String parseUrlWithoutProtocal(String url) {
        String ret = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String[] parts = url.split("//", 2);
        if (parts != null && parts.length > 1) {
            ret = parts[1];
        }

        return ret;
    }
}
