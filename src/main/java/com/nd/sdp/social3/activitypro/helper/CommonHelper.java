/*
 * Static helpers for the activity module, grouped around page navigation and display formatting.
 * getBizContextByBizType creates a business context that sends the business type as an HTTP
 * header. The two navigation methods build their URL in getUrlWithBiz, which reads that type back
 * through getSdpBizType using the context id. The three getSignTimeLength overloads chain from an
 * entity to clamped timestamps to a localized duration string. The remaining methods are
 * independent checks and conversions for tabs, skins, permissions, environment and error toasts.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RadioButton;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.conference.ComponentHostManager;
import com.nd.sdp.social3.conference.entity.ActCenterConfig;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.dataRelay.BizConstant;
import com.nd.smartcan.commons.util.dataRelay.BizContextManager;
import com.nd.smartcan.commons.util.dataRelay.IBizContext;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class CommonHelper {

    private static final String TAG = "CommonHelper";

    /**
     * Returns null when bizType is empty, so callers must handle a missing context; otherwise the
     * new context carries the type flagged to be added as an HTTP header.
     */
    public static IBizContext getBizContextByBizType(String bizType) {
        IBizContext bizContext = null;
        if (!TextUtils.isEmpty(bizType)) {
            bizContext = BizContextManager.getInstance().createBizContext();
            bizContext.putValue("sdp-biz-type", bizType, BizConstant.BizFlag.ADD_HTTP_HEADER);
        }
        return bizContext;
    }

    /**
     * Returns null both when the id is empty and when no context is registered under it.
     */
    public static String getSdpBizType(String bizContextId) {
        if (!StringUtil.isEmpty(bizContextId)) {
            IBizContext bizContext = BizContextManager.getInstance().getBizContext(bizContextId);
            if (bizContext != null) {
                return bizContext.getValue("sdp-biz-type");
            }
        }
        return null;
    }

    /**
     * 跳转新页面并接收回调数据
     */
    public static void goPageForResultWithBiz(String urlPattern, String bizContextId, ICallBackListener callBackListener) {
        // The URL is built before the PageUri, so any business parameters are already in the query
        // string the page receives.
        String url = getUrlWithBiz(urlPattern, bizContextId);
        PageUri pageUri = new PageUri(url);
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, callBackListener);
    }

    /**
     * 跳转新页面，url中带bizContext
     */
    public static void goPageWithBiz(Context activity, String urlPattern, String bizContextId) {
        String url = getUrlWithBiz(urlPattern, bizContextId);
        AppFactory.instance().getIApfPage().goPage(activity, url);
    }

    /**
     * 为urlPattern拼接bizContext相关参数
     */
    private static String getUrlWithBiz(String urlPattern, String bizContextId) {
        // With an empty bizContextId the pattern is returned unchanged, and no app id or type is
        // appended either.
        StringBuilder url = new StringBuilder(urlPattern);
        if (!StringUtil.isEmpty(bizContextId)) {
            String suffix = urlPattern.contains("?") ? "&" : "?";
            if (urlPattern.startsWith("cmp") || urlPattern.startsWith("react")) {
                url.append(suffix).append("bizContextId").append("=").append(bizContextId);
            } else {
                String appId = AppFactory.instance().getEnvironment("appid", "");
                if (!StringUtil.isEmpty(appId)) {
                    url.append(suffix).append("sdp-app-id").append("=").append(appId);
                }
                String bizType = getSdpBizType(bizContextId);
                if (!StringUtil.isEmpty(bizType)) {
                    url.append(url.toString().contains("?") ? "&" : suffix).append("sdp-biz-type").append("=").append(bizType);
                }
            }
        }
        return url.toString();
    }

    /**
     * 会议模式是否为网聚通
     */
    public static boolean isWJTPattern(ActCenterConfig config) {
        return config != null && config.getMode() == 2;
    }

    /**
     * 是否需要隐藏掉组件列表页的标题
     * <p>
     * 空数组或只有一个支持的页面时，不需要显示
     *
     * @param list 数据源
     * @return true:需要隐藏
     */
    public static boolean isHideGroupTab(List<ExtActTab> list) {
        // A list with exactly one tab also hides the title, as well as null or empty lists.
        return list == null || list.isEmpty() || list.size() == 1;
    }

    public static boolean isActivityDestroy(final Activity activity) {
        if (activity == null) {
            return true;
        }

        // isDestroyed exists only from API 17, so on older devices a non-null activity always
        // counts as alive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) {
                Log.e("Activity", "Activity is destroy. ");
                return true;
            }
        }

        return false;
    }

    public static List<ExtActTab> json2List(String tabsStr) {
        try {
            // Returns null for empty input and for any parse failure, so callers cannot tell the
            // two apart.
            if (TextUtils.isEmpty(tabsStr))
                return null;
            List<ExtActTab> list = JsonUtils.json2list(tabsStr, ExtActTab.class);
            return list;
        } catch (Exception e) {
            Log.e(CommonHelper.TAG, e.getMessage(), e);
        }

        return null;
    }

    /**
     * 设置Header区域的RadioButton的背景
     *
     * @param resId       皮肤中对应ResId
     */
    public static void setHeaderRadioBtnFromSkin(RadioButton radioButton, int resId) {
        Drawable drawable = CommonSkinUtils.getDrawable(resId);
        if (drawable != null) {
            // If the skin has no drawable for resId, the same id is used as a plain app resource
            // instead.
            radioButton.setBackground(drawable);
        } else {
            Logger.w("ACT_SKIN", "setHeaderRadioBtnFromSkin drawable is empty resId:" + resId);
            radioButton.setBackgroundResource(resId);
        }
    }

    public static boolean isNotProductionEnv() {
        return !ComponentHostManager.getManager().isEnvProduct();
    }

    public static String[] getSdCardPermissions() {
        // From API 16 read permission is requested alongside write permission; on older levels
        // only write is requested.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE} : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * 获取签到时长（签到时间限制在活动时间范围内）
     */
    public static String getSignTimeLength(Context context, Long activityStart, Long activityEnd, Long signStart, Long signEnd){
        // Any missing timestamp yields an empty string rather than a duration.
        if(activityStart == null || activityEnd == null || signStart == null || signEnd == null){
            return "";
        }
        // The sign window is clamped to the activity window; for example activity 9:00–10:00 and
        // signing 8:30–9:45 gives 9:00–9:45, or 45 minutes. A sign window lying wholly outside the
        // activity gives a length of zero or less, which formats to "".
        if(signStart<activityStart){
            signStart = activityStart;
        }
        if(signEnd > activityEnd){
            signEnd = activityEnd;
        }
        Long timeLength = signEnd - signStart;
        return getSignTimeLength(context, timeLength);
    }

    public static String getSignTimeLength(Context context, Long timeLength){
        String ret = "";
        if(timeLength!=null && timeLength>0) {
            // Hours come from integer division of milliseconds, and minutes from the remainder;
            // 60L keeps that product in long arithmetic. For example 5,400,000 ms gives 1 hour 30
            // minutes and uses string_1.
            int hour = (int) (timeLength / (60 * 60 * 1000));
            int minute = (int) ((timeLength - hour * 60L * 60 * 1000) / (60 * 1000));
            if(hour==0 && minute!=0){
                ret = context.getString(R.string.act_sign_time_length_string_2, minute);
            } else if(hour!=0&&minute==0){
                ret = context.getString(R.string.act_sign_time_length_string_3, hour);
            } else if(hour!=0&&minute!=0){
                ret = context.getString(R.string.act_sign_time_length_string_1, hour, minute);
            } else{
                int second = (int) (timeLength / 1000);
                ret = context.getString(R.string.act_sign_time_length_string_4, second);
            }
        }
        return ret;
    }

    public static String getSignTimeLength(Context context, ActivityEntity activityEntity){
        String ret = "";
        // Only the sign times are checked here; null activity times are caught by the overload
        // this delegates to.
        if(activityEntity==null || activityEntity.getActSign() == null
                || activityEntity.getActSign().getBeginTime()==null || activityEntity.getActSign().getEndTime()==null){
            return ret;
        }
        return getSignTimeLength(context, activityEntity.getBeginTime(), activityEntity.getEndTime(),
                activityEntity.getActSign().getBeginTime(), activityEntity.getActSign().getEndTime());
    }

    public static void serviceErrorToast(Context context, BasicViewModel.Response response){
        // Sensitive errors are passed on as a DaoException to SensitiveHelper's own toast; any
        // other failure shows the response message directly.
        if(SensitiveHelper.isSensitiveError(response.getThrowable())){
            DaoException de = (DaoException) response.getThrowable();
            SensitiveHelper.serviceErrorToast(context, de);
        } else{
            ToastUtil.show(context, response.getMessage());
        }
    }

}
