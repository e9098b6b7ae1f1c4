package com.nd.sdp.android.media.processor.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Locale;

import io.reactivex.Observable;

/**
 * Shrinks a picture before it is uploaded: no side longer than its quality allows, saved again as JPEG in the app's
 * cache.
 */
public class EduImageCompressor {

    public enum Quality {
        LOW(960, 60), MEDIUM(1280, 75), HIGH(1920, 90);

        final int maxSide;
        final int jpegQuality;

        Quality(int maxSide, int jpegQuality) {
            this.maxSide = maxSide;
            this.jpegQuality = jpegQuality;
        }
    }

    private final Context context;
    private Quality quality = Quality.MEDIUM;

    private EduImageCompressor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static EduImageCompressor with(Context context) {
        return new EduImageCompressor(context);
    }

    /** Whether the file is a picture that can be shrunk (JPEG, PNG or WebP). */
    public static boolean isSupportCompress(String path) {
        String name = path == null ? "" : path.toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp");
    }

    public EduImageCompressor setQuality(Quality quality) {
        this.quality = quality;
        return this;
    }

    /** The shrunk copy of the picture. */
    public Observable<File> shrinkFile(final File file) {
        return Observable.fromCallable(() -> {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= quality.maxSide) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                throw new IllegalArgumentException("not a picture: " + file);
            }
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            if (longest > quality.maxSide) {
                float scale = (float) quality.maxSide / longest;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            }
            File out = new File(context.getCacheDir(), "compressed_" + System.nanoTime() + ".jpg");
            try (OutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality.jpegQuality, stream);
            }
            return out;
        });
    }
}
