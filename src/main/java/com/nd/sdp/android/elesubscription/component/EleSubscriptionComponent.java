/*
 * Bridges subscription state between the app factory event bus and a remote service. After init it
 * registers two events, naming a handler method of this class for each. A state request calls the
 * remote tag-state endpoint and answers by triggering a callback event that carries a boolean; a
 * failure or a null body gives false. An incoming IM message whose JSON project id equals the sync
 * app key triggers the same callback with true. The page hooks open no page, and getPage returns
 * null.
 */
package com.nd.sdp.android.elesubscription.component;

import android.content.Context;
import android.util.Log;

import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.sdp.android.elesubscription.remote.RetrofitFactory;
import com.nd.sdp.android.elesubscription.remote.SubscriptionApi;
import com.nd.sdp.android.elesubscription.remote.response.TagSubcribesStateResponse;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * component
 */
public class EleSubscriptionComponent extends ComponentBase {

    private static final String TAG = "EleSubComponent";

    /**
     * Also used by EnvironmentUtils as the key for this component's service config bean.
     */
    public static final String COMPONENT_ID = "com.nd.sdp.component.ele-subscription";
    public static final String COMPONENT_URI = "cmp://" + COMPONENT_ID + "/";
    private static final String EVENT_SUBSCRIPTION_STATE = "ele_subscription_state";
    private static final String EVENT_SUBSCRIPTION_STATE_CALLBACK = "ele_subscription_state_callback";
    /**
     * The IM notification event name is the component id with a suffix, so changing COMPONENT_ID
     * also renames this event.
     */
    private static final String EVENT_SUBSCRIPTION_IM_NOTIFY = COMPONENT_ID + "_ele-subscription-new-resource";
    private static final String PARAM_STATE = "state";

    @Override
    public void logOutEvent(MapScriptable eventParamMap) {
        super.logOutEvent(eventParamMap);
        Log.d(TAG, "--logOutEvent");
    }

    @Override
    public void onInit() {
        Log.d(TAG, "--onInit");
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        Log.d(TAG, "--afterInit");
        // The handler is given as a string, so it must match the public method name below exactly,
        // including its (Context, MapScriptable) parameters.
        AppFactory.instance().registerEvent(getContext(), EVENT_SUBSCRIPTION_STATE, getId(), "onEleSubscriptionStateRequest", false);
        AppFactory.instance().registerEvent(getContext(), EVENT_SUBSCRIPTION_IM_NOTIFY, getId(), "onEleSubscriptionMessageReceived", false);
    }

    /**
     * 获取订阅状态
     */
    public void onEleSubscriptionStateRequest(Context context, MapScriptable params) {
        Log.i(TAG, "-onEleSubscriptionStateRequest-");
        // Each request gets a fresh service proxy, since createService builds a new RestAdapter on
        // every call.
        SubscriptionApi apiClient = RetrofitFactory.createService(SubscriptionApi.class);

        apiClient.getTagSubcribesState(new Callback<TagSubcribesStateResponse>() {
            @Override
            public void success(TagSubcribesStateResponse response, Response response2) {
                // A null body counts as not subscribed.
                boolean state = response != null ? response.existed : false;
                onEleSubscriptionStateRequestCallback(state);
                Log.i(TAG, "-onEleSubscriptionStateRequest-success");
            }

            @Override
            public void failure(RetrofitError error) {
                // Failure is reported as false, so a request is answered on both the success path
                // and the failure path.
                onEleSubscriptionStateRequestCallback(false);
                Log.i(TAG, "-onEleSubscriptionStateRequest-error");
            }
        });
    }

    /**
     * 通知 appfactory 订阅状态
     *
     * @param state 是否已订阅
     */
    public void onEleSubscriptionStateRequestCallback(boolean state) {
        // Uses the component's own context, not the one passed to the request handler.
        Context context = getContext();
        MapScriptable<String, Object> params = new MapScriptable<>();
        params.put(PARAM_STATE, state);
        AppFactory.instance().triggerEvent(context, EVENT_SUBSCRIPTION_STATE_CALLBACK, params);
    }

    /**
     * IM 消息回调
     */
    public void onEleSubscriptionMessageReceived(Context context, MapScriptable params) {
        try {
            // The content must be a String holding JSON; only JSONException is caught here, so a
            // value of another type is not handled by this block.
            Object content = params.get("content");
            if (content != null) {
                JSONObject jsonObject = new JSONObject((String) content);
                // getString throws JSONException when project_id is absent; that lands in the
                // catch below and the message is dropped.
                String course_id = jsonObject.getString("project_id");
                // Only messages for this app's sync key mark the user subscribed; other messages
                // are ignored, and this path never sends false.
                if (StringUtils.equals(course_id, ElearningConfigs.getSyncAppKey())) {

                    Log.i(TAG, "invoke onEleSubscriptionStateRequestCallback(true)");
                    onEleSubscriptionStateRequestCallback(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收到学生 id 的 IM 消息回调
     */
    public void onStudentIdMessage(Context context, MapScriptable params) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (context != null && pageUri != null) {
            Log.d(TAG, "--goPage：pageUri=" + pageUri.getPageUrl());
            pageUri.getParam();
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Unlike goPage, this dereferences pageUri without a null check, so callers must pass a
        // non-null value.
        pageUri.getPageUrl();
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {

    }

}
