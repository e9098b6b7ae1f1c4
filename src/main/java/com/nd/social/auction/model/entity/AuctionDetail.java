/*
 * Bundles one auction, its bid record list and a currency amount into a single Serializable view
 * object; the setters store each value as given, and nothing checks or links the three fields.
 */
package com.nd.social.auction.model.entity;

import com.nd.social.auction.module.payment.entity.CurrencyMoney;

import java.io.Serializable;
import java.util.List;

/**
 * 封装 {@link Auction} 与 {@link BidRecord} 列表的 view 实体
 */
public class AuctionDetail implements Serializable {
    private Auction info;//拍品
    private List<BidRecord> records;//竞拍记录列表
    private CurrencyMoney money;
    public Auction getInfo() {
        return info;
    }

    public void setInfo(Auction info) {
        this.info = info;
    }

    public List<BidRecord> getRecords() {
        return records;
    }

    public void setRecords(List<BidRecord> records) {
        this.records = records;
    }

    public CurrencyMoney getMoney() {
        return money;
    }

    public void setMoney(CurrencyMoney money) {
        this.money = money;
    }
}
