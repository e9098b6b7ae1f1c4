package com.nd.hy.ele.channel.view.zrefactor.page;

/** The load-more status of a channel page's list: more to load, rows loaded, and whether its footer shows. */
public class MoreLoadStatusModel {
    public boolean isHasMore;
    public boolean isHasData;
    public boolean isShowMore;
}
