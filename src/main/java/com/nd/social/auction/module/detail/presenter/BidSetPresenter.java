/*
 * Handles the auto-bid settings panel: loading the user's current auto-bid info, validating a
 * maximum price, paying for an auto-bid through BidPayManager and cancelling it. mAutoBidInfo,
 * filled by getAutoBidInfo, is the shared state. handleOnAutoBid does nothing until it exists, and
 * setAuction, a successful payment and a cancellation each update its auto-bidding flag. onAttach
 * must run before getAutoBidInfo, which uses the service fetched there. A successful payment posts
 * a LoadBalanceEvent so that any registered AuctionPresenter reloads the balance.
 */
package com.nd.social.auction.module.detail.presenter;

import android.text.TextUtils;

import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social.auction.AuctionErrorHelper;
import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.event.PushEventHandler;
import com.nd.social.auction.model.BidManager;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.BidFrequencyHelper;
import com.nd.social.auction.module.detail.event.LoadBalanceEvent;
import com.nd.social.auction.module.detail.view.bidsetting.IBidSettingView;
import com.nd.social.auction.module.payment.CurrencyRule;
import com.nd.social.auction.module.payment.entity.CurrencyMoney;
import com.nd.social.auction.module.payment.entity.Result;
import com.nd.social.auction.module.payment.entity.StartStatus;
import com.nd.social.auction.module.payment.pay.BidPayManager;
import com.nd.social.auction.module.payment.pay.IPayListener;
import com.nd.social.auction.sdk.AuctionSdkManager;
import com.nd.social.auction.sdk.bean.AutoBidInfo;
import com.nd.social.auction.sdk.bean.BidResult;
import com.nd.social.auction.sdk.bean.request.BidRequest2;
import com.nd.social.auction.sdk.service.IAuctionService;
import com.nd.social.auction.utils.ResourceUtils;
import com.nd.social.auction.utils.StringUtil;
import com.nd.social.auction.utils.ToastUtils;
import com.nd.social.rbac.aspect.annotation.RbacCheck;

import de.greenrobot.event.EventBus;

import java.util.Date;

public class BidSetPresenter extends BasePresenter<IBidSettingView> {

    private CurrencyMoney mMoney;
    private Auction mAuction;
    /**
     * Fetched in onAttach; getAutoBidInfo calls through it, so it must run after attach.
     */
    private IAuctionService mAuctionService;

    /**
     * Null until getAutoBidInfo succeeds. Until then handleOnAutoBid returns early and the flag
     * updates in the other methods are skipped.
     */
    private AutoBidInfo mAutoBidInfo;


    @Override
    protected void onAttach() {
        super.onAttach();
        mAuctionService = AuctionSdkManager.getInstance().getAuctionService();
    }

    @Override
    protected void onDetach() {
        super.onDetach();
        BidPayManager.instance().destroy();
    }

    /**
     * Copies the auction's auto-bidding flag into the loaded info so both agree. The auction must
     * be non-null once mAutoBidInfo exists, because the flag is read from it.
     */
    public void setAuction(Auction auction) {
        this.mAuction = auction;
        if (mAutoBidInfo != null) {
            mAutoBidInfo.setAutoBidding(auction.isUserAutoBidding());
        }
    }

    public void setUserMoney(CurrencyMoney money) {
        this.mMoney = money;
    }


    /**
     * Called when the auto-bid button is pressed. When not yet auto-bidding, it runs the same
     * per-auction frequency check as AuctionPresenter.doBid before opening the price dialog.
     */
    public void handleOnAutoBid() {
        if (mView == null) {
            return;
        }
        if (mAutoBidInfo == null) {
            return;
        }
        if (mAutoBidInfo.isAutoBidding()) {
            // 如果已经在自动出价了，需要先取消自动出价（再设定自动出价）

            mView.showMsg(ResourceUtils.getString(R.string.auction_please_cancel_autoBid_to_setAutoBid));
        } else {
            if (mAuction != null) {
                BidFrequencyHelper.instance().putFrequency(mAuction.getId(), mAuction.getFrequencyLimit());
                if (!BidFrequencyHelper.instance().isCanBid(mAuction.getId())) {
                    mView.showMsg(ResourceUtils.getString(R.string.auction_please_frequent_bids));
                    return;
                }
            }
            mView.showSetPriceDialog();
        }

    }

    @RbacCheck(
            code = "com.nd.social.component.auction.detail_set_auto_bid_button",
            componentId = "com.nd.social.component.auction")
    public void handleAutoBid(String price) {

        if (!valid(price)) {
            return;
        }

        handleAutoBidWithPay(price);
    }

    @RbacCheck(
            code = "com.nd.social.component.auction.detail_cancel_auto_bid_button",
            componentId = "com.nd.social.component.auction")
    public void cancelAutoBid() {

        StatisticsHelper.statsDetailCancelAutoBidEvent();
        mView.showProgress(null);
        BidManager.getInstance().cancelAutoBid(mAuction.getId(), new IRequestCallback() {
            @Override
            public void onCompleted(boolean success, Object data, Exception e) {
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                if (success) {
                    if (mAutoBidInfo != null) {
                        mAutoBidInfo.setAutoBidding(false);
                    }
                    mView.onCancelAutoBidInfo(mAutoBidInfo);
                } else {
                    mView.setError(e);
                }
            }
        });
    }

