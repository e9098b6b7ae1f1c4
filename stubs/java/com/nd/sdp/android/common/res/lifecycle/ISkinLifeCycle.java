// Stand-in for the maker's common resource library (com.nd.sdp.android.common.res), which no registry serves: what
// a page does about its skin (the library's skin engine, which calls it, is not rebuilt).
package com.nd.sdp.android.common.res.lifecycle;

public interface ISkinLifeCycle {
}
