/*
 * Stateless helpers used across the location-sharing UI for toasts, dialogs, bitmaps, locale,
 * network state and map bearings. The only shared state is a lazily built set of avatar display
 * options and a Handler bound to the main looper. runOnUiThread, post and postDelayed all send
 * work through that Handler. calculateBearing uses ProjectedPoint to turn coordinate differences
 * into metre offsets before taking an angle.
 */
package com.nd.social.lbs.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.services.core.ServiceSettings;
import com.nd.contentService.utils.ContentServiceCircleProcessor;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social.lbs.R;
import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.util.Locale;

/**
 * Function: Lbs通用工具类
 */
public class LbsCommonUtils {
    //头像的ImageOptions
    private static DisplayImageOptions imageOptions = null;

    /**
     * Bound to the main looper when the class loads, so any thread can use it to hand work to the
     * UI thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * 无声Toast
     *
     * @param context
     * @param msg
     */
    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToastResId(Context context, int resId) {
        // Resolves the text from resources first; an unknown id makes getString throw
        // Resources.NotFoundException.
        showToast(context, context.getResources().getString(resId));
    }

    public static String getLanguage(Context context) {
        // Returns the ISO language code of the current configuration, such as "zh" or "en",
        // without the country part.
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        return language;
    }

    //设置高德地图语言
    public static void setMapLanguage(Context context) {
        // Any locale whose language is "zh" maps to "zh-CN", whatever its region; every other
        // language, for example "fr", falls back to "en".
        if ("zh".equals(getLanguage(context))) {
            ServiceSettings.getInstance().setLanguage("zh-CN");
        } else {
            ServiceSettings.getInstance().setLanguage("en");
        }
    }


    //解析布尔值，如果解析失败则返回指定的默认值
    public static boolean parseBooleanOrDefault(String str, boolean defaultRet) {
        // The default is used only for null or empty input; any other text except exactly "true"
        // gives false, so "TRUE" or "1" yields false rather than the default.
        if (TextUtils.isEmpty(str)) {
            return defaultRet;
        }
        if (str.equals("true")) {
            return true;
        }
        return false;
    }

    public static long getCurrentUserId2() {
        try {
            // Any exception from the account lookup is turned into 0, so callers must treat 0 as
            // "no user id".
            return UCManager.getInstance().getCurrentUserId();
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * Synchronized so that the options are built only once; the first caller's context decides the
     * disk cache directory, and later contexts are ignored.
     */
    public synchronized static DisplayImageOptions getImageOptions(Context context) {
        if (null == imageOptions) {
            // The same default circle drawable covers loading, empty URI and failure. The disk
            // cache is the "store" directory capped at 1024 * 1024 * 64 = 67,108,864 bytes, and
            // decoded images pass through ContentServiceCircleProcessor before display.
            imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.contentservice_ic_circle_default)
                    .showImageForEmptyUri(R.drawable.contentservice_ic_circle_default)
                    .showImageOnFail(R.drawable.contentservice_ic_circle_default)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE_SAFE)
                    .considerExifParams(true)
                    .preProcessor(new ContentServiceCircleProcessor())
                    .discCache(new TotalSizeLimitedDiscCache(
                            StorageUtils.getIndividualCacheDirectory(context, "store"),
                            1024 * 1024 * 64))
                    .build();
        }

        return imageOptions;
    }

    /**
     * 合并两个bitmap
     *
     * @param bitMap1
     * @param bitMap2
     * @param space   bitmap间隙
     * @return
     */
    public static Bitmap mergeBitmapsVertically(Context context, Bitmap bitMap1, Bitmap bitMap2, double space) {
        // Returns null when either bitmap is missing, without drawing anything.
        if ((bitMap1 == null) || (bitMap2 == null)) {
            return null;
        }

        // Width is the wider input and height is both heights plus the gap, truncated. For
        // example, 100x40 and 80x30 with space 5.5 give 100 wide and (int) 75.5 = 75 high.
        int width = bitMap1.getWidth() > bitMap2.getWidth() ? bitMap1.getWidth() : bitMap2.getWidth();
        int height = (int) (bitMap1.getHeight() + bitMap2.getHeight() + space);

        // ARGB_4444 uses half the memory of ARGB_8888 at a lower colour depth.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);

        // 第一个bitmap水平居中画在顶部
        canvas.drawBitmap(bitMap1, (width - bitMap1.getWidth()) / 2, 0, null);

        // Centred horizontally below the first bitmap and the gap; in the example above it is
        // drawn at x = (100 - 80) / 2 = 10, y = 45.5.
        canvas.drawBitmap(bitMap2, (width - bitMap2.getWidth()) / 2, (float) (bitMap1.getHeight() + space), null);

        return bitmap;
    }

