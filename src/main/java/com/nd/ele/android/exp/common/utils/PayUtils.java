/*
 * Asks other components for ready-made payment fragments tied to a SKU unit, using synchronous
 * app-factory events. Each fragment getter packs the SKU unit id and a caller-supplied int into a
 * MapScriptable, fires one event name, and reads the fragment from the first response map under
 * EL_PAY_FRAGMENT. The getters share no state, can be called in any order and differ only in the
 * event they trigger. A separate method navigates to the shopping cart page.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.frame.EleAppFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class PayUtils {

    /**
     * Private so the class is used only through its static helpers.
     */
    private PayUtils() {
    }

    /**
     * Request keys: the SKU unit id and the hihdeIndicatorsHashCode argument are stored under
     * these two keys in every outgoing payload.
     */
    public static final String EL_PAY_SKU_UNIT_ID = "EL_PAY_SKU_UNIT_ID";
    public static final String EL_PAY_KEY_TARGET_HASHCODE = "EL_PAY_KEY_TARGET_HASHCODE";
    /**
     * Response key read from the first returned map; the value found there is cast to Fragment.
     */
    public static final String EL_PAY_FRAGMENT = "EL_PAY_FRAGMENT";

    /**
     * Event names, one per fragment getter; this one fires the string
     * EL_PAY_ADD_PRICE_AND_VIP_INFO, which is not the same as the constant's own name.
     */
    public static final String EL_PAY_PRICE_AND_VIP_INFO = "EL_PAY_ADD_PRICE_AND_VIP_INFO";
    public static final String EL_PAY_PROMOTION_INFO = "EL_PAY_PROMOTION_INFO";
    public static final String EL_PAY_ADD_CART = "EL_PAY_ADD_CART";
    public static final String EL_PAY_BUY = "EL_PAY_BUY";
    public static final String EL_PAY_DISCOUNT_AND_OPEN_VIP = "EL_PAY_DISCOUNT_AND_OPEN_VIP";

    public static Fragment getPriceAndVIPInfoFragment(Context context, String skuUnitId, int hihdeIndicatorsHashCode) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        mapScriptable.put(EL_PAY_KEY_TARGET_HASHCODE, hihdeIndicatorsHashCode);

        // The trigger is synchronous, so any fragment a handler supplies is available as soon as
        // the call returns.
        MapScriptable[] response = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_PRICE_AND_VIP_INFO, mapScriptable);
        // Only the first response map is consulted; a null array or an absent EL_PAY_FRAGMENT
        // entry gives a null return, so callers must handle null.
        if (response != null && response[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) response[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * Same flow as getPriceAndVIPInfoFragment, but fires EL_PAY_PROMOTION_INFO.
     */
    public static Fragment getDiscountInfoFragment(Context context, String skuUnitId, int hihdeIndicatorsHashCode) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        mapScriptable.put(EL_PAY_KEY_TARGET_HASHCODE, hihdeIndicatorsHashCode);

        MapScriptable[] response = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_PROMOTION_INFO, mapScriptable);
        if (response != null && response[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) response[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }


    /**
     * Same flow, firing EL_PAY_ADD_CART.
     */
    public static Fragment getAddCartFragment(Context context, String skuUnitId, int hihdeIndicatorsHashCode) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        mapScriptable.put(EL_PAY_KEY_TARGET_HASHCODE, hihdeIndicatorsHashCode);

        MapScriptable[] response = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_ADD_CART, mapScriptable);
        if (response != null && response[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) response[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * Same flow, firing EL_PAY_BUY.
     */
    public static Fragment getBuyFragment(Context context, String skuUnitId, int hihdeIndicatorsHashCode) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        mapScriptable.put(EL_PAY_KEY_TARGET_HASHCODE, hihdeIndicatorsHashCode);

        MapScriptable[] response = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_BUY, mapScriptable);
        if (response != null && response[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) response[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * Same flow, firing EL_PAY_DISCOUNT_AND_OPEN_VIP.
     */
    public static Fragment getDiscountAndOpenVipFragment(Context context, String skuUnitId, int hihdeIndicatorsHashCode) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        mapScriptable.put(EL_PAY_KEY_TARGET_HASHCODE, hihdeIndicatorsHashCode);

        MapScriptable[] response = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_DISCOUNT_AND_OPEN_VIP, mapScriptable);
        if (response != null && response[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) response[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * Opens the payment component's shopping cart page through the app factory's page routing,
     * passing nothing but the context.
     */
    public static void gotoCartActivity(Context context) {
        EleAppFactory.getInstance().goPage(context, "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart");
    }
}
