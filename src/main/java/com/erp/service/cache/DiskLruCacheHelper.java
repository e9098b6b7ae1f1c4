package com.erp.service.cache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

/**
 * A disk cache of texts by key, in a folder of the app's cache named after the cache.
 */
public class DiskLruCacheHelper {

    private final File mDir;

    public DiskLruCacheHelper(Context context, String name) throws IOException {
        mDir = new File(context.getCacheDir(), name);
        if (!mDir.isDirectory() && !mDir.mkdirs()) {
            throw new IOException("can't create " + mDir);
        }
    }

    private File file(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return new File(mDir, sb.toString());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void put(String key, String value) {
        try {
            Files.write(file(key).toPath(), value.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** The text kept under the key, or null. */
    public String getAsString(String key) {
        File f = file(key);
        if (!f.isFile()) {
            return null;
        }
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public boolean remove(String key) {
        return file(key).delete();
    }

    /** Ends the use of the cache; what it keeps stays on disk. */
    public void close() throws IOException {
    }
}
