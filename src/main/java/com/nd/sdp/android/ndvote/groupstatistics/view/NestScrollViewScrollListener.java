package com.nd.sdp.android.ndvote.groupstatistics.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Loads more once the scroll view that holds a list reaches its bottom (the activity part's listener, under the
 * name that the group statistics' list uses).
 */
public abstract class NestScrollViewScrollListener
        extends com.nd.sdp.social3.activitypro.listener.NestScrollViewScrollListener {
    protected NestScrollViewScrollListener(RecyclerView recyclerView) {
        super(recyclerView);
    }
}
