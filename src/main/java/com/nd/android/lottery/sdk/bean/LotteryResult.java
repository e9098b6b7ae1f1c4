/*
 * Serializable outcome of a single draw, mapped from JSON by Jackson. It holds the prize won with
 * its ids, name, image, rank and type flag, plus the prizes the winner may choose from.
 * needPickPrize reports whether that choice is open, using the same null-or-empty rule as
 * LotteryRecord.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 抽奖结果
 */
public class LotteryResult implements Serializable {

    /**
     * Fixed serialVersionUID; changing it breaks reading of previously stored results.
     */
    private static final long serialVersionUID = 5696503300799222953L;
    
    
    @JsonProperty("cate_id")
    private long mCateId;

    @JsonProperty("id")
    private long mId;

    @JsonProperty("prize_id")
    private long mPrizeId;

    @JsonProperty("prize_name")
    private String mPrizeName;

    @JsonProperty("imgfile_id")
    private String mImageId;

    /**
     * The JSON "flag" is stored as mType and returned by getType; its values match Prize's TYPE_
     * constants.
     */
    @JsonProperty("flag")
    private int mType;

    @JsonProperty("rank")
    private int mRank;

    /**
     * Has no JsonProperty, so Jackson binds it under the bean name "turnId", not a snake_case key
     * like LotteryRecord's "turn_id". It is a long here but an int in LotteryRecord.
     */
    private long turnId;

    @JsonProperty("comment")
    private String comment;

    @JsonProperty(value = "post_enable")
    private boolean postEnable;

    /**
     * The options come from the key "prizes", unlike LotteryRecord's "select_prizes".
     */
    @JsonProperty("prizes")
    private List<Prize> mOptionalPrizes;
    
    @JsonProperty(value="top_up_cate")
    private long topUpCate;
    
    @JsonProperty(value="accept_way")
    private int acceptWay;

    @JsonProperty(value = "prize_detail")
    private PrizeDetail prizeDetail;

    /*
     * 判断该奖品是否需要选择商品奖品
     * 
     * @return true:需要选择；false：不需要；
     */
    public boolean needPickPrize() {
        // Returns true only when the option list is non-null and non-empty: null or [] give false,
        // and one or more prizes give true.
        if (mOptionalPrizes == null) {
            return false;
        } else if (mOptionalPrizes.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public long getTurnId() {
        return turnId;
    }

    public void setTurnId(long turnId) {
        this.turnId = turnId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getImageId() {
        return mImageId;
    }

    public void setImageId(String imageId) {
        this.mImageId = imageId;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(int rank) {
        this.mRank = rank;
    }

    public long getCateId() {
        return mCateId;
    }

    public void setCateId(long cateId) {
        this.mCateId = cateId;
    }

    public long getPrizeId() {
        return mPrizeId;
    }

    public void setPrizeId(long prizeId) {
        this.mPrizeId = prizeId;
    }

    public String getPrizeName() {
        return mPrizeName;
    }

    public void setPrizeName(String prizeName) {
        this.mPrizeName = prizeName;
    }

    public List<Prize> getOptionalPrizes() {
        return mOptionalPrizes;
    }

    public void setOptionalPrizes(List<Prize> optionalPrizes) {
        this.mOptionalPrizes = optionalPrizes;
    }

    public boolean isPostEnable() {
        return postEnable;
    }

    /**
     * The parameter is named flag but sets postEnable, which is bound to "post_enable".
     */
    public void setPostEnable(boolean flag) {
        this.postEnable = flag;
    }

    public long getTopUpCate() {
        return topUpCate;
    }

    public void setTopUpCate(long topUpCate) {
        this.topUpCate = topUpCate;
    }

    public int getAcceptWay() {
        return acceptWay;
    }

    public void setAcceptWay(int acceptWay) {
        this.acceptWay = acceptWay;
    }

    public PrizeDetail getPrizeDetail() {
        return prizeDetail;
    }

    public void setPrizeDetail(PrizeDetail prizeDetail) {
        this.prizeDetail = prizeDetail;
    }

}
