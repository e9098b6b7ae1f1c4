package com.nd.social.trade.sdk.trade.service;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.bean.DeliverInfo;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;
import com.nd.social.trade.sdk.trade.bean.OrderInfoList;
import com.nd.social.trade.sdk.trade.bean.OrderPostResult;
import com.nd.social.trade.sdk.trade.bean.PayVoucher;
import com.nd.social.trade.sdk.trade.bean.ServerInfo;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;
import com.nd.social.trade.sdk.trade.bean.request.OrderListRequestParam;

/** Added: the trade SDK's missing class, with the members that the part calls. */
public interface ITradeService {
    ServerInfo getServerInfo(TradeConfigParam configParam) throws DaoException;
    PayVoucher getPayVoucher(TradeConfigParam configParam, String orderNo) throws DaoException;
    DeliverInfo doReceiveGood(TradeConfigParam configParam, String deliverId) throws DaoException;
    OrderInfoList getMyOrderList(TradeConfigParam configParam, int offset, int limit) throws DaoException;
    OrderInfoList getMyOrderList(TradeConfigParam configParam, OrderListRequestParam requestParam) throws DaoException;
    OrderInfo getOrderInfo(TradeConfigParam configParam, String orderNo) throws DaoException;
    OrderPostResult createOrder(TradeConfigParam configParam, OrderInfo orderInfo) throws  DaoException;
}
