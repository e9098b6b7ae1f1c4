/*
 * Static helpers for the download code: reading an error stream into a string, percent-encoding
 * the non-Latin-1 characters of an address, joining paths, and moving a finished temp file into
 * place.
 */
package com.nd.module_emotionmall.download;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class DownloadUtil {

    /**
     * Returns null for a null stream; otherwise it reads to the end into memory in 256-byte pieces
     * and decodes with charset. The stream is not closed here.
     */
    public static String readStream(InputStream inputStream,String charset) throws IOException {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int len = 0;
        while ((len = inputStream.read(buffer, 0, 256)) != -1) {
            bout.write(buffer, 0, len);
        }
        byte[] data = bout.toByteArray();
        return new String(data, charset);
    }

    public static String utf8URLencode(String text) {

        StringBuffer result = new StringBuffer();

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Characters up to 0xFF pass through unchanged, so ASCII, spaces and Latin-1 letters
            // are not escaped.
            if (ch >= 0x00 && ch <= 0xFF) {
                result.append(ch);
            } else {
                String s = Character.toString(ch);
                // A valid surrogate pair is encoded as one code point and its low half is skipped.
                if (Character.isHighSurrogate(ch) && i + 1 < text.length()
                        && Character.isLowSurrogate(text.charAt(i + 1))) {
                    s = text.substring(i, i + 2);
                    i++;
                }
                byte b[] = new byte[0];
                try {
                    b = s.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    Log.e("DownloadUtil", "utf8URLencode: ", e);
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so 0xE4 reads as -28 and is shifted back to 228; each
                    // byte then gives two hex digits, so U+4E2D becomes %E4%B8%AD.
                    if (k < 0)
                        k += 256;
                    result.append("%" + Integer.toHexString(k).toUpperCase());
                }

            }

        }// end of for

        return result.toString();
    }

    public static String joinPath(String filePath, String fileName) {
        return new File(filePath, fileName).getAbsolutePath();
    }

    /**
     * Leaves before in place when target already exists, so an existing file is never overwritten.
     */
    public static void moveFileIfAbsent(File before, String target) {
        File newFile = new File(target);
        if (!newFile.exists())
            before.renameTo(newFile);
    }
}
