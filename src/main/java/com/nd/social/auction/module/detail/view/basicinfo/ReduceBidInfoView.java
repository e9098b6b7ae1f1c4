/*
 * Shows the price details of a descending-price auction on its detail page: the current price, the
 * struck-through start price, the reduction step and period, a countdown to the next reduction and
 * a delay label. It takes detail-page status changes from DetailStatusSubject and price and
 * countdown callbacks from the handler that ReduceBidHandlers binds to the auction given in
 * setData. Listeners are registered on construction and again on attach, and removed on detach.
 * The auction-in-progress status starts the handler, the end and liupai statuses stop it, and each
 * price callback also posts a ReduceBidCurPriceEvent carrying the auction id on the default
 * EventBus.
 */
package com.nd.social.auction.module.detail.view.basicinfo;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.auction.R;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.AuctionDisplayHelper;
import com.nd.social.auction.module.detail.event.ReduceBidCurPriceEvent;
import com.nd.social.auction.module.detail.view.DetailStatusSubject;
import com.nd.social.auction.module.reducebid.ReduceBidHandler;
import com.nd.social.auction.module.reducebid.ReduceBidHandlers;
import com.nd.social.auction.module.status.IStatusListener;

import de.greenrobot.event.EventBus;

import java.util.Locale;

/**
 * Description : 竞拍详情：降价拍展示
 */

public class ReduceBidInfoView extends LinearLayout implements ReduceBidHandler.IReduceBidListener, IStatusListener {
    private TextView mStatusPriceTv; //竞拍价
    private TextView mPriceReduceCountDownTv;//降价--时间
    private TextView mPriceReduceRangeTv;//降价--区间
    private TextView mDelayPeriodTv; //延时标签
    private ExpressAndCountView mExpressAndCountView;

    /**
     * The start-price label and value sit inside mStartPriceView, and that whole group is shown or
     * hidden together.
     */
    private TextView mStartPriceLabelTv;
    private TextView mStartPriceContentTv;
    private View mStartPriceView;

    /**
     * Set only by setData. Each show helper returns early while it is null, so status callbacks
     * that arrive before setData change nothing.
     */
    private Auction mAuction;

    public ReduceBidInfoView(Context context) {
        this(context, null);
    }

    public ReduceBidInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReduceBidInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflated with attachToRoot true, so the layout's widgets become children of this
        // LinearLayout and findViewById below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.auction_detail_basic_type_price_reduce_layout, this, true);
        mStatusPriceTv = (TextView) findViewById(R.id.detail_status_price_tv);
        mStartPriceView = findViewById(R.id.reduceBid_start_price_root);
        mPriceReduceCountDownTv = (TextView) findViewById(R.id.detail_price_reduce_countdown_tv);
        mPriceReduceRangeTv = (TextView) findViewById(R.id.detail_price_reduce_tv);

        mExpressAndCountView = (ExpressAndCountView) findViewById(R.id.detail_express_and_count_view);
        mDelayPeriodTv = (TextView) findViewById(R.id.detail_delay_tv);
        mStartPriceLabelTv = (TextView) findViewById(R.id.detail_start_price_label_tv);
        mStartPriceContentTv = (TextView) findViewById(R.id.detail_start_price_content_tv);

