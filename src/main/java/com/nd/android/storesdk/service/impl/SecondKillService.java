/*
 * Flash-sale service that sends order creation and order queries to one shared SecondKillDao,
 * while remaining-stock lookups go through a separate SeckillGoodsLeftDao. Each result and
 * DaoException is returned unchanged.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.android.storesdk.bean.secondkill.SeckillOrderReturn;
import com.nd.android.storesdk.bean.secondkill.SeckillOrdersInfo;
import com.nd.android.storesdk.dao.SeckillGoodsLeftDao;
import com.nd.android.storesdk.dao.SecondKillDao;
import com.nd.android.storesdk.service.ISecondKillService;
import com.nd.smartcan.frame.exception.DaoException;

public class SecondKillService implements ISecondKillService {

	SecondKillDao secondKillDao = new SecondKillDao();

	@Override
	public SeckillOrdersInfo newSeckillOrder(long miaoshaGoodsId, OrderPostParam orderParam) throws DaoException {
		return secondKillDao.newSeckillOrder(miaoshaGoodsId, orderParam);
	}

	@Override
	public SeckillOrderReturn querySeckillOrder(long orderId, long miaoshaGoodsId) throws DaoException {
		return secondKillDao.querySeckillOrder(orderId, miaoshaGoodsId);
	}

	@Override
	public SeckillGoodsLeft getSeckillGoodsLeft(String miaoshaGoodsId) throws DaoException {
		// A new SeckillGoodsLeftDao is built on every call rather than kept as a field, so no
		// state carries over between lookups; note the goods id is a String here, unlike the long
		// taken by the order methods.
		SeckillGoodsLeftDao dao = new SeckillGoodsLeftDao();
		return dao.getSeckillGoodsLeft(miaoshaGoodsId);
	}
}
