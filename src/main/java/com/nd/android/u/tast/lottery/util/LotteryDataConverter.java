/*
 * Copies lottery SDK beans onto the app's own display models field by field and formats timestamps
 * for them. Both converters dereference their argument without a null check, so callers must pass
 * non-null records.
 */
package com.nd.android.u.tast.lottery.util;

import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.PrizeComb;
import com.nd.android.u.tast.lottery.dataStructure.LotUserData;
import com.nd.android.u.tast.lottery.dataStructure.PrizeInfo;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class LotteryDataConverter {

    private LotteryDataConverter() {
    }

    public static String formatDate(long timestamp, String format) {
        try {
            // Builds a new SimpleDateFormat on each call, in the default locale and time zone, and
            // formats the millisecond epoch timestamp; it returns "err date" if a
            // NumberFormatException is thrown.
            return new SimpleDateFormat(format).format(new Date(timestamp));
        } catch (NumberFormatException e) {
            Logger.e(LotteryDataConverter.class, e.getMessage());
            return "err date";
        }
    }

    public static LotUserData toLotUserData(LotteryRecord lotteryRecord) {
        LotUserData lotUserData = new LotUserData();
        lotUserData.setId(lotteryRecord.getId());
        lotUserData.setUid(lotteryRecord.getUid());
        lotUserData.setRank(lotteryRecord.getRank());
        lotUserData.setPrize_id(lotteryRecord.getPrizeId());
        lotUserData.setPrize_name(lotteryRecord.getPrizeName());
        // The creation time keeps only month and day, so the year and time of day are dropped.
        lotUserData.setCreate_dt(LotteryDataConverter.formatDate(lotteryRecord.getCreateDate(), "MM-dd"));
        lotUserData.setFlag(lotteryRecord.getType());
        lotUserData.setImageId(lotteryRecord.getImageId());
        return lotUserData;
    }

    public static PrizeInfo toPrizeData(PrizeComb prizeCombData) {
        PrizeInfo prizeInfo = new PrizeInfo();
        prizeInfo.setId(prizeCombData.getId());
        prizeInfo.setLabel(prizeCombData.getName());
        prizeInfo.setRank(prizeCombData.getRank());
        // The prize's image id is stored unchanged as the image URL value.
        prizeInfo.setImageUrl(prizeCombData.getImageId());
        return prizeInfo;
    }


}
