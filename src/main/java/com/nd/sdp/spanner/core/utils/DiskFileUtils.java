/*
 * Resolves content, file and document Uris to local files or display names, and deletes or sizes
 * files and folders recursively. findPhysicalFile is the hub. It branches on SDK level, then on
 * whether the Uri is a document Uri and on its authority, and turns each case into a path through
 * getCursorColumn or string arithmetic. On Android 10 and later it instead copies content Uris
 * into a per-month cache folder via getSandBoxFile and copyPhysicalFile. findAbsolutePath wraps
 * that File as a Uri. The clear and size helpers share one pattern: String overloads drop empty
 * entries and delegate to File overloads, which recurse into folders.
 */
package com.nd.sdp.spanner.core.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 磁盘文件（本地磁盘）操作类
 */
public final class DiskFileUtils {

    /**
     * Authorities compared against Uri.getAuthority() by the is...Uri predicates; matching is
     * exact and case-sensitive because String.equals is used.
     */
    private static final String EXTERNAL_STORAGE_AUTHORITY = "com.android.externalstorage.documents";
    private static final String DOWNLOADS_AUTHORITY = "com.android.providers.downloads.documents";
    private static final String MEDIA_AUTHORITY = "com.android.providers.media.documents";

    private static final String GOOGLE_PHOTOS_AUTHORITY = "com.google.android.apps.photos.content";
    private static final String TENCENT_FILE_AUTHORITY = "com.tencent.mtt.fileprovider";

    /**
     * Prefix before the colon in an external-storage document id; only this volume type is mapped
     * to getExternalStorageDirectory, other volumes leave the path unresolved.
     */
    private static final String PRIMARY_DOC_TYPE = "primary";
    /**
     * Media document id prefixes that choose between the image, video and audio MediaStore tables,
     * matched ignoring case.
     */
    private static final String IMAGE_DOC_TYPE = "image";
    private static final String VIDEO_DOC_TYPE = "video";
    private static final String AUDIO_DOC_TYPE = "audio";
    /**
     * Base Uri to which a numeric download document id is appended before its DATA column is read.
     */
    private static final String DOWNLOADS_CONTENT_PROTOCOL = "content://downloads/public_downloads";
    /**
     * Only the length of this prefix is used: that many leading characters are cut from a
     * TENCENT_FILE_AUTHORITY Uri path before it is resolved under external storage.
     */
    private static final String MTT_PATH_PROTOCOL = "/QQBrowser";
    /**
     * Download document ids starting with this prefix carry the file path directly after it.
     */
    private static final String RAW_PATH_PROTOCOL = "raw:";
    /**
     * Prepended in findAbsolutePath when the parsed absolute path has no scheme.
     */
    private static final String ABSOLUTE_PATH_PROTOCOL = "file://";

    /**
     * Folder name prefix under the external cache dir; a two-digit month is appended, e.g.
     * sandbox_cache_03 in March.
     */
    private static final String SANDBOX_FOLDER = "sandbox_cache_";
    /**
     * Used for the copy array and for both buffered stream wrappers in the pre-Q copy loop.
     */
    private static final int COPY_BUFFER_SIZE = 2048;

    /**
     * Whether the Uri authority is MediaProvider.
     * 判断是否是media相关的文档
     *
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isMediaDocumentUri(Uri uri) {
        // A null Uri matches none of the recognised authorities; the other predicates below follow
        // the same null rule.
        if (uri == null) return false;
        return MEDIA_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * Whether the Uri authority is DownloadsProvider.
     * 判断是否来源于download相关的文档
     *
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isDownloadsDocumentUri(Uri uri) {
        if (uri == null) return false;
        return DOWNLOADS_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * 判断是否来源于QQ浏览器相关的文档
     *
     * @param uri 目标文档路径
     * @return true：属于QQ浏览器 false 不属于QQ浏览器
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isTencentFileContentUri(Uri uri) {
        if (uri == null) return false;
        return TENCENT_FILE_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * 判断是否来源于google photos
     *
     * @param uri 目标文档路径
     * @return true：属于Google Photos false 不属于
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isGooglePhotosContentUri(Uri uri) {
        if (uri == null) return false;
        return GOOGLE_PHOTOS_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * 判断是否来源于ExternalStorage相关的文档
     *
     * @param uri 目标文档路径
     * @return true：属于external storage false 不属于
     */
    @SuppressWarnings("WeakerAccess")
    public static boolean isExternalStorageDocumentUri(Uri uri) {
        if (uri == null) return false;
        return EXTERNAL_STORAGE_AUTHORITY.equals(uri.getAuthority());
    }

