package com.nd.android.lottery.sdk.service.impl;

import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.lottery.sdk.dao.JackpotDao;
import com.nd.android.lottery.sdk.service.IJackpotService;
import com.nd.smartcan.frame.exception.DaoException;

public class JackpotServiceImpl implements IJackpotService {

    private final JackpotDao mJackpotDao = new JackpotDao();

    @Override
    public JackpotList getJackpot(int lotteryType) throws DaoException {
        return mJackpotDao.getJackpot(lotteryType);
    }

    @Override
    public LotteryResult lottery(long turnId, int lotteryType) throws DaoException {
        return mJackpotDao.lottery(turnId, lotteryType);
    }

    @Override
    public Prize pickPrize(long turnId, long id, long cateId, long prizeId) throws DaoException {
        return mJackpotDao.pickPrize(turnId, id, cateId, prizeId);
    }
}
