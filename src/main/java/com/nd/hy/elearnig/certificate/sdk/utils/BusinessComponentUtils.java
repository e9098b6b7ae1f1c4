/*
 * Hands certificate actions off to other components. Sharing goes through the social share
 * component's event, rating through the evaluation container activity, and course or training
 * pages open through app factory page routes. The share link and the route choice both depend on
 * AppFactoryConfWrapper, so its component id must be set before doShare, jumpToCourse or
 * jumpToTrain run.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.evaluation.view.base.MenuFragmentTag;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.hy.elearnig.certificate.sdk.config.AppConfig;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public class BusinessComponentUtils {
    private static final String COMPONENT_ID = "com.nd.social.socialShare";
    private static final String EVENT_SHARE = "event_socialshare_present_menu";

    //分享参数
    private static final String PARAM_TITLE = "shareTitle";
    private static final String PARAM_CONTENT = "shareContent";
    private static final String PARAM_IMG_URL = "shareImgURL";
    private static final String PARAM_DENTRY_ID = "shareImgDentryId";
    private static final String PARAM_WEB_URL = "shareJumpWebURL";
    private static final String PARAM_SKIPSHORTURL = "shouldSkipShortUrlToCmp";
    private static final String PARAM_ADD_APPID = "share_auto_add_appid";

    /**
     * Caches the app id read from /app/app.json. It is volatile alongside the synchronized getter,
     * so a value once set is visible to every thread.
     */
    private static volatile String appId;

    /**
     * 发送分享
     */
    public static void doShare(Context context, String title, String content, String imgUrl,
                               String businessId) {
        StringBuilder sb = new StringBuilder();
        // Fills the share link template. Example: host H, id c1 and user 42 yield
        // H/certificate/share/c1/42?sdp-app-id= followed by the app id, then &__lang= and the app
        // language.
        String webUrl = sb.append("{host}/certificate/share/{id}/{user_id}?sdp-app-id={sdp-app-id}&__lang={lang}")
                .toString().replace("{host}", AppFactoryConfWrapper.get().getHostByEframe())
                .replace("{id}", businessId)
                .replace("{user_id}", UCManagerUtil.getUserId())
                .replace("{sdp-app-id}", getAppId())
                .replace("{lang}", AppConfig.getAppLang(context));
        MapScriptable map = new MapScriptable<String, Object>();
        map.put(PARAM_TITLE, title);
        map.put(PARAM_CONTENT, content);
        map.put(PARAM_IMG_URL, imgUrl);
        map.put(PARAM_WEB_URL, webUrl);
        // Passes share_auto_add_appid as false; the link built above already includes sdp-app-id
        // from getAppId.
        map.put(PARAM_ADD_APPID, false);

        // Fires the present-menu event on the social share component with the title, content,
        // image URL and link.
        EleAppFactory.getInstance().triggerEvent(context, COMPONENT_ID, EVENT_SHARE, map);
    }

    public synchronized static String getAppId() {
        // Reads app.json only while no id is cached; if the json factory or the map is missing,
        // appId stays empty and the next call tries again.
        if (TextUtils.isEmpty(appId)) {
            IJsonFactory jsonFactory = AppFactory.instance().getJsonFactory();
            if (null != jsonFactory) {
                Map<String, Object> map = jsonFactory.getMapByPath("/app/app.json");
                if (null != map) {
                    appId = String.valueOf(map.get("appid"));
                }
            }
        }
        return appId;
    }

    /**
     * Wraps the JSON text under a single "message" key.
     */
    private static MapScriptable packToMessage(JsonObject json) {
        MapScriptable map = new MapScriptable<String, Object>();
        map.put("message", json.toString());
        return map;
    }

    private static JsonObject buildBaseJsonParam(String title, String content) {
        JsonObject json = new JsonObject();
        json.addProperty(PARAM_TITLE, title);
        json.addProperty(PARAM_CONTENT, content);
        return json;
    }

    /**
     * 跳转到评课Fragment
     *
     * @param certType
     * @param certId   id 即"targetId"
     */
    public static void jumpToAppraise(Context context, String certType, String certId) {
        Bundle bundle = new Bundle();
        // target_id and custom_id both receive certId, while custom_type carries certType for the
        // evaluation fragment.
        bundle.putString("target_id", certId);
        bundle.putString("custom_id", certId);
        bundle.putString("custom_type", certType);
        ContainerActivity.start(context, MenuFragmentTag.EvaluationFragment, bundle);
    }

    /**
     * 跳转到课程详情页
     *
     * @param courseId
     */
    public static void jumpToCourse(Context context, String courseId) {
        StringBuilder sb = new StringBuilder();
        // With mutual support the route targets the shared elearning component and adds
        // egoPageName before courseId; otherwise it targets the separate course component with
        // courseId alone.
        if (AppFactoryConfWrapper.get().isMutualSupport()) {
            sb.append("cmp://com.nd.hy.elearning/ecourse")
                    .append("?").append("egoPageName=").append("HYCLCourseMainViewController")
                    .append("&").append("courseId=").append(courseId);
        } else {
            sb.append("cmp://com.nd.sdp.component.elearning-course/ecourse")
                    .append("?").append("courseId=").append(courseId);
        }
        AppFactory.instance().goPage(context, sb.toString());
    }

    /**
     * 跳转到培训详情页
     *
     * @param trainId
     */
    public static void jumpToTrain(Context context, String trainId) {
        StringBuilder sb = new StringBuilder();
        // Same choice as in jumpToCourse: the mutual-support route adds
        // egoPageName=ELTrainMainViewController before trainId.
        if (AppFactoryConfWrapper.get().isMutualSupport()) {
            sb.append("cmp://com.nd.hy.elearning/etraincert")
                    .append("?").append("egoPageName=").append("ELTrainMainViewController")
                    .append("&").append("trainId=").append(trainId);
        } else {
            sb.append("cmp://com.nd.elearning.train/etraincert")
                    .append("?").append("trainId=").append(trainId);
        }
        AppFactory.instance().goPage(context, sb.toString());
    }
}