    /**
     * 查询显示名称
     *
     * @param context 上下文
     * @param uri     目标Uri
     * @return 文件名称
     */
    @Nullable
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    public static String findDisplayName(@Nullable Context context, @Nullable Uri uri) {
        if (context == null || uri == null) return null;
        String displayName;
        final String schema = uri.getScheme();
        // No scheme or a file scheme takes the text after the last slash of the path; any other
        // scheme queries the provider's DISPLAY_NAME column instead.
        if (TextUtils.isEmpty(schema) || "file".equalsIgnoreCase(schema)) {
            displayName = getUriFileName(uri);
        } else {
            displayName = getCursorColumn(context, uri, OpenableColumns.DISPLAY_NAME, null, null);
        }
        // Falls back to the whole Uri path when neither source gives a name, so past the first
        // check a null result means the Uri itself has no path.
        if (TextUtils.isEmpty(displayName)) {
            displayName = uri.getPath();
        }
        return displayName;
    }

    /**
     * 查询绝对路径
     *
     * @param context 上下文
     * @param uri     目标uri
     * @return 目标Uri对应的的绝对路径Uri
     */
    @Nullable
    @WorkerThread
    public static Uri findAbsolutePath(@Nullable Context context, @Nullable Uri uri) {
        File physicalFile = findPhysicalFile(context, uri);
        if (physicalFile != null) {
            Uri absolutePathUri = Uri.parse(physicalFile.getAbsolutePath());
            if (absolutePathUri != null) {
                if (!TextUtils.isEmpty(absolutePathUri.getScheme())) {
                    return absolutePathUri;
                } else {
                    return Uri.parse(ABSOLUTE_PATH_PROTOCOL + absolutePathUri.getPath());
                }
            }
        }
        return null;
    }

