package com.velsavan.android.monet.core.load;

/**
 * The sample size at which an image of that size is decoded.
 */
public interface DecodeSampler {

    int getSampleSize(int width, int height);
}
