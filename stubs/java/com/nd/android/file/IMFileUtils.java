// Stand-in for the file helpers of the maker's IM SDK (com.nd.android.file), which the first commit lacks: a
// file is named by a path or by a file:// or content:// address; these helpers find it, its name, size and MD5,
// and copy it.
package com.nd.android.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class IMFileUtils {
    private IMFileUtils() {
    }

    /** A path or address as a Uri: a plain path becomes a file:// address. */
    public static Uri uriParse(String pathOrUri) {
        if (TextUtils.isEmpty(pathOrUri)) {
            return null;
        }
        Uri uri = Uri.parse(pathOrUri);
        return uri.getScheme() == null ? Uri.fromFile(new File(pathOrUri)) : uri;
    }

    /** The local file of a file:// address, else null. */
    public static File uriToFile(Uri uri) {
        if (uri == null || !(uri.getScheme() == null || "file".equals(uri.getScheme())) || uri.getPath() == null) {
            return null;
        }
        return new File(uri.getPath());
    }

    public static boolean uriExists(Context context, String pathOrUri) {
        Uri uri = uriParse(pathOrUri);
        if (uri == null) {
            return false;
        }
        File file = uriToFile(uri);
        if (file != null) {
            return file.isFile();
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    public static String getFileName(Context context, Uri uri) {
        File file = uriToFile(uri);
        if (file != null) {
            return file.getName();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
        }
        return uri == null ? null : uri.getLastPathSegment();
    }

    public static long getFileSize(Context context, Uri uri) {
        File file = uriToFile(uri);
        if (file != null) {
            return file.length();
        }
        long size = 0;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                size += n;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
        return size;
    }

    /** The extension of a file name, without its dot ("" when it has none). */
    public static String getExtensionName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        return dot >= 0 && dot < fileName.length() - 1 ? fileName.substring(dot + 1) : "";
    }

    public static String getFileMD5byUri(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean copyUriToFile(Context context, Uri uri, File target) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
