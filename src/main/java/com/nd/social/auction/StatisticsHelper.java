/*
 * Reports auction UI actions to the app framework's analytics channel. Each public helper picks a
 * fixed event key, may fill a map of extra values, and hands both to statsEvent. statsEvent wraps
 * them in a MapScriptable and fires it through AppFactory as an "appfactory_data_analytics_event".
 * Whether a map is passed decides what the analytics side is asked to record: a value event with
 * parameters or a plain event. The helpers hold no state and can be called in any order, and the
 * two payment-result helpers share one event key by routing their maps through
 * statsMyAuctionOrderPayEvent.
 */
package com.nd.social.auction;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class StatisticsHelper {

    /**
     * 拍卖首页返回按钮点击统计事件
     */
    public static void statsMainBackEvent() {
        // Passing null rather than an empty map makes statsEvent send a plain "onevent" with no
        // parameter map.
        statsEvent("social_auction_mainPage_return_click", null);
    }

    /**
     * 拍卖首页跳转至我的出价页面统计事件
     */
    public static void statsMainBidClick() {
        statsEvent("social_auction_mainPage_message_click", null);
    }

    /**
     * 拍卖首页跳转至我的拍卖页面统计事件
     *
     * @param haveUnreadMessage 是否有未读信息
     */
    public static void statsMainToMyAuction(boolean haveUnreadMessage) {
        Map<String, Object> params = new HashMap<>();
        // String concatenation turns the boolean into text, so the map holds "true" or "false"
        // rather than a Boolean.
        params.put("haveUnreadMessage", "" + haveUnreadMessage);
        statsEvent("social_auction_mainPage_myAuction_click", params);
    }

    /**
     * 拍卖首页点击拍卖项统计事件
     *
     * @param auctionGoodId 拍卖商品ID
     */
    public static void statsMainToDetail(long auctionGoodId) {
        Map<String, Object> params = new HashMap<>();
        // Concatenating with an empty string stores the id as decimal text, so an id of 1024 is
        // sent as "1024".
        params.put("auctionGoodId", "" + auctionGoodId);
        statsEvent("social_auction_mainPage_auctionItem_click", params);
    }

    /**
     * 拍卖首页下拉刷新统计事件
     */
    public static void statsMainPullDownToRefresh(){
        Map<String, Object> params = new HashMap<>();
        // Pull-down and pull-up refresh share one event key and differ only in this refreshType
        // value: "down" here and "up" in the next helper.
        params.put("refreshType", "down");
        statsEvent("social_auction_mainPage_auctionItem_refresh", params);
    }

    /**
     * 拍卖首页上拉加载更多事件
     */
    public static void statsMainPullUpToRefresh(){
        Map<String, Object> params = new HashMap<>();
        params.put("refreshType", "up");
        statsEvent("social_auction_mainPage_auctionItem_refresh", params);
    }

    /**
     * 拍卖首页切换标题统计事件
     * @param type 商品类型
     */
    public static void statsMainTypeSwitch(int type){
        Map<String, Object> params = new HashMap<>();
        // Unlike the other helpers, the tab type goes in as a boxed Integer rather than text, so a
        // type of 2 reaches the map as the number 2.
        params.put("tab_type", type);
        statsEvent("social_auction_mainPage_title_click", params);
    }

    /**
     * 拍卖详情下拉刷新统计事件
     */
    public static void statsDetailPullDownToRefresh(){
        statsEvent("social_auction_detailPage_refresh", null);
    }

    /**
     * 滚动到底部统计事件
     */
    public static void statsDetailScrollToBottom(){
        statsEvent("social_auction_detailPage_scroll_to_bottom", null);
    }

    /**
     * 拍卖详情顶部图片左右滑动统计事件
     */
    public static void statsDetailImgScrollDirection(boolean isLeft){
        Map<String, Object> params = new HashMap<>();
        // The swipe direction becomes one of two literal values: "left" when isLeft is true,
        // "right" otherwise.
        params.put("orient", isLeft ? "left" : "right");
        statsEvent("social_auction_detailPage_adviseImage_switch", params);
    }

    /**
     * 详情页出价记录统计事件
     */
    public static void statsDetailToSeeBidRecords() {
        statsEvent("social_auction_detailPage_priceRecord_click", null);
    }

    /**
     * 详情页出价用户点击事件
     */
    public static void statsDetailBidUserClick(){
        statsEvent("social_auction_detailPage_username_click", null);
    }

    /**
     * 详情页跳转至报名页面统计事件
     */
    public static void statsDetailToSignUp(){
        statsEvent("social_auction_detailPage_signup_click", null);
    }

    /**
     * 点击拍卖详情中的"减价"和"减价说明"统计事件
     *
     * @param auctionGoodId 拍卖商品ID
     */
    public static void statsDetailReducePriceOption(long auctionGoodId){
        Map<String, Object> params = new HashMap<>();
        params.put("auctionGoodId", "" + auctionGoodId);
        statsEvent("social_auction_detailPage_reduce_price", params);
    }

    /**
     * 点击拍卖详情中的"加价"和"加价说明"统计事件
     *
     * @param auctionGoodId 拍卖商品ID
     */
    public static void statsDetailIncreaseOption(long auctionGoodId){
        Map<String, Object> params = new HashMap<>();
        params.put("auctionGoodId", "" + auctionGoodId);
        statsEvent("social_auction_detailPage_increase_price", params);
    }

    /**
     * 拍卖详情页点击出价按钮统计事件
     *
     * @param auctionGoodId 拍卖商品ID
     */
    public static void statsDetailBidEvent(long auctionGoodId) {
        Map<String, Object> params = new HashMap<>();
        params.put("auctionGoodId", "" + auctionGoodId);
        statsEvent("social_auction_detailPage_offer_price", params);
    }

    /**
     * 进入拍卖详情页面统计事件
     */
    public static void statsDetailEnterEvent() {
        statsEvent("social_auction_detailPage_enter", null);
    }

    /**
     * 在拍卖详情页面点击返回统计事件
     */
    public static void statsDetailBackEvent() {
        statsEvent("social_auction_detailPage_return_click", null);
    }

    /**
     * 在拍卖详情页面点击帮助统计事件
     */
    public static void statsDetailHelpClickEvent() {
        statsEvent("social_auction_detailPage_help_click", null);
    }

    /**
     * 拍卖详情页点击"一口价"统计事件
     *
     * @param auctionGoodId 拍卖商品ID
     */
    public static void statsDetailBuyoutBidEvent(String auctionGoodId) {
        Map<String, Object> params = new HashMap<>();
        // The id is stored as given. HashMap accepts null values, so a null id still reaches
        // statsEvent as a null map entry.
        params.put("auctionGoodId", auctionGoodId);
        statsEvent("social_auction_detailPage_buyout_price_click", params);
    }

    /**
     * 开启自动出价统计事件
     *
     * @param maxPrice 自动出价最高价
     */
    public static void statsDetailOpenAutoBidEvent(String maxPrice) {
        Map<String, Object> params = new HashMap<>();
        params.put("maxPrice", maxPrice);
        statsEvent("social_auction_detailPage_open_auto_bid", params);
    }

    /**
     * 取消自动出价统计事件
     */
    public static void statsDetailCancelAutoBidEvent() {
        statsEvent("social_auction_detailPage_cancel_auto_bid", null);
    }

    /**
     * 拍卖详情页支付结果统计事件
     *
     * @param payResult 支付结果
     */
    public static void statsDetailPayResult(String payResult) {
        Map<String, Object> params = new HashMap<>();
        // The detail-page payment result is sent under the order-payment event key, not a
        // detail-page key. Its entry name "detail_pay_result" sets it apart from the entries
        // written by statsMyAuctionPayResult.
        params.put("detail_pay_result", payResult);
        statsMyAuctionOrderPayEvent(params);
    }

    /**
     * 点击报名页面的返回事件统计事件
     */
    public static void statsSignUpReturnEvent(){
        statsEvent("social_auction_signupPage_return_click", null);
    }

    /**
     * 报名页面点击到收货地址页面的事件统计事件
     */
    public static void statsSignUpToAddressEvent() {
        statsEvent("social_auction_signupPage_address_click", null);
    }

    /**
     * 报名页面点击查看协议统计事件
     */
    public static void statsSignUpToSeeProtocolEvent(){
        statsEvent("social_auction_signupPage_protocol_click", null);
    }

    /**
     * 报名页面点击报名按钮统计事件
     *
     * @param enable 申请按钮是否可点击
     */
    public static void statsApplyBtnClickEvent(boolean enable) {
        Map<String, Object> params = new HashMap<>();
        // Records whether the button was enabled at click time, as the text "true" or "false".
        params.put("enable", "" + enable);
        statsEvent("social_auction_signupPage_signup_click", params);
    }

    /**
     * 出价记录点击用户统计事件
     */
    public static void statsBidRecordsToSeeBidUserPage(){
        statsEvent("social_auction_bidRecordPage_username_click", null);
    }

    /**
     * 我的拍卖页面跳转至报名统计信息
     *
     * @param haveUnreadMessage 是否有未读信息
     */
    public static void statsMyAuctionToSeeApply(boolean haveUnreadMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("haveUnreadMessage", "" + haveUnreadMessage);
        statsEvent("social_auction_myAuctionPage_signup_click", params);
    }

    /**
     * 我的拍卖页面跳转至订单统计信息
     *
     * @param haveUnreadMessage 是否有未读信息
     */
    public static void statsMyAuctionToSeeOrder(boolean haveUnreadMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("haveUnreadMessage", "" + haveUnreadMessage);
        statsEvent("social_auction_myAuctionPage_order_click", params);
    }

    /**
     * 我的拍卖页面跳转至结束统计信息
     *
     * @param haveUnreadMessage 是否有未读信息
     */
    public static void statsMyAuctionToSeeFinished(boolean haveUnreadMessage) {
        Map<String, Object> params = new HashMap<>();
        params.put("haveUnreadMessage", "" + haveUnreadMessage);
        statsEvent("social_auction_myAuctionPage_finished_click", params);
    }

    /**
     * 我的拍卖-报名页面item点击统计事件
     */
    public static void statsMyAuctionApplyPageItemClick() {
        statsEvent("social_auction_sign_up_list_item_click", null);
    }

    /**
     * 我的拍卖-结束页面item点击统计事件
     */
    public static void statsMyAuctionFinishedPageItemClick() {
        statsEvent("social_auction_finished_list_item_click", null);
    }

    /**
     * 我的拍卖-订单页面item点击统计事件
     */
    public static void statsMyAuctionOrderPageItemClick() {
        statsEvent("social_auction_order_list_item_click", null);
    }

    /**
     * 我的拍卖-订单页面确认签收统计事件
     */
    public static void statsMyAuctionOrderPageGoodReceiveEvent() {
        statsEvent("social_auction_order_good_receive_event", null);
    }

    /**
     * 我的拍卖-订单页面支付统计事件
     *
     * @param params 统计信息
     */
    public static void statsMyAuctionOrderPayEvent(Map<String, Object> params) {
        // Callers supply the whole map; if it is null, statsEvent falls back to a plain event with
        // no parameters.
        statsEvent("social_auction_order_pay_event", params);
    }

    /**
     * 我的拍卖-订单页面支付统计事件
     *
     * @param residualTime 剩余时间
     * @param result 支付结果
     */
    public static void statsMyAuctionPayResult(String residualTime,
                                        String result) {
        Map<String, Object> params = new HashMap<>();
        // Both values go in unchanged as strings, so this event carries residual_time and
        // pay_result, while the detail-page variant carries only detail_pay_result.
        params.put("residual_time", residualTime);
        params.put("pay_result", result);
        statsMyAuctionOrderPayEvent(params);
    }

    public static void statsEvent(String key, Map<String, Object> params) {
        // The application context is fetched on every call, so the helpers need no Context
        // argument and keep no reference to any activity.
        Context context = AppFactory.instance().getApplicationContext();
        MapScriptable valueEvent = new MapScriptable();
        // Any non-null map, even an empty one, selects the value event; only null selects the
        // plain one.
        if (params != null) {
            // In the value event, the key goes under operate_param and the map itself under
            // operate_param_map.
            valueEvent.put("operate_name", "oneventvalue");
            valueEvent.put("operate_param", key);
            valueEvent.put("operate_param_map", params);
        } else {
            valueEvent.put("operate_name", "onevent");
            valueEvent.put("operate_param", key);
        }

        // Every event goes out under this one fixed event name, with the event key and any
        // parameters carried inside valueEvent.
        AppFactory.instance().triggerEvent(
                context,
                "appfactory_data_analytics_event",
                valueEvent
        );
    }


}