    /**
     * 获取屏幕的宽度
     *
     * @param context
     * @return
     */
    public static int getScreenWidth(Activity context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fills the metrics from the Activity's default display and reads only the pixel width.
        context.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static Bitmap scaleBitmap(Bitmap bm, float newWidth, float newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth;
        float scaleHeight;
        // The scale factors are target over source, for example 200x100 to 100x100 gives 0.5 and
        // 1.0; createBitmap then applies them with filtering enabled.
        scaleWidth = newWidth / width;
        scaleHeight = newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
        return newbm;
    }

    /**
     * 创建MaterialDialog,使用默认颜色
     *
     * @param context
     * @param content
     * @param optStringId
     * @param cancelStringId
     * @param callback
     * @return
     */
    public static MaterialDialog createDialog(Context context, String content, int optStringId, int cancelStringId,
                                              MaterialDialog.ButtonCallback callback) {
        // Uses the module's default confirm and cancel colours for the positive and negative
        // buttons.
        return createDialogWithColors(context, content, optStringId, R.color.lbs_button_confirm, cancelStringId, R.color.lbs_button_cancel, callback);
    }


    /**
     * 创建MaterialDialog,使用指定字符串及颜色
     *
     * @param context
     * @param content
     * @param optStringId
     * @param optColorId
     * @param cancelStringId
     * @param cancelColorId
     * @param callback
     * @return
     */
    public static MaterialDialog createDialogWithColors(Context context, String content, int optStringId, int optColorId, int cancelStringId,
                                                        int cancelColorId, MaterialDialog.ButtonCallback callback) {
        // The content text colour is fixed, and only the two button texts and colours come from
        // the caller.
        return new MaterialDialog.Builder(context)
                .content(content)
                .contentColor(context.getResources().getColor(R.color.lbs_materialdialog_cotent))
                .positiveText(optStringId).positiveColor(context.getResources().getColor(optColorId))
                .negativeText(cancelStringId).negativeColor(context.getResources().getColor(cancelColorId))
                .callback(callback).build();
    }

    /**
     * 计算两个经纬度组成的直线与正北方向的夹角
     */
    public static double calculateBearing(double latitudeA, double longtitudeA, double latitudeB, double longtitudeB) {
        // Returns a bearing in degrees clockwise from north, from 0 up to but not including 360.
        ProjectedPoint pointA = new ProjectedPoint(latitudeA, longtitudeA);
        ProjectedPoint pointB = new ProjectedPoint(latitudeB, longtitudeB);

        //A点x轴的投影xa与B点x轴的投影xb的差值
        double xAB = pointA.x * (Math.abs(pointA.lngRadians - pointB.lngRadians));

        //A点y轴的投影ya与B点y轴的投影yb的差值
        double yAB = pointA.radius * (Math.abs(pointA.latRadians - pointB.latRadians));

        //两点连线与正北的夹角
        double radian = Math.atan(xAB / yAB);

        //弧度转为为角度
        double angle = 180 * radian / Math.PI;

        //判断B点在A点的东南西北方向
        double lng = longtitudeB - longtitudeA;
        double lat = latitudeB - latitudeA;

        // NaN appears only when both offsets are 0, which means the same point (0 / 0); in that
        // case the bearing is reported as 0.
        if (Double.isNaN(angle)) {
            return 0;
        }

        //首先需要判断点在场源中心的位置，东南西北。另外，由于地球是一个球形，所以y的方向会有一点偏移，不是绝对的正北方向。
        if (lng > 0 && lat <= 0) {
            angle = 90 - angle + 90; //第二象限 东南
        } else if (lng <= 0 && lat < 0) {
            angle = angle + 180; //第三象限 西南
        } else if (lng < 0 && lat >= 0) {
            angle = 90 - angle + 270; //第四象限 西北
        }

        return angle;
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context, or no active network at all, returns false.
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connMgr.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }

    /**
     * 运行在UI线程上
     *
     * @param runnable 任务
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // 可能在UI线程上，有可能不在
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Unlike runOnUiThread, this always queues the task, even when called on the main thread.
     */
    public static void post(Runnable runnable) {
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // A zero or negative delay is queued without delay instead of being passed to postDelayed.
        if (delayMillis <= 0) {
            mainHandler.post(runnable);
        } else {
            mainHandler.postDelayed(runnable, delayMillis);
        }
    }
}
