/*
 * Shows one auction item's bidding area. The top region holds the price, the usable balance, and
 * exactly one of three controls: cancel auto-bid, buyout, or a bid view. The bottom region holds a
 * status button and a second bid view. AuctionPresenter does the work and reports back through the
 * IAuctionView callbacks. setAuction passes the auction to the presenter and the BidObserver and
 * then redraws. Status changes from DetailStatusSubject also redraw the view. Each bid click goes
 * through a confirmation dialog before presenter.doBid is called.
 */
package com.nd.social.auction.module.detail.view.auction;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.social.auction.AuctionErrorHelper;
import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.detail.presenter.AuctionPresenter;
import com.nd.social.auction.module.detail.view.DetailStatusSubject;
import com.nd.social.auction.module.detail.view.ISubView;
import com.nd.social.auction.module.payment.CurrencyRule;
import com.nd.social.auction.module.payment.entity.CurrencyMoney;
import com.nd.social.auction.module.status.IStatusListener;
import com.nd.social.auction.module.status.SampleStatusListener;
import com.nd.social.auction.sdk.bean.BidInfo;
import com.nd.social.auction.utils.ToastUtils;
import com.nd.social.auction.widget.dialog.GeneralAlertDialog;
import com.nd.social.auction.widget.dialog.GeneralLoadDialog;

public class AuctionTypeBidView extends RelativeLayout implements ISubView<Auction>, BidObserver.IBidOptionListener, IAuctionView {

    protected View mTopRootView;   // 头部根布局
    protected View mTopBidRootView;  // 头部竞价布局
    protected AuctionBidView mTopBidView; // 头部右侧竞价布局
    protected Button mBuyoutBtn; // 一口价
    protected Button mCancelAutoBidBtn;  // 取消逼单
    protected TextView mPriceTv;   // 出价显示布局
    protected ImageView mLessIv;  // 展示减价动画
    protected ImageView mPlusIv;
    protected TextView mUserMoneyTv;   // 土豪币

    protected View mBottomRootView;   // 底部根布局
    protected AuctionBidView mBottomBidView; // 底部竞价布局
    protected Button mStatusBtn;   // 底部按钮布局

    protected Auction mAuction;  // 商品信息
    protected AuctionPresenter mPresenter;
    protected GeneralLoadDialog mDialog;
    protected GeneralAlertDialog mBidDialog;  // 竞价确认弹出框
    protected IStatusListener mStatusListener;
    /**
     * Set by onMyBidChanged or by a subclass. It is shown by showCurMyBid and used as the amount
     * for non-buyout bids.
     */
    protected String mDisplayBid;  // 当前需要展示的竞价金额
    protected IAuctionViewListener mListener;
    protected CurrencyMoney mMyMoney;   // 用户可用带币总和
    /**
     * Can be null when a subclass overrides initBidOptionObserver, so every use checks for null
     * first.
     */
    protected BidObserver mObserver;  // 加减价观察者
    protected Context mContext;

    public AuctionTypeBidView(Context context) {
        this(context, null);
    }

    public AuctionTypeBidView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuctionTypeBidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs from the constructor, so subclass overrides of the init steps run before any subclass
     * constructor body. The observer must exist before setAuction is called. Inflation must come
     * before initTopView and initBottomView, which look up the inflated views. initListeners comes
     * last because it attaches handlers to those views.
     */
    protected void init(Context context) {
        mContext = context;
        mPresenter = new AuctionPresenter();
        mPresenter.attach(this);
        mDialog = new GeneralLoadDialog.Builder().build(context);
        initBidOptionObserver();
        LayoutInflater.from(context).inflate(R.layout.auction_detail_auction_type_bid_layout, this, true);
        initTopView();
        initBottomView();
        initListeners();
    }

    protected void initBidOptionObserver() {
        mObserver = new BidObserver();
    }

    protected void initTopView() {
        mTopRootView = findViewById(R.id.detail_auction_top_root);
        mTopBidRootView = findViewById(R.id.detail_bidRootView);
        mTopBidView = (AuctionBidView) findViewById(R.id.detail_right_topBidView);
        mBuyoutBtn = (Button) findViewById(R.id.detail_buyout_price_btn);
        mCancelAutoBidBtn = (Button) findViewById(R.id.detail_cancel_autoBid_btn);

        mPriceTv = (TextView) findViewById(R.id.detail_auction_bid_price_tv);
        mUserMoneyTv = (TextView) findViewById(R.id.detail_auction_user_money_tv);

        mLessIv = (ImageView) findViewById(R.id.detail_auction_less_iv);
        mPlusIv = (ImageView) findViewById(R.id.detail_auction_plus_iv);
    }

