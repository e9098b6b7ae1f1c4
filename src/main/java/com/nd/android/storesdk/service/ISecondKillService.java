package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.android.storesdk.bean.secondkill.SeckillOrderReturn;
import com.nd.android.storesdk.bean.secondkill.SeckillOrdersInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 商城服务：SecondKillService
 */
public interface ISecondKillService {
    SeckillOrdersInfo newSeckillOrder(long miaoshaGoodsId, OrderPostParam orderParam) throws DaoException;

    SeckillOrderReturn querySeckillOrder(long orderId, long miaoshaGoodsId) throws DaoException;

    SeckillGoodsLeft getSeckillGoodsLeft(String miaoshaGoodsId) throws DaoException;
}
