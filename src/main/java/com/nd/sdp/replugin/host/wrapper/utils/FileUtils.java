/*
 * Computes a file's MD5 as uppercase hex and checks a plugin file against the MD5 recorded in its
 * NDPluginInfo. The digest is taken over a read-only memory map of the whole file. bytes2HexString
 * then turns each byte into two hex digits, which doMD5Check compares with the expected value.
 */
package com.nd.sdp.replugin.host.wrapper.utils;

import android.text.TextUtils;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static boolean doMD5Check(File file, NDPluginInfo intent) {
        if (file == null) {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "doMD5Check file is null");
            return false;
        }
        if (!file.exists()) {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "doMD5Check file not exist");
            return false;
        }
        if (intent == null) {
            LogX.logError("TAG_REPLUGIN_WRAPPER", "doMD5Check intent is null");
            return false;
        }

        // The expected value is uppercased because bytes2HexString emits uppercase digits, so the
        // case of the stored hash doesn't matter.
        String standardMD5 = intent.getMd5().toUpperCase();
        String md5 = getFileMD5(file);
        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "file md5 is " + md5);
        LogX.logDebug("TAG_REPLUGIN_WRAPPER", "md5 check" + md5.equals(standardMD5));
        return md5.equals(standardMD5);
    }

    public static String getFileMD5(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        return getFileMD5(new File(fileName));
    }

    public static String getFileMD5(File file) {
        return encryptMD5File2String(file);
    }

    public static String encryptMD5File2String(File file) {
        // A read or hash failure yields an empty string rather than null, so callers such as
        // doMD5Check can call equals on the result.
        return encryptMD5File(file) != null ? bytes2HexString(encryptMD5File(file)) : "";
    }

    public static byte[] encryptMD5File(String filePath) {
        return encryptMD5File(new File(filePath));
    }

    public static byte[] encryptMD5File(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            // Maps the file's full current length; an empty file maps zero bytes and hashes as
            // empty input.
            MappedByteBuffer mappedByteBuffer = fileInputStream.getChannel().
                    map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(mappedByteBuffer);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(fileInputStream);
        }
        return null;
    }

    public static String bytes2HexString(byte[] bytes) {
        // Output is twice the byte count: a 16-byte MD5 becomes 32 characters.
        char[] ret = new char[bytes.length << 1];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            // Unsigned shift after sign extension, then masking, keeps each nibble in 0..15: byte
            // 0xFB (-5) gives indexes 15 and 11, so "FB".
            ret[j++] = hexDigits[bytes[i] >>> 4 & 0x0f];
            ret[j++] = hexDigits[bytes[i] & 0x0f];
        }
        return new String(ret);
    }

    public static void closeIO(Closeable... closeables) {
        // A null array and null entries are skipped; a close failure is printed, not thrown.
        if (closeables == null) return;
        try {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    closeable.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
