/*
 * Serializable record of one lottery draw for a user, read from JSON through Jackson annotations.
 * It holds the draw and prize ids, cost, status, type flag and delivery data, plus any optional
 * prizes the user may choose between. needPickPrize derives from that option list whether a choice
 * is still open. deliveryInfo and deliveryInfoAward carry no annotation, so Jackson can reach them
 * only under their bean property names.
 */
package com.nd.android.lottery.sdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class LotteryRecord implements Serializable {

    // 抽奖记录状态
    public static final int STATUS_UNCONFIRMED = 0;

    /**
     * Together with STATUS_UNCONFIRMED (0), these constants are the values mStatus is compared
     * against. The field itself accepts any int, and nothing here checks the range.
     */
    public static final int STATUS_UNSEND = 1;

    public static final int STATUS_RECEIVED = 2;

    public static final int STATUS_SEND_OUT = 3;
    
    public static final int STATUS_INFORMATION_UNCOMPLETE= 4;

    /**
     * Fixed serialVersionUID; changing it makes previously serialized records unreadable.
     */
    private static final long serialVersionUID = 4654921666544874548L;

    @JsonProperty("turn_id")
    private int mTurnId;

    @JsonProperty("cate_id")
    private long mCateId;

    /**
     * The option list comes from "select_prizes" here, while LotteryResult reads its list from
     * "prizes"; both feed a needPickPrize of the same form.
     */
    @JsonProperty("select_prizes")
    private List<Prize> mOptionalPrizes;

    @JsonProperty("select_description")
    private String mSelectDesc;

    /**
     * The JSON "description" is stored as mClaimMessage, so the Java name and the wire name
     * differ.
     */
    @JsonProperty("description")
    private String mClaimMessage;

    @JsonProperty("imgfile_id")
    private String mImageId;

    @JsonProperty("rank")
    private int mRank;

    @JsonProperty("comment")
    private String comment;

    // 抽奖记录id，方便加载详情
    @JsonProperty("id")
    private long mId;

    @JsonProperty("uid")
    private long mUid;

    // 创建时间
    @JsonProperty("create_dt")
    private long mCreateDate;

    // 抽奖记录状态
    @JsonProperty("status")
    private int mStatus;

    // 抽奖所消耗的积分
    @JsonProperty("sale")
    private int mSale;

    // 所中的奖品id
    @JsonProperty("prize_id")
    private long mPrizeId;

    // 所奖奖品的名字
    @JsonProperty("prize_name")
    private String mPrizeName;

    /**
     * The JSON "flag" is stored as mType and returned by getType; Prize defines TYPE_ constants
     * for the same key.
     */
    @JsonProperty("flag")
    private int mType;

    /**
     * "delivery_info" arrives as a raw string. The typed deliveryInfo field is separate, and no
     * code in this class converts one into the other.
     */
    @JsonProperty("delivery_info")
    private String delivery;

    @JsonProperty(value = "post_enable")
    private boolean mPostEnable;

    /**
     * Without a JsonProperty, Jackson can bind this only through its getter and setter as property
     * "deliveryInfo", not from the "delivery_info" key.
     */
    private DeliveryInfo deliveryInfo;
    
    /**
     * Also unannotated; it is set only through its setter or a JSON property named
     * "deliveryInfoAward".
     */
    private DeliveryInfoAward deliveryInfoAward;

    @JsonProperty(value = "top_up_cate")
    private long topUpCate;

    // 领取方式
    @JsonProperty(value = "accept_way")
    private int acceptWay;
    
    /**
     * Nested PrizeDetail carries the item type, link, coupons and display flags for the prize won.
     */
    @JsonProperty(value = "prize_detail")
    private PrizeDetail prizeDetail;

    /**
     * 判断该奖品是否需要选择商品奖品
     * 
     * @return true:需要选择；false：不需要；
     */
    public boolean needPickPrize() {

        // Returns true only for a non-null list with at least one entry: null gives false, an
        // empty list gives false, and a list of two prizes gives true. A size is never negative,
        // so "<= 0" acts as an emptiness test.
        if (mOptionalPrizes == null) {
            return false;
        } else if (mOptionalPrizes.size() <= 0) {
            return false;
        } else {
            return true;
        }
    }

    public String getSelectDesc() {
        return mSelectDesc;
    }

    public void setSelectDesc(String selectDesc) {
        this.mSelectDesc = selectDesc;
    }

    public int getTurnId() {
        return mTurnId;
    }

    public void setTurnId(int turnId) {
        this.mTurnId = turnId;
    }

    public long getCateId() {
        return mCateId;
    }

    public void setCateId(long cateId) {
        this.mCateId = cateId;
    }

    public List<Prize> getOptionalPrizes() {
        return mOptionalPrizes;
    }

    public void setOptionalPrizes(List<Prize> optionalPrizes) {
        this.mOptionalPrizes = optionalPrizes;
    }

    public String getClaimMessage() {
        return mClaimMessage;
    }

    public void setClaimMessage(String claimMessage) {
        this.mClaimMessage = claimMessage;
    }

    public String getImageId() {
        return mImageId;
    }

    public void setImageId(String imageId) {
        this.mImageId = imageId;
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(int rank) {
        this.mRank = rank;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public long getId() {
        return mId;
    }

    /**
     * The parameter is named lotteryId but sets the record id read from JSON "id".
     */
    public void setId(long lotteryId) {
        this.mId = lotteryId;
    }

    public long getUid() {
        return mUid;
    }

    public void setUid(long uid) {
        this.mUid = uid;
    }

    public long getCreateDate() {
        return mCreateDate;
    }

    public void setCreateDate(long createDate) {
        this.mCreateDate = createDate;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public int getSale() {
        return mSale;
    }

    public void setSale(int sale) {
        this.mSale = sale;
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

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * Returns the raw "delivery_info" string as received; it is not parsed here.
     */
    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public DeliveryInfo getDeliveryInfo() {
        return deliveryInfo;
    }

    public void setDeliveryInfo(DeliveryInfo deliveryInfo) {
        this.deliveryInfo = deliveryInfo;
    }

    public DeliveryInfoAward getDeliveryInfoAward() {
        return deliveryInfoAward;
    }

    public void setDeliveryInfoAward(DeliveryInfoAward deliveryInfoAward) {
        this.deliveryInfoAward = deliveryInfoAward;
    }

    public boolean isPostEnable() {
        return mPostEnable;
    }

    public void setPostEnable(boolean enable) {
        this.mPostEnable = enable;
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
