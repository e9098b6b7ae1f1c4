package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.StoreSdkConfig;
import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.secondkill.SeckillOrderReturn;
import com.nd.android.storesdk.bean.secondkill.SeckillOrdersInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 秒杀下单
 */
public class SecondKillDao extends RestDao<SeckillOrdersInfo> {

    @Override
    protected String getResourceUri() {
        return StoreSdkConfig.getSeckillUrl();
    }

    public SeckillOrdersInfo newSeckillOrder(long miaoshaGoodsId, OrderPostParam orderParam) throws DaoException {
        return post(getResourceUri() + "seckill_goods/" + miaoshaGoodsId + "/orders", orderParam, null, SeckillOrdersInfo.class);
    }

    public SeckillOrderReturn querySeckillOrder(long orderId, long miaoshaGoodsId) throws DaoException {
        return get(getResourceUri() + "seckill_goods/" + miaoshaGoodsId + "/orders/" + orderId, null, SeckillOrderReturn.class);
    }
}
