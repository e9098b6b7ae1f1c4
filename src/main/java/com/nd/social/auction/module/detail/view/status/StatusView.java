/*
 * Shows an auction's status badge and its time text, and keeps them current by listening to the
 * shared DetailStatusSubject. setAuction supplies the Auction to read from, and each status
 * callback redraws from that same object. The countdown callback refreshes only the time text, and
 * the other callbacks refresh both badge and time. Nothing is drawn while no auction is set.
 */
package com.nd.social.auction.module.detail.view.status;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.auction.R;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.AuctionDisplayHelper;
import com.nd.social.auction.module.detail.view.DetailStatusSubject;
import com.nd.social.auction.module.status.IStatusListener;
import com.nd.social.auction.widget.view.RoundTextView;

/**
 * 拍品信息页-拍卖状态-倒计时
 */
public class StatusView extends LinearLayout implements IStatusListener {

    /**
     * Null until setAuction is called. Every drawing path checks for null and does nothing in that
     * case.
     */
    private Auction mInfo;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //-------------------------------------------------------------------
    //                          start 基本接口
    //-------------------------------------------------------------------
    private RoundTextView mStatusTv;
    private TextView mTimeTv;

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.auction_detail_status_layout, this, true);

        mStatusTv = (RoundTextView) findViewById(R.id.detail_status_tv);
        mTimeTv = (TextView) findViewById(R.id.detail_time_tv);

        // Registers as soon as the view is built, and registers again in onAttachedToWindow so
        // updates still reach it after a detach and reattach.
        DetailStatusSubject.getInstance().registerListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DetailStatusSubject.getInstance().registerListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters before the superclass detach, so DetailStatusSubject is told to stop
        // notifying this view once it leaves the window.
        DetailStatusSubject.getInstance().removeListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onStatusCountdown() {
        showCountDownView();
    }

    @Override
    public void onStatusWillStart() {
        showStatusView();
    }

    @Override
    public void onStatusAuctionIng() {
        showStatusView();
    }

    @Override
    public void onStatusEnd() {
        showStatusView();
    }

    @Override
    public void onStatusLiuPai() {
        showStatusView();
    }

    //-------------------------------------------------------------------
    //                          end 基本接口
    //-------------------------------------------------------------------
    public void setAuction(Auction info) {
        // A null auction is stored too, and later callbacks then draw nothing until a new auction
        // is set.
        this.mInfo = info;
        showView();
    }

    private void showView() {
        if (mInfo == null) {
            return;
        }
        showStatusView();
    }

    /**
     * 显示状态
     */
    private void showStatusView() {
        if (mInfo == null) {
            return;
        }
        // The time text is refreshed first, then the badge text, text color and stroke color, all
        // looked up by status through AuctionDisplayHelper. The stroke uses the same color lookup
        // as the text.
        showCountDownView();
        String status = AuctionDisplayHelper.getTextStrWithStatus(mInfo.getStatus());
        int textColor = AuctionDisplayHelper.getTextColorWithStatus(mInfo.getStatus());
        int strokeColor = AuctionDisplayHelper.getTextColorWithStatus(mInfo.getStatus());
        mStatusTv.setText(status);
        mStatusTv.setTextColor(textColor);
        mStatusTv.setStrokeColor(strokeColor);
    }

    private void showCountDownView() {
        if (mInfo != null && mTimeTv != null) {
            mTimeTv.setText(mInfo.getTime());
        }
    }

}
