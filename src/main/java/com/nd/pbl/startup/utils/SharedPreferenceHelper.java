/*
 * Process-wide wrapper over one private SharedPreferences file that loads and saves strings,
 * booleans, ints and longs, plus named keys for the last shown splash entry, screen info and time
 * digest. The singleton is built lazily from the application context, and one shared Editor
 * commits after each write. When the preferences or editor are missing, each accessor returns its
 * default and drops the singleton so the next getInstance builds a fresh one.
 */
package com.nd.pbl.startup.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceHelper {
    private static String PREF_NAME = "com.nd.pbl.startup-alert-component";
    /**
     * volatile makes the double-checked locking in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile SharedPreferenceHelper mInstance;
    private SharedPreferences mSettings;
    private SharedPreferences.Editor mEditor;

    private void setContext(Context context) {
        // If getApplicationContext() gives null, both fields stay null and every later call takes
        // the fallback path that drops the instance.
        if (context == null)
            return;

        mSettings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mEditor = mSettings.edit();
        mEditor.commit();
    }

    //单例模式
    public static SharedPreferenceHelper getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SharedPreferenceHelper.class) {
                if (mInstance == null) {
                    mInstance = new SharedPreferenceHelper(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    private SharedPreferenceHelper(Context context) {
        setContext(context);
    }

    /**
     * Returns false and drops the instance when no editor exists.
     */
    public boolean commit() {
        if (mEditor != null) {
            return mEditor.commit();
        } else {
            release();
            return false;
        }
    }

    //常规读取键值存储
    public String loadKey(String keyName) {
        // A missing key yields an empty string rather than null.
        String stringValue = "";
        if (mSettings != null) {
            stringValue = mSettings.getString(keyName, "");
        } else {
            release();
        }
        return stringValue;
    }

    //常规写回键值存储
    public void saveKey(String keyName, String value) {
        // commit writes synchronously on the calling thread, so each save blocks until the disk
        // write finishes.
        if (mEditor != null) {
            mEditor.putString(keyName, value);
            mEditor.commit();
        } else {
            release();
        }
    }

    public String loadLastShowScreenInfo() {
        return loadKey("last_show_screen_info");
    }

    public void saveLastShowScreenInfo(String screenInfo) {
        saveKey("last_show_screen_info", screenInfo);
    }

    public String loadLastShowSplash(String screenInfo) {
        // The screen info is appended straight to the key, so each screen string keeps its own
        // last splash entry, e.g. "last_show_pic_info_str1920x1080".
        return loadKey("last_show_pic_info_str" + screenInfo);
    }

    public void saveLastShowSplash(String screenInfo, String value) {
        saveKey("last_show_pic_info_str"+screenInfo, value);
    }

    //上次显示的广告信息的时间特征 - 保存的时候只保存时间信息，图片内容不保存
    public void saveLastShowSplashTimeDigest(String value) {
        saveKey("last_show_splash_time_digest", value);
    }

    public String loadLastShowSplashTimeDigest() {
        return loadKey("last_show_splash_time_digest");
    }

    public void removeKey(String keyName) {
        if (mEditor != null) {
            mEditor.remove(keyName);
            mEditor.commit();
        } else {
            release();
        }
    }

    /**
     * Removes every key in this preferences file, including the splash records.
     */
    public void clearkeys() {
        if (mEditor != null) {
            mEditor.clear();
            mEditor.commit();
        } else {
            release();
        }
    }

    public boolean loadBooleanKey(String keyName, boolean defaultValue) {
        boolean boolvalue = defaultValue;
        if (mSettings != null) {
            boolvalue = mSettings.getBoolean(keyName, defaultValue);
        } else {
            release();
        }
        return boolvalue;
    }

    public void saveBooleanKey(String keyName, boolean value) {
        if (mEditor != null) {
            mEditor.putBoolean(keyName, value);
            mEditor.commit();
        } else {
            release();
        }
    }

    public int loadIntKey(String keyName, int defaultValue) {
        int intvalue = defaultValue;
        if (mSettings != null) {
            intvalue = mSettings.getInt(keyName, defaultValue);
        } else {
            release();
        }
        return intvalue;
    }

    public void saveIntKey(String keyName, int value) {
        if (mEditor != null) {
            mEditor.putInt(keyName, value);
            mEditor.commit();
        } else {
            release();
        }
    }

    public long loadLongKey(String keyName, long defaultValue) {
        long longvalue = defaultValue;
        if (mSettings != null) {
            longvalue = mSettings.getLong(keyName, defaultValue);
        } else {
            release();
        }
        return longvalue;
    }

    public void saveLongKey(String keyName, long value) {
        if (mEditor != null) {
            mEditor.putLong(keyName, value);
            mEditor.commit();
        } else {
            release();
        }
    }

    /**
     * Returns false when the store is missing, after dropping the instance.
     */
    public boolean isContains(String key) {
        if (mSettings != null) {
            return mSettings.contains(key);
        } else {
            release();
        }
        return false;
    }

    /**
     * Only clears the static reference; callers still holding the old instance keep hitting its
     * null fields until they call getInstance again.
     */
    private void release() {
        mInstance = null;
    }
}
