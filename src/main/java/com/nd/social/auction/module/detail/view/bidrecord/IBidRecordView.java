package com.nd.social.auction.module.detail.view.bidrecord;

import com.nd.social.auction.model.entity.BidRecord;

import java.util.List;

public interface IBidRecordView {
    void onGetRecords(List<BidRecord> recordList);
}