        // The start price is drawn struck through because the live reduced price in mStatusPriceTv
        // takes its place once bidding starts.
        mStartPriceLabelTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mStartPriceContentTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // Registers with both singletons straight away. The same registration is repeated in
        // onAttachedToWindow and undone in onDetachedFromWindow.
        DetailStatusSubject.getInstance().registerListener(this);
        ReduceBidHandlers.INSTANCE.register(this, this);
    }

    public void setData(Auction auction){
        if (auction == null){
            return;
        }
        mAuction = auction;
        // The auction is bound to the handler before anything is drawn, so that later start, stop
        // and countdown calls for this view act on this auction.
        ReduceBidHandlers.INSTANCE.bind(this, mAuction);
        mExpressAndCountView.setData(mAuction);
        showView();
    }

    @Override
    protected void onAttachedToWindow() {
        // Registers again when the view is re-attached after an earlier detach removed both
        // listeners.
        DetailStatusSubject.getInstance().registerListener(this);
        ReduceBidHandlers.INSTANCE.register(this, this);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both listeners are removed so the singletons stop calling into a view that is no longer
        // in a window.
        DetailStatusSubject.getInstance().removeListener(this);

        ReduceBidHandlers.INSTANCE.unRegister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onStatusWillStart() {
        showReduceRangeView();
        showStatusPriceView(true);
        showStartPriceView(false);
        showReduceCountdown(null);
    }

    @Override
    public void onStatusAuctionIng() {
        showReduceRangeView();
        showStatusPriceView(true);
        showStartPriceView(true);

        ReduceBidHandlers.INSTANCE.start(this);
    }

    @Override
    public void onStatusEnd() {
        showReduceRangeView();
        showStatusPriceView(true);
        showStartPriceView(true);

        showReduceCountdown(null);

        ReduceBidHandlers.INSTANCE.stop(this);
    }

    @Override
    public void onStatusLiuPai() {
        showReduceRangeView();
        showStatusPriceView(true);
        showStartPriceView(true);
        showReduceCountdown(null);

        ReduceBidHandlers.INSTANCE.stop(this);
    }

    @Override
    public void onStatusCountdown() {

    }

    @Override
    public void onReduceBidCurPrice() {
        // The event tells other subscribers on the default EventBus that this auction's price has
        // changed. The price text is then recomputed from the auction.
        EventBus.getDefault().post(new ReduceBidCurPriceEvent(mAuction.getId()));
        showStatusPriceView(true);
    }

    @Override
    public void onReduceBidStart() {
        EventBus.getDefault().post(new ReduceBidCurPriceEvent(mAuction.getId()));
        showStatusPriceView(true);

    }

    @Override
    public void onReduceBidStop() {
        showReduceCountdown(null);
    }

    @Override
    public void onReduceBidCountdown(String countdownStr) {
        showReduceCountdown(countdownStr);
    }

    /**
     * A delay of 0 hides the label. Any other value is formatted into
     * auction_detail_basic_delay_period with Locale.US; for example, a delay of 5 fills the
     * template's placeholder with 5.
     */
    private void showView(){
        int delayPeriod = mAuction.getDelayTime();
        if(delayPeriod == 0){
            mDelayPeriodTv.setVisibility(GONE);
        }else{
            mDelayPeriodTv.setVisibility(VISIBLE);
            String delayStr = String.format(Locale.US, getResources().getString(R.string.auction_detail_basic_delay_period),
                    delayPeriod);
            mDelayPeriodTv.setText(delayStr);
        }
    }

    /**
     * When shown, the value text is the start price followed by the price unit, and it is coloured
     * for the auction's current status.
     */
    private void showStartPriceView(boolean visiable){
        if (mAuction == null){
            return;
        }
        if (visiable) {
            StringBuilder builder = new StringBuilder(mAuction.getStartPrice())
                    .append(mAuction.getPriceUnit());
            mStartPriceContentTv.setTextColor(AuctionDisplayHelper.getTextColorWithStatus(mAuction.getStatus()));
            mStartPriceContentTv.setText(builder.toString());
            mStartPriceView.setVisibility(VISIBLE);
        }else{
            mStartPriceView.setVisibility(GONE);
        }


    }

    /**
     * The price string comes from AuctionDisplayHelper. The view's visibility never changes here,
     * and when visiable is false the old text stays.
     */
    private void showStatusPriceView(boolean visiable){
        if (mAuction == null){
            return;
        }
        CharSequence statusPrice = AuctionDisplayHelper.getDetailAuctionPriceStr(mAuction);
        if (visiable) {
            mStatusPriceTv.setText(statusPrice);
        }

    }

    /**
     * A null or empty decrease price hides the range. Otherwise, for example, a decrease price of
     * "10" and a unit U fill the template with "10U" and the decrease period.
     */
    private void showReduceRangeView(){
        if (mAuction == null){
            return;
        }
        String decreasePrice = mAuction.getDecreasePrice();
        if (TextUtils.isEmpty(decreasePrice)) {
            mPriceReduceRangeTv.setVisibility(GONE);
        }else{
            mPriceReduceRangeTv.setVisibility(VISIBLE);
            StringBuilder builder = new StringBuilder(decreasePrice)
                    .append(mAuction.getPriceUnit());
            String showStr = getResources().getString(R.string.auction_detail_basic_price_reduce_range,
                    builder.toString(), mAuction.getDecreasePeriod());
            mPriceReduceRangeTv.setText(showStr);
        }
    }

    /**
     * A null or empty countdown hides the field. Any other text is written on every tick, and
     * visibility is set only when the field is not currently shown.
     */
    private void showReduceCountdown(String countdown){
        if (mAuction == null){
            return;
        }
        if (TextUtils.isEmpty(countdown)) {
            mPriceReduceCountDownTv.setVisibility(GONE);
            return;
        }

        if (!mPriceReduceCountDownTv.isShown()){
            mPriceReduceCountDownTv.setVisibility(VISIBLE);
        }
        mPriceReduceCountDownTv.setText(countdown);

    }
}
