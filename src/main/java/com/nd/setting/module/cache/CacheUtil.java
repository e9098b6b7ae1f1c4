/*
 * Helpers for the cache feature. They turn event results into a path set, prune nested paths,
 * measure and delete files recursively, format and compare sizes in MB, and schedule the alarm
 * behind periodic clean-up. getCacheSet, filter and culculateSize feed CacheManager.getCacheInfo,
 * while delete is applied per path by CacheManager.deleteCache. The alarm helpers and
 * autoClearCache link ClearCacheReceiver to AutoClearCacheService through intents whose extra keys
 * are declared here. All members are static and the class cannot be instantiated.
 */
package com.nd.setting.module.cache;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.nd.setting.module.log.model.cs.CsMakeTokenInfo;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CacheUtil {
    private static final String TAG = CacheUtil.class.getSimpleName();

    /**
     * Keys and type codes that getCacheSet reads from each event result. Entries of type
     * CACHE_TYPE_DB are skipped.
     */
    public static final String CACHE_INFO = "cache_info";
    public static final String CACHE_TYPE = "type";
    public static final String CACHE_PATHS = "paths";
    public static final int CACHE_TYPE_DB = 1;
    public static final int CACHE_TYPE_IMG = 2;
    public static final int CACHE_TYPE_CACHE = 3;
    public static final int CACHE_TYPE_SDCARD = 4;

    public static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    public static CsMakeTokenInfo mCsMakeTokenInfo;

    /**
     * The service only acts when the AUTO_CLEAR_CACHE_KEY extra equals AUTO_CLEAR_CACHE_TAG. The
     * trigger value is a limit in MB.
     */
    public static final String AUTO_CLEAR_CACHE_KEY = "AUTO_CLEAR_CACHE_KEY";
    public static final String AUTO_CLEAR_CACHE_TAG = "ATUO_CLEAR_CACHE_TAG";
    public static final String MAX_CLEAR_CACHE_TRIGGER_VALUE = "MAX_CLEAR_CACHE_TRIGGER_VALUE";
    public static final long MAX_CLEAR_CACHE_TRIGGER_DEFAULT_VALUE = 0;

    public static final String INTERVAL_TICK_MILLIS_KEY = "intervalMillis";

    private static final String CLEAR_CACHE_ALARM = "com.nd.social.setting.clear.cache.clock";

    //1m=1<<20b
    private static final double M_TO_B = 1048576.0;


    /**
     * 1.去除同名文件夹
     * 2.去除嵌套文件夹
     *
     * @param set
     * @return
     */
    public static Set<String> filter(Set<String> set) {
        // Compares every path with every other path. Paths that do not exist on disk are dropped.
        // Results are absolute, so two spellings of one location collapse into a single entry.
        Logger.e(TAG, "filter function start");
        //结果文件集
        Set<String> resSet = new HashSet<String>();
        if (null == set) {
            return resSet;
        }
        File f1;
        File f2;

        /**
         * 若一个文件夹、文件和其它文件夹、文件存在包含关系，则跳过,
         * 否则都加入结果。
         */
        for (String p1 : set) {
            // Only existing directories can cause another path to be skipped; plain files never
            // hide anything.
            f1 = new File(p1);
            if (f1.exists()) {
                boolean flag = false;
                //判断是否在嵌套文件夹中
                for (String p2 : set) {
                    f2 = new File(p2);
                    if (f2.exists() && f2.isDirectory()) {
                        String p11 = f1.getAbsolutePath();
                        String p21 = f2.getAbsolutePath();
                        //非自己
                        if (!p11.equals(p21)) {
                            // Nesting is tested on the path prefix. With /a/b listed, /a/b/c is
                            // skipped: its parent /a/b differs from /a's. /a/bb is kept next to
                            // /a/b because both share parent /a.
                            if (p11.startsWith(p21 + File.separator) && !f1.getParent().equals(f2.getParent())) {
                                flag = true;
                                break;
                            }
                        }
                    }
                }
                if (!flag) {
                    resSet.add(f1.getAbsolutePath());
                }
            }
        }
        return resSet;
    }

    /**
     * 计算文件(夹)大小
     *
     * @param f
     * @return
     */
    public static long getSize(File f) {
        // Recurses through directories and adds file lengths. A missing path counts 0, and so does
        // a directory whose listing fails. Example: a directory with files of 10 and 20 bytes
        // gives 30.
        long size = 0;
        if (f.exists()) {
            if (f.isDirectory()) {
                File[] files = f.listFiles();
                if (null == files) {
                    return 0;
                }
                for (File f1 : files) {
                    size += getSize(f1);
                }
            } else {
                size = f.length();
            }
        }
        return size;
    }

    /**
     * @param pathSet 文件夹和(或)文件列表
     * @return
     */
    public static long culculateSize(Set<String> pathSet) {
        // pathSet must not be null. CacheManager always passes a set built by setCacheFileSet,
        // which is never null.
        long size = 0;
        File f;
        for (String p : pathSet) {
            f = new File(p);
            size += getSize(f);
        }
        return size;
    }

    /**
     * 获取重点检测的文件列表
     *
     * @param parms
     * @return
     */
    public static Set<String> getCacheSet(MapScriptable... parms) {
        // Each result's cache_info must be a JSONArray, otherwise that result adds nothing. Array
        // elements must be JSON objects or the cast throws. A missing type reads as 0 and is kept.
        // Example: {"type":2,"paths":[" /x/img "]} adds "/x/img", while type 1 adds nothing.
        Set<String> pathsSet = new HashSet<String>();
        if (null == parms) {
            return pathsSet;
        }

        JSONArray tmpArray = null;
        for (MapScriptable pms : parms) {
            Object tmp = pms.get(CacheUtil.CACHE_INFO);

            if (tmp instanceof JSONArray) {
                tmpArray = (JSONArray) tmp;
            } else {
                tmpArray = new JSONArray();
            }

            for (int i = 0; i < tmpArray.length(); ++i) {
                JSONObject subObject = (JSONObject) tmpArray.opt(i);

                int type = subObject.optInt(CacheUtil.CACHE_TYPE);
                JSONArray paths = subObject.optJSONArray(CacheUtil.CACHE_PATHS);

                if (type != CacheUtil.CACHE_TYPE_DB && null != paths) {
                    for (int j = 0; j < paths.length(); ++j) {
                        String path = paths.optString(j);
                        if (null != path) {
                            pathsSet.add(path.trim());
                        }
                    }
                }
            }
        }
        return pathsSet;
    }

    /**
     * 删除文件（夹）
     *
     * @param f
     */
    public static void delete(File f) {
        // Deletes depth-first because a directory can only be removed once it is empty. Failures
        // are silent: no result is returned.
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            if (null != files) {
                if (f.length() > 0) {
                    for (File file : files) {
                        Logger.d(TAG, "delete:" + file.getAbsolutePath());
                        delete(file);
                    }
                }
            }
        }
        // The entry is renamed to its path with the current millisecond count appended, and the
        // renamed entry is deleted. If renameTo fails, the new name does not exist and the
        // original remains.
        File to = new File(f.getAbsolutePath() + System.currentTimeMillis());
        f.renameTo(to);
        to.delete();
    }

    /**
     * 格式化缓存大小
     *
     * @param size
     * @return
     */
    public static String formatSize(long size) {
        // Anything under 0.1 MB (104857.6 bytes) shows as "0.1 M". Example: 5242880 bytes gives
        // 5.0 and "5.0 M". 2147483648 bytes gives 2048, which is at least 1024, so it becomes "2.0
        // G".
        if (Double.compare((double) size - 0.1 * M_TO_B, 0) < 0) {
            return "0.1" + " M";
        }
        float tmp = size / (float) M_TO_B;
        if (Double.compare((double) tmp - 1024, 0) >= 0) {
            float g = tmp / 1024;
            return String.format(Locale.US, "%.1f%s", g, " G");
        } else {
            return String.format(Locale.US, "%.1f%s", tmp, " M");
        }
    }

    /**
     * 缓存是否需要清理
     *
     * @param cacheSize 当前大小
     * @return
     */
    public static boolean isNeedClearCache(long cacheSize, long maxCacheSize) {
        // Bytes are converted to MB before the comparison, because the limit is in MB. Example:
        // 314572800 bytes is 300.0, which exceeds a limit of 200, so the result is true. A limit
        // of 0 or below never triggers.
        double cacheSizeM = cacheSize / M_TO_B;
        Logger.e(TAG, "cache size: " + cacheSizeM);
        if(cacheSizeM > maxCacheSize && maxCacheSize > 0){
            return true;
        }
        return false;
    }

    /**
     * Starts AutoClearCacheService with the limit and the tag it checks for. A RuntimeException
     * from startService, such as a background start the platform refuses, is logged and swallowed.
     */
    public static void autoClearCache(Context context, long maxCacheSize) {
        Logger.e(TAG, "start to auto clear cache");
        try {
            Intent intent = new Intent(context, AutoClearCacheService.class);
            intent.putExtra(MAX_CLEAR_CACHE_TRIGGER_VALUE, maxCacheSize);
            intent.putExtra(AUTO_CLEAR_CACHE_KEY, AUTO_CLEAR_CACHE_TAG);
            context.startService(intent);
        } catch (RuntimeException e) {
            Logger.e(TAG, "启动服务失败");
        }
    }

    // 周期自动清理
    public static void startClearCacheBroadcast(Context context, long triggerTime, long intervalMillis) {
        // Request code 0 and the same target component give this PendingIntent the same identity
        // as the one in stopClearCacheBroadcast, so stopping cancels it. FLAG_UPDATE_CURRENT
        // replaces the stored interval extra.
        Intent intent = new Intent(context, ClearCacheReceiver.class);
        intent.putExtra(INTERVAL_TICK_MILLIS_KEY, intervalMillis);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, getFlags());

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWindow is one-shot. It uses wall-clock time and the interval as the delivery
            // window. The pre-KitKat branch reads triggerTime as wall-clock time too.
            am.setWindow(AlarmManager.RTC_WAKEUP, triggerTime, intervalMillis, sender);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, intervalMillis, sender);
        }
    }

    /**
     * From Android 12 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
     * there.
     */
    private static int getFlags() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * The intent carries no extras but still matches the scheduled one, because extras are not
     * part of PendingIntent matching.
     */
    public static void stopClearCacheBroadcast(Context context) {
        Intent intent = new Intent(context, ClearCacheReceiver.class);
        PendingIntent sender = PendingIntent
                .getBroadcast(context, 0, intent, getFlags());

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);

    }

    private CacheUtil() {

    }
}
