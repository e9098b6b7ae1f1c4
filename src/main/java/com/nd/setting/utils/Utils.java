/*
 * Independent static Android helpers. They check network and Wi-Fi connectivity, tell foreground
 * from background by the top running task, and list live activities through framework reflection.
 * They also append the app id as a URL query parameter, set the screen orientation, save a bitmap
 * as a PNG file, and parse JSON into a SettingCategoryItem.Addition. No state is shared between
 * them except the log tag.
 */
package com.nd.setting.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ApfUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class Utils {

    private static final String TAG = "Utils";

    private Utils() {

    }

    public static boolean isNetworkAvailable(Context context) {

        if (context == null) {
            // A null context is reported as connected without checking anything.
            return true;
        }

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                // Any network in the CONNECTED state counts, whatever its type.
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isWifiActive(Context icontext) {
        // icontext must be non-null. Its application context is used to look up the system
        // service.
        Context context = icontext.getApplicationContext();
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] infos = connectivity.getAllNetworkInfo();
            if (infos != null) {
                for (NetworkInfo ni : infos) {
                    // Only a network whose type name is exactly "WIFI" and that is currently
                    // connected counts.
                    if ("WIFI".equals(ni.getTypeName()) && ni.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager
                .getRunningTasks(1);
        // Only the single top task is inspected. The app counts as backgrounded when no task is
        // returned or when the top activity belongs to another package.
        if (tasks == null || tasks.isEmpty()
                || !tasks.get(0).topActivity.getPackageName()
                .equals(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 获取当前前后台状态， 无效状态为0，前台为1，后台-1
     */
    public static int getBackgroundState(Context context) {
        // Unlike isBackground, this method has three results: 1 foreground, -1 background, and 0
        // when the lookup throws.
        try {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = activityManager
                    .getRunningTasks(1);
            if (tasks == null || tasks.isEmpty()
                    || !tasks.get(0).topActivity.getPackageName()
                    .equals(context.getPackageName())) {
                return -1;
            }
        } catch (Throwable e) {
            return 0;
        }
        return 1;
    }

    public static List<Activity> getActivitiesByApplication(Context context) {
        List<Activity> ret = new ArrayList<Activity>();
        try {
            // Only an Application context works; any other context returns an empty list.
            if (!(context instanceof Application))
                return ret;
            // 还是从ApplicationContext找到loadedApk，最后还是通过反射，找到activities
            Field mLoadedApk = Application.class.getDeclaredField("mLoadedApk");
            mLoadedApk.setAccessible(true);
            Object v_mLoadedApk = mLoadedApk.get(context);
            Field mActivityThread = v_mLoadedApk.getClass()
                    .getDeclaredField("mActivityThread");
            mActivityThread.setAccessible(true);
            Object v_mActivityThread = mActivityThread.get(v_mLoadedApk);
            Field mActivities = v_mActivityThread.getClass().getDeclaredField(
                    "mActivities");
            mActivities.setAccessible(true);
            Object v_mActivities = mActivities.get(v_mActivityThread);
            // When the field is not a Map, the list comes back empty without an error.
            if (v_mActivities instanceof Map) {
                Collection<?> arrayCollection = ((Map<?, ?>) v_mActivities)
                        .values();
                Iterator<?> iterator = arrayCollection.iterator();
                while (iterator.hasNext()) {
                    Object activityClientRecord = iterator.next();
                    Field activityField = activityClientRecord.getClass()
                            .getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField
                            .get(activityClientRecord);
                    ret.add(activity); // 找到了所有的activies
                }
            }
        } catch (Exception e) {
            Logger.e(Utils.class, e.getMessage());
            // Partial results are discarded, so the caller gets either every activity found or an
            // empty list.
            ret = new ArrayList<Activity>();
        }
        return ret;
    }

    /**
     * 追加 sdp-app-id。
     */
    public static String appendAppidAfterUrl(String url) {
        // A null or empty URL is returned unchanged.
        if (TextUtils.isEmpty(url)) return url;

        String sdp_app_id = Uri.encode(AppFactory.instance().getEnvironment("appid", ""));

        // The app id is URL-encoded first. When it is empty, the URL is returned unchanged.
        if (TextUtils.isEmpty(sdp_app_id)) return url;

        StringBuilder result = new StringBuilder(url);
        if (url.indexOf("?") == -1) {
            result.append("?");
        } else {
            result.append("&");
        }
        result.append("sdp-app-id=").append(sdp_app_id);

        return result.toString();
    }

    public static void setActivityOrientation(Activity activity) {
        Integer intValue = ApfUtils.getScreenOrientationIntValue(ApfUtils.getScreenOrientation());
        if (intValue == null) {
            // Portrait is the fallback when the configured orientation has no integer value.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(intValue);
        }

    }

    /**
     * bitmap保存为png图片
     * @param context
     * @param mBitmap 需要保存的bitmap
     * @param picName  保存图片后的命名
     * @return 保存后的路径，失败时为空串
     */
    public static String saveImageToLocal(Context context, Bitmap mBitmap, String picName){
        // The file goes into the app's internal files directory, and a picture with the same name
        // overwrites the earlier one.
        String imagePath = context.getFilesDir() + File.separator + picName;
        try {
            OutputStream outStream =  new FileOutputStream(imagePath);
            // PNG is lossless, so Android ignores the quality value of 100.
            mBitmap.compress(Bitmap.CompressFormat.PNG,100,outStream);
            outStream.close();
            return imagePath;
        } catch (Exception e){
            e.printStackTrace();
            Logger.e(TAG,"saveImageToLocal有误");
        }
        // The empty string means saving failed, as the javadoc states.
        return "";
    }

    public static SettingCategoryItem.Addition parseAdditionJson(String json) {
        try {
            SettingCategoryItem.Addition addition = JsonUtils.json2pojo(json, SettingCategoryItem.Addition.class);
            return addition;
        } catch (Exception e) {
            Log.e("Utils", "parseAdditionJson, failed, " + json + ", " + e.getMessage(), e);
        }
        // Parse errors are logged with the input JSON, and a freshly constructed Addition is
        // returned instead of null.
        return new SettingCategoryItem.Addition();
    }
}
