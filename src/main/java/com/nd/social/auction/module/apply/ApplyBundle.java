/*
 * A plain serializable holder for an apply request: the auction id, whether mailing is needed, and
 * the auction type, each with a getter and setter.
 */
package com.nd.social.auction.module.apply;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java serialization, so any field added here
 * must also be serializable.
 */
public class ApplyBundle implements Serializable {
    private long id;
    private boolean isNeedMail;
    private int auctionType;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isNeedMail() {
        return isNeedMail;
    }

    /**
     * 设置是否需要邮寄
     *
     * @param needMail 是否需要邮寄
     */
    public void setNeedMail(boolean needMail) {
        isNeedMail = needMail;
    }

    public int getAuctionType() {
        return auctionType;
    }

    public void setAuctionType(int auctionType) {
        this.auctionType = auctionType;
    }
}