    protected void initBottomView() {
        mBottomRootView = findViewById(R.id.detail_bottom_auctionRootView);
        mBottomBidView = (AuctionBidView) findViewById(R.id.detail_bottom_auctionBidView);
        mStatusBtn = (Button) findViewById(R.id.detail_auction_status_btn); // 底部操作按钮
    }

    protected void initListeners() {
        mStatusBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnStatusBtnEvent();
            }
        });

        mCancelAutoBidBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnCancelAutoBidEvent();
            }
        });

        mBuyoutBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleOnBidViewEvent(true);
            }
        });

        mTopBidView.setListener(new AuctionBidView.IBidViewListener() {
            @Override
            public void onBid() {
                handleOnBidViewEvent(false);
            }
        });

        mBottomBidView.setListener(new AuctionBidView.IBidViewListener() {
            @Override
            public void onBid() {
                handleOnBidViewEvent(false);
            }
        });

        mStatusListener = new SampleStatusListener() {
            @Override
            public void onStatusChanged() {
                showView();
            }
        };

        // Registering here, at construction, lets status changes reach the view before it is
        // attached. onDetachedFromWindow removes this registration.
        DetailStatusSubject.getInstance().registerListener(mStatusListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DetailStatusSubject.getInstance().registerListener(mStatusListener);
        if (mObserver != null) {
            mObserver.register(this);
        }
        mPresenter.attach(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DetailStatusSubject.getInstance().removeListener(mStatusListener);
        mPresenter.detach();
        if (mObserver != null) {
            mObserver.unRegister();
        }
    }

    public void setListener(IAuctionViewListener listener) {
        this.mListener = listener;
    }

    //region  Auction
    public void setAuction(Auction info) {
        if (info == null) {
            return;
        }
        mAuction = info;
        mPresenter.setAuction(info);
        setBidObserver();
        showView();
    }

    /**
     * Binds the auction and the plus and minus images to the observer. This is skipped when the
     * observer is absent.
     */
    protected void setBidObserver() {
        if (mObserver == null) {
            return;
        }
        mObserver.addAuctionInfoObserver(mAuction);
        mObserver.addIncreaseObserver(mPlusIv);
        mObserver.addReduceObserver(mLessIv);
    }
    //endregion

    //region IAuctionView
    @Override
    public void onMyBidChanged(String des) {
        // The new amount is stored and written to the price text at once.
        mDisplayBid = des;
        showCurMyBid();
    }

    @Override
    public void load(Auction info) {
        if (info == null) {
            return;
        }
        mPresenter.loadBalance(info.getPriceType());
    }

    @Override
    public void showProgress(String msg) {
        mDialog.show(msg);
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void showMsg(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void setMoney(CurrencyMoney myMoney) {
        if (mListener != null) {
            mListener.onGetMyMoney(myMoney);
        }

        mMyMoney = myMoney;
        showUserMoney();
    }

    @Override
    public void onCancelAutoBidFail(Throwable ex) {
        AuctionErrorHelper.show(ex);
    }

    @Override
    public void onCancelAutoBidSuccess() {
        // After the listener is notified, the whole view is redrawn from the current mAuction.
        if (mListener != null) {
            mListener.onCanceledAutoBid();
        }
        showView();
    }

    @Override
    public void setBidInfo(BidInfo info) {

    }

    /**
     * Does nothing until setAuction has stored an auction. Each redraw rebuilds both regions from
     * the auction's flags.
     */
    protected void showView() {
        if (mAuction == null) {
            return;
        }
        showTopView();
        showBottomView();
        showCurMyBid();
    }

    protected void showTopView() {
        // The whole top region is shown only while the auction allows bidding.
        if (mAuction.isAllowBid()) {
            mTopRootView.setVisibility(VISIBLE);
            showCurMyBid();
            showUserMoney();
            showTopBidView();
        } else {
            mTopRootView.setVisibility(GONE);
        }
    }

    protected void showCurMyBid() {
        // An empty amount leaves the previous price text in place instead of clearing it.
        if (TextUtils.isEmpty(mDisplayBid)) {
            return;
        }

        mPriceTv.setText(mDisplayBid);
    }

    protected void showUserMoney() {
        // The balance stays hidden until both the money and the auction are known. For example,
        // with price unit "U" it reads the "can use" string, then "U: ", then the display form of
        // the money.
        if (mMyMoney == null || mAuction == null) {
            mUserMoneyTv.setVisibility(GONE);
            return;
        }
        mUserMoneyTv.setVisibility(VISIBLE);

        final StringBuilder moneyBuilder = new StringBuilder(mContext.getResources().getString(R.string.auction_detail_auction_can_use));
        moneyBuilder.append(mAuction.getPriceUnit()).append(": ").append(CurrencyRule.getDisplayMoney(mMyMoney.getMoney()));
        mUserMoneyTv.setText(moneyBuilder.toString());
    }

    /**
     * Chooses one control by priority. If the user is auto-bidding, the cancel button is shown.
     * Otherwise, if buyout is supported, the buyout button is shown. Otherwise the top bid view is
     * shown and given the auction.
     */
    protected void showTopBidView() {
        if (!mAuction.isAllowBid()) {
            mTopBidRootView.setVisibility(GONE);
            return;
        }

        if (!mTopBidRootView.isShown()) {
            mTopBidRootView.setVisibility(VISIBLE);
        }

        if (mAuction.isUserAutoBidding()) {
            showTopBidView(mCancelAutoBidBtn);
        } else if (mAuction.isSupportBuyout()) {
            showTopBidView(mBuyoutBtn);
        } else {
            showTopBidView(mTopBidView);
            mTopBidView.setData(mAuction);
        }
    }

    /**
     * Views are matched by id, so the three controls must have distinct ids in the layout. The two
     * that are not chosen are hidden and the chosen one is made visible.
     */
    private void showTopBidView(View shownView) {
        final int id = shownView.getId();
        if (id != mCancelAutoBidBtn.getId()) {
            mCancelAutoBidBtn.setVisibility(GONE);
        }

        if (id != mBuyoutBtn.getId()) {
            mBuyoutBtn.setVisibility(GONE);
        }

        if (id != mTopBidView.getId()) {
            mTopBidView.setVisibility(GONE);
        }

        if (!shownView.isShown()) {
            shownView.setVisibility(VISIBLE);
        }
    }

    protected void showBottomView() {
        showStatusView();
        showBottomBidView();
    }

    /**
     * The checks run in order and the first match wins. An ended or unsold ("liupai") auction
     * shows a disabled "end" label. A successful auction shows a disabled "success" label. A user
     * who has not applied gets the only enabled state, "apply". An auction that has not started
     * shows a disabled "wait" label. Otherwise the button is hidden. For example, an ended auction
     * the user never applied to still shows "end".
     */
    protected void showStatusView() {
        if (mAuction != null && (mAuction.isEnd() || mAuction.isLiuPai())) {
            mStatusBtn.setVisibility(VISIBLE);
            mStatusBtn.setEnabled(false);
            mStatusBtn.setText(getResources().getString(R.string.auction_detail_auction_end));
            return;
        }

        if (mAuction != null && mAuction.isAuctionSuccess()) {
            mStatusBtn.setVisibility(VISIBLE);
            mStatusBtn.setEnabled(false);
            mStatusBtn.setText(getResources().getString(R.string.auction_detail_auction_success));
            return;
        }

        if (mAuction != null && !mAuction.isAppliedUser()) {
            mStatusBtn.setVisibility(VISIBLE);
            mStatusBtn.setEnabled(true);
            mStatusBtn.setText(getResources().getString(R.string.auction_detail_auction_apply));
            return;
        }


        if (mAuction != null && !mAuction.isStarted()) {
            mStatusBtn.setVisibility(VISIBLE);
            mStatusBtn.setEnabled(false);
            mStatusBtn.setText(getResources().getString(R.string.auction_detail_auction_wait));
            return;
        }

        mStatusBtn.setVisibility(GONE);
    }

    // 显示底部竞价布局
    protected void showBottomBidView() {
        // The bottom bid view appears only when bidding is allowed, the user is not auto-bidding,
        // and buyout is supported. That is exactly the case where the top region shows the buyout
        // button, so the regular bid control moves to the bottom.
        if (!mAuction.isAllowBid() || mAuction.isUserAutoBidding() || !mAuction.isSupportBuyout()) {
            mBottomBidView.setVisibility(GONE);
        } else {
            mBottomBidView.setVisibility(VISIBLE);
            mBottomBidView.setData(mAuction);
        }
    }
    //endregion

    //region Event Handler
    // 底部按钮点击事件
    protected void handleOnStatusBtnEvent() {
        // Only the "apply" state enables this button, so a click always means applying to the
        // auction.
        mPresenter.apply(getContext());
    }

    protected void handleOnCancelAutoBidEvent() {
        // Reached only through the cancel button, which is shown only after an auction has been
        // set.
        mPresenter.cancelAutoBid(mAuction.getId());
    }

    /**
     * Stored in a field because the dialog is built once. Its confirm callback must use the kind
     * of bid from the latest click.
     */
    protected boolean mIsBuyoutBid;

    // 竞价点击事件
    protected void handleOnBidViewEvent(final boolean isBuyout) {
        // Records a statistics event for the click, picks the amount, validates it, then shows the
        // confirmation dialog.
        if (mAuction == null) {
            return;
        }
        if (isBuyout) {
            StatisticsHelper.statsDetailBuyoutBidEvent("" + mAuction.getId());
        } else {
            StatisticsHelper.statsDetailBidEvent(mAuction.getId());
        }
        mIsBuyoutBid = isBuyout;
        final String bid = isBuyout ? mAuction.getBuyoutPrice() : mDisplayBid;
        // A normal bid above the buyout price is rejected. For example, with a buyout of "100" and
        // a displayed bid of "120", a toast is shown and no dialog appears.
        if (!isBuyout && mAuction.isSupportBuyout() && CurrencyRule.isGraterThan(bid, mAuction.getBuyoutPrice())) {
            ToastUtils.show(R.string.auction_detail_auction_bid_can_not_greater_than_buyout_price);
            return;
        }

        if (TextUtils.isEmpty(bid)) {
            ToastUtils.show(R.string.auction_detail_auction_userBid_can_not_null);
            return;
        }

        // The dialog is created lazily, only once. On confirm it reads mIsBuyoutBid and
        // mDisplayBid at that moment rather than the amount checked here.
        if (mBidDialog == null) {
            mBidDialog = new GeneralAlertDialog(mContext, new GeneralAlertDialog.OnDialogListener() {
                @Override
                public void OnLeftClick() {
                    mBidDialog.dismiss();
                }

                @Override
                public void OnRightClick() {
                    mBidDialog.dismiss();
                    mPresenter.doBid(mAuction.getId(), mIsBuyoutBid ? mAuction.getBuyoutPrice() : mDisplayBid);
                }
            });
            mBidDialog.setTitle(getResources().getString(R.string.auction_detail_auction_dialog_tile));
            mBidDialog.setLeftBtnText(getResources().getString(R.string.auction_detail_auction_dialog_cancel));
            mBidDialog.setRightBtnText(getResources().getString(R.string.auction_detail_auction_dialog_confirm));
        }

        // The message is the display amount plus the price unit, wrapped in a font tag coloured
        // with the resource colour's int value. It is inserted into the message format string and
        // parsed with Html.fromHtml.
        final StringBuilder priceBuilder = new StringBuilder(CurrencyRule.getDisplayMoney(bid)).append(mAuction.getPriceUnit());
        final String bidStr = "<font color=" + "'" + getResources().getColor(R.color.auction_detail_auction_bid_textColor) + "'>" + priceBuilder.toString() + "</font>";
        final String msg = getResources().getString(R.string.auction_detail_auction_dialog_msg, bidStr);
        mBidDialog.setMsg(Html.fromHtml(msg));

        mBidDialog.show();
    }

    //endregion

    public interface IAuctionViewListener {
        /**
         * Called after an auto-bid is cancelled successfully.
         */
        void onCanceledAutoBid();
        /**
         * Called with each balance result, before the balance is stored and shown.
         */
        void onGetMyMoney(CurrencyMoney money);
    }
}
