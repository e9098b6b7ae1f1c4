/*
 * Throttles bidding per auction id. Callers record a minimum interval in seconds with putFrequency
 * and the last bid time with putBidTime; isCanBid then allows a bid only once that interval has
 * passed. A single shared instance comes from a lazy holder class, and each map is created as a
 * ConcurrentHashMap on its first put.
 */
package com.nd.social.auction.module;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BidFrequencyHelper {
    private static class SingletonHolder {
        public static final BidFrequencyHelper INSTANCE = new BidFrequencyHelper();
    }
    public static BidFrequencyHelper instance() {
        return SingletonHolder.INSTANCE;
    }

    private Map<Long, Integer> mAuctionFrequency;//拍品出价频率
    private Map<Long, Date> mLastBidTimes;//最近一次出价时间

    public void putFrequency(long auctionId,int frequency){
        if(mAuctionFrequency == null){
            mAuctionFrequency = new ConcurrentHashMap<>();
        }
        mAuctionFrequency.put(auctionId,frequency);
    }

    public void putBidTime(long auctionId, Date bidTime){
        if(mLastBidTimes == null){
            mLastBidTimes = new ConcurrentHashMap<>();
        }
        mLastBidTimes.put(auctionId,bidTime);
    }

    public boolean isCanBid(long auctionId){
        // Bidding is allowed while either map is still uncreated, and also when an id has no
        // frequency, a frequency of 0 or no recorded time.
        if(mAuctionFrequency ==null || mLastBidTimes == null){
            return true;
        }

        int frequency = mAuctionFrequency.containsKey(auctionId) ? mAuctionFrequency.get(auctionId) : 0;
        Date bidTime = mLastBidTimes.containsKey(auctionId) ? mLastBidTimes.get(auctionId) :null;
        if(frequency == 0 || bidTime == null){
            return true;
        }

        // Measured against the device clock: with frequency 5 and a last bid 3000 ms ago, 3000 >=
        // 5000 is false, so the bid is refused.
        return System.currentTimeMillis() -bidTime.getTime()>=frequency*1000;
    }
}
