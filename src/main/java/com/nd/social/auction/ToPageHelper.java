/*
 * Starts the auction module's screens and the external address and personal-page components.
 * Native screens are opened with explicit Intents, which pass ids and objects through a Bundle.
 * Components are reached by building a cmp page URI and handing it to AppFactory. The two address
 * methods open their component for a result, supplying the caller's request code and an Activity
 * derived from the given context through a callback.
 */
package com.nd.social.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.social.auction.config.AuctionConfig;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.module.apply.ApplyBundle;
import com.nd.social.auction.module.apply.view.AgreementActivity;
import com.nd.social.auction.module.apply.view.ApplyActivity;
import com.nd.social.auction.module.balance.detail.BalanceDetailActivity;
import com.nd.social.auction.module.bidrecord.BidRecordActivity;
import com.nd.social.auction.module.detail.view.DetailActivity;
import com.nd.social.auction.module.main.view.AuctionMainActivity;
import com.nd.social.auction.module.myauction.view.MyAuctionActivity;

import java.text.MessageFormat;

public class ToPageHelper {

    public static void toAuctionMain(Context context){
        Intent intent = new Intent(context, AuctionMainActivity.class);
        // setFlags replaces any flags already on the intent, leaving only
        // FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY set.
        intent.setFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        context.startActivity(intent);
    }

    public static void toMyAuction(Context context){
        Intent intent = new Intent(context, MyAuctionActivity.class);
        context.startActivity(intent);
    }

    public static void toAuctionDetail(Context context, long auctionId){
        Intent intent = new Intent(context, DetailActivity.class);
        Bundle bundle = new Bundle();
        // The id travels as a long under "auctionId", the same key that toBidRecords uses.
        bundle.putLong("auctionId", auctionId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toBidRecords(Context context, Auction auction) {
        // A null auction makes the call a no-op rather than opening the screen without data.
        if (auction==null) {
            return;
        }

        Intent intent = new Intent(context, BidRecordActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("auctionId", auction.getId());
        // The auction is passed twice: its id as a long, and the whole object as the JSON text
        // that Auction.buildJson produces.
        bundle.putString("auction", Auction.buildJson(auction));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void toApply(Context context, ApplyBundle bundle) {
        Intent intent = new Intent(context, ApplyActivity.class);
        Bundle b = new Bundle();
        // The ApplyBundle is stored through putSerializable under "apply_bundle", so it reaches
        // the screen by Java serialization.
        b.putSerializable("apply_bundle", bundle);
        intent.putExtras(b);
        context.startActivity(intent);
    }

    public static void toAgreement(Context context) {
        Intent intent = new Intent(context, AgreementActivity.class);
        context.startActivity(intent);
    }

    /**
     * 跳转至地址组件获取默认地址，组件需要 Activity 上下文，通过回调提供从 context 中取出的 Activity
     *
     * @param context 当前上下文
     * @param requestCode 请求码
     */
    public static void toMyAddress(Context context, final int requestCode) {
        // MessageFormat fills {0} with the fixed business type "auction" and {1} with the
        // configured country code, producing the getDefaultAddress URI for the address component.
        String targetUrl = MessageFormat.format("cmp://com.nd.social.component.address-manage/" +
                        "getDefaultAddress?biz.type={0}&country={1}", "auction",
                AuctionConfig.instance().getCountryCode());
        PageUri pageUri = new PageUri(targetUrl);

        // The context is resolved to an Activity once, before the callback is built, and the
        // callback closes over this value.
        final Activity activity = StyleUtils.contextThemeWrapperToActivity(context);

        ICallBackListener callBackListener = new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                // When the activity is embedded in a parent activity, the parent goes to the
                // component instead. Otherwise the activity itself is returned, which is null if
                // none could be resolved.
                if (activity != null && activity.getParent() != null) {
                    return activity.getParent();
                }
                return activity;
            }
        };
        AppFactory.instance().goPageForResult(pageUri, callBackListener);
    }

    /**
     * 跳转至地址组件添加默认地址，组件需要 Activity 上下文，通过回调提供从 context 中取出的 Activity
     *
     * @param context 当前上下文
     * @param requestCode 请求码
     */
    public static void toAddAddress(Context context, final int requestCode) {
        // Follows the same pattern as toMyAddress, but the URI targets addDefaultAddress instead
        // of getDefaultAddress.
        String targetUrl = MessageFormat.format("cmp://com.nd.social.component.address-manage/addDefaultAddress?" +
                "biz.type={0}&country={1}", "auction", AuctionConfig.instance().getCountryCode());
        PageUri pageUri = new PageUri(targetUrl);
        final Activity activity = StyleUtils.contextThemeWrapperToActivity(context);

        ICallBackListener callBackListener = new ICallBackListener() {
            @Override
            public int getRequestCode() {
                return requestCode;
            }

            @Override
            public Activity getActivityContext() {
                if (activity != null && activity.getParent() != null) {
                    return activity.getParent();
                }
                return activity;
            }
        };
        AppFactory.instance().goPageForResult(pageUri, callBackListener);
    }

    public static void toBalanceDetail(Context context) {
        Intent intent = new Intent(context, BalanceDetailActivity.class);
        context.startActivity(intent);
    }

    public static void toPersonMainPage(Context context, long uid) {
        // The uid is appended as decimal text to the personal-page component URI, and AppFactory
        // opens it with the given context; no result is requested.
        String targetUrl = "cmp://com.nd.pbl.pblcomponent/others?uid=" + uid;
        AppFactory.instance().goPage(context, targetUrl);
    }

}
