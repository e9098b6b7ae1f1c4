/*
 * Receives auction push messages from the app framework, turns their JSON "content" into event
 * objects and republishes them to in-app listeners. registerEvent subscribes five event names,
 * each paired with a method string. handlePushGeneralEvent maps four other command names onto
 * their method strings. handlePushEvent then switches on the method string to one private handler.
 * Each handler reads the "content" entry, parses it into an entity and posts it to one or more of
 * PushEventHandler, the default EventBus or MsgReadManager.
 */
package com.nd.social.auction.event;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.social.auction.event.entity.AddApplyEvent;
import com.nd.social.auction.event.entity.AddOrderEvent;
import com.nd.social.auction.event.entity.AuctionEndEvent;
import com.nd.social.auction.event.entity.AuctionLiuPaiEvent;
import com.nd.social.auction.event.entity.AuctionStatusEvent;
import com.nd.social.auction.event.entity.PostponeEvent;
import com.nd.social.auction.event.entity.UserBidStatusEvent;
import com.nd.social.auction.event.entity.WinnerEvent;
import com.nd.social.auction.sdk.bean.BidInfo;

import de.greenrobot.event.EventBus;

public class PushManager {


    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, when the JVM initialises this
     * nested class, and class initialisation runs once even when several threads call at the same
     * time.
     */
    private static class SingletonHolder{
        public static final PushManager INSTANCE = new PushManager();
    }

    public static PushManager getInstance(){
        return SingletonHolder.INSTANCE;
    }

    /**
     * Private, so getInstance is the only way to obtain the manager.
     */
    private PushManager(){

    }

    /**
     * Event names for push messages; each one is paired below with a method string made by
     * appending ".method" to it.
     */
    public static final String PUSH_AUCTION_BIDING_EVENT = "com.nd.social.component.auction_bidding";
    public static final String PUSH_AUCTION_LIU_PAI = "com.nd.social.component.auction_fail";
    public static final String PUSH_AUCTION_WINNER_EVENT = "com.nd.social.component.auction_bidding_winner";
    public static final String PUSH_AUCTION_STATUS_EVENT = "com.nd.social.component.auction_goods_status";
    public static final String PUSH_AUCTION_END = "com.nd.social.component.auction_goods_end";
    public static final String PUSH_ADD_APPLY = "com.nd.social.component.auction_register";
    public static final String PUSH_ADD_ORDER = "com.nd.social.component.auction_order";
    public static final String PUSH_USER_BID_STATUS_CHANGE = "com.nd.social.component.auction_bidding_status";
    public static final String PUSH_AUCTION_POSTPONE_EVENT = "com.nd.social.component.auction_postpone";
    public static final String PUSH_AUCTION_POSTPONE_METHOD = "com.nd.social.component.auction_postpone.method";

    /**
     * handlePushEvent switches on these method strings, so each must stay distinct and equal to
     * the value registered in registerEvent or produced by handlePushGeneralEvent.
     */
    public static final String PUSH_AUCTION_BIDING_EVENT_METHOD = "com.nd.social.component.auction_bidding.method";
    public static final String PUSH_AUCTION_LIU_PAI_METHOD = "com.nd.social.component.auction_fail.method";
    public static final String PUSH_AUCTION_WINNER_METHOD = "com.nd.social.component.auction_bidding_winner.method";
    public static final String PUSH_AUCTION_STATUS_EVENT_METHOD = "com.nd.social.component.auction_goods_status.method";
    public static final String PUSH_AUCTION_END_METHOD = "com.nd.social.component.auction_goods_end.method";
    public static final String PUSH_ADD_APPLY_METHOD = "com.nd.social.component.auction_register.method";
    public static final String PUSH_ADD_ORDER_METHOD = "com.nd.social.component.auction_order.method";
    public static final String PUSH_USER_BID_STATUS_CHANGE_METHOD = "com.nd.social.component.auction_bidding_status.method";


