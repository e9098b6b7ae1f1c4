/*
 * Draws one row of the applied-auctions list: cover image, name, price and its label, the user's
 * bidding state and a status countdown. setData stores the auction, gives it to a StatusManager
 * and binds it to push events, then draws the row. Status callbacks redraw the price and
 * countdown, while bid and winner pushes redraw the user state and price. The status manager, push
 * handler and EventBus registrations are made on attach and dropped on detach. setData also
 * registers with the push handler, so a recycled view is bound to its new auction.
 */
package com.nd.social.auction.module.myauction.view;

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

public class AppliedItemBidView extends RelativeLayout implements IViewProxy<Auction>,
        PushEventHandler.IEventCallback, IStatusListener {
    private Context mContext;

    protected Auction mInfo;
    /**
     * Kept only so that an EventBus update can call setData again with the same row position and
     * count.
     */
    private int     mPosition, mTotal;
    protected StatusManager mStatusMgr;

    private DisplayImageOptions mOptions;
    private ImageView           mAuctionIv;
    private TextView            mAuctionNameTv;
    private TextView            mPriceSateTv;
    private TextView            mPriceTv;
    private RoundTextView       mUserStateTv;
    private TextView            mTimeTv;

    public AppliedItemBidView(Context context) {
        this(context, null);
    }

    public AppliedItemBidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppliedItemBidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * All constructors reach this through the three-argument one, so every instance inflates the
     * same layout and looks up the same children. The StatusManager exists before any data and
     * receives its auction in setData.
     */
    protected void init(Context context) {
        mContext = context;
        mStatusMgr = new StatusManager(this);
        mOptions = ImageLoaderConfig.getInstance().getListItemImageOptions();

        LayoutInflater.from(context).inflate(R.layout.auction_my_auction_applied_list_item, this, true);
        mAuctionIv = (ImageView) this.findViewById(R.id.applied_item_img_iv);
        mAuctionNameTv = (TextView) this.findViewById(R.id.applied_item_name_tv);
        mPriceSateTv = (TextView) this.findViewById(R.id.applied_item_price_state_tv);
        mPriceTv = (TextView) this.findViewById(R.id.applied_item_price_tv);
        mUserStateTv = (RoundTextView) this.findViewById(R.id.applied_item_user_auction_state);
        mTimeTv = (TextView) this.findViewById(R.id.item_applied_auction_time);
    }

    @Override
    protected void onAttachedToWindow() {
        mStatusMgr.register();
        PushEventHandler.INSTANCE.register(this, this);
        // Binding here reattaches whichever auction setData stored last.
        PushEventHandler.INSTANCE.bind(this, mInfo);
        EventBus.getDefault().register(this);

        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        mStatusMgr.unRegister();
        PushEventHandler.INSTANCE.unRegister(this);
        EventBus.getDefault().unregister(this);

        super.onDetachedFromWindow();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setData(Auction info, int position, int total, Object extra) {
        mInfo = info;
        mPosition = position;
        mTotal = total;

        // The status manager gets the new auction before showView, so its callbacks act on this
        // row's current auction.
        mStatusMgr.setAuction(info);

        PushEventHandler.INSTANCE.register(this, this);
        PushEventHandler.INSTANCE.bind(this, mInfo);

        showView();
    }

    @Override
    public void onStatusCountdown() {
        // Countdown ticks redraw only the time text. The other status callbacks also redraw the
        // price.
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
    public void onPostponeEvent() {
        //nothing to do
    }

    @Override
    public void onEndEvent() {
        updateViewByStatus();
    }

    @Override
    public void onWinnerEvent(BidInfo bidInfo) {
        updateViewByBid();
    }

    @Override
    public void onLiuPaiEvent() {
        updateViewByStatus();
    }

    @Override
    public void onBidEvent(BidInfo bidInfo) {
        updateViewByBid();
    }

    public void onEventMainThread(Auction auction) {
        // Ignores updates for other auctions, and all updates before any data is set. A match is
        // redrawn through setData with the stored position and total, which also rebinds the
        // status manager and push handler.
        if (mInfo == null || mInfo.getId() != auction.getId()) {
            return;
        }

        setData(auction, mPosition, mTotal, null);
    }

    protected void showView() {
        if (mInfo == null) {
            return;
        }

        mAuctionNameTv.setText(mInfo.getName());

        // If building the URL or starting the load throws, the pending load for the image view is
        // cancelled and the image is cleared, so a reused row does not show the previous picture.
        try {
            String imgUrl = CsManager.getDownCsUrlByRangeDen(mInfo.getCoverPicId());
            ImageLoader.getInstance().displayImage(imgUrl, mAuctionIv, mOptions);
        } catch (Exception e) {
            ImageLoader.getInstance().cancelDisplayTask(mAuctionIv);
            mAuctionIv.setImageDrawable(null);
        }

        showUserAuctionState();
        showPriceView();
    }

    protected void showUserAuctionState() {
        String name = mContext.getString(R.string.auction_user_state_guard);
        int color = R.color.auction_my_auction_item_state_winner_bgColor;

        // Codes 1, 2 and 3 each set a text and a background colour. Any other code keeps the
        // defaults set above, which are the same as code 2.
        switch (mInfo.getUserAuctionState()) {
            case 1:
                name = mContext.getString(R.string.auction_user_state_not_bid);
                color = R.color.auction_my_auction_item_state_not_bid_bgColor;
                break;
            case 2:
                name = mContext.getString(R.string.auction_user_state_guard);
                color = R.color.auction_my_auction_item_state_winner_bgColor;
                break;
            case 3:
                name = mContext.getString(R.string.auction_user_state_out);
                color = R.color.auction_my_auction_item_state_out_bgColor;
                break;
            default:
                break;
        }

        mUserStateTv.setText(name);
        // color holds a resource id, which is resolved to a colour value here.
        mUserStateTv.setBgColor(this.getResources().getColor(color));
    }

    protected void showPriceView() {
        mPriceTv.setText(AuctionDisplayHelper.getAuctionPriceStr(mInfo));
        mPriceSateTv.setText(AuctionDisplayHelper.getAuctionPriceLabelStrId(mInfo));
    }

    protected void showCountDownView() {
        String countDownStr = mInfo.getTime();
        // A missing time string returns early and leaves the text already shown. Otherwise the
        // line reads the status text, then ": ", then the countdown.
        if (mTimeTv == null || TextUtils.isEmpty(countDownStr)) {
            return;
        }

        String showStatusStr = AuctionDisplayHelper.getTextStrWithStatus(mInfo.getStatus());
        mTimeTv.setText(showStatusStr + ": " + countDownStr);
    }

    /**
     * Used for status changes and end or unsold pushes, which can change the price and the
     * countdown.
     */
    protected void updateViewByStatus() {
        showPriceView();
        showCountDownView();
    }

    /**
     * Used for bid and winner pushes, which can change the user's state and the price.
     */
    protected void updateViewByBid() {
        showUserAuctionState();
        showPriceView();
    }
}
