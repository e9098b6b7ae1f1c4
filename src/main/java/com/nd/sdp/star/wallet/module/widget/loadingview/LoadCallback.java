package com.nd.sdp.star.wallet.module.widget.loadingview;

/**
 * What a {@link CommonLoadingListView} asks of the screen that fills it.
 */
public interface LoadCallback {
    boolean isLoading();

    boolean hasMore();

    boolean hasPrevious();

    /** Loads the next rows, or the previous ones when previous is true. */
    void loadMore(boolean previous);

    void refresh();
}
