/*
 * Monet counterpart of the Glide corner transform: four radii are converted from dp to px once at
 * construction, and transform rounds the corners through CornerTransformHandler with no bitmap
 * pool.
 */
package com.nd.sdp.spanner.proj.loader.trans;

import android.graphics.Bitmap;

import com.nd.sdp.spanner.core.utils.DimenUtils;
import com.nd.sdp.spanner.proj.loader.trans.handler.CornerTransformHandler;
import com.velsavan.android.monet.core.transformation.Transformation;

public class MonetCornerTransform implements Transformation {

    private final float mLtRadius;
    private final float mRtRadius;
    private final float mLbRadius;
    private final float mRbRadius;

    public MonetCornerTransform(int ltRadius, int rtRadius, int lbRadius, int rbRadius) {
        mLtRadius = DimenUtils.dp2px(ltRadius);
        mRtRadius = DimenUtils.dp2px(rtRadius);
        mLbRadius = DimenUtils.dp2px(lbRadius);
        mRbRadius = DimenUtils.dp2px(rbRadius);
    }

    @Override
    public Bitmap transform(Bitmap srcBitmap, Bitmap resultBitmap, int outWidth, int outHeight) {
        // Works on resultBitmap and ignores srcBitmap and the output size; null is passed for the
        // pool argument.
        return CornerTransformHandler.drawRoundedCorners(resultBitmap, null, mLtRadius, mRtRadius, mLbRadius, mRbRadius);
    }
}
