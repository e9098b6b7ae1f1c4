// Stand-in for the maker's media-compress library (com.nd.sdp.android.common.ui.mediacompress), which no registry
// serves: turns a Call into what its caller runs (an observable, a future...).
package com.nd.sdp.android.common.ui.mediacompress;

public interface CallAdapter<T, C> {
    T adapt(C call);
}
