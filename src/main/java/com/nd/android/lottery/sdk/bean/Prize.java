/*
 * Serializable description of one prize, mapped from JSON by Jackson: ids, full and short names,
 * image id, rank, a type flag, a combination name, claim texts and optional detail. The TYPE_
 * constants are the values the type flag is compared against. PrizeList groups these objects by
 * rank, and LotteryRecord and LotteryResult hold lists of them as choosable prizes.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class Prize implements Serializable {

    private static final long serialVersionUID = -959533700733868252L;

    /*
     * 奖品类型
     */
    public static final int TYPE_REAL = 1;// 实物
    /**
     * Values for mType (JSON "flag"). No constant is defined for 5, so a flag of 5 matches none of
     * them.
     */
    public static final int TYPE_VIRTUAL = 2;// 虚拟商品
    public static final int TYPE_NURTURANCE = 3;// 逗币
    public static final int TYPE_ERP_EXP = 4;// 成长值
    public static final int TYPE_THANK_YOU = 6;// 谢谢参与
    public static final int TYPE_RECHARGE = 7; // 话费充值

    /**
     * "id" and "prize_id" are kept as two separate values, and nothing in this class relates them.
     */
    @JsonProperty("id")
    private long mId;

    @JsonProperty("prize_id")
    private long mPrizeId;

    @JsonProperty("cate_id")
    private long mCateId;

    @JsonProperty("prize_name")
    private String mPrizeName;

    @JsonProperty("short_name")
    private String mShortName;

    @JsonProperty("imgfile_id")
    private String mImageId;

    @JsonProperty("rank")
    private int mRank;

    /**
     * The JSON "flag" is stored as mType and returned by getType; compare it with the TYPE_
     * constants.
     */
    @JsonProperty("flag")
    private int mType;

    /**
     * The JSON "cate_name" is stored as mPrizeCombName and returned by getPrizeCombName.
     */
    @JsonProperty("cate_name")
    private String mPrizeCombName;

    @JsonProperty("comment")
    private String comment;

    @JsonProperty("select_description")
    private String selectDesc;

    /**
     * The JSON "description" is stored as claimMessage, as in LotteryRecord.
     */
    @JsonProperty("description")
    private String claimMessage;

    @JsonProperty(value = "post_enable")
    private boolean postEnable;

    /**
     * A long read from "top_up_cate", stored as received.
     */
    @JsonProperty(value = "top_up_cate")
    private long topUpCate;

    @JsonProperty(value = "prize_detail")
    private PrizeDetail prizeDetail;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getClaimMessage() {
        return claimMessage;
    }

    public void setClaimMessage(String claimMessage) {
        this.claimMessage = claimMessage;
    }

    public String getSelectDesc() {
        return selectDesc;
    }

    public void setSelectDesc(String selectDesc) {
        this.selectDesc = selectDesc;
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

    public String getPrizeCombName() {
        return mPrizeCombName;
    }

    public void setPrizeCombName(String combName) {
        this.mPrizeCombName = combName;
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

    public String getShortName() {
        return mShortName;
    }

    public void setShortName(String shortName) {
        this.mShortName = shortName;
    }

    public boolean isPostEnable() {
        return postEnable;
    }

    /**
     * The parameter is named flag but sets postEnable.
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

    public PrizeDetail getPrizeDetail() {
        return prizeDetail;
    }

    public void setPrizeDetail(PrizeDetail prizeDetail) {
        this.prizeDetail = prizeDetail;
    }

}
