package com.nd.android.lottery.sdk.service;

import com.nd.android.lottery.sdk.bean.JackpotList;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The jackpots: their prizes, a draw, and picking one of the optional prizes of a draw.
 */
public interface IJackpotService {

    JackpotList getJackpot(int lotteryType) throws DaoException;

    LotteryResult lottery(long turnId, int lotteryType) throws DaoException;

    Prize pickPrize(long turnId, long id, long cateId, long prizeId) throws DaoException;
}
