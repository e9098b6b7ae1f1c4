/*
 * Handles the two actions on one order row: confirming receipt and paying. Each action shows
 * progress on the attached view, calls the trade or payment layer, and on reply updates the view
 * and shows a message. Replies that arrive after the view is gone, when mView is null, are
 * dropped. Payment goes through the shared OrderPayManager instance, which onDetach destroys.
 */
package com.nd.social.auction.module.myauction.presenter;

import com.nd.social.auction.AuctionErrorHelper;
import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.base.BasePresenter;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.model.TradeManager;
import com.nd.social.auction.module.myauction.view.IMyOrderItemView;
import com.nd.social.auction.module.payment.entity.Result;
import com.nd.social.auction.module.payment.entity.StartStatus;
import com.nd.social.auction.module.payment.pay.IPayListener;
import com.nd.social.auction.module.payment.pay.OrderPayManager;
import com.nd.social.auction.utils.ResourceUtils;
import com.nd.social.rbac.aspect.annotation.RbacCheck;
import com.nd.social.trade.sdk.trade.bean.DeliverInfo;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;

///////////////////////////////////////////////////////////////////////////
// 订单单个条目上的presenter
///////////////////////////////////////////////////////////////////////////
public class MyOrderItemPresenter extends BasePresenter<IMyOrderItemView> {
    /**订单ID*/
    private String mOrderId;

    @Override
    public void onDetach() {
        super.onDetach();
        // OrderPayManager is reached through a single shared instance, so destroying it here
        // affects that instance for every user of it, not only this row.
        OrderPayManager.instance().destroy();
    }

    /**
     * 确认收货
     * @param tradeNo 交易号
     */
    public void doReceive(String tradeNo) {
        // Progress opens before the request, and the callback hides it on either outcome unless
        // the view has detached by then.
        mView.showProgress(null);
        StatisticsHelper.statsMyAuctionOrderPageGoodReceiveEvent();
        TradeManager.getInstance().doReceiveGood(tradeNo, new IRequestCallback<DeliverInfo>() {
            @Override
            public void onCompleted(boolean isSuccess, DeliverInfo data, Exception e) {
                if (null == mView) {// 忽略此次请求结果
                    return;
                }
                mView.hideProgress();

                // On success the returned DeliverInfo goes to the view. On failure the exception
                // is turned into a message.
                if (isSuccess) {
                    mView.notifyReceiveResult(data);
                } else {
                    mView.showMsg(AuctionErrorHelper.getExceptionErrorMsg(e));
                }
            }
        });
    }

    /**
     * 支付
     * @param orderId 订单ID
     */
    @RbacCheck(code = "com.nd.social.component.auction.myauction_pay_button", componentId = "com.nd.social.component.auction")
    public void doPay(String orderId) {
        // The id is held on the presenter for the current pay attempt, and a later doPay call
        // overwrites it.
        mOrderId = orderId;

        OrderPayManager.instance().doPay(orderId, new IPayListener<OrderInfo>() {
            @Override
            public void onStart(StartStatus status) {
                if (null == mView) {// 忽略此次请求结果
                    return;
                }

                // The stage flags are tested in this order. A client-side payment hides the
                // progress, getting a charge and querying the order each show their own text, and
                // any other stage shows progress with a null message.
                if (status.isClientPay()) {
                    mView.hideProgress();
                } else if (status.isGetCharge()) {
                    mView.showProgress(ResourceUtils.getString(R.string.auction_order_querying_charge));
                } else if (status.isQuerying()) {
                    mView.showProgress(ResourceUtils.getString(R.string.auction_order_querying_order));
                } else {
                    mView.showProgress(null);
                }
            }

            @Override
            public void onCompleted(Result<OrderInfo> result) {

                if (null == mView) {// 忽略此次请求结果
                    return;
                }

                // The raw result reaches the view before any message is chosen, so the row is
                // updated whatever the outcome.
                mView.hideProgress();
                mView.notifyPayResult(result);

                if (result.isSuccess()) {// 支付成功
                    mView.showMsg(ResourceUtils.getString(R.string.auction_order_success_to_pay));
                    return;
                }

                // 1. 支付成功, 但查询订单失败
                OrderInfo orderInfo = result.getData();
                // This status test runs before the charge and query checks, so an order with
                // status 0 or 5 always gets the query-later message, whatever the other result
                // flags say.
                if (null != orderInfo && (orderInfo.getStatus() == 0 ||
                        orderInfo.getStatus() == 5)) {

                    mView.showMsg(ResourceUtils.getString(R.string.auction_order_pay_success_but_query_order_later));

                    return;
                }

                // 2. 生成交易凭证失败
                if (result.isGetChargeFail()) {
                    mView.showMsg(AuctionErrorHelper.getThrowableErrorMsg(result.getException(),
                            R.string.auction_order_fail_to_get_pay_voucher));
                    return;
                }

                // 3. 订单查询超时
                if (result.isQueryTimeout()) {
                    // A query timeout and a plain query failure both fall back to the same
                    // query-later string resource, which is passed with the exception to
                    // getThrowableErrorMsg.
                    mView.showMsg(AuctionErrorHelper.getThrowableErrorMsg(result.getException(),
                            R.string.auction_order_pay_success_but_query_order_later));
                    return;
                }

                // 4. 查询失败
                if (result.isQueryFail()) {
                    mView.showMsg(AuctionErrorHelper.getThrowableErrorMsg(result.getException(),
                            R.string.auction_order_pay_success_but_query_order_later));
                    return;
                }

                // 5. 支付失败
                mView.showMsg(AuctionErrorHelper.getThrowableErrorMsg(result.getException(),
                        R.string.auction_order_fail_to_pay));
            }
        });
    }
}
