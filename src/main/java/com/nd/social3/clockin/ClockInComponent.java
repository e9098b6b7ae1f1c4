/*
 * Entry point through which the app framework opens clock-in pages by name. goPage launches the
 * list or a detail screen directly, and getPage maps a page name to an activity class for the
 * framework to start. The two goPageForResult forms open the create screen for an outside caller
 * that expects a result. Every path resolves a bizContextId the same way: an explicit bizContextId
 * parameter wins, otherwise one is looked up from the sdp-biz-type parameter, and if neither
 * yields a context an empty string is used.
 */
package com.nd.social3.clockin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.sdp.social3.framework.utils.StringUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.social3.clockin.helper.AppHelper;
import com.nd.social3.clockin.ui.TestActivity;
import com.nd.social3.clockin.ui.activity.ClockInCreateActivity;
import com.nd.social3.clockin.ui.activity.ClockInDetailActivity;
import com.nd.social3.clockin.ui.activity.ClockInListActivity;
import com.nd.social3.clockin.viewmodel.ClockInCreateViewModel;

import java.util.Map;

/**
 * @ClassName: ClockInComponent
 * @Package: com.nd.social3.clockin
 */

public class ClockInComponent extends ComponentBase {
    /**
     * Page names matched against PageUri.getPageName(); the comparisons are case-sensitive.
     */
    private static final String PAGE_MAIN = "main";
    private static final String PAGE_CREATE = "create";
    private static final String PAGE_DETAIL = "detail";

    //******************用外部接入的时候相关的常量********************
    public static final String KEY_OPEN_SIGNIN = "openSignIn";

    public static final String KEY_OPEN_EXTERNAL_MODE = "openExternalMode";

    /**
     * 签到的具体内容
     */
    public static final String KEY_SIGNIN_DETAIL = "signInDetail";
    public static final String KEY_SIGNIN_DETAIL_ADDRESS = "address";
    public static final String KEY_SIGNIN_DETAIL_ADDRESS_LAST = "address_last";
    public static final String KEY_SIGNIN_DETAIL_LAT = "lat";
    public static final String KEY_SIGNIN_DETAIL_LNG = "lng";
    public static final String KEY_SIGNIN_DETAIL_RANGE = "range";
    public static final String KEY_SIGNIN_DETAIL_BEGIN_TIME = "begin_time";
    public static final String KEY_SIGNIN_DETAIL_END_TIME = "end_time";


    @Override
    public void onInit() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Without a context to start from or a page to resolve, nothing is launched.
        if (context == null ||
                pageUri == null) {
            return;
        }

        // Resolved before the page check, so every branch below gets the same id, which may be
        // empty.
        String bizContextId = getBizContextId(pageUri);

        String pageName = pageUri.getPageName();
        // Detail needs a clockId parameter, and when it is absent or empty the call does nothing;
        // any name other than detail or main, including create, is ignored here.
        if (PAGE_DETAIL.equals(pageName)) {
            String clockId = getValuePageUri(pageUri, "clockId");
            if(!StringUtils.isEmpty(clockId)) {
                ClockInDetailActivity.start(context, bizContextId, clockId);
            }
        } else if (PAGE_MAIN.equals(pageName)) {
            ClockInListActivity.start(context, bizContextId);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper page = null;
        // A missing uri or an empty page name returns null; main maps to the list screen, and any
        // other non-empty name, such as detail or create, maps to TestActivity.
        if (pageUri != null && !TextUtils.isEmpty(pageUri.getPageName())) {
            if (PAGE_MAIN.equals(pageUri.getPageName())) {
                page = new PageWrapper(ClockInListActivity.class.getCanonicalName(), pageUri);    //打卡主页
            } else {
                page = new PageWrapper(TestActivity.class.getCanonicalName(), pageUri);     //其他页面
            }
        }
        return page;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackL) {
        // Both the uri and a listener are required, because the listener supplies the activity
        // context and the request code.
        if (pageUri == null || callBackL == null){
            return;
        }
        String bizContextId = getBizContextId(pageUri);

        // Only the create page is handled; other names return without starting anything or calling
        // the listener.
        if (PAGE_CREATE.equals(pageUri.getPageName())) {

            // The create request is parsed from the uri parameters and passed to the activity
            // together with the caller's request code.
            ClockInCreateViewModel.Request request = ClockInCreateViewModel.Request.parse(pageUri);

            ClockInCreateActivity.start4External(bizContextId, callBackL.getActivityContext(), request,
                    callBackL.getRequestCode());
        }
    }

    @Override
    public Map<String, String> goPageForResult(PageUri pageUri, IApfActivity iApfActivity) {
        if (pageUri == null || iApfActivity == null){
            return null;
        }

        String bizContextId = getBizContextId(pageUri);
        if (PAGE_CREATE.equals(pageUri.getPageName())) {

            ClockInCreateViewModel.Request request = ClockInCreateViewModel.Request.parse(pageUri);

            // The intent is built here and started by the framework activity, so the result comes
            // back under that activity's request code.
            Intent i = ClockInCreateActivity
                    .getIntent4External(bizContextId, iApfActivity.getContext(), request, iApfActivity.getRequestCode());

            iApfActivity.startActivityForResult(i);
        }

        // The parent's result is returned in every case, including after the create page was
        // started, and nothing from this method is merged into it.
        return super.goPageForResult(pageUri, iApfActivity);
    }

    /**
     * 获取获取PAGE URL的参数
     * @param pageUri
     * @param key
     * @return
     */
    private String getValuePageUri(PageUri pageUri, String key) {
        String result = null;
        // A null uri or a missing parameter map gives null, as does a key that is absent.
        if (pageUri != null && pageUri.getParam() != null) {
            result = pageUri.getParam().get(key);
        }
        return result;
    }

    /**
     * 获取 BizContextId
     * @param pageUri
     * @return
     */
    private String getBizContextId(PageUri pageUri) {
        // Starts empty, so a uri without parameters resolves to an empty id rather than null.
        String bizContextId = "";
        Map<String, String> uriParam = pageUri.getParam();
        IBizContext bizContext = null;
        if(uriParam != null){
            bizContextId = uriParam.get("bizContextId");
            // A non-empty explicit id is returned at once; an empty one falls through to the biz
            // type lookup, so an empty bizContextId with sdp-biz-type set uses the context that
            // AppHelper finds for that type.
            if (!StringUtil.isEmpty(bizContextId)) {
                return bizContextId;
            } else{
                bizContext = AppHelper.getBizContextByBizType(uriParam.get("sdp-biz-type"));
            }
        }

        // Also reached when uriParam is null or no context matches the type, and both cases end
        // with an empty id.
        if (bizContext == null) {
            bizContextId = "";
        } else {
            bizContextId = bizContext.getId();
        }

        return bizContextId;
    }
}
