/*
 * Turns an auction's type, status and price state into localized text, colors and styled price
 * lines for views, with all resources read through the application context from AppFactory. The
 * label, detail-format and price-text methods follow broadly the same order of checks: deal first,
 * then being bid (a black box shows its start price), then a started price-reduce auction with a
 * current price, and otherwise the start price. getDetailAuctionPriceStr pairs a format chosen by
 * getDetailAuctionPriceFormatStrId with the text from getAuctionPriceStr. buildPriceWithColor then
 * colors that text by status.
 */
package com.nd.social.auction.module;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social.auction.R;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.payment.CurrencyRule;
import com.nd.social.auction.sdk.bean.AuctionInfo;
import com.nd.social.auction.sdk.bean.BidInfo;

/**
 * 拍卖 view 展示辅助类
 *
 */
public class AuctionDisplayHelper {
    /** 对一口价以外的隐私竞拍 默认 展示的 出价 占位符*/
    public static final String BID_PRICE_HIDE_DISPLAY = "****";
	
	/**根据拍卖品的类型，获取对应的显示字符串*/
	public static String getAuctionStrWithType(int type){
		// Types 0, 1 and 2 select a string resource; any other type leaves strId at 0, and null is
		// returned.
		Context context =AppFactory.instance().getApplicationContext();
		int strId = 0;
	 	switch (type) {
		case 1:
			strId = R.string.auction_type_black_box;
			break;
		case 0:
			strId = R.string.auction_type_bid;
			break;
		case 2:
			strId = R.string.auction_type_price_reduce;
			break;
		default:
			break;
		}
	 	
	 	if(strId==0){
	 		return null;
	 	}
	 	
		return context.getResources().getString(strId);
	}
	/**根据拍卖品的状态，获取对应的文字
	 * @param status 拍卖品的状态
	 * @return 返回状态文字
	 */
	public static String getTextStrWithStatus(int status){
		Context context =AppFactory.instance().getApplicationContext();
		// Returns null when no application context is available.
		if(context==null){
			return null;
		}
		// Any status other than 0 to 3 keeps this default, so unknown codes read as not started
		// instead of null.
		int strId=R.string.auction_state_will_start;
		switch (status) {
		case 1:
			strId =R.string.auction_state_auctioning;
			break;
		case 2:
			strId =R.string.auction_state_end;
			break;
		case 0:
			strId =R.string.auction_state_will_start;
			break;
		case 3:
			strId=R.string.auction_state_liupai;
			break;
		default:
			break;
		}
		
		return context.getResources().getString(strId);
		
	}

	public static int getTextColorWithStatus(int status){
		Context context =AppFactory.instance().getApplicationContext();
		// Statuses 2 and 3 share the end color; 0 and unknown codes use the will-start color. The
		// result is a resolved color int, not a resource id.
		int colorId=R.color.auction_state_willStart_textColor;
		switch (status) {
		case 1:
			colorId=R.color.auction_state_auctioning_textColor;
			break;
		case 2:
			colorId =R.color.auction_state_end_textColor;
			break;
		case 3:
			colorId =R.color.auction_state_end_textColor;
			break;
		default:
			break;
		}

		return context.getResources().getColor(colorId);

	}

    /**
     * A dealt auction is checked first, so it gets the deal label even when it is also marked as
     * being bid.
     */
    public static int getAuctionPriceLabelStrId(AuctionInfo auction) {
        //成交价
        if (auction.isDeal()) {
            return R.string.auction_price_deal;
        }

        if (auction.isBeBid()) {
            //黑匣子
            if (auction.isBlackBoxType()) {
                return R.string.auction_price_start;
            }

            return R.string.auction_price_current;
        }

        //降价拍
        if (auction.isBidReduceType()) {
            //降价拍：已开拍，有当前价（降到目标价格后拍卖竞价状态为：已开拍，不显示当前价）
            if (auction.isStarted()&&!TextUtils.isEmpty(auction.getCurPrice())){
                return R.string.auction_price_current;
            }

            return R.string.auction_price_start;
        }
        return R.string.auction_price_start;

    }

    public static CharSequence getDetailAuctionPriceStr(AuctionInfo auction) {
        // For example, a dealt auction gets the deal-price format filled with its strike price or
        // price range.
        return buildPriceWithColor(auction,getDetailAuctionPriceFormatStrId(auction),getAuctionPriceStr(auction));
    }

