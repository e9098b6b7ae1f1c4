/*
 * Keeps one process-wide record of the cache paths reported by other components and their total
 * byte size, and offers blocking and AsyncTask-based ways to measure or delete them. getCacheInfo
 * fills the record by firing the cache-info event, pruning nested paths and summing sizes.
 * deleteCache removes every recorded path and then resets both fields. Writers lock on the
 * CacheManager class object, so measuring, deleting and the setters exclude each other.
 * deleteCache may call getCacheInfo while holding that lock because Java monitors are reentrant.
 * The dialog-based clear only runs when an earlier measurement left a non-empty path set.
 */
package com.nd.setting.module.cache;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.format.Formatter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.sdp.nd.social.settingui.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class CacheManager {
    private static final String TAG = CacheManager.class.getSimpleName();
    //重点检测的文件集合
    private volatile Set<String> mCacheFileSet;
    //缓存大小
    private volatile long mTotalsize = 0;
    private static volatile CacheManager mCacheManager;
    private static final long mDefaultSize = 0;

    /**
     * Lazy singleton: the volatile field plus the second null check inside the class lock make
     * concurrent first calls share one instance.
     */
    public static CacheManager instance() {
        if (mCacheManager == null) {
            synchronized (CacheManager.class) {
                if (mCacheManager == null) {
                    mCacheManager = new CacheManager();
                }
            }
        }

        return mCacheManager;
    }


    public long getTotalsize() {
        return mTotalsize;
    }

    /**
     * Negative sizes are stored as mDefaultSize, so -5 becomes 0.
     */
    public void setTotalsize(long totalsize) {
        synchronized (CacheManager.class) {
            if (totalsize >= 0) {
                mTotalsize = totalsize;
            } else {
                mTotalsize = mDefaultSize;
            }
        }

    }

    /**
     * Returns a copy, so callers cannot change the shared set. Before any measurement, and after
     * deleteCache has nulled the field, it returns an empty set.
     */
    public Set<String> getCacheFileSet() {
        if (mCacheFileSet == null) {
            return new HashSet<String>();
        }
        return new HashSet<String>(mCacheFileSet);
    }

    /**
     * Stores a copy. Null becomes an empty set, unlike the null that deleteCache leaves behind.
     */
    public void setCacheFileSet(Set<String> cacheFileSet) {
        synchronized (CacheManager.class) {
            if (cacheFileSet == null) {
                mCacheFileSet = new HashSet<String>();
            } else {
                mCacheFileSet = new HashSet<String>(cacheFileSet);
            }
        }

    }

    /**
     * 统计缓存大小
     *
     * @param callback 统计完毕回调
     */
    public void statCacheSize(Context context, StatCacheSizeCallback callback) {
        new GetCacheInfoTask(context, callback).execute();
    }

    /**
     * 清理缓存，有进度框
     *
     * @param context  上下文
     * @param callback 清理完成回调
     */
    public void clearCache(Context context, ClearCacheCallback callback) {
        new ClearCacheTask(context, callback).execute();
    }

    /**
     * 清理缓存，无界面
     *
     * @param context  上下文
     * @param callback 清理完成回调
     */
    public void clearCacheNoUI(Context context, ClearCacheCallback callback) {
        new ClearCacheNoUITask(context, callback).execute();
    }

    /**
     * 删除缓存
     *
     * @param context 上下文
     */
    public void deleteCache(Context context) {
        synchronized (CacheManager.class) {
            // A zero size is taken to mean "not measured", so paths are collected before deleting.
            // A cache that was measured and really is empty is collected again.
            if (0 == mTotalsize) {
                //缓存大小检测
                Logger.d(TAG, "deleteCache: " + "cache size check...");
                getCacheInfo(context);
            }
            HashSet<String> fileset = (HashSet<String>) mCacheFileSet;
            if (null != fileset && !(fileset.isEmpty())) {
                for (String fpath : fileset) {
                    Logger.d(TAG, "deleteCache: " + fpath);
                    CacheUtil.delete(new File(fpath));
                }
            }
            // Resetting to null and 0 makes the next deleteCache collect paths again, and makes
            // getCacheFileSet return an empty set.
            mCacheFileSet = null;
            mTotalsize = 0;
        }
    }

    /**
     * 获取缓存信息
     */
    public String getCacheInfo(Context context) {
        synchronized (CacheManager.class) {
            // Fires the event synchronously. Each returned MapScriptable may carry a cache_info
            // array of typed path lists. A null result returns "" and keeps the previous set and
            // size.
            MapScriptable[] mapScriptables = AppFactory.instance().triggerEventSync(context, CacheUtil.EVENT_GET_CACHE_INFO, null);
            if (mapScriptables == null) {
                return "";
            }
            Set<String> setRes = CacheUtil.getCacheSet(mapScriptables);

            setRes = CacheUtil.filter(setRes);
            setCacheFileSet(setRes);
            // The size is summed over the pruned set, so a directory listed together with its
            // subdirectory is counted only once.
            setTotalsize(CacheUtil.culculateSize(mCacheFileSet));
            return Formatter.formatFileSize(context, mTotalsize);
        }
    }

    /**
     * 自动清理缓存
     *
     * @param context 上下文
     */
    public void autoClearCache(Context context, long autoClearCacheSize) {

        //去统计缓存大小
        Logger.d(TAG, "autoClearCache");
        // Always measures first, so the decision uses current sizes. Because the size is then
        // non-zero whenever a clear is needed, deleteCache does not measure a second time.
        getCacheInfo(context);
        //获取文件夹大小
        if (CacheUtil.isNeedClearCache(mTotalsize, autoClearCacheSize)) {
            deleteCache(context);
            //更新缓存大小
            Logger.d(TAG, "onClearCompleted");
            // Tells local listeners to refresh the shown cache size. It is only sent after a
            // deletion.
            LocalBroadcastManager.getInstance(context)
                    .sendBroadcast(new Intent("setting_event_update_cache_size_describe"));
        }
    }

    public long getDefaultSize() {
        return mDefaultSize;
    }

    public interface ClearCacheCallback {
        void onClearCompleted();
    }

    public interface StatCacheSizeCallback {
        void onStatCompleted(long cacheSize);
    }

    /**
     * Keeps the caller's context rather than the application context, because it shows a
     * ProgressDialog with it. The reference is dropped in onPostExecute.
     */
    private class ClearCacheTask extends AsyncTask<Object, Object, Boolean> {

        private final ClearCacheCallback callback;
        private Context context;
        private ProgressDialog progressDialog;

        public ClearCacheTask(Context context, ClearCacheCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected void onPreExecute() {
            // Uses the set left by the last measurement. Cancelling here means onCancelled runs
            // instead of onPostExecute, so no dialog is shown and the callback is not called.
            if (null != mCacheFileSet && !(mCacheFileSet.isEmpty())) {
                progressDialog = ProgressDialog.show(context, "", context.getString(R.string.setting_cache_clearing), true);
            } else {
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            // Runs off the main thread. deleteCache waits on the class lock if a measurement is in
            // progress.
            deleteCache(context);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (null != callback) {
                callback.onClearCompleted();
            }
            context = null;
        }
    }

    /**
     * Clears without a dialog and without the empty-set check, so it holds only the application
     * context. deleteCache itself collects paths when the recorded size is 0.
     */
    private class ClearCacheNoUITask extends AsyncTask<Object, Object, Boolean> {

        private final ClearCacheCallback callback;
        private final Context context;

        public ClearCacheNoUITask(Context context, ClearCacheCallback callback) {
            this.context = context.getApplicationContext();
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            deleteCache(context);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (null != callback) {
                callback.onClearCompleted();
            }
        }
    }

    /**
     * Measures on a background thread and reports the byte total on the main thread.
     */
    private class GetCacheInfoTask extends AsyncTask<Object, Object, Long> {
        private final Context context;
        private final StatCacheSizeCallback callback;

        public GetCacheInfoTask(Context context, StatCacheSizeCallback callback) {
            this.context = context.getApplicationContext();
            this.callback = callback;
        }

        @Override
        protected Long doInBackground(Object... params) {
            getCacheInfo(context);
            // Read after getCacheInfo. If the event returned null, the size from the previous
            // measurement is reported.
            return mTotalsize;
        }

        @Override
        protected void onPostExecute(Long cacheSize) {
            if (null != callback) {
                callback.onStatCompleted(cacheSize);
            }
        }
    }
}
