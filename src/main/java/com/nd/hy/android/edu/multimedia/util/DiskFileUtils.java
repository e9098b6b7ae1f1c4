/*
 * Resolves an Android Uri to a local File that exists, choosing a strategy by API level and by the
 * Uri's scheme and authority. findPhysicalFile is the entry point. On Android Q and later, every
 * content Uri is copied into a cache folder named after the current month, and the copy is
 * returned. On older versions it reads a filesystem path from document ids, the MediaStore DATA
 * column or the Uri path itself; from N to P it copies the content when no path is found.
 * getCursorColumn runs every single-column provider query, and getSandBoxFile with
 * copyPhysicalFile places and writes the copies.
 */
package com.nd.hy.android.edu.multimedia.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

/**
 * disk file utils
 *
 */
public final class DiskFileUtils {
    private static final String PRIMARY_DOC_TYPE = "primary";
    private static final String IMAGE_DOC_TYPE = "image";
    private static final String VIDEO_DOC_TYPE = "video";
    private static final String AUDIO_DOC_TYPE = "audio";
    public static final String COLON = ":";
    private static final String ABSOLUTE_PATH_PROTOCOL = "file://";
    private static final String RAW_PATH_PROTOCOL = "raw:";
    private static final String MEDIA_AUTHORITY = "com.android.providers.media.documents";
    private static final String DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents";
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String TENCENT_FILE_AUTHORITY = "com.tencent.mtt.fileprovider";
    private static final String GOOGLE_PHOTOS_AUTHORITY = "com.google.android.apps.photos.content";
    private static final String MTT_PATH_PROTOCOL = "/QQBrowser";
    private static final String DOWNLOADS_CONTENT_PROTOCOL = "content://downloads/public_downloads";

    public static final String EMPTY = "";
    public static final String SLASH = "/";
    /**
     * 2048 bytes, used both as the read buffer and as the size of the buffered streams in the
     * pre-Q copy loop.
     */
    private static final int COPY_BUFFER_SIZE = 1024 * 2;
    /**
     * Prefix added after the cache path and before a two-digit month, so March gives a folder such
     * as ".../cache/sandbox_cache_03".
     */
    private static final String SANDBOX_FOLDER = "sandbox_cache_";

