package com.velsavan.android.monet.glide.util;

/** The Glide worker's settings. */
public final class Config {
    private Config() {
    }

    /** Whether a request's decode format (and sampler) picks Glide's decoders: Glide 3 takes one on every Android. */
    public static boolean isSupportDecodeFormat() {
        return true;
    }
}
