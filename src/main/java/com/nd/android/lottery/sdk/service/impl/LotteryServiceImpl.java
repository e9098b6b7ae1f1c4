package com.nd.android.lottery.sdk.service.impl;

import com.nd.android.lottery.sdk.bean.LotteryRecordGroup;
import com.nd.android.lottery.sdk.bean.LotteryRecordGroupWrapper;
import com.nd.android.lottery.sdk.dao.LotteryDao;
import com.nd.android.lottery.sdk.service.ILotteryService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

public class LotteryServiceImpl implements ILotteryService {

    private final LotteryDao mLotteryDao = new LotteryDao();

    @Override
    public LotteryRecordGroupWrapper getRecentLotteryRecord(long turnId) throws DaoException {
        return mLotteryDao.getRecentLotteryRecord(turnId);
    }

    @Override
    public LotteryRecordGroup getLotteryRecordInMarquee(long turnId) throws DaoException {
        return mLotteryDao.getLotteryRecordInMarquee(turnId);
    }

    @Override
    public LotteryRecordGroup getLotteryRecordByRank(long turnId, long cateId, long prizeId, int offset, int limit)
            throws DaoException {
        return mLotteryDao.getLotteryRecord(turnId, cateId, prizeId, offset, limit);
    }

    @Override
    public LotteryRecordGroup getLotteryRecordByUser(long turnId, int rank, int offset, long uid, int limit)
            throws DaoException {
        return mLotteryDao.getLotteryRecord(turnId, uid, 0, rank, offset, limit);
    }

    @Override
    public void patchLotteryRecordDeliveryInfo(long id, HashMap<String, Object> params) throws DaoException {
        mLotteryDao.patchLotteryRecordDeliveryInfo(id, params);
    }
}
