/*
 * Builds REST calls to the trade service for one business type. Each call takes the base URL plus
 * the bizType of a TradeConfigParam, adds its own path, and turns the result into a GET or POST
 * that the RestDao parent runs and maps onto a bean class. Every public method starts from the
 * private getResourceUri(configParam) helper and hands the finished path to get or post. No state
 * is kept between calls, so they can be made in any order, and failures reach the caller as
 * DaoException.
 */
package com.nd.social.trade.sdk.trade.dao;

import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.trade.sdk.trade.TradeConfig;
import com.nd.social.trade.sdk.trade.bean.DeliverInfo;
import com.nd.social.trade.sdk.trade.bean.OrderInfo;
import com.nd.social.trade.sdk.trade.bean.OrderPostResult;
import com.nd.social.trade.sdk.trade.bean.PayVoucher;
import com.nd.social.trade.sdk.trade.bean.ServerInfo;
import com.nd.social.trade.sdk.trade.bean.TradeConfigParam;

import java.text.MessageFormat;

/**
 * 订单Dao
 */

public class OrderDao extends RestDao<String> {

    /**
     * Base of every URL built here; the overload below extends it per business type.
     */
    @Override
    protected String getResourceUri() {
        return TradeConfig.TRADE_BASE_URL;
    }

    /**
     * Returns a fresh builder on each call, so callers may append freely. The bizType is appended
     * with no separator, so any slash between the base URL and it must come from TRADE_BASE_URL. A
     * null bizType is appended as the text null.
     */
    private StringBuilder getResourceUri(TradeConfigParam configParam){
        StringBuilder resourceUriSb = new StringBuilder(getResourceUri());
        resourceUriSb.append(configParam.getBizType());
        return resourceUriSb;
    }

    /**
     * 获取服务端信息
     *
     * @return
     * @throws DaoException
     */
    public ServerInfo getServerInfo(TradeConfigParam configParam) throws DaoException {
        StringBuilder resourceUriSb = getResourceUri(configParam);
        // Produces <base><bizType>/ping; no query parameters are passed.
        resourceUriSb.append("/ping");
        return get(resourceUriSb.toString().toString(), null, ServerInfo.class);
    }

    /**
     * 获取支付凭证
     *
     * @param orderNo
     * @return
     * @throws DaoException
     */
    public PayVoucher getPayVoucher(TradeConfigParam configParam, String orderNo) throws DaoException {
        StringBuilder resourceUriSb = getResourceUri(configParam);
        // MessageFormat inserts orderNo as is, so an order number X gives <base><bizType>/pay/X; a
        // null order number becomes the text null in the path.
        resourceUriSb.append(MessageFormat.format("/pay/{0}", orderNo));
        // POST with no body; the server's reply is mapped onto a PayVoucher.
        return post(resourceUriSb.toString(), null, null, PayVoucher.class);
    }

    /**
     * 物流确认收货
     *
     * @return
     */
    public DeliverInfo doReceiveGood(TradeConfigParam configParam, String deliverId) throws DaoException{

        StringBuilder resourceUriSb = getResourceUri(configParam);
        // The path is /deliveries/<deliverId>/receive, posted with an empty body; the reply is
        // read as the updated DeliverInfo.
        resourceUriSb.append(MessageFormat.format("/deliveries/{0}/receive", deliverId));
        return post(resourceUriSb.toString(), null, null, DeliverInfo.class);
    }

    /**
     * 获取订单详情
     *
     * @param orderNo
     * @return
     */
    public OrderInfo getOrderInfo(TradeConfigParam configParam, String orderNo) throws DaoException{

        StringBuilder resourceUriSb = getResourceUri(configParam);
        resourceUriSb.append(MessageFormat.format("/orders/{0}",orderNo));
        // GET /orders/<orderNo>, mapped onto OrderInfo.
        return get(resourceUriSb.toString(), null, OrderInfo.class);
    }

    /**
     * 同步创建订单
     *
     * @param orderInfo
     * @return
     * @throws DaoException
     */
    public OrderPostResult createOrder(TradeConfigParam configParam, OrderInfo orderInfo) throws DaoException {

        StringBuilder resourceUriSb = getResourceUri(configParam);
        resourceUriSb.append("/orders");
        // The OrderInfo bean is sent as the POST body, and the reply is read as an OrderPostResult
        // rather than a full order.
        return post(resourceUriSb.toString(), orderInfo, null, OrderPostResult.class);
    }
}