    /**
     * Each authority check returns false for a null Uri and otherwise compares the authority with
     * one constant, case-sensitively.
     */
    public static boolean isMediaDocumentUri(final Uri uri) {
        if (uri == null) {
            return false;
        }
        return MEDIA_AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocumentUri(final Uri uri) {
        if (uri == null) {
            return false;
        }
        return DOWNLOADS_AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isTencentFileContentUri(final Uri uri) {
        if (uri == null) {
            return false;
        }
        return TENCENT_FILE_AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosContentUri(final Uri uri) {
        if (uri == null) {
            return false;
        }
        return GOOGLE_PHOTOS_AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isExternalStorageDocumentUri(final Uri uri) {
        if (uri == null) {
            return false;
        }
        return EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Returns null for a null context or uri, when the chosen branch finds no path, and when the
     * resulting file does not exist.
     */
    public static File findPhysicalFile(final Context context, final Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        File physicalFile = null;
        String physicalPath = null;
        String scheme = uri.getScheme();

        // On Q and later, content Uris are never resolved through the DATA column; they are always
        // copied, so the returned file is the cache copy and not the provider's original.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
                physicalFile = new File(uri.getPath());
            } else {
                // The provider's display name names the copy; a missing or empty name means
                // nothing is copied and the result is null.
                String fileName = getCursorColumn(context, uri, OpenableColumns.DISPLAY_NAME, null, null);
                if (!TextUtils.isEmpty(fileName)) {
                    File sandBox = getSandBoxFile(fileName);
                    if (sandBox != null) {
                        physicalFile = copyPhysicalFile(context, uri, sandBox);
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Below KitKat there are no document Uris, so getRealFilePath handles the file,
            // schemeless and content cases alone.
            physicalPath = getRealFilePath(context, uri);
            if (!TextUtils.isEmpty(physicalPath)) {
                physicalFile = new File(physicalPath);
            }
        } else if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if (!TextUtils.isEmpty(docId)) {
                if (isExternalStorageDocumentUri(uri)) {
                    // External storage ids look like "primary:DCIM/a.jpg", which maps to <external
                    // storage>/DCIM/a.jpg; only the primary volume is mapped, and any other volume
                    // leaves the path null.
                    String[] split = docId.split(":");
                    if (split.length > 1) {
                        String type = split[0];
                        if (PRIMARY_DOC_TYPE.equalsIgnoreCase(type)) {
                            physicalPath = Environment.getExternalStorageDirectory() + File.separator + split[1];
                        }
                    }
                } else if (isDownloadsDocumentUri(uri)) {
                    if (docId.startsWith(RAW_PATH_PROTOCOL)) {
                        physicalPath = docId.replaceFirst(RAW_PATH_PROTOCOL, EMPTY);
                    } else {
                        Uri publicDownloadUri = Uri
                                .parse(DOWNLOADS_CONTENT_PROTOCOL);
                        Uri publicDownloadFileUri = null;
                        publicDownloadFileUri = ContentUris.withAppendedId(publicDownloadUri, Long.valueOf(docId));
                        if (publicDownloadFileUri != null) {
                            physicalPath = getCursorColumn(context, publicDownloadFileUri, MediaStore.MediaColumns.DATA, null, null);
                        }
                    }
                } else if (isMediaDocumentUri(uri)) {
                    // Media ids look like "image:123": the prefix picks the images, video or audio
                    // table, and 123 is matched against its _id. Any other prefix leaves the path
                    // null.
                    String[] split = docId.split(":");
                    if (split.length > 1) {
                        String type = split[0];
                        if (!TextUtils.isEmpty(type)) {
                            Uri publicFileUri = null;
                            if (IMAGE_DOC_TYPE.equalsIgnoreCase(type)) {
                                publicFileUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                            } else if (VIDEO_DOC_TYPE.equalsIgnoreCase(type)) {
                                publicFileUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                            } else if (AUDIO_DOC_TYPE.equalsIgnoreCase(type)) {
                                publicFileUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                            }
                            if (publicFileUri != null) {
                                // The _ID of Images names the same "_id" column as in the video
                                // and audio tables, so one selection serves all three.
                                String selection = MediaStore.Images.Media._ID + "=?";
                                String[] selectionArgs = new String[]{split[1]};
                                physicalPath = getCursorColumn(context, publicFileUri, MediaStore.MediaColumns.DATA, selection, selectionArgs);
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(physicalPath)) {
                    physicalFile = new File(physicalPath);
                }
            }
        } else {
            // Non-document Uris from KitKat to P: a non-content scheme is read as a plain path,
            // and content Uris are handled by authority.
            if (!ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
                physicalFile = new File(uri.getPath());
            } else if (isTencentFileContentUri(uri)) {
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    // The first ten characters of the provider path are dropped and the rest is
                    // resolved under external storage; a path shorter than ten characters throws
                    // StringIndexOutOfBoundsException.
                    physicalFile = new File(Environment.getExternalStorageDirectory(), path.substring(10));
                }
            } else {
                if (isGooglePhotosContentUri(uri)) {
                    // For this authority the last path segment itself is taken as the file path.
                    physicalPath = uri.getLastPathSegment();
                } else {
                    // From N to P the DATA column is tried first, and the content is copied into
                    // the sandbox if that gives no path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        physicalPath = getUriFilePath(context, uri);
                    } else {
                        physicalPath = getCursorColumn(context, uri, MediaStore.MediaColumns.DATA, null, null);
                    }
                }
                if (!TextUtils.isEmpty(physicalPath)) {
                    physicalFile = new File(physicalPath);
                }
            }
        }
        // Every branch ends here, so a path that no longer exists on disk yields null rather than
        // a dangling File.
        return physicalFile != null && physicalFile.exists() ? physicalFile : null;
    }

    /**
     * Opens uri through the content resolver and writes its bytes into file, overwriting it, then
     * returns file. A null context, resolver or stream, or any Throwable while opening or copying,
     * gives null.
     */
    public static File copyPhysicalFile(final Context context, final Uri uri, final File file) {
        if (context == null) {
            return null;
        }
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        InputStream inputStream = null;
        BufferedInputStream bufferedInputStream = null;
        OutputStream outputStream = null;
        BufferedOutputStream bos = null;
        try {
            inputStream = contentResolver.openInputStream(uri);
            if (inputStream != null) {
                outputStream = new FileOutputStream(file);
                // Q and later use the platform stream copy; older versions use the manual buffered
                // loop below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    android.os.FileUtils.copy(inputStream, outputStream);
                } else {
                    byte[] buffer = new byte[COPY_BUFFER_SIZE];
                    bufferedInputStream = new BufferedInputStream(inputStream, COPY_BUFFER_SIZE);
                    bos = new BufferedOutputStream(outputStream, COPY_BUFFER_SIZE);
                    int result;
                    while ((result = bufferedInputStream.read(buffer, 0, COPY_BUFFER_SIZE)) != -1) {
                        bos.write(buffer, 0, result);
                    }
                    // Pushes the last buffered bytes into the file stream before the finally block
                    // closes everything.
                    bos.flush();
                }
            } else {
                return null;
            }
        } catch (Throwable t){
            t.printStackTrace();
            return null;
        } finally {
            // Wrappers are closed before the streams they wrap, and each close failure is only
            // printed, so every remaining stream still gets closed.
            if (bos != null)
                try {
                    bos.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            if (bufferedInputStream != null)
                try {
                    bufferedInputStream.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            if (outputStream != null)
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException ignore) {
                    ignore.printStackTrace();
                }
        }
        return file;
    }

    /**
     * Queries uri for one column and returns that column's string from the first row. It returns
     * null when the resolver is missing, there is no cursor or row, or anything throws, including
     * getColumnIndexOrThrow when the column is absent. The finally block always closes the cursor
     * through PlutoSqliteInstrumentation.
     */
    private static String getCursorColumn(final Context context, final Uri uri, final String column,
                                          final String selection, final String[] selectionArgs) {
        ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        Cursor cursor = null;
        String[] columns = null;
        // An empty column name leaves the projection null, which asks the provider for all
        // columns.
        if (!TextUtils.isEmpty(column)) {
            columns = new String[]{column};
        }
        try {
            cursor = contentResolver.query(uri, columns, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(column);
                if (index > -1) {
                    return cursor.getString(index);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }
        return null;
    }

    private static String getDirSandBox() {
        // getExternalCacheDir already ends with a separator, so simple concatenation forms the
        // path. Calendar.MONTH counts from zero, so July (6) becomes "07".
        File dir = new File(getExternalCacheDir()
                + SANDBOX_FOLDER + String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1));
        if (!dir.exists()) {
            // mkdir creates only the last level, and the cache directory above it is expected to
            // exist.
            dir.mkdir();
        }
        return dir.getPath();
    }

    private static File getSandBoxFile(final String fileName) {
        File dir = new File(getDirSandBox());
        // Only the last name component is kept: "a/b.mp4" becomes "b.mp4". A name of ".." still
        // points to the parent folder and is rejected by the canonical check below.
        File file = new File(dir, new File(fileName).getName());
        try {
            String dirPath = dir.getCanonicalPath();
            // The trailing separator stops a sibling folder such as "sandbox_cache_070" from
            // passing a prefix test against "sandbox_cache_07".
            if (!dirPath.endsWith(File.separator)) {
                dirPath = dirPath + File.separator;
            }
            if (!file.getCanonicalPath().startsWith(dirPath)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Returns the absolute external cache path with a trailing separator, or null when there is no
     * app context or external storage is unavailable.
     */
    public static String getExternalCacheDir() {
        final Context context = AppContextUtils.getContext();
        if (context != null) {
            File cacheDir = context.getExternalCacheDir();
            if (cacheDir != null) {
                return cacheDir.getAbsolutePath() + File.separator;
            }
        }
        return null;
    }

    /**
     * Returns the text after the last slash: "/a/b.mp4" gives "b.mp4", a path ending in a slash
     * gives "", and a path with no slash gives null.
     */
    private static String getUriFileName(final Uri uri) {
        String path = uri.getPath();
        if (!TextUtils.isEmpty(path)) {
            int index = path.lastIndexOf(SLASH);
            if (index != -1) {
                return path.substring(index + 1);
            }
        }
        return null;
    }

    /**
     * Tries the DATA column first; if that is empty, the content is copied into the sandbox under
     * the Uri's last path segment. Returns null when both steps fail.
     */
    private static String getUriFilePath(final Context context, final Uri uri) {
        String realFilePath = getRealFilePath(context, uri);
        if (TextUtils.isEmpty(realFilePath)) {
            String fileName = getUriFileName(uri);
            if (!TextUtils.isEmpty(fileName)) {
                File sandBox = getSandBoxFile(fileName);
                if (sandBox != null) {
                    File destFile = copyPhysicalFile(context, uri, sandBox);
                    if (destFile != null) {
                        realFilePath = destFile.getAbsolutePath();
                    }
                }
            }
        }
        return realFilePath;
    }

    /**
     * Schemeless and file Uris return their path directly, content Uris query the DATA column, and
     * any other scheme gives null. Callers must pass a non-null uri.
     */
    private static String getRealFilePath(final Context context, final Uri uri) {
        String scheme = uri.getScheme();
        String filePath = null;
        if (TextUtils.isEmpty(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            filePath = getCursorColumn(context, uri, MediaStore.Images.ImageColumns.DATA, null, null);
        }
        return filePath;
    }
}
