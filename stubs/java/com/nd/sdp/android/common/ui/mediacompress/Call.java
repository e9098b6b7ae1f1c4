// Stand-in for the maker's media-compress library (com.nd.sdp.android.common.ui.mediacompress), which no registry
// serves: a piece of work that runs when executed.
package com.nd.sdp.android.common.ui.mediacompress;

public interface Call<T> {
    T execute() throws Exception;
}
