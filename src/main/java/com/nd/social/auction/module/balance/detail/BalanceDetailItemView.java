/*
 * Row view for one auction: it inflates its layout once, then on each setData fills name, cover
 * image, type, bid price, apply or offer count, status and time from the Auction. A StatusManager
 * is given the current Auction and is registered only while the view is attached to a window. Its
 * status callbacks redraw price, status and time, while countdown callbacks redraw only the time.
 * Type and status texts and colors come from AuctionDisplayHelper.
 */
package com.nd.social.auction.module.balance.detail;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.smartcan.content.CsManager;
import com.nd.social.auction.R;
import com.nd.social.auction.base.IViewProxy;
import com.nd.social.auction.config.ImageLoaderConfig;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.AuctionDisplayHelper;
import com.nd.social.auction.module.status.IStatusListener;
import com.nd.social.auction.module.status.StatusManager;
import com.nd.social.auction.widget.view.RoundTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Locale;

/**
 * 拍品跟踪详情ItemView
 */
public class BalanceDetailItemView extends RelativeLayout implements IViewProxy<Auction>, IStatusListener
{
    private ImageView mAuctionIv;
    private TextView mAuctionTypeTv;
    private TextView mAuctionNameTv;
    private TextView mPriceTv;
    private RoundTextView mStateTv;
    private TextView mTimeTv;
    private View mApplyAndOfferRootLv;
    private TextView mApplyNumTv;
    private TextView mOfferNumTv;
    private View mDividerInApplyAndOffer;

    /**
     * Fetched once in init and reused for every cover image load of this row.
     */
    private DisplayImageOptions mOptions;

    protected int mPosition;
    protected int mTotal;
    protected Auction mInfo;
    /**
     * Created in init with this view as its listener and pointed at the bound auction in setData.
     */
    protected StatusManager mStatusMgr;

    public BalanceDetailItemView(Context context)
    {
        this(context, null);
    }

