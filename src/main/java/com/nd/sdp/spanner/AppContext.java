/*
 * Keeps one application Context and its Resources in static fields, filled lazily on first use,
 * and offers resource lookups that return a default value instead of throwing when a resource id
 * is missing. A caller may run init with any Context; if nobody has, getContext runs init(null),
 * which asks AppContextUtils for one. The Resources object is cached by the first getResource call
 * and is not refreshed by later init calls.
 */
package com.nd.sdp.spanner;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 应用上下文环境工具类
 *
 */
public final class AppContext {
    private static Context mContext = null;
    private static Resources mResources = null;

    /**
     * 初始化上下文环境
     *
     * @param context 应用上下文环境
     */
    public static final void init(final Context context) {
        if (context == null) {
            mContext = AppContextUtils.getContext();
        } else {
            // Storing the application context rather than the given one keeps a short-lived
            // component such as an Activity out of a static field.
            mContext = context.getApplicationContext();
        }
        // Either source can yield null, so failing here means getContext never returns null.
        if (mContext == null) {
            throw new NullPointerException("Failed to initialize the spanner application context.");
        }
    }

    /**
     * 获取应用上下文环境
     */
    public static Context getContext() {
        if (mContext == null) {
            init(null);
        }
        return mContext;
    }

    /**
     * 获取应用资源对象
     */
    public static Resources getResource() {
        // Cached once: a later init with another context leaves this Resources object in place.
        if (mResources == null) {
            if ((mResources = getContext().getResources()) == null) {
                throw new NullPointerException("Failed to initialize the spanner application resource.");
            }
        }
        return mResources;
    }

    /**
     * 获取颜色值
     *
     * @param id 颜色标识
     */
    public static int getColor(@ColorRes int id) {
        try {
            return ContextCompat.getColor(getContext(), id);
        } catch (Resources.NotFoundException ignored) {
        }
        // A missing color gives 0, which in ARGB is fully transparent black.
        return 0;
    }

    /**
     * 获取颜色配置
     *
     * @param id 颜色标识
     */
    public static ColorStateList getStateColor(@ColorRes int id) {
        try {
            return ContextCompat.getColorStateList(getContext(), id);
        } catch (Resources.NotFoundException ignored) {
        }
        // A missing entry gives a single-color list of 0 for every state.
        return ColorStateList.valueOf(0);
    }


    /**
     * 通过资源 id 获取字符串
     *
     * @param id 资源 id
     */
    public static String getString(@StringRes int id) {
        try {
            return getResource().getString(id);
        } catch (Resources.NotFoundException ignored) {
        }
        return "";
    }

    /**
     * 通过资源 id 和格式化占位符变量获取字符串
     *
     * @param id       资源 id
     * @param formats  格式化占位符变量
     */
    public static String getString(@StringRes int id, Object... formats) {
        try {
            // Only a missing id is caught; a formatting error raised by Resources.getString with
            // these arguments still propagates.
            return getResource().getString(id, formats);
        } catch (Resources.NotFoundException ignored) {
        }
        return "";
    }

    /**
     * 通过资源 id 获取图片资源对象
     *
     * @param id 资源 id
     */
    public static Drawable getDrawable(@DrawableRes int id) {
        try {
            return ContextCompat.getDrawable(getContext(), id);
        } catch (Resources.NotFoundException ignored) {
        }
        return null;
    }

    /**
     * 获取资源 id 对应的标识
     *
     * @param name 常量名
     * @param type 常量类型
     */
    public static int getIdentifier(@NonNull String name, @NonNull String type) {
        // Looks the name up in the application's own package.
        return getIdentifier(name, type, getContext().getPackageName());
    }

    /**
     * 获取资源 id 对应的标识
     *
     * @param name        常量名
     * @param type        常量类型
     * @param packageName 包名
     */
    public static int getIdentifier(@NonNull String name, @NonNull String type, @NonNull String packageName) {
        // Resources.getIdentifier returns 0 when no resource of that name and type exists, so
        // callers test for a positive id.
        return getResource().getIdentifier(name, type, packageName);
    }
}
