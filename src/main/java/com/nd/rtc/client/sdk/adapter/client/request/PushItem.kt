/*
 * Nested Jackson model for one push message. PushItem names recipients, a message type and
 * content, plus two optional blocks: ExtraFields and PushMfChannels. PushMfChannels in turn holds
 * per-platform Android and IOS settings. Android nests Data, Notification and ClickAction, and IOS
 * nests CustomPayload. Many properties carry @JsonInclude NON_NULL, so a null value drops its key,
 * and only blocks a caller filled in are emitted; the rest follow the mapper's default inclusion.
 * PushReq batches these items into one request.
 */
package com.nd.rtc.client.sdk.adapter.client.request

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

class PushItem {
    /**
     * Recipients as a list, unlike SendMessageReq, which takes uids as a single string.
     */
    @JsonProperty("uids")
    var uids: List<String>? = null
    /**
     * Inferred as a non-null String, so the JSON carries the quoted value "0" by default, not a
     * number.
     */
    @JsonProperty("message_type")
    var messageType = "0"
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("content")
    var content: String? = null

    /**
     * Null by default, so the extra_fields key stays absent unless a caller attaches an
     * ExtraFields.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("extra_fields")
    var extraFields: ExtraFields? = null

    /**
     * Also null by default, and setting it is the only path for per-platform iOS or Android
     * options.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonProperty("mf_channels")
    var mfChannels: PushMfChannels? = null

    /**
     * Every property here is NON_NULL, so an instance with nothing set serializes as an empty
     * object; only a null extraFields removes the key entirely.
     */
    class ExtraFields {
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("uri")
        var uri: String? = null
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("event")
        var event: String? = null
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("icon")
        var icon: String? = null
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("title")
        var title: String? = null
    }

    class PushMfChannels {
        /**
         * Lacks NON_NULL unlike the other channel fields, so a null traceId follows the mapper's
         * default inclusion instead of being dropped.
         */
        @JsonProperty("trace_id")
        var traceId: String? = null

        //可选,华为设备离线消息的缓存时间：1天接口只接受整天的值，即1，2，3,4,5

        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("ttl1")
        var ttl1: Long? = null

        /**
         * 可选，设置ios特有的推送参数
         * ios: {"title": "2","body":"3"}
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("ios")
        var iOS: IOS? = null
        /**
         * Either this or ios can be left null to leave that platform's block out of mf_channels.
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("android")
        var android: Android? = null


    }

    /**
     * notificationChannel is a non-null String defaulting to "0", so it always holds a value,
     * while data, notification and clickAction drop out when null.
     */
    class Android {
        /**
         * 有默认通道0和自定义通道2两种方式，默认的为”0”，若设置为2则区分大小写，app内的自定义通道也要与其对应好，否则显示不出自定义通道。
         */
        @JsonProperty("notification_channel")
        var notificationChannel = "0"
        /**
         * 不可省略但是可以等于空,json充消息,不是通知
         * Data: "{"description":""}
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("data")
        var data: Data? = null
        /**
         * 不可省略但是可以等于空,通知的时候走这个参数,通常用
         * Notification":{"title": "111","content": "222"}
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("notification")
        var notification: Notification? = null

        /**
         * 华为的intent原来的参数
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("click_action")
        var clickAction: ClickAction? = null
    }

    /**
     * None of these three properties has NON_NULL, so unset ones follow the mapper's default
     * inclusion rather than being dropped like ExtraFields members.
     */
    class Notification {
        //快速应用通知条幅大图地址
        @JsonProperty("image")
        var image: String? = null

        //选填
        @JsonProperty("title")
        var title: String? = null

        @JsonProperty("content")
        var content: String? = null
    }

    /**
     * Android.data disappears when this object is null, but an instance with a null description
     * still follows default inclusion.
     */
    class Data {
        //选填
        @JsonProperty("description")
        var description: String? = null
    }

    /**
     * 必填,vivo的intent原来的参数,跳转的协议
     */
    class ClickAction {
        /**
         * Neither uri nor intent is NON_NULL, so an instance with only one set still leaves the
         * other to the mapper's default handling.
         */
        @JsonProperty("uri")
        var uri: String? = null

        @JsonProperty("intent")
        var intent: String? = null
    }

    /**
     * title, body and threadId lack NON_NULL; the other six optional fields, from badge to
     * apnsCollapseId, are dropped when null.
     */
    class IOS {

        @JsonProperty("title")
        var title: String? = null
        @JsonProperty("body")
        var body: String? = null

        /**
         * 可选，push type为alert时，主动显示ios badge图标
         * badge:1
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("badge")
        var badge: Int? = null
        /**
         * 可选，为发送thread赋值
         */
        @JsonProperty("thread_id")
        var threadId: String? = null

        /** *
         * 可选，push-type为mdm时，设置push的mdm
         * mdm: 123456
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("mdm")
        var mdm: String? = null
        /**
         * 可选，自定义的参数
         * custom_payload: {"title": "2","body":"3"}
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("custom_payload")
        var customPayload: CustomPayload? = null

        /**
         * 可选，apns的category字段，决定通知栏显示快速回复
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("category")
        var category: String? = null

        /**
         * ContentAvailable:
         * 可选，apns的contentavaliable字段，决定消息优先级。
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("content_available")
        var contentAvailable: Int? = null

        /**
         *"apns_collapse_id": {"appname_1": "appname_2"}可选，apns的collapse信息，加在alert内
         */
        @JsonInclude(JsonInclude.Include.NON_NULL)
        @JsonProperty("apns_collapse_id")
        var apnsCollapseId: String? = null
    }

    /**
     * Reached through IOS.customPayload; both fields lack NON_NULL, so whether a null one is
     * written depends on the mapper.
     */
    class CustomPayload {
        //跳转链接
        @JsonProperty("click_uri")
        var clickUri: String? = null
        //透传内容
        @JsonProperty("description")
        var description: String? = null
    }
}
