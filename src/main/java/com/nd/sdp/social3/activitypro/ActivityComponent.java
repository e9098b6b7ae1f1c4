/*
 * Turns page requests into screens of the activity module. goPage and getPage both resolve a biz
 * context id from the page parameters and refresh RBAC through RBACHelper. goPage opens the screen
 * inside that refresh callback, while getPage builds a PageWrapper only for the list page. Before
 * a screen starts, initScope rewrites the scope fields of the shared ActInstance, so each
 * request's scope replaces the previous one. afterInit subscribes this component to location and
 * share events, which updateLocation and shareSuccess handle.
 */
package com.nd.sdp.social3.activitypro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.LocationUtil;
import com.nd.sdp.social3.activitypro.helper.RBACHelper;
import com.nd.sdp.social3.activitypro.helper.ShareReportManager;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.activitypro.ui.activity.ActListMainActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActPublishActivity;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.activity.MyAppliedListActivity;
import com.nd.sdp.social3.activitypro.ui.activity.TestActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import utils.ListenerUtils.SocialLoginListenerUtils;

/**
 * 活动运营套件组件
 *
 */
public class ActivityComponent extends ComponentBase {

    private static final String TAG = "ActivityComponent";
    private static final String PAGE_ACT_LIST = "activityList";
    private static final String PAGE_ACT_DETAIL = "activityDetail";
    private static final String PAGE_ACT_PUBLISH = "activityEdit";
    private static final String PAGE_ACT_MY_APPLY = "myApplyList";


    @Override
    public void onInit() {

    }

    /**
     * Each registration names its handler by string, matching updateLocation and shareSuccess
     * below, so renaming either method means changing the string here too.
     */
    @Override
    public void afterInit() {

        //注册更新位置事件
        AppFactory.instance().getIApfEvent()
                .registerEvent(getContext(),
                        "lbs_update_location_event",
                        this.getId(), "updateLocation",true);

        //注册分享成功事件
        AppFactory.instance().getIApfEvent()
                .registerEvent(getContext(),
                        "socialShare_share_success_event",
                        this.getId(), "shareSuccess",true);
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();

    }

    /**
     * Hands the location event payload to LocationUtil and returns the same map unchanged.
     */
    public MapScriptable updateLocation(
            Context context, MapScriptable msParam) {
        LocationUtil.getInstance().handleLocation(msParam);
        return msParam;
    }

    /**
     * Ignores the payload and triggers a share report through ShareReportManager.
     */
    public MapScriptable shareSuccess(
            Context context, MapScriptable msParam) {
        ShareReportManager.get().report();
        return msParam;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null uri or an empty page name is ignored without any feedback to the caller.
        if (pageUri == null || TextUtils.isEmpty(pageUri.getPageName())) {
            return;
        }
        goPageBefore(context, pageUri);
    }

    /**
     * Only activityList yields a wrapper, and every other page name returns null. The RBAC refresh
     * here gets an empty callback, so the wrapper is built without waiting for it.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null || TextUtils.isEmpty(pageUri.getPageName())) {
            return null;
        }
        String pageName = pageUri.getPageName();
        String bizContextId = this.getBizContextId(pageUri);

        if (PAGE_ACT_LIST.equals(pageName)) {
            RBACHelper.updateRbac(bizContextId, () -> {
            });
            initScope(pageUri);
            String scopes = null;
            boolean needChooseGroup = true;
            if (pageUri.getParam() != null) {
                scopes = pageUri.getParam().get("scopes");
                if (pageUri.getParam().containsKey("needChooseGroup")) {
                    // parseBoolean is true only for "true" in any case, so "1" or "yes" turns
                    // needChooseGroup off; a missing key leaves the default true.
                    needChooseGroup = Boolean.parseBoolean(pageUri.getParam().get("needChooseGroup"));
                }
            }
            Intent intent;
            // The tabs are read first, as the params may be replaced below.
            ArrayList<ExtActTab> tabList = getActTabList(pageUri);

            // With a biz context id, the uri's params are replaced by a map holding only that id.
            // For example, {scopes:"a", bizContextId:"x"} becomes {bizContextId:"x"}, so scopes
            // and needChooseGroup must be read above first.
            if (!StringUtil.isEmpty(bizContextId)) {
                Map<String, String> params = new HashMap<>(1);
                params.put("bizContextId", bizContextId);
                pageUri.setParam(params);
            }
            PageWrapper pageWrapper = new PageWrapper(
                    ActListMainActivity.class.getCanonicalName(), pageUri);
            intent = new Intent(context, ActListMainActivity.class);
            intent.putExtra(ActConfig.INTENT_KEY_SCOPES, scopes);
            intent.putExtra(ActConfig.INTENT_KEY_NEED_CHOOSE_GROUP, needChooseGroup);
            if (tabList != null) {
                intent.putExtra(ActConfig.INTENT_KEY_TABS, tabList);
            }
            pageWrapper.setIntent(intent);
            return pageWrapper;
        }
        return null;
    }

    /**
     * Runs everything inside the RBAC refresh callback, so the page opens only when RBACHelper
     * invokes it. The Activity checks reflect the state at that moment, not when goPage was
     * called.
     */
    private void goPageBefore(Context context, PageUri pageUri) {
        String bizContextId = this.getBizContextId(pageUri);

        RBACHelper.updateRbac(bizContextId, () -> {

            // With any context other than an Activity, nothing opens.
            if (!(context instanceof Activity)) {
                return;
            }

            if (CommonHelper.isActivityDestroy((Activity) context)) {
                return;
            }

            // Scope is reset and rewritten for every page name, including names that open nothing
            // below.
            initScope(pageUri);
            String pageName = pageUri.getPageName();
            String scopes = null;
            boolean needChooseGroup = true;

            if (pageUri.getParam() != null) {
                scopes = pageUri.getParam().get("scopes");
                if (pageUri.getParam().containsKey("needChooseGroup")) {
                    needChooseGroup = Boolean.parseBoolean(pageUri.getParam().get("needChooseGroup"));
                }
            }

            if (PAGE_ACT_DETAIL.equals(pageName)) {
                if (pageUri.getParam() == null) {
                    return;
                }
                // activityId wins over actId; if both are empty, the request is only logged.
                String actId = pageUri.getParam().get("activityId");

                if (StringUtil.isEmpty(actId)) {
                    actId = pageUri.getParam().get("actId");
                }

                if (StringUtil.isEmpty(actId)) {
                    Logger.d(TAG, "goPage() activityDetail with wrong param!!");
                    return;
                }
                ActivityDetailActivity.startActivityDetail(context, bizContextId, actId);

            } else if (PAGE_ACT_LIST.equals(pageName)) {
                ActListMainActivity.startMainActivity(context, bizContextId, getActTabList(pageUri), scopes, needChooseGroup);
            } else if (PAGE_ACT_PUBLISH.equals(pageName)) {
                ActPublishActivity.startEditActivity(context, bizContextId, needChooseGroup);
            } else if (PAGE_ACT_MY_APPLY.equals(pageName)) {
                MyAppliedListActivity.start(context, bizContextId, scopes);
            } else if ("mainTest".equals(pageName)) {
                TestActivity.start(context);
            }
        });
    }

