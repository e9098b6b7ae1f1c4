package com.nd.android.lottery.sdk.service;

import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * The lottery records: recent winners, the marquee, one prize's winners, a user's own records and
 * the delivery information of a record.
 */
public interface ILotteryService {

    LotteryRecordGroupWrapper getRecentLotteryRecord(long turnId) throws DaoException;

    LotteryRecordGroup getLotteryRecordInMarquee(long turnId) throws DaoException;

    LotteryRecordGroup getLotteryRecordByRank(long turnId, long cateId, long prizeId, int offset, int limit)
            throws DaoException;

    LotteryRecordGroup getLotteryRecordByUser(long turnId, int rank, int offset, long uid, int limit)
            throws DaoException;

    void patchLotteryRecordDeliveryInfo(long id, HashMap<String, Object> params) throws DaoException;
}
