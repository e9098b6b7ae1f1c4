package com.nd.social3.clockin.viewmodel;

import java.util.List;

/**
 * One page of a list: the items from offset, at most limit of them, and the total count where it was asked for.
 */
public class PagingResult<T> {
    public int offset;
    public int limit;
    public int count;
    public List<T> items;

    public PagingResult(int offset, int limit, int count, List<T> items) {
        this.offset = offset;
        this.limit = limit;
        this.count = count;
        this.items = items;
    }
}