    public BalanceDetailItemView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public BalanceDetailItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context)
    {
        mStatusMgr = new StatusManager(this);

        // Attaching the inflated layout to this view makes its children findable through
        // findViewById just below.
        LayoutInflater.from(context).inflate(R.layout.auction_balance_detail_item_layout, this, true);
        mAuctionIv = (ImageView) findViewById(R.id.item_img_iv);
        mAuctionTypeTv = (TextView) findViewById(R.id.item_type_tv);
        mAuctionNameTv = (TextView) findViewById(R.id.item_name_tv);
        mPriceTv = (TextView) findViewById(R.id.item_myBid_tv);
        mStateTv = (RoundTextView) findViewById(R.id.item_state_tv);
        mTimeTv = (TextView) findViewById(R.id.item_time_tv);

        mOptions = ImageLoaderConfig.getInstance().getListItemImageOptions();

        initApplyAndOfferView();
    }

    private void initApplyAndOfferView() {
        mApplyAndOfferRootLv = findViewById(R.id.item_apply_and_offer_lv);
        mDividerInApplyAndOffer = findViewById(R.id.item_divider_after_tv);
        mApplyNumTv = (TextView) findViewById(R.id.item_apply_tv);
        mOfferNumTv = (TextView) findViewById(R.id.item_offer_tv);
    }

    @Override
    protected void onAttachedToWindow()
    {
        // Register and unRegister are paired with window attach and detach, so listening follows
        // whether the row is on screen.
        mStatusMgr.register();
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        mStatusMgr.unRegister();
        super.onDetachedFromWindow();
    }

    @Override
    public void setData(Auction object, int position, int total, Object o)
    {
        mInfo = object;
        mPosition = position;
        mTotal = total;
        // The status manager is pointed at the new auction before drawing, since a reused row may
        // have held another one.
        mStatusMgr.setAuction(mInfo);

        showView();
    }

    protected void showView()
    {
        // Null data leaves every child view as it was from any earlier bind.
        if (mInfo == null) {
            return;
        }
        // 拍品名称
        mAuctionNameTv.setText(mInfo.getName());
        //拍品图片
        try{
            // Any exception from resolving the cover URL or starting the image load is swallowed,
            // so the rest of the row still renders, with no cover left from an earlier row.
            String coverUrl = CsManager.getDownCsUrlByRangeDen(mInfo.getCoverPicId());
            ImageLoader.getInstance().displayImage(coverUrl, mAuctionIv, mOptions);
        } catch (Exception e){
            ImageLoader.getInstance().cancelDisplayTask(mAuctionIv);
            mAuctionIv.setImageDrawable(null);
        }

        showTypeView();
        showPriceView();
        showApplyAndOfferView();
        showStatusView();
        showCountDownView();
    }

    protected void showTypeView() {
        String type = AuctionDisplayHelper.getAuctionStrWithType(mInfo.getType());
        // An empty type string hides the label instead of showing blank text.
        if (TextUtils.isEmpty(type)) {
            mAuctionTypeTv.setVisibility(GONE);
        } else {
            mAuctionTypeTv.setText(type);
            mAuctionTypeTv.setVisibility(VISIBLE);
        }
    }

    protected void showPriceView() {
        if (mInfo == null) {
            return;
        }

        // An empty or null bid price is shown as 0 before the unit is appended, so a null price
        // with unit "pt" gives "0pt".
        StringBuilder sb = new StringBuilder();
        String price = mInfo.getUserBidPrice();
        if (TextUtils.isEmpty(price)) {
            sb.append(0);
        } else {
            sb.append(price);
        }
        sb.append(mInfo.getPriceUnit());

        // The helper merges the bid text into the my-bid string resource and applies its coloring.
        CharSequence ellipsizeStr = AuctionDisplayHelper.buildPriceWithColor(mInfo,
                R.string.auction_balanceDetail_myBid, sb.toString());
        mPriceTv.setText(ellipsizeStr);
    }

    protected void showApplyAndOfferView() {
        long applyNum = mInfo.getApplyCount();
        long offerNum = mInfo.getOfferCount();
        // Hidden when both counts are 0 or less; otherwise the offer count wins, so offer 3 with
        // apply 5 shows only the offer text, and offer 0 with apply 5 shows only the apply text.
        // The divider stays hidden either way.
        if (applyNum <= 0 && offerNum <= 0) {
            mApplyAndOfferRootLv.setVisibility(GONE);
        } else {
            mApplyAndOfferRootLv.setVisibility(VISIBLE);
            mDividerInApplyAndOffer.setVisibility(GONE);
            if (offerNum > 0) {
                mApplyNumTv.setVisibility(GONE);
                mOfferNumTv.setVisibility(VISIBLE);
                // Locale.US fixes how the count is formatted whatever the device locale is.
                mOfferNumTv.setText(String.format(Locale.US, getResources().getString(
                        R.string.auction_main_offer_num), offerNum));
            } else {
                mOfferNumTv.setVisibility(GONE);
                if (applyNum > 0) {
                    mApplyNumTv.setVisibility(VISIBLE);
                    mApplyNumTv.setText(String.format(Locale.US, getResources().getString(
                            R.string.auction_main_apply_num), applyNum));
                } else {
                    mApplyNumTv.setVisibility(GONE);
                }
            }
        }
    }

    protected void showStatusView() {
        // The same status color is used for both text and outline.
        int color = AuctionDisplayHelper.getTextColorWithStatus(mInfo.getStatus());

        mStateTv.setText(AuctionDisplayHelper.getTextStrWithStatus(mInfo.getStatus()));
        mStateTv.setTextColor(color);
        mStateTv.setStrokeColor(color);
    }

    protected void showCountDownView() {
        String time = mInfo.getTime();
        if (mTimeTv != null) {
            // An empty time keeps the text already shown, which may still belong to an auction
            // bound earlier to this row.
            if (!TextUtils.isEmpty(time)) {
                mTimeTv.setText(time);
            }
        }
    }

    /**
     * Called on every status change, redrawing the parts that depend on status but leaving name,
     * image, type and counts alone.
     */
    protected void updateViewByStatus() {
        showPriceView();
        showStatusView();
        showCountDownView();
    }

    @Override
    public void onStatusCountdown() {
        showCountDownView();
    }

    @Override
    public void onStatusWillStart() {
        updateViewByStatus();
    }

    @Override
    public void onStatusAuctionIng() {
        updateViewByStatus();
    }

    @Override
    public void onStatusEnd() {
        updateViewByStatus();
    }

    @Override
    public void onStatusLiuPai() {
        updateViewByStatus();
    }

    @Override
    public View getView()
    {
        // The row is both the proxy and the view it supplies.
        return this;
    }
}
