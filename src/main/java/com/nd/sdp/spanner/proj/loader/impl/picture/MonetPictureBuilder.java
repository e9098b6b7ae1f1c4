/*
 * Gives the same builder contract as the Glide version but on a Monet RequestBuilder. Options are
 * stored until a terminal call, and each of into, file and read calls makeExecutor, which starts a
 * new request from Monet.with and applies the stored error and placeholder drawables, listener and
 * transformations. file returns downloadOnly's result directly, and read returns executor.get's
 * bitmap or null when any Throwable is thrown. The listener adapts Monet's LoadListener to
 * OnLoadListener and ignores progress.
 */
package com.nd.sdp.spanner.proj.loader.impl.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.nd.sdp.android.common.ui.avatar.transformation.CircleTransformation;
import com.nd.sdp.spanner.proj.loader.EduPictureLoader;
import com.nd.sdp.spanner.proj.loader.trans.MonetCornerTransform;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.core.transformation.Transformation;
import com.velsavan.android.monet.wrapper.Loader;
import com.velsavan.android.monet.wrapper.Monet;
import com.velsavan.android.monet.wrapper.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MonetPictureBuilder extends EduPictureLoader.BasePictureBuilder {

    /**
     * Holds Monet transformations in call order; circleCrop adds the avatar library's
     * CircleTransformation and cornerCorp adds a MonetCornerTransform.
     */
    private final List<Transformation> mTransformList = new ArrayList<>();
    private Drawable mErrorDrawable;
    private Drawable mHolderDrawable;
    private EduPictureLoader.OnLoadListener mLoadListener;

    protected MonetPictureBuilder(Context context, String picUrl) {
        super(context, picUrl);
    }

    @Override
    public EduPictureLoader.BasePictureBuilder circleCrop() {
        mTransformList.add(new CircleTransformation());
        return this;
    }

    @Override
    public EduPictureLoader.BasePictureBuilder cornerCorp(int ltRadius, int rtRadius, int lbRadius, int rbRadius) {
        mTransformList.add(new MonetCornerTransform(ltRadius, rtRadius, lbRadius, rbRadius));
        return this;
    }

    @Override
    public EduPictureLoader.BasePictureBuilder listener(EduPictureLoader.OnLoadListener listener) {
        this.mLoadListener = listener;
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
        RequestBuilder executor = makeExecutor();
        if (executor == null) {
            return null;
        }
        // No exception is caught here, unlike read, so anything downloadOnly throws reaches the
        // caller.
        return executor.downloadOnly();
    }

    @Override
    public void into(ImageView imageView) {
        RequestBuilder executor = makeExecutor();
        if (executor != null) {
            executor.into(imageView);
        }
    }

    @Override
    public Bitmap read(int width, int height) {
        RequestBuilder executor = makeExecutor();
        if (executor != null) {
            try {
                // Blocks until Monet delivers a bitmap for the given width and height; a Throwable
                // is printed and the method returns null.
                Bitmap bitmap = executor.get(width, height);
                return bitmap;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return null;
    }

    private RequestBuilder makeExecutor() {
        Loader loader = Monet.with(this.getContext());
        // A null Loader or RequestBuilder makes this return null, and every terminal call then
        // does nothing or returns null.
        if (loader != null) {
            RequestBuilder executor = loader.load(this.getPicUrl());
            if (executor != null) {
                if (mErrorDrawable != null) {
                    executor.error(mErrorDrawable);
                }
                if (mHolderDrawable != null) {
                    executor.placeHolder(mHolderDrawable);
                }
                if (mLoadListener != null) {
                    executor.listener(new LoadListener() {
                        @Override
                        public void onFinish(LoadResult loadResult) {
                            // The field is read on each callback, so a later listener call
                            // redirects results of requests already started, and listener(null)
                            // silences them.
                            if (mLoadListener != null) {
                                if (loadResult == null) {
                                    // A null LoadResult still reaches onComplete, as a null
                                    // bitmap, rather than being dropped.
                                    mLoadListener.onComplete(null);
                                } else {
                                    mLoadListener.onComplete(loadResult.getBitmap());
                                }
                            }
                        }

                        @Override
                        public void onProgress(long finished, long total) {
                        }

                        @Override
                        public void onException(LoadException e) {
                            if (mLoadListener != null) {
                                mLoadListener.onException(e);
                            }
                        }
                    });
                }
                if (mTransformList.size() > 0) {
                    // The whole list is passed to transformation as one array in insertion order.
                    Transformation[] transformList = mTransformList.toArray(new Transformation[0]);
                    if (transformList.length > 0) {
                        executor.transformation(transformList);
                    }
                }
                return executor;
            }
        }
        return null;
    }
}
