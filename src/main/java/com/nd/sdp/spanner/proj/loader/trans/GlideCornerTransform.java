/*
 * Rounds each of a bitmap's four corners by its own radius inside Glide's transformation pipeline.
 * The radii are converted from dp to px once in the constructor, and drawing is delegated to
 * CornerTransformHandler with Glide's BitmapPool.
 */
package com.nd.sdp.spanner.proj.loader.trans;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.proj.loader.trans.handler.CornerTransformHandler;

public class GlideCornerTransform extends BitmapTransformation {

    /**
     * Fills in the four rounded radii and then the class name, so pixel radii 16.0, 16.0, 0 and 0
     * give "16_16_0_0@" followed by the class name.
     */
    private static final String NAME_FLAG_RULE = "%s_%s_%s_%s@%s";
    private final float mLtRadius;
    private final float mRtRadius;
    private final float mLbRadius;
    private final float mRbRadius;

    public GlideCornerTransform(Context context, int ltRadius, int rtRadius, int lbRadius, int rbRadius) {
        super(context);
        mLtRadius = DimenUtils.dp2px(ltRadius);
        mRtRadius = DimenUtils.dp2px(rtRadius);
        mLbRadius = DimenUtils.dp2px(lbRadius);
        mRbRadius = DimenUtils.dp2px(rbRadius);
    }

    @Override
    public String getId() {
        // Radii that round to the same whole pixels share an id, so Glide treats those transforms
        // as the same for caching.
        return String.format(NAME_FLAG_RULE,
                Math.round(mLtRadius), Math.round(mRtRadius),
                Math.round(mLbRadius), Math.round(mRbRadius),
                this.getClass().getName());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the corners are drawn on toTransform at its own
        // size.
        return CornerTransformHandler.drawRoundedCorners(toTransform, pool,
                mLtRadius, mRtRadius, mLbRadius, mRbRadius);
    }
}
