/*
 * Wraps a Glide request for one picture URL behind the EduPictureLoader builder, storing
 * transformations, error and placeholder drawables and a listener until a terminal call needs
 * them. Each of into, file and read calls makeExecutor, which starts a new request from Glide.with
 * and applies the stored options, so options set after a terminal call affect only later ones.
 * into hands the request to an ImageView, while file and read block on a FutureTarget and return
 * null on failure. The listener adapts Glide's callbacks to OnLoadListener, turning drawables into
 * bitmaps.
 */
package com.nd.sdp.spanner.proj.loader.impl.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nd.sdp.spanner.core.utils.ImageUtils;
import com.nd.sdp.spanner.core.utils.ReflectUtils;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;
import com.nd.sdp.spanner.proj.loader.trans.GlideCircleTransform;
import com.nd.sdp.spanner.proj.loader.trans.GlideCornerTransform;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class GlidePictureBuilder extends EduPictureLoader.BasePictureBuilder {

    /**
     * Calling circleCrop or cornerCorp twice adds a second entry rather than replacing the first.
     */
    private final List<Transformation> mTransformList = new ArrayList<>();
    private Drawable mErrorDrawable;
    private Drawable mHolderDrawable;
    private EduPictureLoader.OnLoadListener mLoadListener;

    protected GlidePictureBuilder(Context context, String picUrl) {
        super(context, picUrl);
    }

    @Override
    public EduPictureLoader.BasePictureBuilder circleCrop() {
        mTransformList.add(new GlideCircleTransform(this.getContext()));
        return this;
    }

    @Override
    public EduPictureLoader.BasePictureBuilder cornerCorp(int ltRadius, int rtRadius, int lbRadius, int rbRadius) {
        mTransformList.add(new GlideCornerTransform(this.getContext(), ltRadius, rtRadius, lbRadius, rbRadius));
        return this;
    }

    @Override
    public EduPictureLoader.BasePictureBuilder placeError(Drawable drawable) {
        mErrorDrawable = drawable;
        return this;
    }

    @Override
    public EduPictureLoader.BasePictureBuilder placeHolder(Drawable drawable) {
        mHolderDrawable = drawable;
        return this;
    }

    @Override
    public File file() {
        DrawableTypeRequest<String> executor = makeExecutor();
        if (executor != null) {
            FutureTarget<File> future =
                    executor.downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);
            try {
                // get() blocks until the download finishes; any Throwable, including interruption,
                // is printed and the method falls through to return null.
                return future.get();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void into(ImageView imageView) {
        DrawableTypeRequest<String> executor = makeExecutor();
        if (executor != null) {
            executor.into(imageView);
        }
    }

    @Override
    public Bitmap read(int width, int height) {
        Bitmap result = null;
        DrawableTypeRequest<String> executor = makeExecutor();
        if (executor != null) {
            // into(width, height) returns a FutureTarget sized to the given values instead of
            // attaching the request to a view.
            FutureTarget<GlideDrawable> future = executor.into(width, height);
            if (future != null) {
                // Off the main thread, allow the blocking get() to run without Glide's
                // background-thread assertion; on the main thread Glide posts the load there.
                Field assertBackgroundThreadField = ReflectUtils.findField(future.getClass(),
                        "assertBackgroundThread");
                if (assertBackgroundThreadField != null && Looper.myLooper() != Looper.getMainLooper()) {
                    if (ReflectUtils.setField(future, assertBackgroundThreadField, false)) {
                        try {
                            // Blocks the calling thread until Glide delivers the drawable or
                            // fails.
                            GlideDrawable drawable = future.get();
                            if (drawable != null) {
                                result = ImageUtils.drawable2Bitmap(drawable);
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }
                }
            }
        }
        // Stays null on the main thread, or if the request can't be built, the reflection step fails,
        // or the load throws.
        return result;
    }

    @Override
    public EduPictureLoader.BasePictureBuilder listener(EduPictureLoader.OnLoadListener listener) {
        this.mLoadListener = listener;
        return this;
    }

    private DrawableTypeRequest<String> makeExecutor() {
        DrawableTypeRequest<String> executor = null;
        // A null RequestManager leaves executor null, which each caller checks before starting a
        // load.
        RequestManager requestManager = Glide.with(this.getContext());
        if (requestManager != null) {
            executor = requestManager.load(this.getPicUrl());
            if (executor != null) {
                if (mErrorDrawable != null) {
                    executor.error(mErrorDrawable);
                }
                if (mHolderDrawable != null) {
                    executor.placeholder(mHolderDrawable);
                }
                if (mLoadListener != null) {
                    // Both callbacks return false, so Glide still does its default handling, such
                    // as showing the error drawable or setting the resource on the target.
                    executor.listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model,
                                                   Target<GlideDrawable> target, boolean isFirstResource) {
                            // The anonymous class reads the field on each callback, so a later
                            // listener call changes which listener hears about requests already
                            // started, and listener(null) silences them.
                            if (mLoadListener != null) {
                                mLoadListener.onException(e);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model,
                                                       Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                            if (mLoadListener != null) {
                                if (resource == null) {
                                    mLoadListener.onComplete(null);
                                } else {
                                    // The ready drawable is converted with
                                    // ImageUtils.drawable2Bitmap before reaching onComplete; a
                                    // null resource is passed on as null.
                                    mLoadListener.onComplete(ImageUtils.drawable2Bitmap(resource));
                                }
                            }
                            return false;
                        }
                    });
                }
                if (mTransformList.size() > 0) {
                    // All stored transformations go to transform as one array, in the order they
                    // were added, for example circleCrop then cornerCorp gives circle then corner.
                    Transformation[] transformList = mTransformList.toArray(new Transformation[0]);
                    if (transformList.length > 0) {
                        executor.transform(transformList);
                    }
                }
            }
        }
        return executor;
    }
}
