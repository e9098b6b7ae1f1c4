// Stand-in for the modified Glide 3 that the Monet image loader was built on (its GlideKeyGenerator, in Glide's own
// package), which no registry serves: the key under which Glide's disk cache keeps the source of a url.
package com.bumptech.glide.load.engine;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.signature.EmptySignature;
import com.velsavan.android.monet.core.LoadWorker;

public final class GlideKeyGenerator {
    private GlideKeyGenerator() {
    }

    /** The source's key of a url loaded without headers: the worker's id of the url, with no signature. */
    public static Key genOriginKey(LoadWorker worker, String url) {
        return new OriginalKey(worker.getKeyGenerator().generate(url), EmptySignature.obtain());
    }
}