    /**
     * Closes the dialog and shows progress before paying. The request marks the bid as
     * auto-bidding and carries the auction's price range along with the entered maximum price.
     */
    private void handleAutoBidWithPay(String price) {
        mView.hideSetPriceDialog();
        mView.showProgress(null);
        // Declared final so the pay callback can read the submitted price back when it updates
        // mAutoBidInfo.
        final BidRequest2 request = new BidRequest2();
        request.setAuctionId(mAuction.getId());
        request.setAutoBidding(true);
        request.setPrice(price + "");
        request.setPriceRange(mAuction.getPriceRange());

        BidPayManager.instance().doPay(request, new IPayListener<BidResult>() {
            @Override
            public void onStart(StartStatus status) {
                if (mView == null) {
                    return;
                }
                if (status.isClientPay()) {
                    // 客户端支付，隐藏初始化进度条
                    mView.hideProgress();
                } else if (status.isCreateOrder()) {
                    mView.showProgress(ResourceUtils.getString(R.string.auction_create_order));
                } else if (status.isQuerying()) {
                    mView.showProgress(ResourceUtils.getString(R.string.auction_querying_order));
                } else {
                    mView.showProgress(null);
                }
            }

            @Override
            public void onCompleted(Result<BidResult> payResult) {
                StatisticsHelper.statsDetailPayResult(payResult.getCode());
                if (mView == null) {
                    return;
                }
                mView.hideProgress();
                if (payResult.isSuccess()) {
                    if (mAuction != null) {
                        mAuction.setUserAutoBidding(true);
                        BidFrequencyHelper.instance().putBidTime(mAuction.getId(), new Date());
                    }
                    if (mAutoBidInfo != null) {
                        mAutoBidInfo.setAutoBidding(true);
                        mAutoBidInfo.setMaxPrice(StringUtil.toDouble(request.getPrice()));
                    }
                    mView.onSetAutoBidInfo(mAutoBidInfo);
                    mView.showMsg(ResourceUtils.getString(R.string.auction_detail_bidSet_set_success));
                    BidResult bidRes = payResult.getData();
                    if (bidRes != null) {
                        PushEventHandler.INSTANCE.post(bidRes.getBidInfo());
                    }

                    // Lets a registered AuctionPresenter refresh the balance after money has been
                    // spent.
                    EventBus.getDefault().post(new LoadBalanceEvent());
                } else if (payResult.isCreateOrderFail()) {
                    mView.showMsg(
                            AuctionErrorHelper.getThrowableErrorMsg(
                                    payResult.getException(), R.string.auction_fail_to_create_order
                            )
                    );
                } else if (payResult.isQueryTimeout()) {
                    mView.showMsg(
                            AuctionErrorHelper.getThrowableErrorMsg(
                                    payResult.getException(), R.string.auction_pay_success_but_query_order_later
                            )
                    );
                } else if (payResult.isQueryFail()) {
                    mView.showMsg(
                            AuctionErrorHelper.getThrowableErrorMsg(
                                    payResult.getException(), R.string.auction_pay_success_but_query_order_later
                            )
                    );
                } else {
                    mView.showMsg(
                            AuctionErrorHelper.getThrowableErrorMsg(
                                    payResult.getException(), R.string.auction_fail_to_pay
                            )
                    );
                }
            }
        });
    }

    /**
     * The service call runs inside RequestCommand.execute with the auction id converted to a
     * string, and its result comes back through the CommandCallback. mAutoBidInfo is stored only
     * while a view is attached, and failures are ignored, so on failure handleOnAutoBid keeps
     * returning early.
     */
    public void getAutoBidInfo(final long auctionId) {
        new RequestCommand<AutoBidInfo>() {
            @Override
            public AutoBidInfo execute() throws Exception {
                return mAuctionService.getAutoBidInfo(auctionId + "");
            }
        }.post(new CommandCallback<AutoBidInfo>() {
            @Override
            public void onSuccess(AutoBidInfo autoBidInfo) {
                if (mView == null) {
                    return;
                }
                mAutoBidInfo = autoBidInfo;
                mView.onGetAutoBidInfo(mAutoBidInfo);
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }


    /**
     * Checks in order: empty or null input, the exact string "0", then the buyout cap. Example:
     * with buyout supported, a price of "150" is rejected when CurrencyRule reports it greater
     * than the buyout price. Reads mAuction without a null check, so setAuction must have been
     * called.
     */
    private boolean valid(String price) {
        if (TextUtils.isEmpty(price)) {
            ToastUtils.show(R.string.auction_detail_bidSet_limit_price_can_not_null);
            return false;
        }
        if ("0".equals(price)) {
            ToastUtils.show(R.string.AUCTION_BIDDING_PRICE_LESS_THEN_START_PRICE);
            return false;
        }
        if (mAuction.isSupportBuyout() &&
                CurrencyRule.isGraterThan(price, mAuction.getBuyoutPrice())) {
            ToastUtils.show(R.string.auction_detail_bidSet_limit_price_can_not_grater_than_buyout);
            return false;
        }

        return true;
    }




}
