package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.cart.CartIdListInfo;
import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.cart.CartList;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.List;

/**
 * 商城服务：ShoppingCartService
 */
public interface IShoppingCartService {
    CartList getMyCartList() throws DaoException;

    CartInfo modifyCartQuantity(String id,int quantity) throws DaoException;

    CartInfo modifyCart(String id,int quantity,int skuId) throws DaoException;

    CartInfo modifyCartSku(String id, int skuId) throws DaoException;

    CartList removeCartGoods(List<String> ids) throws DaoException;

    CartInfo addCartGoods(String proid, int num, int skuid) throws DaoException;

    int getCartGoodsSize() throws DaoException;

    CartList deleteMyDisableCarts() throws DaoException;

    CartList getMyDisableCarts() throws DaoException;

    CartIdListInfo getCartIdListInfo(CartIdListInfo cartIdListInfo) throws DaoException;
}
