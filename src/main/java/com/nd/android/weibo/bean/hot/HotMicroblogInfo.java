/*
 * One entry of the historical hot-microblog ranking: a score and the microblog it belongs to. The
 * JSON key "value" maps to the nested MicroblogInfo.
 */
package com.nd.android.weibo.bean.hot;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroblogInfo;

/**
 * 符合历史上热门微博榜的微博
 *
 */
public class HotMicroblogInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
    @JsonProperty("score")
    private float mScore;                     // 热门微博标签值 | 客户端展示排行榜后，获取当前这个值最高的热门微博，显示在最上面
    @JsonProperty("value")
    private MicroblogInfo mMicroblogInfo;     // 热门微博

    /**
     * The same JsonProperty names sit on the field and on both accessors, so Jackson binds "score"
     * and "value" to a single property each.
     */
    @JsonProperty("score")
    public float getScore() {
        return mScore;
    }

    @JsonProperty("score")
    public void setScore(float score) {
        this.mScore = score;
    }

    @JsonProperty("value")
    public MicroblogInfo getMicroblogInfo() {
        return mMicroblogInfo;
    }

    @JsonProperty("value")
    public void setMicroblogInfo(MicroblogInfo microblogInfo) {
        this.mMicroblogInfo = microblogInfo;
    }


}
