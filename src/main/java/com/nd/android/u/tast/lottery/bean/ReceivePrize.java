/*
 * Copies a prize's image id, type, name and detail into one holder, from either a draw result or a
 * stored lottery record, so callers can treat both sources alike. Each static factory builds a
 * fresh holder and copies the four fields in the same order.
 */
package com.nd.android.u.tast.lottery.bean;

import com.nd.android.lottery.sdk.bean.LotteryRecord;
import com.nd.android.lottery.sdk.bean.LotteryResult;
import com.nd.android.lottery.sdk.bean.PrizeDetail;

public class ReceivePrize {

	private int  mType;
	private String mPrizeName;
	private String mImageId;
	private PrizeDetail mPrizeDetail;
	/**
	 * A null result still gives a new holder: type stays 0 and the other fields stay null, so
	 * callers get no null back but must handle the empty fields.
	 */
	public static ReceivePrize getReceivePrizeInstance(LotteryResult result){
		ReceivePrize receivePrize = new ReceivePrize();
		if(result != null){
			receivePrize.setImageId(result.getImageId());
			receivePrize.setType(result.getType());
			receivePrize.setPrizeName(result.getPrizeName());
			receivePrize.setPrizeDetails(result.getPrizeDetail());
		}
		return receivePrize;
	}
	
	public String getImageId() {
		return mImageId;
	}
	public PrizeDetail getPrizeDetail() {
		return mPrizeDetail;
	}
	
	public String getPrizeName() {
		return mPrizeName;
	}
	public int getType() {
		return mType;
	}
	public void setImageId(String mImageId) {
		this.mImageId = mImageId;
	}
	public void setPrizeDetails(PrizeDetail mPrizeDetail) {
		this.mPrizeDetail = mPrizeDetail;
	}
	public void setPrizeName(String mPrizeName) {
		this.mPrizeName = mPrizeName;
	}
	public void setType(int mType) {
		this.mType = mType;
	}

	/**
	 * Does the same copying as the LotteryResult overload, for a LotteryRecord. A null record also
	 * yields an empty holder.
	 */
	public static ReceivePrize getReceivePrizeInstance(LotteryRecord lotteryRecord) {
		ReceivePrize receivePrize = new ReceivePrize();
		if(lotteryRecord != null){
			receivePrize.setImageId(lotteryRecord.getImageId());
			receivePrize.setType(lotteryRecord.getType());
			receivePrize.setPrizeName(lotteryRecord.getPrizeName());
			receivePrize.setPrizeDetails(lotteryRecord.getPrizeDetail());
		}
		return receivePrize;
	}
}
