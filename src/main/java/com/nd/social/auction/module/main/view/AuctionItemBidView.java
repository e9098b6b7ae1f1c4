/*
 * List row for one auction on the main page. setData stores the auction, hands it to
 * StatusManager, binds it to PushEventHandler and draws every part. Afterwards, StatusManager
 * callbacks redraw price, status and countdown, push events redraw the counts and price, and an
 * EventBus Auction with the same id rebinds the row. The row registers with StatusManager,
 * PushEventHandler and EventBus when attached and unregisters when detached. The show and update
 * methods are protected so subclasses can reuse them.
 */
package com.nd.social.auction.module.main.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.smartcan.content.CsManager;
import com.nd.social.auction.R;
import com.nd.social.auction.base.IViewProxy;
import com.nd.social.auction.config.ImageLoaderConfig;
import com.nd.social.auction.event.PushEventHandler;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.AuctionDisplayHelper;
import com.nd.social.auction.module.status.IStatusListener;
import com.nd.social.auction.module.status.StatusManager;
import com.nd.social.auction.sdk.bean.BidInfo;
import com.nd.social.auction.widget.view.RoundTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.Locale;

/**
 * 首页竞拍列表
 *
 */

public class AuctionItemBidView extends RelativeLayout implements IViewProxy<Auction>
                                        , PushEventHandler.IEventCallback, IStatusListener {
    /**
     * Position and total from the last setData, kept so an EventBus rebind can pass them back
     * unchanged.
     */
    protected int mPosition;
    protected int mTotal;
    protected Auction mInfo;
    private Context mContext;
    private ImageView mAuctionIv;
    private RoundTextView mStateTv;
    private TextView mTimeTv;
    private TextView mAuctionNameTv;
    private TextView mAuctionTypeTv;
    private TextView mPriceTv;
    private TextView mPriceSateTv;
    private View mApplyAndOfferRootLv;
    private View mDividerInApplyAndOffer;
    private TextView mApplyNumTv;
    private TextView mOfferNumTv;
    private DisplayImageOptions mOptions;

    /**
     * Created in init with this row as its listener; setAuction in setData tells it which auction
     * to track.
     */
    protected StatusManager mStatusMgr;

    public AuctionItemBidView(Context context) {
        this(context, null);
    }

    public AuctionItemBidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuctionItemBidView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context) {
        this.mContext = context;
        mStatusMgr = new StatusManager(this);
        LayoutInflater.from(context).inflate(R.layout.auction_main_list_item, this, true);
        mAuctionIv = (ImageView) findViewById(R.id.item_img_iv);
        mAuctionNameTv = (TextView) findViewById(R.id.item_name_tv);
        mAuctionTypeTv = (TextView) findViewById(R.id.item_type_tv);
        mPriceSateTv = (TextView) findViewById(R.id.item_price_tv);
        mPriceTv = (TextView) findViewById(R.id.item_price_gold_tv);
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
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mStatusMgr.register();
        PushEventHandler.INSTANCE.register(this, this);
        // Bound again on attach, because the auction may have been set while the row was detached.
        PushEventHandler.INSTANCE.bind(this, mInfo);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Mirrors onAttachedToWindow, so a detached row stops receiving status, push and EventBus
        // callbacks.
        mStatusMgr.unRegister();
        PushEventHandler.INSTANCE.unRegister(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setData(Auction info, int position, int total, Object extraInfo) {
        // The fields are set before the StatusManager and push binding, so any callback those
        // calls cause already sees the new auction.
        mInfo = info;
        mPosition = position;
        mTotal = total;

        mStatusMgr.setAuction(mInfo);
        // Registering and binding here as well as on attach lets a recycled row that gets a new
        // auction while attached receive push events for that auction.
        PushEventHandler.INSTANCE.register(this, this);
        PushEventHandler.INSTANCE.bind(this, mInfo);

        showView();
    }

    /**
     * 显示状态倒计时
     */
    @Override
    public void onStatusCountdown() {
        // Countdown ticks rewrite only the time text, not the price or status.
        showCountDownView();
    }

    /**
     * 即将开始，刷新显示交易状态
     */
    @Override
    public void onStatusWillStart() {
        updateViewByStatus();
    }

    /**
     * 竞拍中，刷新显示交易状态
     */
    @Override
    public void onStatusAuctionIng() {
        updateViewByStatus();
    }

    /**
     * 已结束，刷新显示交易状态
     */
    @Override
    public void onStatusEnd() {
        updateViewByStatus();
    }

    @Override
    public void onStatusLiuPai() {
        updateViewByStatus();
    }

    @Override
    public void onWinnerEvent(BidInfo msginfo) {
        // A winner message is handled like a bid: counts and price are redrawn.
        updateViewByWinnerMsg();
    }

    @Override
    public void onPostponeEvent() {

    }

    /**
     * 交易结束，刷新显示交易状态
     */
    @Override
    public void onEndEvent() {
        updateViewByStatus();
    }

    /**
     * 流拍，刷新显示交易状态
     */
    @Override
    public void onLiuPaiEvent() {
        updateViewByStatus();
    }

    /**
     * 出价,刷新显示价格
     */
    @Override
    public void onBidEvent(BidInfo msgInfo) {
        updateViewByBid();
    }

    public void onEventMainThread(Auction auction) {
        // Only an update for the auction this row shows is applied; all others are ignored.
        if ((mInfo != null) && (mInfo.getId() == auction.getId())) {
            //事件发送时的位置和总数是无意义的
            setData(auction, mPosition, mTotal, null);
        }
    }

    @Override
    public View getView() {
        return this;
    }


    protected void showView() {
        if(mInfo == null) {
            return;
        }
        mAuctionNameTv.setText(mInfo.getName());
        //初始化封面图
        try {
            String id = mInfo.getCoverPicId();
            // Any failure while building the URL goes to the catch, which displays a null URI so
            // the row does not keep the cover of the auction it showed before.
            String url = CsManager.getDownCsUrlByRangeDen(id);
            ImageLoader.getInstance().displayImage(url, mAuctionIv, mOptions);
        } catch (Exception e) {
            Log.w("AuctionItemBidView", "cover image url unavailable", e);
            ImageLoader.getInstance().displayImage(null, mAuctionIv, mOptions);
        }
        showTypeView();
        showPriceView();
        showApplyAndOfferView();
        showStatusView();
        showCountDownView();
    }

    protected void showTypeView() {
        String typeStr = AuctionDisplayHelper.getAuctionStrWithType(mInfo.getType());
        // Types with no label hide the type text instead of leaving an old one.
        if (TextUtils.isEmpty(typeStr)) {
            mAuctionTypeTv.setVisibility(View.GONE);
        } else {
            mAuctionTypeTv.setText(typeStr);
            mAuctionTypeTv.setVisibility(View.VISIBLE);
        }
    }

    protected void showPriceView() {
        // The price colour is the same status colour that showStatusView uses for the label.
        mPriceTv.setTextColor(AuctionDisplayHelper.getTextColorWithStatus(mInfo.getStatus()));
        mPriceTv.setText(AuctionDisplayHelper.getAuctionPriceStr(mInfo));
        mPriceSateTv.setText(AuctionDisplayHelper.getAuctionPriceLabelStrId(mInfo));
    }

    protected void showApplyAndOfferView() {
        long applyNum = mInfo.getApplyCount();
        long offeNum = mInfo.getOfferCount();
        // The offer count wins over the apply count: 3 offers and 10 applies show only the offer
        // text, 0 offers and 10 applies show the apply text, and 0 of both hides the whole row.
        if (applyNum > 0 || offeNum > 0) {
            mApplyAndOfferRootLv.setVisibility(View.VISIBLE);
            // The divider is hidden in every visible case, since only one count is shown.
            mDividerInApplyAndOffer.setVisibility(View.GONE);
            if (offeNum > 0) {
                mApplyNumTv.setVisibility(View.GONE);
                mOfferNumTv.setVisibility(View.VISIBLE);
                // Locale.US keeps the number format independent of the device locale.
                mOfferNumTv.setText(String.format(Locale.US, mContext.getResources()
                        .getString(R.string.auction_main_offer_num), offeNum));
            }else {
                mOfferNumTv.setVisibility(View.GONE);
                if (applyNum > 0) {
                    mApplyNumTv.setVisibility(View.VISIBLE);
                    mApplyNumTv.setText(String.format(Locale.US, mContext.getResources()
                            .getString(R.string.auction_main_apply_num), applyNum));
                } else {
                    mApplyNumTv.setVisibility(View.GONE);
                }
            }
        } else {
            mApplyAndOfferRootLv.setVisibility(View.GONE);
        }
    }


    protected void showStatusView() {
        // The text, text colour and border share one colour derived from the status.
        int color = AuctionDisplayHelper.getTextColorWithStatus(mInfo.getStatus());
        mStateTv.setText(AuctionDisplayHelper.getTextStrWithStatus(mInfo.getStatus()));
        mStateTv.setTextColor(color);
        mStateTv.setStrokeColor(color);
    }

    /**
     * 显示倒计时
     */
    protected void showCountDownView() {
        String timeStr = mInfo.getTime();
        // An empty time string leaves the previous text in place.
        if (mTimeTv == null || TextUtils.isEmpty(timeStr)) {
            return;
        }
        mTimeTv.setText(timeStr);
    }

    /**
     * Used by every status change, since price, label and time can all depend on the status.
     */
    protected void updateViewByStatus() {
        showPriceView();
        showStatusView();
        showCountDownView();
    }

    /**
     * Bids change the counts and price but not the status.
     */
    protected void updateViewByBid() {
        showApplyAndOfferView();
        showPriceView();
    }

    protected void updateViewByWinnerMsg() {
        updateViewByBid();
    }
}
