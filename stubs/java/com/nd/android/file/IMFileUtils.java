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

    private static InputStream open(Context context, Uri uri) throws IOException {
        File file = uriToFile(uri);
        return file != null ? new java.io.FileInputStream(file) : context.getContentResolver().openInputStream(uri);
    }

    public static void closeIo(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** The EXIF data of a picture, or null. */
    public static android.media.ExifInterface getImageExifInterface(Context context, Uri uri) {
        try (InputStream in = open(context, uri)) {
            return in == null ? null : new android.media.ExifInterface(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The size and type of a picture, without decoding it. */
    public static android.graphics.BitmapFactory.Options decodeBitmapOptionsByUri(Context context, Uri uri) {
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(context, uri)) {
            android.graphics.BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | RuntimeException e) {
            // not readable: no size
        }
        return options;
    }

    /** The name and length of a file. */
    public static final class FileInfo {
        private final String fileName;
        private final long length;

        public FileInfo(String fileName, long length) {
            this.fileName = fileName;
            this.length = length;
        }

        public String getFileName() {
            return fileName;
        }

        public long getLength() {
            return length;
        }
    }

    public static FileInfo getFileInfoByUri(Context context, Uri uri) {
        return new FileInfo(getFileName(context, uri), getFileSize(context, uri));
    }

    /** A video's length in milliseconds, width and height; null where it can't be read. */
    public static int[] getMediaInfoByUri(Context context, String uriString) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uriParse(uriString));
            return new int[]{parse(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION)),
                    parse(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)),
                    parse(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))};
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // released
            }
        }
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Whether the file starts as a GIF does. */
    public static boolean isGifFile(Context context, String path) {
        try (InputStream in = open(context, uriParse(path))) {
            byte[] head = new byte[4];
            return in != null && in.read(head) == 4 && "GIF8".equals(new String(head, "US-ASCII"));
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Whether the file is a picture that can be decoded. */
    public static boolean isPicture(Context context, String path) {
        android.graphics.BitmapFactory.Options options = decodeBitmapOptionsByUri(context, uriParse(path));
        return options.outWidth > 0 && options.outHeight > 0;
    }

    /** The media store's id of the video at the path, or -1. */
    public static long queryVideoId(Context context, String path) {
        try (Cursor cursor = context.getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{android.provider.MediaStore.Video.Media._ID}, android.provider.MediaStore.Video.Media.DATA + "=?",
                new String[]{path}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** A frame of the video as its preview picture; null when the video can't be read. */
    public static android.graphics.Bitmap loadVideoThumbnail(Context context, Uri uri) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(context, uri);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
    }
}
