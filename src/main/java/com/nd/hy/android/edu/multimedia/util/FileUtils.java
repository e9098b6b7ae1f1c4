package com.nd.hy.android.edu.multimedia.util;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.UUID;

import io.reactivex.Observable;

/**
 * The multimedia view's files: names and suffixes, sizes, the local file behind an address, a video's length and
 * thumbnail, a picture saved to the cache, and opening a file in the app that shows its type.
 */
public class FileUtils {

    /** The file's name with its suffix: what follows the last '/'. */
    public static String getFileNameWithSuffix(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The suffix of a file's name or path, without the dot; empty when it has none. */
    public static String getFileSuffix(String path) {
        String name = getFileNameWithSuffix(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static long getFileSize(String path) {
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    public static boolean isFileOverSize(long maxSize, long size) {
        return size > maxSize;
    }

    /** Whether the file holds no more than minSize bytes (0 for an empty or missing file). */
    public static boolean isFileSizeLessThan(long minSize, long size) {
        return size <= minSize;
    }

    /** The local path of a file:// or content:// address. */
    public static String getPath(Context context, Uri uri) {
        File file = DiskFileUtils.findPhysicalFile(context, uri);
        return file == null ? null : file.getPath();
    }

    /** The path that the media store keeps for a content address, or the address's own path. */
    public static String getRealPathFromURI(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /** The video's length in milliseconds, 0 when it can't be read. */
    public static long getVideoDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The length in milliseconds of the audio or video at an address. */
    public static Observable<Long> getDurationByUrl(final String url) {
        return Observable.fromCallable(() -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(url, new HashMap<String, String>());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                return duration == null ? 0L : Long.parseLong(duration);
            } finally {
                retriever.release();
            }
        });
    }

    /** A frame of the video at an address, scaled to the given size; null when none can be read. */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            Bitmap frame = retriever.getFrameAtTime();
            return frame == null || width <= 0 || height <= 0 ? frame
                    : ThumbnailUtils.extractThumbnail(frame, width, height);
        } catch (Exception e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** The path of a first frame of the video, saved as a picture; null when it has none. */
    public static String getVideoThumbImgPathUri(Context context, File file) {
        Bitmap bitmap = createVideoThumbnail(file.getPath(), 0, 0);
        if (bitmap == null) {
            return null;
        }
        String path = saveImageToLocal(bitmap, UUID.randomUUID() + ".png");
        if (path == null) {
            return null;
        }
        return Uri.fromFile(new File(path)).toString();
    }

    /** Saves the picture as a PNG under that name in the app's cache and gives its path. */
    public static String saveImageToLocal(Bitmap bitmap, String fileName) {
        File file = new File(AppContextUtils.getContext().getCacheDir(), fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            return null;
        }
        return file.getPath();
    }

    /** The media store's address of a picture, or the file's own address when the store doesn't hold it. */
    public static Uri getImageContentUri(Context context, File imageFile) {
        return contentUri(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageFile);
    }

    /** The media store's address of a file, or the file's own address when the store doesn't hold it. */
    public static Uri getFileContentUri(Context context, File file) {
        return contentUri(context, MediaStore.Files.getContentUri("external"), file);
    }

    private static Uri contentUri(Context context, Uri table, File file) {
        try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                MediaStore.MediaColumns.DATA + "=?", new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(table, cursor.getLong(0));
            }
        } catch (Exception ignored) {
        }
        return Uri.fromFile(file);
    }

    /** Opens the file in the app that shows its type; false when none does. */
    public static boolean openFile(Context context, String localPath) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getFileSuffix(localPath).toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(localPath)), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
