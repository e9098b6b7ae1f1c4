/*
 * Computes a file's MD5 by streaming it through MessageDigest in 1024-byte chunks and returns it
 * as 32 lowercase hex digits. On any read or digest exception, or if no regular file is given, it
 * returns null. isMd5Match compares two hex sums after padding both on the left to 32 characters,
 * ignoring case, so a sum whose leading zeros were dropped still matches.
 */
package com.nd.apf.update;

import android.os.Looper;
import android.text.TextUtils;

import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * MD5发生器
 */
public class MD5 {
    private static final String TAG = "MD5";
    private final static int DEFAULT_LENGTH = 1024;
    private static final int DEFAULT_MD5_LENGTH = 32;
    private static final int DEFAULT_RADIX = 16;

    /**
     * 获取文件MD5信息
     *
     * @param file 文件
     * @return 成功时返回md5，失败或异常时返回null
     */
    public static String getFileMD5(File file) {
        // The whole file is read on the calling thread, so the log records whether that thread is
        // the main thread.
        Logger.i(TAG, "getFileMD5 : 当前线程是否是主线程 : " + (Looper.getMainLooper() == Looper.myLooper()));

        MessageDigest messagedigest;
        FileInputStream fis = null;
        int len;
        // A null file, a missing path or a directory skips the digest and returns null at the end.
        if (file != null && file.isFile()) {
            Logger.i(TAG, "getFileMD5 开始时间：" + System.currentTimeMillis());
            byte[] fileBytes = new byte[DEFAULT_LENGTH];

            try {
                messagedigest = MessageDigest.getInstance("MD5");
                fis = new FileInputStream(file);
                while ((len = fis.read(fileBytes, 0, DEFAULT_LENGTH)) != -1) { // 取到的len值等于-1时，文件读取即结束
                    // Only the len bytes just read are fed to the digest, so a short final chunk
                    // does not pull in leftover bytes from the previous read.
                    messagedigest.update(fileBytes, 0, len);
                }
                // If this close throws, the catch below returns null even though the whole file
                // has already been digested.
                fis.close();
            } catch (Exception ex) {
                Logger.e(TAG, "APF" + ex.getMessage());
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception ignored) {
                    }
                }
                return null;
            }

            // Signum 1 treats the 16 digest bytes as a positive number, and toString(16) drops
            // leading zeros: a digest starting with byte 0x0a gives 31 digits, which the loop
            // below pads with one "0".
            BigInteger bigInt = new BigInteger(1, messagedigest.digest());
            String md5 = bigInt.toString(DEFAULT_RADIX);

            if (md5.length() < DEFAULT_MD5_LENGTH) {
                StringBuffer temp = new StringBuffer();
                for (int i = 0; i < (DEFAULT_MD5_LENGTH - md5.length()); i++) {
                    temp.append(0);
                }
                md5 = temp.append(md5).toString();
            }
            Logger.i(TAG, "getFileMD5 结束时间：" + System.currentTimeMillis());
            return md5;
        }
        return null;
    }

    /**
     * 判断是否MD5验证通过
     *
     * @param md5local 本地的MD5
     * @param md5url   服务器的MD5
     * @return 是否通过
     */
    public static boolean isMd5Match(String md5local, String md5url) {
        // A null or empty value on either side is a mismatch, so two missing sums never count as
        // equal.
        if (TextUtils.isEmpty(md5local) || TextUtils.isEmpty(md5url)) {
            return false;
        }
        StringBuilder localBuilder = new StringBuilder();
        localBuilder.append(md5local);
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(md5url);

        // Both values are padded to 32 characters, while longer inputs are compared as they are,
        // without trimming.
        while (localBuilder.length() < DEFAULT_MD5_LENGTH) {
            localBuilder.insert(0, "0");
        }
        while (urlBuilder.length() < DEFAULT_MD5_LENGTH) {
            urlBuilder.insert(0, "0");
        }
        return localBuilder.toString().equalsIgnoreCase(urlBuilder.toString());
    }

}
