/*
 * Shows the newest bid at the top of the main page. setData stores a BidInfo and queues an
 * AuctionBidAnim on the content view, and when the animation calls back onRefresh the auction
 * name, price and bidder are filled in. The bidder label first shows the raw uid, then
 * BidViewPresenter fetches the user and calls setUserName again with the display name. Tapping the
 * root opens the auction detail for the current bid and records a statistics event.
 */
package com.nd.social.auction.module.main.view;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.ToPageHelper;
import com.nd.social.auction.module.anim.AuctionBidAnim;
import com.nd.social.auction.module.main.presenter.BidViewPresenter;
import com.nd.social.auction.sdk.bean.BidInfo;

/**
 * 出价回滚列表（动画）
 *
 */

public class AuctionBidView extends LinearLayout implements IAuctionBidView {
    private Context mContext;
    private View mRootView;
    /**
     * Replaced on every setData, so the animation callback and the click handler read whichever
     * bid is current when they run.
     */
    private BidInfo mData;
    private TextView mAuctionNameTv;
    private TextView mLatestOfferTv;
    private TextView mLatestBidUser;
    private BidViewPresenter mPresenter;
    private AuctionBidAnim mAuctionBidAnim;

    private View mContentView;

    public AuctionBidView(Context context) {
        this(context, null);
    }

    public AuctionBidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuctionBidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.auction_main_bid_view, this);
        mRootView = findViewById(R.id.auction_main_bid_root);
        mContentView = findViewById(R.id.auction_main_bid_content);

        mAuctionNameTv = (TextView) findViewById(R.id.auction_name_tv);
        mLatestOfferTv = (TextView) findViewById(R.id.auction_new_offer_tv);
        mLatestBidUser = (TextView) findViewById(R.id.auction_new_offer_user_tv);
        mPresenter = new BidViewPresenter(this);

        mRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before any bid has been set do nothing.
                if(mData == null) {
                    return;
                }
                ToPageHelper.toAuctionDetail(mContext, mData.getAuctionId());
                StatisticsHelper.statsMainBidClick();
            }
        });
        mAuctionBidAnim = new AuctionBidAnim(mContentView, new AuctionBidAnim.OnBidAnimListener() {
            @Override
            public void onRefresh() {
                refreshByAnim();
            }
        });
    }

    /**
     * 出价动画回调时，刷新出价显示并加载出价用户
     */
    private void refreshByAnim(){
        //显示当前出价数据
        showView();
        mPresenter.loadUser(mData.getUid());
    }

    public void setData(BidInfo info) {
        mData = info;
        // A null bid is stored but starts no animation, so the view keeps showing the previous
        // bid.
        if(mData == null) {
            return;
        }
        mAuctionBidAnim.addAnim();
    }

    /**
     * 设置出价用户名到界面
     */
    @Override
    public void setUserName(String name) {
        int color = getResources().getColor(R.color.auction_main_offer_view_high_textColor);
        // The name is wrapped in a font tag with the highlight colour, and Html.fromHtml renders
        // it inside the formatted resource string.
        String auctionUserName = "<font color='" + color + "'>" + name + "</font>";

        int strResId = R.string.auction_main_top_latest_offer_person;
        // A held bid uses the winner wording instead of the latest-offer wording, the same choice
        // showView makes for the price line.
        if (mData.isHold()) {
            strResId = R.string.auction_main_top_winner_offer_person;
        }
        String htmlStr = getResources().getString(strResId, auctionUserName);
        mLatestBidUser.setText(Html.fromHtml(htmlStr));
    }

    /**
     * 显示顶部出价的界面，当有新的出价时，更新数据
     */
    private void showView() {
        mAuctionNameTv.setText("" + mData.getName());
        String price = getDisplayBidPrice(mData);
        // With no displayable price, the offer and bidder lines keep their old text and only the
        // name is updated.
        if (TextUtils.isEmpty(price)) {
            return;
        }
        // The unit is appended with no space, e.g. price "120" and unit "U" give "120U".
        String priceUnit = new StringBuilder(price).append(mData.getPriceUnit()).toString();
        int color = getResources().getColor(R.color.auction_main_offer_view_high_textColor);
        String auctionPrice = "<font color='" + color + "'>" + priceUnit + "</font>"; //价格高亮

        int strResId = R.string.auction_main_top_latest_offer;
        if (mData.isHold()) {
            strResId = R.string.auction_main_top_winner_offer;
        }
        String htmlStr = getResources().getString(strResId, auctionPrice);
        mLatestOfferTv.setText(Html.fromHtml(htmlStr));
        // Placeholder until the presenter's lookup returns the display name.
        setUserName("" + mData.getUid());
    }


    /**
     * 当竞拍类型为1且出价未保留时，价格显示为****
     */
    public static String getDisplayBidPrice(BidInfo info) {
        if(info == null) {
            return null;
        }
        String price = info.getPrice();
        if (TextUtils.isEmpty(price)) {
            return null;
        }
        // Example: with type 1 and price "300", a bid that is not held shows "****" and a held one
        // shows "300"; any other type shows the price as is.
        if (info.getType() == 1) {
            if (!info.isHold()) {
                price = "****";
            }
        }
        return price;
    }
}