    /**
     * Parses the tabs parameter as a JSON list and returns null when it is absent or empty, or
     * when json2List gives null. A tab with no biz context id but a biz type gets the id of the
     * context found for that type. Tabs with neither, or whose type finds no context, are kept as
     * they are.
     */
    private ArrayList<ExtActTab> getActTabList(PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        if (params != null && params.containsKey(ActConfig.INTENT_KEY_TABS)) {
            String tabStr = params.get(ActConfig.INTENT_KEY_TABS);
            if (!StringUtil.isEmpty(tabStr)) {
                List<ExtActTab> tabList = CommonHelper.json2List(tabStr);

                if (tabList != null) {
                    ArrayList<ExtActTab> resultList = new ArrayList<>(tabList.size());
                    for (ExtActTab tab : tabList) {
                        if (TextUtils.isEmpty(tab.getBizContextId()) && !TextUtils.isEmpty(tab.getSdpBizType())) {

                            IBizContext bizContext = CommonHelper.getBizContextByBizType(tab.getSdpBizType());
                            if (bizContext != null) {
                                tab.setBizContextId(bizContext.getId());
                            }
                        }

                        resultList.add(tab);
                    }
                    return resultList;
                }
            }
        }
        return null;
    }

    /**
     * 初始化scope
     */
    private void initScope(PageUri pageUri) {
        // Both fields are reset first so a scope from an earlier page never carries over; with no
        // param map they stay "0" and "0".
        ActInstance.instance().scopeType = "0";
        ActInstance.instance().scopeId = "0";
        Map<String, String> param = pageUri.getParam();
        if (param != null) {
            String scopeType = param.get("scopeType");
            if (!TextUtils.isEmpty(scopeType)) {
                // "11" is rewritten to "group", the value ActInstance.isGroupActCmp checks; other
                // non-empty values are stored as given.
                if("11".equals(scopeType)){
                    scopeType = "group";
                }
                ActInstance.instance().scopeType = scopeType;
            } else {
                ActInstance.instance().scopeType = "0";
            }

            String scopeId = param.get("scopeId");
            if (!TextUtils.isEmpty(scopeId)) {
                ActInstance.instance().scopeId = scopeId;
            } else {
                // A missing scopeId becomes an empty string here, unlike the "0" kept when there
                // is no param map at all.
                ActInstance.instance().scopeId = "";
            }
        }
    }

    /**
     * An explicit bizContextId param wins. Otherwise the context is looked up by the sdp-biz-type
     * param, and a null param map or a failed lookup yields an empty string, never null.
     */
    private String getBizContextId(PageUri pageUri) {
        IBizContext bizContext = null;
        Map<String, String> param = pageUri.getParam();
        if (param != null) {
            String bizContxtId = param.get("bizContextId");

            if (!StringUtil.isEmpty(bizContxtId)) {
                return bizContxtId;
            }
            bizContext = CommonHelper.getBizContextByBizType(param.get(ActConfig.ACT_SDP_BIZ_TYPE));

        }
        return bizContext == null ? "" : bizContext.getId();
    }

    /**
     * After the base handling, notifies login listeners under the module's login broadcast key.
     */
    @Override
    public void loginEvent(MapScriptable params) {
        super.loginEvent(params);

        SocialLoginListenerUtils.getInstance().notifyLoginSuccess(ActConfig.BROADCAST_LOGIN);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }
}
