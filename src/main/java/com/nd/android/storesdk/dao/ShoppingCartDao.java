package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.StoreSdkConfig;
import com.nd.android.storesdk.bean.cart.CartIdListInfo;
import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.cart.CartList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class ShoppingCartDao extends RestDao<CartInfo> {

    @Override
    protected String getResourceUri() {
        return StoreSdkConfig.getShopUrl();
    }

    public CartList getMyCartList() throws DaoException {
        return get(getResourceUri() + "carts", null, CartList.class);
    }

    public CartInfo modifyCartQuantity(String id, int quantity) throws DaoException {
        return put(getResourceUri() + "carts/" + id, body("quantity", quantity), null, CartInfo.class);
    }

    public CartInfo modifyCart(String id, int quantity, int skuId) throws DaoException {
        Map<String, Object> body = body("quantity", quantity);
        body.put("sku_id", skuId);
        return put(getResourceUri() + "carts/" + id, body, null, CartInfo.class);
    }

    public CartInfo modifyCartSku(String id, int skuId) throws DaoException {
        return put(getResourceUri() + "carts/" + id, body("sku_id", skuId), null, CartInfo.class);
    }

    public CartList removeCartGoods(List<String> ids) throws DaoException {
        return post(getResourceUri() + "carts/actions/delete", body("ids", ids), null, CartList.class);
    }

    public CartInfo addCartGoods(String proid, int num, int skuid) throws DaoException {
        Map<String, Object> body = body("product_id", proid);
        body.put("quantity", num);
        body.put("sku_id", skuid);
        return post(getResourceUri() + "carts", body, null, CartInfo.class);
    }

    /** The number of goods in the cart. */
    public int getCartGoodsSize() throws DaoException {
        Map<?, ?> count = get(getResourceUri() + "carts/count", null, Map.class);
        return count == null || !(count.get("count") instanceof Number) ? 0 : ((Number) count.get("count")).intValue();
    }

    public CartList deleteMyDisableCarts() throws DaoException {
        return delete(getResourceUri() + "carts/disabled", null, CartList.class);
    }

    public CartList getMyDisableCarts() throws DaoException {
        return get(getResourceUri() + "carts/disabled", null, CartList.class);
    }

    public CartIdListInfo getCartIdListInfo(CartIdListInfo cartIdListInfo) throws DaoException {
        return post(getResourceUri() + "carts/actions/ids", cartIdListInfo, null, CartIdListInfo.class);
    }

    private static Map<String, Object> body(String key, Object value) {
        Map<String, Object> body = new HashMap<>();
        body.put(key, value);
        return body;
    }
}
