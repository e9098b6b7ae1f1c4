package com.velsavan.android.monet.glide;

import android.graphics.Bitmap;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.velsavan.android.monet.core.LoadRequest;
import com.velsavan.android.monet.core.transformation.ScaleType;
import com.velsavan.android.monet.core.transformation.Transformation;

/** Puts a Monet request's scale type and transformations on Glide's request. */
final class GlideBuilder {
    private GlideBuilder() {
    }

    static void bindingTransformations(Glide glide, LoadRequest request, DrawableRequestBuilder typeRequest) {
        ScaleType scaleType = request.getScaleType();
        if (scaleType == ScaleType.CenterCrop) {
            typeRequest.centerCrop();
        } else if (scaleType == ScaleType.FitCenter) {
            typeRequest.fitCenter();
        }
        Transformation[] transformations = request.getTransformations();
        if (transformations == null || transformations.length == 0) {
            return;
        }
        BitmapTransformation[] glideTransformations = new BitmapTransformation[transformations.length];
        for (int i = 0; i < transformations.length; i++) {
            final Transformation transformation = transformations[i];
            glideTransformations[i] = new BitmapTransformation(glide.getBitmapPool()) {
                @Override
                protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                    Bitmap result = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                    if (result == null) {
                        result = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
                    }
                    return transformation.transform(toTransform, result, outWidth, outHeight);
                }

                @Override
                public String getId() {
                    return transformation.getClass().getName();
                }
            };
        }
        typeRequest.transform(glideTransformations);
    }
}
