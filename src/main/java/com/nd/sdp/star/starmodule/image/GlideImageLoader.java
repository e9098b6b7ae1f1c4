package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.nd.sdp.star.starmodule.util.ImagePreProcessUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Loads the star components' pictures and files through Glide.
 */
public final class GlideImageLoader {

    private final Context mContext;

    private GlideImageLoader(Context context) {
        mContext = context;
    }

    public static GlideImageLoader with(Context context) {
        return new GlideImageLoader(context);
    }

    /** Shows the picture, asked of the server in the width that it is shown in. */
    public void loadImage(String url, int width, ImageView view) {
        Glide.with(mContext).load(ImagePreProcessUtils.preProcessingImageUrl(url, width)).into(view);
    }

    /** Downloads the file into Glide's cache and hands it to the listener. */
    public void loadFile(String url, final SimpleLoadFileListener listener) {
        Glide.with(mContext).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                listener.onSuccess(resource);
            }
        });
    }

    /** Downloads the file into Glide's cache and waits for it (not on the main thread). */
    public static File loadFileSync(String url) throws ExecutionException, InterruptedException {
        return Glide.with(AppContextUtils.getContext()).load(url)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
    }

    /** Told the downloaded file. */
    public abstract static class SimpleLoadFileListener {
        public abstract void onSuccess(File file);
    }
}
