/*
 * Bridges app-factory events into the auction module. registerEvent subscribes one receiver, named
 * by strValue, to the language, payment-result and address-delete events, and lets PushManager add
 * its own events. receiveEvent later dispatches each incoming call by its method name. Language
 * and address events are reposted on the default EventBus, pay results go to PayHandler, and any
 * unmatched name falls through to PushManager.
 */
package com.nd.social.auction.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.auction.event.entity.AddressDeleteEvent;
import com.nd.social.auction.event.entity.LanguageChangeEvent;
import com.nd.social.auction.module.payment.pay.PayHandler;

import de.greenrobot.event.EventBus;

/**
 * App中Event事件管理类
 *
 */
public class EventManager {
    /**
     * This name is matched in receiveEvent to route the general event; the actual event name is
     * then read from the context, not from this string.
     */
    private static final String AUCTION_GENERAL_HANDLER = "SocialAuctionGeneralHandler";
    public static final String EVENT_APP_LANGUAGE_CHANGED_METHOD = "appLanguageChanged";

    /**
     * 获取单例对象
     *
     * @return 事件管理类对象
     */
    public static EventManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private EventManager() {
    }

    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily without locking.
     */
    private static class SingletonHolder {
        public static final EventManager INSTANCE = new EventManager();
    }


    /**
     * 注册类中的方法方法
     * @param context
     * @param strValue
     *
     */
    public void registerEvent(Context context, String strValue) {

        boolean needReport = true;
        // The fourth argument is the method name later passed back to receiveEvent as name, so
        // every string here must equal a case label there exactly.
        AppFactory.instance().registerEvent(context, "event_app_language_changed", strValue, EVENT_APP_LANGUAGE_CHANGED_METHOD, needReport);

        // This method name ends with a space, and the case label in receiveEvent carries the same
        // space, so both must change together.
        AppFactory.instance().registerEvent(context, "payment_event_pay_result", strValue,
                "payment_event_pay_result_method ", needReport);
        AppFactory.instance().registerEvent(context, "address.manage.event.delete.address.request", strValue,
                "address.manage.event.delete.address.request.method", needReport);
        // push 注册的event
        PushManager.getInstance().registerEvent(context, strValue);
    }



    /**
     * SMC返回回来的事件
     * @param context 上下文对象
     * @param name 事件的方法名
     * @param params 返回的参数
     * @return 返回结果
     */
    public MapScriptable receiveEvent(SmcContext context, String name, MapScriptable params) {
        // Returns null both for rejected input and after every handled case; no branch gives the
        // caller a result map.
        if (null == context || TextUtils.isEmpty(name)) {
            return null;
        }

        switch (name) {
            case AUCTION_GENERAL_HANDLER:
               return handleOnGeneralEvent(context, params);

            case EVENT_APP_LANGUAGE_CHANGED_METHOD:
                handleOnLanguageChangedEvent(params);
                break;
            case "address.manage.event.delete.address.request.method":
                handleOnAddressDeleteEvent(params);
               break;
            case "payment_event_pay_result_method ":
                PayHandler.getInstance().handelOnPayResult(params);
                break;
            default:
                // Names not listed above, including push events registered by PushManager, are
                // handed over together with the Android context.
                PushManager.getInstance().handlePushEvent(context.getContext(), name, params);
                break;
        }
        return null;
    }

    private MapScriptable handleOnGeneralEvent(SmcContext context,
                                               MapScriptable params) {
        String evenName = context.getEventName();
        PushManager.getInstance().handlePushGeneralEvent(context.getContext(), evenName, params);
        return null;
    }

    private void handleOnLanguageChangedEvent(MapScriptable params) {
        EventBus.getDefault().post(new LanguageChangeEvent());
    }


    /**
     * 地址被删除事件
     * @param scriptable 事件参数
     */
    private void handleOnAddressDeleteEvent(MapScriptable scriptable){
        // Missing params or a missing id key drop the event silently. A non-String id value throws
        // ClassCastException inside the try and is swallowed, so no AddressDeleteEvent is posted.
        if (scriptable == null || !scriptable.containsKey("address.manage.event.delete.address_id")){
            return;
        }
        try{
            String addressId = (String) scriptable.get("address.manage.event.delete.address_id");
            AddressDeleteEvent event = new AddressDeleteEvent(addressId);
            EventBus.getDefault().post(event);
        }catch (Exception e){
            // ignore
        }
    }

}
