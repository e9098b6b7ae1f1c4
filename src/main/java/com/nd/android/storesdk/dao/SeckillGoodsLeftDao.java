package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.StoreSdkConfig;
import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 秒杀商品的剩余数量
 */
public class SeckillGoodsLeftDao extends RestDao<SeckillGoodsLeft> {

    @Override
    protected String getResourceUri() {
        return StoreSdkConfig.getSeckillUrl();
    }

    public SeckillGoodsLeft getSeckillGoodsLeft(String miaoshaGoodsId) throws DaoException {
        return get(getResourceUri() + "seckill_goods/" + miaoshaGoodsId + "/left", null, SeckillGoodsLeft.class);
    }
}
