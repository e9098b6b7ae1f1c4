package com.nd.sdp.live.impl.base.pullrefresh;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nd.sdp.live.impl.list.widget.EndlessRecyclerOnScrollListener;

/**
 * The replay lists' listener for their next page: it asks as the list nears its end.
 */
public abstract class EndOnScrollListener extends EndlessRecyclerOnScrollListener {
    public EndOnScrollListener(LinearLayoutManager layoutManager) {
        super(layoutManager);
    }
}
