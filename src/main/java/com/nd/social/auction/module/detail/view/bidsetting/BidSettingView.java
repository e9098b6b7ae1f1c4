/*
 * Shows an auction's auto-bid switch and upper-limit price row, and passes every user action to a
 * BidSetPresenter, which answers through the IBidSettingView callbacks. setAuction gives the
 * starting auto-bid state. The get, set and cancel results then replace mAutoBidInfo and
 * mIsUserAutoBid. Each of these paths ends in showView, which draws nothing until an auction has
 * been set. The limit dialog is built on first use, and its confirm button sends the typed text
 * back to the presenter.
 */
package com.nd.social.auction.module.detail.view.bidsetting;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nd.social.auction.AuctionErrorHelper;
import com.nd.social.auction.R;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.detail.presenter.BidSetPresenter;
import com.nd.social.auction.module.payment.CurrencyRule;
import com.nd.social.auction.module.payment.entity.CurrencyMoney;
import com.nd.social.auction.sdk.bean.AutoBidInfo;
import com.nd.social.auction.utils.ToastUtils;
import com.nd.social.auction.widget.dialog.GeneralAlertDialog;
import com.nd.social.auction.widget.dialog.GeneralLoadDialog;

/**
 * 出价设置View
 */
public class BidSettingView extends LinearLayout implements IBidSettingView {
    /**
     * Digit characters for the limit dialog, so neither a decimal point nor a sign can be typed.
     */
    private static final String NUMBER_DIGITS = "0123456789";
    private BidSetPresenter mPresenter;
    /**
     * Tracks whether the current user is auto-bidding, and setError uses it to reset the toggle.
     */
    private boolean mIsUserAutoBid = false;

    private Auction mAuction;
    private AutoBidInfo mAutoBidInfo;

    private View mAutoBidRootView;
    private ToggleButton mAutoSwitchBtn;
    private View mBidUpperLimitRootView;
    private TextView mBidUpperLimitValueTv;

    private GeneralLoadDialog mDialog;
    private IBidSetListener mListener;
    private GeneralAlertDialog mSetPriceDialog;