    /**
     * 查询物理文件（Android 10及以上的content Uri会复制到缓存目录后返回临时文件）
     *
     * @param context 上下文
     * @param uri     目标Uri
     * @return 存在的本地文件，否则为null（该方法应该在子线程执行）
     */
    @Nullable
    @WorkerThread
    public static File findPhysicalFile(@Nullable Context context, @Nullable Uri uri) {
        // Each branch sets either path or file; only the TENCENT_FILE_AUTHORITY case builds file
        // directly, every other case sets path, which is turned into a File at the end.
        if (context == null || uri == null) return null;
        String path = null;
        File file = null;
        final String scheme = uri.getScheme();
        // On Q and later no path lookups are tried: non-content Uris use their path, and content
        // Uris are copied into the sandbox under their DISPLAY_NAME, so the returned File is a
        // copy rather than the source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (!"content".equalsIgnoreCase(scheme)) {
                path = uri.getPath();
            } else {
                final String fileName = getCursorColumn(context, uri, OpenableColumns.DISPLAY_NAME, null, null);
                if (!TextUtils.isEmpty(fileName)) {
                    //到app内部缓存目录
                    File destFile = getSandBoxFile(fileName);
                    File copyFile = destFile == null ? null : copyPhysicalFile(context, uri, destFile);
                    if (copyFile != null) {
                        path = copyFile.getAbsolutePath();
                    }
                }
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            //API < Android 4.4 及以下版本
            path = getRealFilePath(context, uri);
        } else {
            //API >= Android 4.4 及以上版本
            if (DocumentsContract.isDocumentUri(context, uri)) {
                //documentUri情况，Build.VERSION_CODES.Kitkat及以上才存在
                final String docId = DocumentsContract.getDocumentId(uri);
                if (!TextUtils.isEmpty(docId)) {
                    if (isExternalStorageDocumentUri(uri)) {
                        //external storage
                        final String[] split = docId.split(":");
                        if (split.length > 1) {
                            final String type = split[0];
                            if (PRIMARY_DOC_TYPE.equalsIgnoreCase(type)) {
                                //内置存储
                                path = Environment.getExternalStorageDirectory() + File.separator + split[1];
                            }
                        }
                    } else if (isDownloadsDocumentUri(uri)) {
                        //download request
                        if (docId.startsWith(RAW_PATH_PROTOCOL)) {
                            path = docId.replaceFirst(RAW_PATH_PROTOCOL, "");
                        } else {
                            final Uri docUri = Uri.parse(DOWNLOADS_CONTENT_PROTOCOL);
                            final Uri contentUri = ContentUris.withAppendedId(docUri, Long.valueOf(docId));
                            if (contentUri != null) {
                                path = getCursorColumn(context, contentUri, MediaStore.Files.FileColumns.DATA, null, null);
                            }
                        }
                    } else if (isMediaDocumentUri(uri)) {
                        //media documents
                        final String[] split = docId.split(":");
                        if (split.length > 1) {
                            final String type = split[0];
                            if (!TextUtils.isEmpty(type)) {
                                Uri contentUri;
                                if (IMAGE_DOC_TYPE.equalsIgnoreCase(type)) {
                                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                } else if (VIDEO_DOC_TYPE.equalsIgnoreCase(type)) {
                                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                                } else if (AUDIO_DOC_TYPE.equalsIgnoreCase(type)) {
                                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                                } else {
                                    contentUri = null;
                                }
                                if (contentUri != null) {
                                    final String selection = MediaStore.Files.FileColumns._ID + "=?";
                                    final String[] selArgs = new String[]{split[1]};
                                    path = getCursorColumn(context, contentUri, MediaStore.Files.FileColumns.DATA, selection, selArgs);
                                }
                            }
                        }
                    }
                }
            } else if (!"content".equalsIgnoreCase(scheme)) {
                path = uri.getPath();
            } else {
                if (isTencentFileContentUri(uri)) {
                    //tencent request 腾讯浏览器的Uri请求
                    final String uriPath = uri.getPath();
                    if (!TextUtils.isEmpty(uriPath)) {
                        // e.g. path /QQBrowser/Download/a.txt loses its first ten characters and
                        // resolves to Download/a.txt under the external storage directory.
                        file = new File(Environment.getExternalStorageDirectory(), uriPath.substring(MTT_PATH_PROTOCOL.length()));
                    }
                } else {
                    if (isGooglePhotosContentUri(uri)) {
                        //Google Photos数据源
                        path = uri.getLastPathSegment();
                    } else {
                        //Others
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //先查询路径，查询不到则复制到缓存目录后返回路径
                            path = getUriFilePath(context, uri);
                        } else {
                            path = getCursorColumn(context, uri, MediaStore.Images.ImageColumns.DATA, null, null);
                        }
                    }
                }
            }
        }
        // A File already built in the TENCENT_FILE_AUTHORITY branch is kept; otherwise any
        // non-empty path becomes a File.
        if (file == null && !TextUtils.isEmpty(path)) {
            //直接返回路径
            file = new File(path);
        }
        // Only existing files are returned, so a DATA path whose file no longer exists yields
        // null.
        return file != null && file.exists() ? file : null;
    }

    /**
     * 复制本地实体文件
     *
     * @param context  上下文
     * @param sourceUri 源文件路径
     * @param destFile 目标文件路径（不是目标文件目录）
     * @return 目标文件
     */
    @Nullable
    public static File copyPhysicalFile(@Nullable Context context, @NonNull Uri sourceUri, @NonNull File destFile) {
        // Returns destFile only after the whole stream is copied; gives null when there is no
        // resolver, openInputStream returns null, or any Throwable is caught, in which case
        // destFile may be left partly written.
        if (context == null) return null;
        ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            InputStream fis = null;
            OutputStream fos = null;
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                fis = resolver.openInputStream(sourceUri);
                if (fis != null) {
                    // FileOutputStream truncates an existing destFile, so earlier content at that
                    // path is replaced.
                    fos = new FileOutputStream(destFile);
                    // Q and later use the platform FileUtils.copy; earlier versions loop through
                    // buffered streams with a COPY_BUFFER_SIZE array and flush before returning.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        FileUtils.copy(fis, fos);
                    } else {
                        final byte bytes[] = new byte[COPY_BUFFER_SIZE];
                        bis = new BufferedInputStream(fis, COPY_BUFFER_SIZE);
                        bos = new BufferedOutputStream(fos, COPY_BUFFER_SIZE);
                        int count;
                        while ((count = bis.read(bytes, 0, COPY_BUFFER_SIZE)) != -1) {
                            bos.write(bytes, 0, count);
                        }
                        bos.flush();
                    }
                    // Returning here still runs the finally block, so all streams are closed
                    // before the caller sees the file.
                    return destFile;//拷贝后的文件
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                // Wrappers are closed before the raw streams they wrap, and each close has its own
                // try so one failure does not stop the others.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException iOException) {
                        iOException.printStackTrace();
                    }
                }
                if (bis != null) {
                    try {
                        bis.close();
                    } catch (IOException iOException) {
                        iOException.printStackTrace();
                    }
                }
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException iOException) {
                        iOException.printStackTrace();
                    }
                }
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException iOException) {
                        iOException.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    /**
     * 清除目标文件，包含文件夹内的文件<p>当然这里有可能会出现删除失败</p>
     *
     * @param files 目标文件集合
     */
    public static void clearTargetFiles(@NonNull File... files) {
        // Files are deleted and folders are recursed into via listFiles; folders themselves are
        // never deleted, so a tree keeps its directories, and results of delete are ignored.
        if (!ArrayUtils.isEmpty(files)) {
            for (File file : files) {
                if (file != null && file.exists()) {
                    if (file.isFile()) {
                        file.delete();
                    } else {
                        File[] children = file.listFiles();
                        clearTargetFiles(children);
                    }
                }
            }
        }
    }

    /**
     * 清除目标文件<p>这里依然会出现删除失败</p>
     *
     * @param files 目标文件集合
     */
    public static void clearTargetFiles(@NonNull String... files) {
        // Empty strings are dropped, each remaining path becomes a File, and the array is handed
        // to the File overload.
        if (!ArrayUtils.isEmpty(files)) {
            final List<File> fileList = new ArrayList<>();
            for (String file : files) {
                if (!TextUtils.isEmpty(file)) {
                    fileList.add(new File(file));
                }
            }
            final File[] targetFiles = fileList.toArray(new File[fileList.size()]);
            clearTargetFiles(targetFiles);
        }
    }

    /**
     * 获得文件或者文件夹的大小
     *
     * @param files 目标文件
     * @return 目标文件的大小
     */
    @SuppressWarnings("WeakerAccess")
    public static long getTargetFilesSize(@NonNull File... files) {
        // Sums length() of every existing file, recursing into folders; missing entries and folder
        // entries add nothing themselves, e.g. a folder holding 100 and 250 byte files plus a 50
        // byte file gives 400.
        long dirSize = 0;
        if (!ArrayUtils.isEmpty(files)) {
            for (File file : files) {
                if (file != null && file.exists()) {
                    if (file.isFile()) {
                        dirSize += file.length();
                    } else {
                        File[] children = file.listFiles();
                        dirSize += getTargetFilesSize(children);
                    }
                }
            }
            return dirSize;
        } else {
            return dirSize;
        }
    }

    /**
     * 获得目标文件的大小
     *
     * @param targetFiles 目标文件
     * @return 目标文件的大小
     */
    public static long getTargetFilesSize(@NonNull String... targetFiles) {
        // Empty strings are skipped and the rest are summed by the File overload, so an all-empty
        // input gives 0.
        long dirSize = 0;
        if (!ArrayUtils.isEmpty(targetFiles)) {
            final List<File> fileList = new ArrayList<>();
            for (String file : targetFiles) {
                if (!TextUtils.isEmpty(file)) {
                    fileList.add(new File(file));
                }
            }
            final File[] files = fileList.toArray(new File[fileList.size()]);
            dirSize += getTargetFilesSize(files);
        }
        return dirSize;
    }

    /**
     * 从Cursor里面根据列索引查找值<br>
     * 注意：
     * <ul>
     *     <li>columnName对应的数据类型为{@link Cursor#FIELD_TYPE_STRING}字符串</li>
     * </ul>
     */
    @SuppressWarnings({"WeakerAccess", "RedundantSuppression"})
    @Nullable
    private static String getCursorColumn(@NonNull Context context,
                                          @NonNull Uri uri,
                                          @Nullable String columnName,
                                          @Nullable String selection,
                                          @Nullable String[] selectionArgs) {
        // Queries uri projecting only columnName and reads the first row as a String; null when
        // there is no resolver, no row, or any Throwable such as the column being absent, which
        // getColumnIndexOrThrow throws on. A returned cursor is always closed through
        // PlutoSqliteInstrumentation.cursorClose.
        String column = null;
        final ContentResolver resolver = context.getContentResolver();
        if (resolver != null) {
            // An empty columnName sends a null projection, which asks the provider for all
            // columns.
            final String[] projection = TextUtils.isEmpty(columnName) ? null : new String[]{columnName};
            Cursor cursor = null;
            try {
                cursor = resolver.query(uri, projection, selection, selectionArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    final int columnIndex = cursor.getColumnIndexOrThrow(columnName);
                    if (columnIndex > -1) {
                        column = cursor.getString(columnIndex);
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            } finally {
                if (cursor != null) {
                    PlutoSqliteInstrumentation.cursorClose(cursor);
                }
            }
        }
        return column;
    }

    /**
     * Builds the folder from DiskStoreUtils.getExternalCacheDir(), SANDBOX_FOLDER and the month;
     * Calendar.MONTH is zero-based, so March is 2, plus one, formatted as 03. mkdir creates only
     * the last level, not missing parents.
     */
    @Nullable
    private static String getDirSandBox() {
        //缓存目录按月份区分，月份为两位数字：比如01, 02
        File file = new File(DiskStoreUtils.getExternalCacheDir() + SANDBOX_FOLDER + String.format("%02d", Calendar.getInstance().get(Calendar.MONTH) + 1));
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getPath();
    }

    /**
     * Keeps only the last name component, so ../../x.txt becomes x.txt inside the month folder;
     * empty, "." and ".." give null so the copy never targets the folder itself or its parent.
     */
    @Nullable
    private static File getSandBoxFile(@NonNull String fileName) {
        final String name = new File(fileName).getName();
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            return null;
        }
        return new File(getDirSandBox(), name);
    }

    /**
     * Returns the text after the last slash of the path, e.g. /a/b/c.pdf gives c.pdf; a path
     * ending in / gives an empty string and a path with no slash gives null.
     */
    @Nullable
    private static String getUriFileName(@NonNull Uri uri) {
        String uriPath = uri.getPath();
        String fileName = null;
        if (!TextUtils.isEmpty(uriPath)) {
            int lastPathIndex = uriPath.lastIndexOf("/");
            if (lastPathIndex != -1) {
                lastPathIndex += 1;
                fileName = uriPath.substring(lastPathIndex);
            }
        }
        return fileName;
    }

    /**
     * Tries getRealFilePath first; only when that finds nothing is the content copied into the
     * sandbox, named after the Uri's last path segment rather than DISPLAY_NAME, and the copy's
     * path returned, which means blocking I/O.
     */
    @Nullable
    @WorkerThread
    private static String getUriFilePath(@NonNull Context context, @NonNull Uri uri) {
        String path = getRealFilePath(context, uri);
        if (TextUtils.isEmpty(path)) {
            //获得文件名称
            final String fileName = getUriFileName(uri);
            if (!TextUtils.isEmpty(fileName)) {
                //到app内部缓存目录
                File destFile = getSandBoxFile(fileName);
                File copyFile = destFile == null ? null : copyPhysicalFile(context, uri, destFile);
                if (copyFile != null) {
                    path = copyFile.getAbsolutePath();
                }
            }
        }
        return path;
    }

    /**
     * Scheme matching here is case-sensitive, unlike findPhysicalFile; any scheme other than file
     * or content gives null.
     */
    @Nullable
    @SuppressLint("Deprecated")
    private static String getRealFilePath(@NonNull Context context, @NonNull Uri uri) {
        String path = null;
        final String scheme = uri.getScheme();
        if (TextUtils.isEmpty(scheme)) {
            path = uri.getPath();
        } else {
            if ("file".equals(scheme)) {
                path = uri.getPath();
            } else if ("content".equals(scheme)) {
                path = getCursorColumn(context, uri, MediaStore.Images.ImageColumns.DATA, null, null);
            }
        }
        return path;
    }
}
