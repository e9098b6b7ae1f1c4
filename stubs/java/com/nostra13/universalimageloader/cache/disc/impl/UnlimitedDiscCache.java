// Stand-in for the maker's build of Universal Image Loader (com.nostra13.universalimageloader), which no registry
// serves: its older name of the served 1.9.5's unlimited disk cache.
package com.nostra13.universalimageloader.cache.disc.impl;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.io.File;

public class UnlimitedDiscCache extends UnlimitedDiskCache implements DiscCacheAware {
    public UnlimitedDiscCache(File cacheDir) {
        super(cacheDir);
    }
}
