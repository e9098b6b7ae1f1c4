/*
 * Supplies the current user's paged order list. Before the first page it loads the currency map
 * once through CurrencyManager and caches it. Each page then reads raw orders from TradeManager
 * inside a RequestCommand and wraps each one in an AuctionOrder with a formatted amount. The
 * result goes back through the callback from the base class. All later pages share the cached map,
 * so loadOrderList depends on it having been set first.
 */
package com.nd.social.auction.module.myauction.presenter;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.social.auction.AuctionErrorHelper;
import com.nd.social.auction.R;
import com.nd.social.auction.base.BaseListPresenter;
import com.nd.social.auction.base.IListView;
import com.nd.social.auction.model.IRequestCallback;
import com.nd.social.auction.model.TradeManager;
import com.nd.social.auction.model.entity.AuctionOrder;
import com.nd.social.auction.module.payment.CurrencyManager;
import com.nd.social.auction.module.payment.CurrencyRule;
import com.nd.social.auction.module.payment.entity.Currency;
import com.nd.social.auction.utils.ResourceUtils;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;
import com.nd.social.trade.sdk.trade.bean.PayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

///////////////////////////////////////////////////////////////////////////
// 订单列表
///////////////////////////////////////////////////////////////////////////
public class MyOrderPresenter extends BaseListPresenter<IListView<AuctionOrder>, AuctionOrder> {
    /**订单管理*/
    private TradeManager mTradeMgr = new TradeManager();
    /**货币映射*/
    private HashMap<String, Currency> mCurrencyMap;

    public MyOrderPresenter(IListView<AuctionOrder> view) {
        super(view);
    }

    @Override
    protected String getMsgForNoDataOnRefresh() {
        return ResourceUtils.getString(R.string.auction_myAuction_order_list_refresh_no_data);
    }

    @Override
    protected String getMsgForNoDataOnLoadMore() {
        return ResourceUtils.getString(R.string.auction_myAuction_order_list_loadMore_no_data);
    }

    @Override
    protected void loadList(final IRequestCallback<List<AuctionOrder>> callback, Object... params) {
        // Once the currency map has loaded successfully, later pages go straight to the order
        // request.
        if (null != mCurrencyMap) {
            loadOrderList(mOffset, mLimit, callback);
            return;
        }

        CurrencyManager.getInstance().loadCurrency(new IRequestCallback<HashMap<String, Currency>>() {
            @Override
            public void onCompleted(boolean isSuccess, HashMap<String, Currency> data, Exception e) {
                if (null == mView) {// 忽略此次请求结果
                    return;
                }

                // When the currency load fails, the view shows the error and its progress is
                // hidden. The list callback is not called and the map stays null, so the next
                // loadList tries the currency load again.
                if (!isSuccess) {
                    mView.hideProgress();
                    mView.showMsg(AuctionErrorHelper.getExceptionErrorMsg(e));
                    return;
                }

                mCurrencyMap = data;
                // mOffset and mLimit are read when the currency reply arrives, not at the moment
                // loadList was called.
                loadOrderList(mOffset, mLimit, callback);
            }
        });
    }

    /**
     * 加载订单列表
     */
    private void loadOrderList(final int offset, final int limit,
                               final IRequestCallback<List<AuctionOrder>> callback) {
        new RequestCommand<List<AuctionOrder>>() {
            @Override
            public List<AuctionOrder> execute() throws Exception {
                final List<OrderInfo> orderInfoList = mTradeMgr.getMyOrderList(offset, limit);
                // A null list from the manager is returned as null, and it then reaches the
                // callback as a successful result with null data.
                if (null == orderInfoList) {
                    return null;
                }

                List<AuctionOrder> orderList = new ArrayList<AuctionOrder>();

                for (int i=0; i<orderInfoList.size(); ++i) {
                    OrderInfo orderInfo = orderInfoList.get(i);

                    AuctionOrder order = new AuctionOrder();
                    order.setOrderInfo(orderInfo);

                    PayInfo payInfo = orderInfo.getPay();
                    if (null != payInfo) {
                        long amount = payInfo.getGoodsAmount();
                        // The currency is looked up by the pay type string, and a type missing
                        // from the map yields null, which goes to CurrencyRule unchanged. Example:
                        // a goods amount of 1500 is passed as the string "1500" together with the
                        // true flag.
                        Currency currency = mCurrencyMap.get(orderInfo.getPay().getPayType());
                        order.setMoney(CurrencyRule.getMoney(amount + "", currency, true));
                    }

                    orderList.add(order);
                }

                return orderList;
            }
        }.post(new CommandCallback<List<AuctionOrder>>() {
            @Override
            public void onSuccess(List<AuctionOrder> detailDTOList) {
                // Success forwards the converted list unchanged. Failure forwards the exception
                // and then logs its message as a warning, so the base class gets one outcome from
                // here for each order request.
                callback.onCompleted(true, detailDTOList, null);
            }

            @Override
            public void onFail(Exception e) {
                callback.onCompleted(false, null, e);
                Logger.w("-------订单请求失败---------", e.getMessage());
            }
        });
    }
}
