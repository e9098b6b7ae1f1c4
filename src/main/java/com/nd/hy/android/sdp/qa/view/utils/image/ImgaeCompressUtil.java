package com.nd.hy.android.sdp.qa.view.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies of the pictures that the user attaches, before they are uploaded: JPEG at a lower quality, in the
 * component's own folders of the app's cache.
 */
public final class ImgaeCompressUtil {

    private static final String DEFAULT_FOLDER = "ele_qa_image_compress";
    private static final int MAX_SIDE = 1920;

    private ImgaeCompressUtil() {
    }

    /** The folder of that name in the app's cache, made where it is missing; empty where there is no cache. */
    public static String getDirectoryPath(Context context, String folder) {
        File cache = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        if (cache == null) {
            return "";
        }
        File dir = new File(cache, folder);
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        return dir.getAbsolutePath();
    }

    /** Where the compressed copy of the picture goes. */
    public static String getTargetPath(Context context, String srcPath) {
        return getTargetPath(context, new File(srcPath).getName(), DEFAULT_FOLDER);
    }

    public static String getTargetPath(Context context, String fileName, String folder) {
        return new File(getDirectoryPath(context, folder), fileName).getAbsolutePath();
    }

    /**
     * Writes the picture at srcPath to destPath as JPEG of the quality (0-100), its longer side at most 1920
     * pixels; the path that was written, or srcPath where the picture can't be read or written.
     */
    public static String compressImage(String srcPath, String destPath, int quality) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(destPath)) {
            return srcPath;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return srcPath;
        }
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return destPath;
        } catch (IOException e) {
            return srcPath;
        } finally {
            bitmap.recycle();
        }
    }
}