    /**
     * Subscribes only the bidding, fail, winner, postpone and end events, all under the same key,
     * and pairs each with the method string that handlePushEvent recognises; the apply, order,
     * goods status and bid status names reach handlePushEvent only through handlePushGeneralEvent.
     */
    public void registerEvent(Context context, String key){
        AppFactory.instance().registerEvent(context, PUSH_AUCTION_BIDING_EVENT, key,
                PUSH_AUCTION_BIDING_EVENT_METHOD, true);

        AppFactory.instance().registerEvent(context, PUSH_AUCTION_LIU_PAI, key,
                PUSH_AUCTION_LIU_PAI_METHOD, true);

        AppFactory.instance().registerEvent(context, PUSH_AUCTION_WINNER_EVENT, key,
                PUSH_AUCTION_WINNER_METHOD, true);

        AppFactory.instance().registerEvent(context, PUSH_AUCTION_POSTPONE_EVENT, key,
                PUSH_AUCTION_POSTPONE_METHOD, true);

        AppFactory.instance().registerEvent(context, PUSH_AUCTION_END, key,
                PUSH_AUCTION_END_METHOD, true);
    }

    /**
     * Translates a general command name into its method string, then delegates; for example cmd
     * "com.nd.social.component.auction_order" becomes PUSH_ADD_ORDER_METHOD and ends in
     * handleAddOrderEvent.
     */
    public void handlePushGeneralEvent(Context context, String cmd, MapScriptable scriptable) {
        // Guards the string switch below, which would throw on a null cmd.
        if(TextUtils.isEmpty(cmd)) {
            return;
        }
        String method = null;

        // Only the apply, order, goods status and bid status commands are mapped; any other cmd
        // leaves method null, and handlePushEvent then returns without doing anything.
        switch (cmd) {
            case PUSH_ADD_APPLY:
                method = PUSH_ADD_APPLY_METHOD;
                break;
            case PUSH_ADD_ORDER:
                method = PUSH_ADD_ORDER_METHOD;
                break;
            case PUSH_AUCTION_STATUS_EVENT:
                method = PUSH_AUCTION_STATUS_EVENT_METHOD;
                break;
            case PUSH_USER_BID_STATUS_CHANGE:
                method = PUSH_USER_BID_STATUS_CHANGE_METHOD;
                break;
        }

        handlePushEvent(context, method, scriptable);

    }

    /**
     * Routes one push to its handler by method string; all nine method constants have a case, and
     * an unmatched string is ignored silently.
     */
    public void handlePushEvent(Context context,String method,MapScriptable scriptable){
       // unknown general events arrive here without a method
       if(TextUtils.isEmpty(method)) {
            return;
        }

        switch (method) {
            case PUSH_AUCTION_BIDING_EVENT_METHOD:
                handleBidingEvent(scriptable);
                break;

            case PUSH_AUCTION_WINNER_METHOD :
                handleWinnerEvent(scriptable);
                break;

            case PUSH_AUCTION_STATUS_EVENT_METHOD:
                handleAuctionStatusEvent(scriptable);
                break;

            case PUSH_AUCTION_END_METHOD:
                handleEndEvent(scriptable);
                break;

            case PUSH_AUCTION_LIU_PAI_METHOD:
                handleLiuPaiEvent(scriptable);
                break;

            case PUSH_ADD_APPLY_METHOD:
                handleAddApplyEvent(scriptable);
                break;

            case PUSH_ADD_ORDER_METHOD:
                handleAddOrderEvent(scriptable);
                break;

            case PUSH_USER_BID_STATUS_CHANGE_METHOD:
                handleUserBidStatusChangeEvent(scriptable);
                break;

            case PUSH_AUCTION_POSTPONE_METHOD:
                handlePostponeEvent(scriptable);
                break;
        }
    }

    /**
     * There is no null check here, so a null scriptable ends in the catch and the push is
     * dropped with a warning log.
     */
    private void handlePostponeEvent(MapScriptable scriptable) {
        try {
            String content = (String)scriptable.get("content");
            PostponeEvent event = ClientResourceUtils.stringToObj(content, PostponeEvent.class);
            // Posted to both PushEventHandler and the default EventBus, as bidding, fail and
            // winner events are; a parse failure skips both posts.
            PushEventHandler.INSTANCE.post(event);
            EventBus.getDefault().post(event);
        }catch (Exception e){
            Logger.w("-----------postpone push message error----------", e.getMessage());
        }
    }

