/*
 * Shopping cart service that forwards each cart operation to one ShoppingCartDao held by the
 * instance: listing, quantity and SKU changes, removal, adding, counting, and listing or deleting
 * disabled entries. No work is done here beyond delegation, so each result and DaoException comes
 * straight from the DAO.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.cart.CartIdListInfo;
import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.cart.CartList;
import com.nd.android.storesdk.dao.ShoppingCartDao;
import com.nd.android.storesdk.service.IShoppingCartService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 购物车操作类
 */
public class ShoppingCartService implements IShoppingCartService {
	
	private ShoppingCartDao mShoppingCartDao = new ShoppingCartDao();

	@Override
	public CartList getMyCartList() throws DaoException {
		return mShoppingCartDao.getMyCartList();
	}
	
	@Override
	public CartInfo modifyCartQuantity(String id,int quantity) throws DaoException {
	    return mShoppingCartDao.modifyCartQuantity(id,quantity);
	}

    @Override
    public CartInfo modifyCart(String id,int quantity,int skuId) throws DaoException {
        // Changes quantity and SKU in one call; modifyCartQuantity and modifyCartSku each pass
        // only one of them to the DAO.
        return mShoppingCartDao.modifyCart(id,quantity,skuId);
    }

	@Override
	public CartInfo modifyCartSku(String id, int skuId) throws DaoException {
		return mShoppingCartDao.modifyCartSku(id, skuId);
	}

	@Override
	public CartList removeCartGoods(List<String> ids) throws DaoException {
		return mShoppingCartDao.removeCartGoods(ids);
	}

	@Override
	public CartInfo addCartGoods(String proid, int num, int skuid) throws DaoException {
		return mShoppingCartDao.addCartGoods(proid, num, skuid);
	}

	@Override
	public int getCartGoodsSize() throws DaoException {
		return mShoppingCartDao.getCartGoodsSize();
	}
	
	@Override
	public CartList deleteMyDisableCarts() throws DaoException {
		return mShoppingCartDao.deleteMyDisableCarts();
	}

	@Override
	public CartList getMyDisableCarts() throws DaoException {
		return mShoppingCartDao.getMyDisableCarts();
	}

	@Override
	public CartIdListInfo getCartIdListInfo(CartIdListInfo cartIdListInfo) throws DaoException {
		// The same CartIdListInfo type serves as both request and reply: the caller's object goes
		// to the DAO, and whatever the DAO returns is given back.
		return mShoppingCartDao.getCartIdListInfo(cartIdListInfo);
	}
}