    private static int getDetailAuctionPriceFormatStrId(AuctionInfo auction){

        //成交价
        if(auction.isDeal()){
            return R.string.auction_detail_basic_deal_price;
        }

        if(auction.isBeBid()){
            //黑匣子
            if (auction.isBlackBoxType()) {

                return R.string.auction_detail_basic_start_price;
            }

            return R.string.auction_detail_basic_cur_price;
        }

        //降价拍
        if(auction.isBidReduceType()){
            //降价拍：已开拍，有当前价（降到目标价格后拍卖竞价状态为：已开拍，不显示当前价）
            if (auction.isStarted()&&!TextUtils.isEmpty(auction.getCurPrice())){

                return R.string.auction_detail_basic_cur_price;
            }

            return R.string.auction_detail_basic_start_price;
        }

        return R.string.auction_detail_basic_start_price;
    }

   public static String getAuctionPriceStr(AuctionInfo auction) {
       StringBuilder sb = new StringBuilder();

       String unit = auction.getPriceUnit();


       String startPrice = auction.getStartPrice();//起拍价与一口价一致
       String curPrice = auction.getCurPrice();
       //成交
       if (auction.isDeal()) {
           String minDealPrice=auction.getStrikePrice();
           String maxDealPrice=auction.getMaxStrikePrice();
           // isEqualTo runs only when a max price exists. With min "100", max "120" and unit "pts"
           // this builds "100-120pts"; an empty or equal max gives "100pts".
           if(!TextUtils.isEmpty(maxDealPrice)&& !CurrencyRule.isEqualTo(minDealPrice,maxDealPrice)){
               //范围价
               sb.append(minDealPrice).append("-").append(maxDealPrice).append(unit);
           }else{
               //单价
               sb.append(minDealPrice).append(unit);
           }


           return sb.toString();
       }
       //竞拍中
       if (auction.isBeBid()) {
           //黑匣子的竞拍中价格为起拍价
           if (auction.isBlackBoxType()) {
               sb.append(startPrice).append(unit);
               return sb.toString();
           }
           //除黑匣子外的竞拍中的拍品，有当前价要显示当前价
           if (!TextUtils.isEmpty(curPrice)) {
               sb.append(curPrice).append(unit);
               return sb.toString();
           }
       }

       //降价拍：已开拍，有当前价（降到目标价格后拍卖竞价状态为：已开拍，不显示当前价）
       if (auction.isBidReduceType()) {
           if (auction.isStarted()&&!TextUtils.isEmpty(curPrice)) {
               sb.append(curPrice).append(unit);
               return sb.toString();
           }
       }

       return sb.append(startPrice).append(unit).toString();

   }

    /**
     * 获取可以显示在出价协议中的(格式化)出价字符串
     * 
     * @param auction
     *            拍品对象
     * @param bidInfo
     *            出价信息
     * @return 出价加价格单位的字符串
     */
    public static String getDisplayBidPrice(Auction auction , BidInfo bidInfo) {
        // A null bid or empty price returns null before the auction is looked at.
        if (bidInfo == null) {
            return null;
        }
        String price = bidInfo.getPrice();
        if (TextUtils.isEmpty(price)) {
            return null;
        }

        // 隐拍 竞拍中 显示 ****
        if (auction!=null && auction.isBlackBoxType() && auction.isAuctioning()) {
            price = BID_PRICE_HIDE_DISPLAY;
        }

        return new StringBuilder(price).append(bidInfo.getPriceUnit()).toString();
    }

    /**
     * 构成一个带颜色的文字段落
     * 
     * @param formatStrId
     *            带占位符的 文字资源
     * @param auctionStr
     *            文字拍品显示文字
     * @return 组装成功的文本
     */
    public static CharSequence buildPriceWithColor(AuctionInfo auction, int formatStrId, String auctionStr) {
        // Returns null for a non-positive resource id or empty text; auction must be non-null
        // because its status is read.
        if (formatStrId <= 0 || TextUtils.isEmpty(auctionStr)) {
            return null;
        }
        Context context = AppFactory.instance().getApplicationContext();
        // Wraps the text in a font tag carrying the status color, passes it as the format
        // argument, and parses the resulting HTML into styled text.
        String auctionStrWithColor = "<font color='" + getTextColorWithStatus(auction.getStatus()) + "'>" + auctionStr
                + "</font>";
        return Html.fromHtml(context.getResources().getString(formatStrId, auctionStrWithColor));
    }
}