    public BidSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The other constructors chain here, so init runs exactly once whichever constructor is
        // used.
        init();
    }

    public BidSettingView(Context context) {
        this(context, null);
    }

    public BidSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter is already attached in init, and this attaches it again after a detach so
        // callbacks resume when the view returns to a window.
        mPresenter.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaches so presenter results stop reaching this view while it is off the window.
        mPresenter.detach();
    }

    private void init() {
        // Inflation must come before the findViewById calls below, and attachToRoot true makes the
        // layout's views children of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.auction_detail_bidset_layout, this, true);
        mPresenter = new BidSetPresenter();
        // Attaching here lets presenter calls such as setAuctionId work right after construction,
        // before the view is attached to a window.
        mPresenter.attach(this);
        mDialog = new GeneralLoadDialog.Builder().build(getContext());
        mAutoBidRootView = findViewById(R.id.bidSet_auto_switch_view);
        mAutoSwitchBtn = (ToggleButton) findViewById(R.id.bidSet_auto_switch_toggle);
        mBidUpperLimitRootView = findViewById(R.id.bidSet_upper_limit_price_parent);
        mBidUpperLimitValueTv = (TextView) findViewById(R.id.bidSet_upper_limit_price_tv);

        mAutoBidRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnAutoBidViewClick();
            }
        });

        mBidUpperLimitRootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnLimitViewClick();
            }
        });
    }

    private void handleOnAutoBidViewClick() {
        // When auto-bid is active, a tap on the switch row cancels it, otherwise it starts the
        // presenter's auto-bid flow.
        if (mIsUserAutoBid) {
            mPresenter.cancelAutoBid();
        } else {
            mPresenter.handleOnAutoBid();
        }
    }

    private void handleOnLimitViewClick() {
        // The limit row starts the same flow whatever the current auto-bid state is.
        mPresenter.handleOnAutoBid();
    }

    public void setListener(IBidSetListener listener) {
        this.mListener = listener;
    }

    public void setAuctionId(long aid) {
        // Only requests the info, and the result arrives later in onGetAutoBidInfo.
        mPresenter.getAutoBidInfo(aid);
    }

    public void setAuction(Auction auction) {
        // A null auction is ignored and the previous auction is kept.
        if (auction == null) {
            return;
        }
        this.mAuction = auction;
        // The auction's own flag is only the starting state, and fetched or set info replaces it.
        this.mIsUserAutoBid = mAuction.isUserAutoBidding();
        mPresenter.setAuction(auction);
        showView();
    }

    public void setUserMoney(CurrencyMoney money) {
        mPresenter.setUserMoney(money);
    }

    @Override
    public void showProgress(String message) {
        mDialog.show(message);
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void showSetPriceDialog() {
        // The dialog is built once and reused, so later calls only refresh its prefilled text.
        if (mSetPriceDialog == null) {
            mSetPriceDialog = new GeneralAlertDialog(getContext(), new GeneralAlertDialog.OnDialogListener() {
                @Override
                public void OnLeftClick() {
                    mSetPriceDialog.dismiss();
                }

                @Override
                public void OnRightClick() {
                    // Sends the raw text, and the dialog stays open until hideSetPriceDialog
                    // closes it.
                    mPresenter.handleAutoBid(mSetPriceDialog.getContent());
                }
            });
            mSetPriceDialog.setEditable(true);
            mSetPriceDialog.setHintText(getResources().getString(R.string.auction_detail_bidSet_please_input_limit_price));
            mSetPriceDialog.setLeftBtnText(getContext().getString(R.string.auction_cancel));
            mSetPriceDialog.setRightBtnText(getContext().getString(R.string.auction_confirm));
            mSetPriceDialog.setTitle(getContext().getString(R.string.auction_detail_bidSet_limit_dialog_title));
            mSetPriceDialog.setDigitsKeyListener(DigitsKeyListener
                    .getInstance(NUMBER_DIGITS));
        }

        // The text is refilled with the current limit on every show, so it may be an empty string.
        mSetPriceDialog.setMsg(getInputMaxPrice());
        mSetPriceDialog.show();
    }

    @Override
    public void hideSetPriceDialog() {
        // Needs showSetPriceDialog to have run first, because that is where the dialog is created.
        mSetPriceDialog.dismiss();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void setError(Throwable throwable) {
        AuctionErrorHelper.show(throwable);
        // Resets the switch to the last known state, so a failed request does not leave it showing
        // a change that never happened.
        mAutoSwitchBtn.setChecked(this.mIsUserAutoBid);
    }

    @Override
    public void onGetAutoBidInfo(AutoBidInfo bidInfo) {
        if (bidInfo == null) return;
        this.mAutoBidInfo = bidInfo;
        mIsUserAutoBid = bidInfo.isAutoBidding();
        showView();
    }

    @Override
    public void onSetAutoBidInfo(AutoBidInfo bidInfo) {
        if (bidInfo == null) return;
        // The listener hears only set and cancel results, never the first fetch.
        if (mListener != null) {
            mListener.onBidSetInfo(bidInfo);
        }
        this.mAutoBidInfo = bidInfo;
        mIsUserAutoBid = bidInfo.isAutoBidding();
        showView();
    }

    @Override
    public void onCancelAutoBidInfo(AutoBidInfo bidInfo) {
        // A cancel result is handled exactly like a set result, and the listener is notified too.
        onSetAutoBidInfo(bidInfo);
    }

    /**
     * 展示自动出价信息View
     */
    private void showView() {
        // Info that arrives before setAuction is stored and shown on the next call.
        if (mAuction == null) return;

        mAutoSwitchBtn.setChecked(mIsUserAutoBid);
        if (!mIsUserAutoBid) {
            mBidUpperLimitRootView.setVisibility(GONE);
        } else {
            mBidUpperLimitRootView.setVisibility(VISIBLE);
            if (mAutoBidInfo != null) {
                // Without info, the row is shown but keeps whatever text it already had.
                mBidUpperLimitValueTv.setText(CurrencyRule.getDisplayMoney("" + mAutoBidInfo.getMaxPrice()));
            }
        }
    }

    /**
     * 获取当前输入的最大出价,可能为空字符
     */
    private String getInputMaxPrice() {
        // Text on screen wins, and the stored max price is used only when the text is empty and
        // the price is positive, so a max price of 0 gives "".
        String maxPriceStr = mBidUpperLimitValueTv.getText().toString().trim();
        if (TextUtils.isEmpty(maxPriceStr)) {
            if (mAutoBidInfo != null && mAutoBidInfo.getMaxPrice() > 0) {
                maxPriceStr = CurrencyRule.getDisplayMoney("" + mAutoBidInfo.getMaxPrice());
            }
        }
        return maxPriceStr;
    }

    /**
     * An optional callback for the results of setting or cancelling auto-bid.
     */
    public interface IBidSetListener {
        void onBidSetInfo(AutoBidInfo autoBidInfo);
    }
}
