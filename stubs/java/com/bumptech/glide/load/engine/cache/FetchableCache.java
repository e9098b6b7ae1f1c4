// Stand-in for the modified Glide 3 that the Monet image loader was built on, which no registry serves: a disk cache
// that gives the files it keeps under a key. The served Glide's caches don't implement it.
package com.bumptech.glide.load.engine.cache;

import com.bumptech.glide.load.Key;

import java.io.File;

public interface FetchableCache {
    File[] fetchFiles(Key key);

    File fetchSourceFile(Key key);
}
