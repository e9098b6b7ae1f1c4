/*
 * Base class for the per-type launchers. launchApp rejects a null context or item and otherwise
 * defers to the subclass's _launchApp. The helpers start an Activity without crashing when none
 * matches, and fill URL macros from the current user, the item's extra object and caller
 * parameters.
 */
package com.nd.android.sdp.extend.appbox_ui.proxy;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import utils.urlParam.UrlMacroparameterUtils;

public abstract class AbsAppLaunch {

    private static final String TAG = "AbsAppLaunch";

    /**
     * 安全地启动新的Activity
     */
    public boolean securityStartActivity(Context context, Intent intent){
        // Only ActivityNotFoundException turns into false; other exceptions from startActivity
        // still propagate.
        boolean res = true;
        try{
            context.startActivity(intent);
        }catch (ActivityNotFoundException e){
            res = false;
        }
        return res;
    }

    /**
     * 由子类实现的具体的打开App的代码
     */
    protected abstract boolean _launchApp(Context context, AppCategoryItem item,Map<String, String> params);
    /**
     * 启动App
     * @param context context
     * @param item 应用数据
     * @param params 参数
     * @return true 成功；false 失败
     */
    public final boolean launchApp(Context context, AppCategoryItem item,Map<String, String> params) {
        // 上下文和数据不能为空
        boolean res = false;
        // Subclasses can rely on a non-null context and item, but params may be null.
        if (context != null && item != null) {
            res = _launchApp(context,  item, params);
        }
        return res;
    }


    /**
     * 替换应用地址中的一些宏参数
     */
    public final String replaceUriParam(String protocolUri, AppCategoryItem item,Map<String, String> params){
        // item must be non-null here. Its extra object becomes the display name only when it is a
        // String; otherwise the name stays empty.
        Object extObj = item.getExtObj();
        String displayName = "";
        if (extObj != null && extObj instanceof String) {
            displayName = (String)extObj;
        }

        UrlMacroparameterUtils.UrlParamValue param = new UrlMacroparameterUtils.UrlParamValue();
        param.toUid = UserAdapterHelper.getCurrentUserUid();
        param.displayName = displayName;
        // 增加bizparam参数
        if(params != null){
            // bizContextId is added under "${bizContextId}" only when it is non-empty.
            String bizparam = params.get("bizContextId");
            if (!TextUtils.isEmpty(bizparam)) {
                param.paramValue.put("${bizContextId}", bizparam);
            }
        }
        protocolUri = UrlMacroparameterUtils.replaceUrlParam(protocolUri, param);

        Logger.i(TAG, "uri : " + protocolUri);
        return protocolUri;
    }

}
