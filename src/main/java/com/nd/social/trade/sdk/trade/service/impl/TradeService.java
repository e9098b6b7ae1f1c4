/*
 * Singleton facade that splits trade requests between two DAOs. Order-level calls (ping, pay
 * voucher, receipt confirmation, order detail and creation) go to OrderDao, while paged order
 * lists go to OrderListDao. It adds no logic of its own, apart from building a request object for
 * the offset/limit form of the list query. Both DAOs are created together in the private
 * constructor, which runs once, when getInstance is first called through the holder class.
 */
package com.nd.social.trade.sdk.trade.service.impl;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.bean.DeliverInfo;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;
import com.nd.social.trade.sdk.trade.bean.OrderInfoList;
import com.nd.social.trade.sdk.trade.bean.OrderPostResult;
import com.nd.social.trade.sdk.trade.bean.PayVoucher;
import com.nd.social.trade.sdk.trade.bean.ServerInfo;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;
import com.nd.social.trade.sdk.trade.bean.request.OrderListRequestParam;
import com.nd.social.trade.sdk.trade.dao.OrderDao;
import com.nd.social.trade.sdk.trade.dao.OrderListDao;
import com.nd.social.trade.sdk.trade.service.ITradeService;

/**
 * 交易数据服务类
 */
public class TradeService implements ITradeService {

    /**
     * Serves every call except the order list, which goes through mOrderListDo.
     */
    private OrderDao mOrderDao;
    private OrderListDao mOrderListDo;

    public static TradeService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        /**
         * Initialized lazily, and only once, by the JVM when this holder class is first touched
         * from getInstance.
         */
        public static final TradeService INSTANCE = new TradeService();
    }

    private TradeService() {
        // Both DAOs are built in one try, so if OrderDao's constructor throws NoSuchMethodError,
        // mOrderListDo is never reached and stays null as well.
        try {
            mOrderDao = new OrderDao();
            mOrderListDo = new OrderListDao();
        }catch (NoSuchMethodError e){
            //忽略该错误，此时dao为空
        }
    }

    @Override
    public ServerInfo getServerInfo(TradeConfigParam configParam) throws DaoException{
        return mOrderDao.getServerInfo(configParam);
    }

    @Override
    public PayVoucher getPayVoucher(TradeConfigParam configParam, String orderNo) throws DaoException{
        return mOrderDao.getPayVoucher(configParam, orderNo);
    }

    @Override
    public DeliverInfo doReceiveGood(TradeConfigParam configParam, String deliverId) throws DaoException {
        return mOrderDao.doReceiveGood(configParam, deliverId);
    }

    @Override
    public OrderInfoList getMyOrderList(TradeConfigParam configParam, int offset, int limit) throws DaoException{
        // Only offset and limit are set, so filter and order keep the defaults of a new
        // OrderListRequestParam; for example, offset 20 with limit 10 asks for items 21 to 30, the
        // third page of ten.
        OrderListRequestParam requestParam = new OrderListRequestParam();
        requestParam.setOffset(offset);
        requestParam.setLimit(limit);
        // Delegates to the overload below, so both forms reach the dao the same way.
        return getMyOrderList(configParam, requestParam);
    }

    @Override
    public OrderInfoList getMyOrderList(TradeConfigParam configParam, OrderListRequestParam requestParam) throws DaoException {
        return mOrderListDo.getMyOrderList(configParam, requestParam);
    }

    @Override
    public OrderInfo getOrderInfo(TradeConfigParam configParam, String orderNo) throws DaoException {
        return mOrderDao.getOrderInfo(configParam, orderNo);
    }

    @Override
    public OrderPostResult createOrder(TradeConfigParam configParam, OrderInfo orderInfo) throws  DaoException{
        // Returns only the server's creation result, not a refreshed OrderInfo.
        return mOrderDao.createOrder(configParam, orderInfo);
    }
}
