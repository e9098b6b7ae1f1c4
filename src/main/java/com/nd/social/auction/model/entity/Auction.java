/*
 * Extends the SDK auction bean with three things: change events for the current and end times,
 * checks on whether the current user won, may bid or may auto-bid, and conversion between SDK
 * beans, JSON text and this entity. Listeners added with addPropertyChangeListener receive the
 * events fired by setCurDate and setEndTime, and they tell the two apart with isCurDateProperty
 * and isEndDateProperty. The buildData overload that takes an AuctionInfo copies the bean through
 * JSON and then sets fresh Date objects. clone gives each copy its own dates and its own listener
 * set.
 */
package com.nd.social.auction.model.entity;

import android.text.TextUtils;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.social.auction.module.payment.CurrencyRule;
import com.nd.social.auction.sdk.bean.AuctionInfo;
import com.nd.social.auction.sdk.bean.AuctionInfoList;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 拍卖品 包括竞拍规则 性质 状态 竞拍方式 市场价 当前价格等
 *
 */
public class Auction extends AuctionInfo implements Cloneable{

    /**
     * Event names passed to firePropertyChange; listeners test an event's name with the static
     * isCurDateProperty and isEndDateProperty checks, since these constants are private.
     */
    private static final String    PROPERTY_END_DATE                = "endDate";
    private static final String    PROPERTY_CUR_DATE                = "curDate";

    /** 一口价不大于此值时代表不支持一口价*/
    public static String BUYOUT_INVALID = "0";

    /**
     * Per-instance listener registry; clone replaces it so a copy neither shares nor notifies the
     * original's listeners.
     */
    private PropertyChangeSupport changes = new PropertyChangeSupport(this);

    /**
     * Epoch milliseconds; buildData fills it from the bean's server time.
     */
    private long curDate;

    public void addPropertyChangeListener(PropertyChangeListener prop) {
        changes.addPropertyChangeListener(prop);
    }

    public void removePropertyChangeListener(PropertyChangeListener prop) {
        changes.removePropertyChangeListener(prop);
    }

    /**
     * curDate must be non-null. PropertyChangeSupport skips the event when the old and new values
     * are equal, so setting the same time twice notifies only once.
     */
    public void setCurDate(Date curDate) {
        long old = this.curDate;
        this.curDate = curDate.getTime();
        changes.firePropertyChange(PROPERTY_CUR_DATE, old, this.curDate);
    }

    public long getCurDate() {
        return curDate;
    }

    /**
     * Writes the superclass endTime field directly, then fires; an equal Date fires nothing, while
     * a change from null to a date does fire.
     */
    @Override
    public void setEndTime(Date endTime) {
        Date old = this.endTime;
        this.endTime = endTime;
        changes.firePropertyChange(PROPERTY_END_DATE, old, this.endTime);
    }
    
    /** 为过滤数据 保存的时间状态 非服务端返回数据 */
    private String mTime;


    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

    /** 竞拍成功 */
    public boolean isAuctionSuccess() {
        // For the price-reduce type, success means being the bid user. For the other types only a
        // buyout win counts, so a user whose price differs from the buyout price gets false here.
        if(isBidReduceType()){// 降价
            return isBidUser();
        }else{// 隐拍明拍
            return isBuyoutUser();
        }
    }

    /** 拍品正在拍 且 当前用户已参拍 且 当前用户未拍到该拍品 */
    public boolean isAllowBid() {
        // Short-circuit order means isAuctionSuccess is evaluated only while the item is
        // auctioning and the user has applied.
        return isAuctioning() && isAppliedUser() && !isAuctionSuccess();
    }

    /** 拍品正在拍 且 当前用户已参拍 且 当前用户未拍到该拍品 且 拍品类型不为 2（降价拍）*/
    public boolean isAllowAutoBid() {
        // Also needs the bean's isAutoBidding flag to be set.
        return isAllowBid() && isAutoBidding()&& getType()!=2;
    }

