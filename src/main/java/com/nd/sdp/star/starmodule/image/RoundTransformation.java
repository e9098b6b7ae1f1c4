package com.nd.sdp.star.starmodule.image;

import android.content.Context;

import com.nd.sdp.spanner.proj.loader.trans.GlideCornerTransform;

/**
 * Glide transformation that rounds the four corners of a picture by the same radius, given in dp.
 */
public class RoundTransformation extends GlideCornerTransform {

    public RoundTransformation(Context context, int radiusDp) {
        super(context, radiusDp, radiusDp, radiusDp, radiusDp);
    }
}
