package com.nd.sdp.kernel.eval.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The body of a search request: the filter, and the page asked for as an offset and a size.
 */
public class PagingFilterVo implements Serializable {

    @SerializedName("filter")
    private String filter;

    @SerializedName("offset")
    private int offset;

    @SerializedName("limit")
    private int limit;

    public static PagingFilterVo build(String filter, int offset, int limit) {
        PagingFilterVo vo = new PagingFilterVo();
        vo.filter = filter;
        vo.offset = offset;
        vo.limit = limit;
        return vo;
    }
}
