// Stand-in for the maker's build of Universal Image Loader (com.nostra13.universalimageloader), which no registry
// serves: its older name of the served 1.9.5's disk cache.
package com.nostra13.universalimageloader.cache.disc;

public interface DiscCacheAware extends DiskCache {
}
