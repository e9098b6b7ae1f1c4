/*
 * Obtains pay-related fragments from the pay component through synchronous AppFactory events:
 * price and membership info, discounts, add to cart, buy now, and discount with membership
 * opening. It also opens the component's shopping cart page. Every getter sends the same payload,
 * the SKU unit id and a target hash code under fixed keys, and only the event name differs. A
 * getter reads the first returned MapScriptable for a Fragment under EL_PAY_FRAGMENT. With no
 * result array or no such value it returns null, so callers need a fallback when nothing answers.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 应用实现支付事件的工具类
 */
public class PayUtil {
    private PayUtil() {
    }

    /**
     * Key under which a responder puts the Fragment it returns.
     */
    public static final String EL_PAY_FRAGMENT = "EL_PAY_FRAGMENT";

    /**
     * Payload keys for the SKU unit id and the target hash code sent with each request.
     */
    public static final String EL_PAY_SKU_UNIT_ID = "EL_PAY_SKU_UNIT_ID";
    public static final String EL_PAY_KEY_TARGET_HASHCODE = "EL_PAY_KEY_TARGET_HASHCODE";

    /**
     * 获取价格及会员信息fragment
     *
     * @param context
     * @param skuUnitId
     * @param targetHashcode
     * @return
     */
    public static Fragment getPriceAndVIPInfoFragment(Context context, String skuUnitId, int targetHashcode) {
        MapScriptable scriptable = new MapScriptable();
        scriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        scriptable.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashcode);

        // triggerEventSync returns the responders' results as an array. Only index 0 is consulted,
        // so when several responders answer, the rest are ignored.
        MapScriptable[] mapScriptable = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_PRICE_AND_VIP_INFO, scriptable);
        if (mapScriptable != null && mapScriptable[0].get(EL_PAY_FRAGMENT) != null) {
            // The value is cast to Fragment, so a responder must put a Fragment under
            // EL_PAY_FRAGMENT; any other type throws ClassCastException here.
            return (Fragment) mapScriptable[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * Same request as getPriceAndVIPInfoFragment, sent as the promotion info event.
     */
    public static Fragment getDiscountInfoFragment(Context context, String skuUnitId, int targetHashcode) {
        MapScriptable scriptable = new MapScriptable();
        scriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        scriptable.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashcode);
        MapScriptable[] mapScriptable = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_PROMOTION_INFO, scriptable);
        if (mapScriptable != null && mapScriptable[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) mapScriptable[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * 获取加入购物车fragment
     *
     * @param context
     * @param skuUnitId
     * @param targetHashcode
     * @return
     */
    public static Fragment getAddCartFragment(Context context, String skuUnitId, int targetHashcode) {
        MapScriptable scriptable = new MapScriptable();
        scriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        scriptable.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashcode);
        // Add-to-cart request: same payload and result handling as the other getters, under
        // EL_PAY_ADD_CART.
        MapScriptable[] mapScriptables = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_ADD_CART, scriptable);

        if (mapScriptables != null && mapScriptables[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) mapScriptables[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * 获取立即购买
     *
     * @param context
     * @param skuUnitId
     * @param targetHashcode
     * @return
     */
    public static Fragment getBuyFragment(Context context, String skuUnitId, int targetHashcode) {
        MapScriptable scriptable = new MapScriptable();
        scriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        scriptable.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashcode);

        // Buy-now request, sent under EL_PAY_BUY.
        MapScriptable[] mapScriptable = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_BUY, scriptable);
        if (mapScriptable != null && mapScriptable[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) mapScriptable[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * 优惠价/开通vip
     *
     * @param context
     * @param skuUnitId
     * @param targetHashcode
     * @return
     */
    public static Fragment getDiscountAndOpenVipFragment(Context context, String skuUnitId, int targetHashcode) {
        MapScriptable scriptable = new MapScriptable();
        scriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        scriptable.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashcode);
        // Discount and membership-opening request, sent under EL_PAY_DISCOUNT_AND_OPEN_VIP.
        MapScriptable[] mapScriptable = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_DISCOUNT_AND_OPEN_VIP, scriptable);
        if (mapScriptable != null && mapScriptable[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) mapScriptable[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * 用于获取价格及会员信息的fragment
     */
    public static final String EL_PAY_PRICE_AND_VIP_INFO = "EL_PAY_ADD_PRICE_AND_VIP_INFO";

    /**
     * 加入购物车的场景事件
     */
    public static final String EL_PAY_ADD_CART = "EL_PAY_ADD_CART";

    /**
     * 立即购买的场景事件
     */
    public static final String EL_PAY_BUY = "EL_PAY_BUY";

    /**
     * 开通按钮
     */
    public static final String EL_PAY_DISCOUNT_AND_OPEN_VIP = "EL_PAY_DISCOUNT_AND_OPEN_VIP";

    /**
     * 优惠券信息
     */
    public static final String EL_PAY_PROMOTION_INFO = "EL_PAY_PROMOTION_INFO";

    /**
     * 跳转购物车
     *
     * @param context
     */
    public static void gotoCartActivity(Context context) {
        String url = "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart";
        TrainGoPageUtil.goPage(context, url);
    }


}
