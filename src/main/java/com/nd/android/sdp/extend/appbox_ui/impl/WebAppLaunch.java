/*
 * Opens a web app item. After a network check it fills URL macros in the item's address and
 * applies component-level replacements. The result then goes to the built-in web view, to a
 * configured external web view page, or to the app factory page router.
 */
package com.nd.android.sdp.extend.appbox_ui.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.sdp.extend.appbox_ui.proxy.AbsAppLaunch;
import com.nd.android.sdp.extend.appbox_ui.utils.AppUtil;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.helper.Tools;

import java.util.Map;

import utils.AfWebViewUtils;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * 网页应用启动类型
 */
public class WebAppLaunch extends AbsAppLaunch {

    @Override
    protected boolean _launchApp(Context context, AppCategoryItem item, Map<String, String> params) {
        // With no network a toast is shown and false is returned before any address is built.
        if (!Tools.isNetworkAvailable(context)) {
            AppUtil.showToast(context, R.string.appbox_network_error_to_set_network);
            return false;
        }

        // 配置启动参数
        String address = item.getAddress();

        // The macro values are the current user's uid, plus bizContextId when the caller supplied
        // a non-empty one.
        UrlMacroparameterUtils.UrlParamValue urlParamValue = new UrlMacroparameterUtils.UrlParamValue();
        urlParamValue.toUid = UserAdapterHelper.getCurrentUserUid();

        // 增加bizparam参数
        if(params != null){
            String bizparam = params.get("bizContextId");
            if (!TextUtils.isEmpty(bizparam)) {
                urlParamValue.paramValue.put("${bizContextId}", bizparam);
            }
        }

        // Two passes run in order: values from urlParamValue first, then replacements defined by
        // components for this context.
        address = UrlMacroparameterUtils.replaceUrlParam(address, urlParamValue);
        address = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(context, address);

        // Only a URL accepted by WebViewActivity.isValidUrl goes to a web view; anything else is
        // routed as a page URI.
        if (WebViewActivity.isValidUrl(address)) {
            if (TextUtils.isEmpty(AppboxComponent.getAppistExternWebviewPage())) {
                AfWebViewUtils.startAfWebView(context, address, "", null, true, urlParamValue);
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append(AppboxComponent.getAppistExternWebviewPage());
                // The separator depends on whether a query already exists: "page?a=1" becomes
                // "page?a=1&appurl=...", while "page" becomes "page?appurl=...".
                if (AppboxComponent.getAppistExternWebviewPage().contains("?")) {
                    sb.append("&");
                } else {
                    sb.append("?");
                }
                sb.append("appurl=");
                // Encoding stops the address's own "?" and "&" from splitting the outer query.
                sb.append(Uri.encode(address));
                AppFactory.instance().goPage(context, sb.toString());
            }
        } else {
            AppFactory.instance().goPage(context, address);
        }

        // Returns true once the address is dispatched; the outcome of the web view or page routing
        // is not checked.
        return true;
    }

}
