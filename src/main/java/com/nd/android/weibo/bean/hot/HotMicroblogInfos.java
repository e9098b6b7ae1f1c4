/*
 * Page of the hot-microblog ranking: the ranked items, a "finished" flag for polling, and the
 * start time of the current ranking. It is filled by Jackson from JSON.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

import java.util.List;

/**
 * 符合历史上热门微博榜的微博列表
 *
 */
public class HotMicroblogInfos extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    /**
     * Stays false when the JSON has no "finished" key.
     */
    @JsonProperty("finished")
    private boolean isFinish = false;               // 是否轮循到最后 | true：继续轮循；false：更新排行榜
    @JsonProperty("items")
    private List<HotMicroblogInfo> mItems;          // 多条热门微博
    @JsonProperty("start_time")
    private long startTime;                         // 当前榜单的开始时间

    @JsonProperty("items")
    public List<HotMicroblogInfo> getItems() {
        return mItems;
    }

    @JsonProperty("items")
    public void setItems(List<HotMicroblogInfo> items) {
        this.mItems = items;
    }

    /**
     * Needed because Jackson would otherwise derive "finish" from isFinish() and "isFinish" from
     * setIsFinish, and neither matches "finished".
     */
    @JsonProperty("finished")
    public boolean isFinish() {
        return isFinish;
    }

    @JsonProperty("finished")
    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

}
