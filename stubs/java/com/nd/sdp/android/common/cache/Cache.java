// Stand-in for the maker's common cache library (com.nd.sdp.android.common.cache), which no registry serves.
package com.nd.sdp.android.common.cache;

/** A cache of values by key; the built code only keeps one. */
public interface Cache<K, V> {
}
