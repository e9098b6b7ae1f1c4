package com.nd.sdp.android.ndvote.bean;

import java.util.List;

/**
 * One page of a list of the vote part: the items from offset, at most limit of them, and the total count (the
 * clock-in part's page, under the name that the group statistics' list reads).
 */
public class PagingResult<T> extends com.nd.social3.clockin.viewmodel.PagingResult<T> {
    public PagingResult(int offset, int limit, int count, List<T> items) {
        super(offset, limit, count, items);
    }
}