    /**
     * End events go only to PushEventHandler, never to EventBus.
     */
    private void handleEndEvent(MapScriptable scriptable) {
        if(scriptable == null){
            return;
        }

        try {
            // A content value that is not a String fails this cast with ClassCastException, which
            // the catch treats like a parse error.
            String content = (String)scriptable.get("content");
            AuctionEndEvent event = ClientResourceUtils.stringToObj(content, AuctionEndEvent.class);
            PushEventHandler.INSTANCE.post(event);
        }catch (Exception e){
            Logger.w("-----------拍品结束消息异常----------",e.getMessage());
        }
    }

    private void handleLiuPaiEvent(MapScriptable scriptable) {
        if(scriptable == null){
            return;
        }

        try {
            String content = (String)scriptable.get("content");
            // This is parsed with JsonUtils.json2pojo instead of ClientResourceUtils. Any parse
            // failure is logged as a warning.
            AuctionLiuPaiEvent event = JsonUtils.json2pojo(content, AuctionLiuPaiEvent.class);
            PushEventHandler.INSTANCE.post(event);
            EventBus.getDefault().post(event);
        }catch (Exception e){
            Logger.w("-----------auction fail push message error----------", e.getMessage());
        }
    }

    private void handleWinnerEvent(MapScriptable scriptable) {
        if(scriptable == null){
            return;
        }
        try {
            String content = (String)scriptable.get("content");
            WinnerEvent winnerEvent = ClientResourceUtils.stringToObj(content, WinnerEvent.class);
            // The parsed bid always has its status overwritten with 3 before posting, whatever the
            // content carried.
            winnerEvent.setStatus(3);
            PushEventHandler.INSTANCE.post(winnerEvent);
            EventBus.getDefault().post(winnerEvent);
        }catch (Exception e){
            Logger.w("-----------竞拍出价推送消息异常----------",e.getMessage());
        }
    }

    private void handleBidingEvent(MapScriptable scriptable) {
        if(scriptable == null){
            return;
        }
        try {
            String content = (String)scriptable.get("content");
            // Bid updates are parsed straight into the SDK's BidInfo bean rather than into an
            // event entity.
            BidInfo info = ClientResourceUtils.stringToObj(content, BidInfo.class);
            PushEventHandler.INSTANCE.post(info);
            EventBus.getDefault().post(info);
        }catch (Exception e){
            Logger.w("-----------竞拍出价推送消息异常----------",e.getMessage());
        }
    }

    private void handleAuctionStatusEvent(MapScriptable scriptable) {
        if(scriptable == null){
            return;
        }
        try {
            String content = (String)scriptable.get("content");
            AuctionStatusEvent event = JsonUtils.json2pojo(content,AuctionStatusEvent.class);

            // Only status changes whose new status is 2 reach MsgReadManager; any other value is
            // dropped, and parse errors are swallowed without a log.
            if(event.getNewStatus() == 2) {
                MsgReadManager.getInstance().post(event);
            }

        }catch (Exception e){

        }
    }

    private void handleUserBidStatusChangeEvent(MapScriptable scriptable) {
        if(scriptable == null){
            return;
        }
        try {
            String content = (String)scriptable.get("content");
            UserBidStatusEvent event = JsonUtils.json2pojo(content, UserBidStatusEvent.class);
            // Every parsed bid status change goes to MsgReadManager; failures are swallowed
            // silently.
            MsgReadManager.getInstance().post(event);
        }catch (Exception e){

        }
    }

    private void handleAddApplyEvent(MapScriptable scriptable) {
        if(scriptable == null){
            return;
        }
        try {
            String content = (String)scriptable.get("content");
            // Apply events are parsed with ClientResourceUtils, unlike the order and status
            // events, and any failure is swallowed without a log.
            AddApplyEvent event = ClientResourceUtils.stringToObj(content, AddApplyEvent.class);
            MsgReadManager.getInstance().post(event);
        }catch (Exception e){

        }
    }

    private void handleAddOrderEvent(MapScriptable scriptable) {
        // There is no null check before this try, so a null scriptable raises NullPointerException
        // inside it and is swallowed like any parse error.
        try {
            String content = (String)scriptable.get("content");
            AddOrderEvent event = JsonUtils.json2pojo(content, AddOrderEvent.class);
            MsgReadManager.getInstance().post(event);
        }catch (Exception e){

        }
    }

}
