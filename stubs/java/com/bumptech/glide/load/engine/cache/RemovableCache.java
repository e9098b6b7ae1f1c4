// Stand-in for the modified Glide 3 that the Monet image loader was built on, which no registry serves: a disk cache
// that removes what it keeps under a key and says whether it held any. The served Glide's caches don't implement it.
package com.bumptech.glide.load.engine.cache;

import com.bumptech.glide.load.Key;

public interface RemovableCache {
    boolean removeByPrev(Key key);
}
