/*
 * Image loading built on the Monet library. showImage binds a URL to an ImageView with a
 * placeholder, an error image, fit-center scaling and source caching, and relays load events to an
 * optional callback. getCachedFile and loadBitmap read Monet's disk cache and decode bitmaps
 * directly, for callers that need a Bitmap rather than a bound view. loadBitmap tries the cached
 * file first and asks Monet to download only when there is no usable cached copy.
 */
package com.nd.module_emotionmall.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.module_emotionmall.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.core.transformation.ScaleType;
import com.velsavan.android.monet.wrapper.Monet;
import com.velsavan.android.monet.wrapper.RequestBuilder;

import java.io.File;
import java.util.List;

public class ImageUtils2 {

    /**
     * Returns the first cached file Monet finds for the URL, or null for an empty URL or when
     * nothing matches.
     */
    public static File getCachedFile(String url) {
        if(TextUtils.isEmpty(url)){
            return null;
        }
        List<File> files = Monet.get(AppContextUtils.getContext()).disk().findFiles(url);
        return (files == null || files.isEmpty()) ? null : files.get(0);
    }

    public static void showImage(ImageView imageView, String url) {
        // Passing 0 selects the default placeholder drawable, and no callback is used.
        showImage(imageView, url, 0, null);
    }

    public static void showImage(final ImageView imageView, String url, int placeHolderRes, final ImageLoadCallback callback) {
        // A null view, a view with no context or an empty URL returns without starting a load or
        // notifying the callback.
        if(imageView == null || imageView.getContext() == null || TextUtils.isEmpty(url)){
            return;
        }
        RequestBuilder requestBuilder = Monet.with(imageView.getContext())
                .load(url)
                .placeHolder(placeHolderRes > 0 ? placeHolderRes : R.drawable.general_picture_normal)
                .error(R.drawable.general_picture_error)
                .scaleType(ScaleType.FitCenter)
                .cacheSource()
                .listener(new LoadListener() {

                    @Override
                    public void onException(LoadException e) {
                        if(callback != null) {
                            callback.onException(e);
                        }
                    }

                    @Override
                    public void onFinish(LoadResult result) {
                        // The layout resize below runs only when a callback was given; without
                        // one, the view keeps its layout size.
                        if(callback != null) {
                            callback.onFinish(result);

                            try {
                                Bitmap bitmap = result.getBitmap();
                                if (bitmap != null) {
                                    // Keeps the view's height and sets the width from the bitmap's
                                    // aspect ratio; for example, a 200x100 bitmap in a view 50
                                    // pixels high gets width 100. Any exception while resizing is
                                    // logged and swallowed.
                                    float widthHeightRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                                    layoutParams.width = (int) (layoutParams.height * widthHeightRatio);
                                    imageView.setLayoutParams(layoutParams);
                                }
                            } catch (Exception e) {
                                Logger.w("ImageUtils", "showImage exception:" + e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onProgress(long current, long total) {
                        if(callback != null) {
                            callback.onProgress(current, total);
                        }
                    }
                });
        // onStart is called before into() starts the request.
        if(callback != null) {
            callback.onStart();
        }
        requestBuilder.into(imageView);
    }

    public static void showImage(final ImageView imageView, String url, final ImageLoadCallback callback) {
        // Uses a color resource as the placeholder while the image loads.
        showImage(imageView, url, R.color.emotionmall_show_image_onloading_gif, callback);
    }

    private static Bitmap decodeBitmapFile(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour and alpha, at four bytes per pixel.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(localPath, options);
        } catch (Exception e) {
            Log.w("ImageUtils", "getBitmapByFile Exception", e);
        }
        return bitmap;
    }

    public static Bitmap loadBitmap(String url) {
        File file = getCachedFile(url);
        final boolean useCache;
        Bitmap bitmap = null;
        if (file != null && file.exists()) {
            bitmap = decodeBitmapFile(file.getAbsolutePath());
            // A decoded bitmap that is null or already recycled counts as a cache miss, so the
            // download path below runs.
            useCache = bitmap != null && !bitmap.isRecycled();
        }
        else {
            useCache = false;
        }
        if(useCache){
            return bitmap;
        }

        // Falls back to Monet's download of the URL. If that yields no file, whatever the cache
        // step decoded is returned, which is null when nothing was decoded.
        File file1 = Monet.with(AppFactory.instance().getApplicationContext()).load(url).downloadOnly();
        if(file1 != null){
            return decodeBitmapFile(file1.getAbsolutePath());
        }
        return bitmap;
    }

    /**
     * Receives load events from showImage: onStart is called directly, and the other three are
     * relayed from Monet's listener.
     */
    public interface ImageLoadCallback {

        void onStart();

        void onException(LoadException e);

        void onFinish(LoadResult result);

        void onProgress(long current, long total);
    }
}