    /** 此拍品是否支持一口价拍卖 */
    public boolean isSupportBuyout() {
        // Any exception from the comparison is swallowed, so a buyout price the comparison cannot
        // handle counts as no buyout support.
        try {
            if (CurrencyRule.isGraterThan(getBuyoutPrice(), BUYOUT_INVALID)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**当前用户以一口价拍到此款商品*/
    public boolean isBuyoutUser() {
        String userPrice = getUserBidPrice();
        String buyoutPrice = getBuyoutPrice();
        // With buyout price "0", isSupportBuyout is false, so this returns false even when the
        // user's price is also "0".
        if (isSupportBuyout() && !TextUtils.isEmpty(userPrice) && CurrencyRule.isEqualTo(userPrice, buyoutPrice)) {
            return true;
        }
        return false;
    }

    /** curDate 属性 */
    public static boolean isCurDateProperty(String propertyName) {
        if (PROPERTY_CUR_DATE.equals(propertyName)) {
            return true;
        }
        return false;
    }

    /** endDate 属性 */
    public static boolean isEndDateProperty(String propertyName) {
        if (PROPERTY_END_DATE.equals(propertyName)) {
            return true;
        }
        return false;
    }

    @Override
    public Auction  clone(){
        Auction auction=null;
        try {
            // super.clone is a shallow copy, so each Date is cloned below so that changing a
            // copy's date leaves the original unchanged. On CloneNotSupportedException the method
            // returns null.
            auction= (Auction)super.clone();
            if(getServerTime()!=null){
                auction.setServerTime((Date) getServerTime ().clone());
            }
            if(getStartTime()!=null){
                auction.setStartTime((Date) getStartTime ().clone());
            }
            if(endTime!=null){
                // Assigned directly rather than through setEndTime: the copy still holds the
                // original's PropertyChangeSupport until the next line, so the setter would notify
                // the original's listeners.
                auction.endTime = (Date)endTime.clone();
            }
            auction.changes = new PropertyChangeSupport(auction);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return auction;
    }

    /**
     * 将请求到的数据封装到Auction
     * 
     * @param auctionList
     *            请求到的表单数据
     * @return 返回 Auction的数组，没有元素时返回null。
     */
    public static List<Auction> buildData(AuctionInfoList auctionList) {
        // Null or empty input returns null, not an empty list. A single item that fails conversion
        // is added as a null element rather than skipped.
        if (auctionList == null) {
            return null;
        }
        List<AuctionInfo> infos = auctionList.getItems();
        if (infos == null || infos.size() == 0) {
            return null;
        }
        List<Auction> auctions = new ArrayList<Auction>();
        for (AuctionInfo auctionInfo : infos) {
            Auction datas = buildData(auctionInfo);
            auctions.add(datas);
        }
        return auctions;
    }

    /**
     * 将请求到的数据封装到List<Auction>
     * 
     * @param infos
     *            请求到的表单数据
     * @return 返回 List<Auction>的数组，没有元素时返回null。
     */
    public static List<Auction> buildData(List<AuctionInfo> infos) {
        // Same contract as the AuctionInfoList overload: null for no items, and possibly null
        // elements.
        if (infos == null || infos.size() == 0) {
            return null;
        }
        List<Auction> auctions = new ArrayList<Auction>();
        for (AuctionInfo auctionInfo : infos) {
            Auction auction = buildData(auctionInfo);
            auctions.add(auction);
        }
        return auctions;
    }

    /**
     * 将参数中的数据转为实体对象
     *
     * @param auctionInfo
     * @return 实体对象
     *         发生异常时，返回null
     */
    public static Auction buildData(AuctionInfo auctionInfo) {
        try {
            // Serializing and then parsing into Auction copies every bean field into the subclass.
            // A null server, start or end time throws inside this try, so that item yields null.
            String infoData = JsonUtils.obj2json(auctionInfo);
            Auction auction = JsonUtils.json2pojo(infoData, Auction.class);
            auction.setServerTime(new Date(auctionInfo.getServerTime().getTime()));
            /*curDate应该与serverTime是类似的值，用于保存serverTime，而非服务器当前时间*/
            auction.setCurDate(new Date(auctionInfo.getServerTime().getTime()));
            auction.setStartTime(new Date(auctionInfo.getStartTime().getTime()));
            auction.setEndTime(new Date(auctionInfo.getEndTime().getTime()));
            return auction;
        } catch(Exception e){
        }
        return null;
    }

    /**
     * 将参数中的数据转为实体对象
     *
     * @param json 原始json文本
     * @return 实体对象
     *         发生异常时，返回null
     */
    public static Auction buildData(String json) {
        Auction auction = null;
        try {
            // A parse failure or null JSON is swallowed, leaving the result null.
            auction = Json2Std.getObectMapper().readValue(
                        json, new TypeReference<Auction>() {
                        });
        } catch (Exception e) {

        }
        return auction;
    }

    /**
     * 将参数中的数据转为json文本
     *
     * @param auction 实体对象
     * @return json文本
     *         发生异常时，返回null
     */
    public static String buildJson(Auction auction) {
        String json = null;
        try {
            // Any serialization failure is swallowed and null is returned.
            json = Json2Std.getObectMapper().writeValueAsString(auction);
        } catch (Exception e) {

        }
        return json;
    }
}
