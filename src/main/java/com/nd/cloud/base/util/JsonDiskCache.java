/*
 * Stores objects as JSON text files in the app cache directory, one file per string key, with one
 * subdirectory per user id. A single shared instance is kept: getInstance rebuilds it whenever the
 * requested user id differs from the one it was built for, and release drops it. put serializes
 * through JsonUtil and writes an Entry, with the raw key on the first line and the JSON after it.
 * get and getArray find the file by the hashed key, read it back through Entry, deserialize with
 * JsonUtil, and return null for a missing file, empty data or an IOException.
 */
package com.nd.cloud.base.util;

import android.content.Context;
import android.text.TextUtils;

import com.nd.cloud.base.GlobalVariables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import okio.ByteString;

/**
 * Json文本文件磁盘缓存，实现为单例模式
 *
 * 该缓存仅适合缓存单json对象或Json数组
 */
public class JsonDiskCache {

    /**
     * Chosen once in the constructor; every entry file is created directly inside it.
     */
    private final File mCacheDir;
    private static JsonDiskCache sInstance;
    /**
     * User id this instance was built for; getInstance compares it to decide whether to rebuild.
     */
    private final long mDirCode;

    private JsonDiskCache(Context ctx, long ucId) {
        mDirCode = ucId;
        // Id 0 writes entries straight into the cache root, sharing it with anything else stored
        // there.
        if (0 == ucId) {
            mCacheDir = ctx.getCacheDir();
        } else {
            mCacheDir = new File(ctx.getCacheDir(), String.valueOf(ucId));
        }

        if (!mCacheDir.exists()) { // 创建目录
            mCacheDir.mkdirs();
        }
    }

    /**
     * 取得当前登录用户的缓存
     */
    public static synchronized JsonDiskCache getInstance(Context ctx) {
        // Resolves the user through GlobalVariables, so the returned instance follows whatever id
        // that reports at call time.
        return getInstance(ctx, GlobalVariables.getUcId());
    }

    /**
     * 取当前缓存实例
     *
     * @param ucId 用户id
     */
    public static synchronized JsonDiskCache getInstance(Context ctx, long ucId) {
        // Example: with an instance built for id 42, getInstance(ctx, 7) creates a new instance
        // for 7, while callers still holding the old reference keep using the directory for 42.
        if ((sInstance == null) || (sInstance.mDirCode != ucId)) {
            sInstance = new JsonDiskCache(ctx, ucId);
        }

        return sInstance;
    }

    /**
     * The next getInstance call builds a fresh instance.
     */
    public static synchronized void release(){
        sInstance = null;
    }
    /**
     * 缓存是磁盘读取json Array。用此方法
     * @param key 缓存键
     * @param clasz 数据类型
     */
    public <T> List<T> getArray(String key, Class<T> clasz) {
        // The file name is the hashed key; the raw key is stored inside the file and checked again
        // on read.
        String md5key = genKey(key);
        if (!new File(mCacheDir, md5key).exists()) {
            return null;
        }
        InputStream in = null;
        try {
            // data starts as null and read fills it only when the stored first line equals this
            // key, so a file whose first line differs yields null here.
            Entry entry = new Entry(key, null);
            in = new FileInputStream(new File(mCacheDir, md5key));
            entry.read(in);
            if (!TextUtils.isEmpty(entry.data)) {
                return JsonUtil.deserializeArray(clasz, entry.data);
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs even when read throws; read has already closed its reader on the normal path.
            BaseUtil.closeSilently(in);
        }
    }

    /**
     * 从磁盘读取缓存的json对象
     *
     * @param key  键
     * @param <T>  数据类型
     */
    public <T> T get(String key, Class<T> claz) {
        String md5key = genKey(key);
        if (!new File(mCacheDir, md5key).exists()) {
            return null;
        }
        InputStream in = null;
        try {
            Entry entry = new Entry(key, null);
            in = new FileInputStream(new File(mCacheDir, md5key));
            entry.read(in);
            if (!TextUtils.isEmpty(entry.data)) {
                // Same flow as getArray, but parses a single object instead of a list.
                return JsonUtil.deserialize(claz, entry.data);
            } else {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            BaseUtil.closeSilently(in);
        }
    }

    /**
     * 磁盘缓存
     *
     * @param key   缓存键值
     * @param value 值
     */
    public void put(String key, Object value) throws IOException {
        // A null value or empty key returns without touching disk, so an existing entry for that
        // key is left in place.
        if (value == null || TextUtils.isEmpty(key)) {
            return;
        }

        String md5key = genKey(key);
        Entry entry = new Entry(key, JsonUtil.serialize(value));
        File file = new File(mCacheDir, md5key);
        // FileOutputStream truncates an existing file, so a second put for the same key replaces
        // the earlier value.
        OutputStream out = new FileOutputStream(file);
        entry.write(out);
        out.close();
    }

    /**
     * Single mapping from keys to file names; changing it leaves existing files unreachable.
     */
    private String genKey(String key) {
        return md5Hex(key);
    }

    private static String md5Hex(String key) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("");
            byte[] md5bytes = messageDigest.digest(key.getBytes("UTF-8"));
            // Hex-encodes the digest bytes so the name contains only characters that are valid in
            // file names.
            return ByteString.of(md5bytes).hex();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Checked exceptions become an unchecked AssertionError that propagates out of get and
            // put instead of being caught there.
            throw new AssertionError(e);
        }
    }

    /**
     * File layout: the key, a newline, then the JSON text.
     */
    private class Entry {
        private String LINE = "\n";
        private String key;
        private String data;

        Entry(String key, String data) {
            this.key = key;
            this.data = data;
        }

        /**
         * Both parts use the platform default charset, which read also uses through
         * InputStreamReader.
         */
        public void write(OutputStream out) throws IOException {
            out.write(key.getBytes());
            out.write(LINE.getBytes());
            out.write(data.getBytes());
            out.flush();
        }

        /**
         * Lines after the first are joined without separators, so line breaks inside stored JSON
         * are dropped. A key containing a newline never matches its own first line.
         */
        public void read(InputStream in) throws IOException {
            InputStreamReader reader = new InputStreamReader(in);
            BufferedReader bufReader = new BufferedReader(reader);
            String line = bufReader.readLine();
            if (line.equals(key)) {
                StringBuilder builder = new StringBuilder();
                while ((line = bufReader.readLine()) != null) {
                    builder.append(line);
                }
                data = builder.toString();
            }

            bufReader.close();
        }
    }
}
