/*
 * Builds the parameter maps and JSON message bodies that connect the IM module to the app
 * factory's social-share component. init and registerShareMenu register share-to-friend and
 * share-to-group menu items by firing a register event. openShare and openShareSupportOtherApp
 * fire events that present a share menu with a caller's map, which ShareParamBuilder can fill.
 * When a share comes back as a map, getShareInfo reads it with the same key constants and turns it
 * into a ShareInfo: an IMAGE or LINK message, plus a TEXT message when there is typed input.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享组件util
 *
 */

public final class ShareComponentUtil {

    public static final String KEY_TITLE = "shareTitle";
    public static final String KEY_CONTENT = "shareContent";
    public static final String KEY_IMG_DENTRY_ID = "shareImgDentryId";
    public static final String KEY_IMG_URL = "shareImgURL";
    public static final String KEY_URL = "shareJumpWebURL";
    public static final String KEY_CMP = "shareJumpCmpURL";
    public static final String KEY_EXTEND = "shareExtend";
    /**
     * Holds the same key as KEY_EXTEND. getShareInfo uses the value under this key as addition
     * text only when it is a String, and as the extend map only when it is a Map, so one value
     * never fills both roles.
     */
    public static final String KEY_SHARE_ADDITION = "shareExtend";
    public static final String KEY_SHARE_IMG_LOCAL_PATH = "shareImgLocalPath";
    public static final String KEY_SHARE_EXTRA_ADDITION = "shareExtraAddition";
    public static final String KEY_INPUT_CONTENT = "inputContent";
    public static final String KEY_MULTISELECT = "multiSelect";

    /**
     * Share-to-friend is always registered and share-to-group only when IMComConfig allows it;
     * both menus ask for no input and pass true for image-only support.
     */
    public static void init(Context context, String menuIdFriend, String menuIdGroup) {
        //分享给好友
        registerShareMenu(context, menuIdFriend, R.string.im_chat_send_to_friend,
                R.drawable.general_bottompopup_icon_tofriends, "im_event_share_to_friend", false, true);

        //分享给群
        if (IMComConfig.isSupportShareToGroup()) {
            registerShareMenu(context, menuIdGroup, R.string.im_chat_group,
                    R.drawable.general_bottompopup_icon_togroups, "im_event_share_to_group", false, true);
        }
    }

    public static void openShare(Activity activity, MapScriptable<String, Object> map) {
        AppFactory.instance().triggerEvent(activity, "event_socialshare_present_component_menu", map);
    }

    public static void openShareSupportOtherApp(Activity activity, MapScriptable<String, Object> map) {
        AppFactory.instance().triggerEvent(activity, "event_socialshare_present_menu", map);
    }

    public static void registerShareMenu(Context context, String menuId, int menuName, int menuIcon,
                                          String menuClickEventName, boolean menuNeedInput, boolean menuSupportOnlyImage) {
        MapScriptable<String, Object> share = new MapScriptable<>();
        share.put("menu_id", menuId);
        share.put("menu_title_id", menuName);
        // An icon id of 0 leaves the menu_icon key out entirely instead of sending an empty
        // resource id.
        if (menuIcon != 0) {
            share.put("menu_icon", menuIcon);
        }
        share.put("menu_click_event_name", menuClickEventName);
        share.put("menu_need_input", menuNeedInput);
        share.put("menu_support_onlyImage", menuSupportOnlyImage);
        AppFactory.instance().triggerEvent(context, "event_socialshare_register_menu", share);
    }

    /**
     * Every text value is cast to String, so a missing key yields null, and the TextUtils checks
     * below treat null and an empty string alike.
     */
    public static ShareInfo getShareInfo(Context context, MapScriptable map) {
        String title = (String) map.get(ShareComponentUtil.KEY_TITLE);
        String content = (String) map.get(ShareComponentUtil.KEY_CONTENT);
        String cmpUrl = (String) map.get(ShareComponentUtil.KEY_CMP);
        String dentryId = (String) map.get(ShareComponentUtil.KEY_IMG_DENTRY_ID);
        String imgSrc = (String) map.get(ShareComponentUtil.KEY_IMG_URL);
        String webUrl = (String) map.get(ShareComponentUtil.KEY_URL);

        String localPth =(String) map.get(ShareComponentUtil.KEY_SHARE_IMG_LOCAL_PATH);

        String sourceData =(String) map.get(ShareComponentUtil.KEY_SHARE_EXTRA_ADDITION);
        Object shareAdditionObj = map.get(ShareComponentUtil.KEY_SHARE_ADDITION);
        String share_addition = shareAdditionObj instanceof String ? (String) shareAdditionObj : null;

        // A non-empty component URL wins as the message's link, while the web URL is still passed
        // along and written as link_web.
        String link = webUrl;
        if (!TextUtils.isEmpty(cmpUrl)) {
            link = cmpUrl;
        }

        boolean isMulti = false;
        // isMulti stays false unless the extend value is a Map whose multiSelect entry is a
        // Boolean; a string "true" there is ignored.
        if (map.containsKey(KEY_EXTEND)) {
            Object o = map.get(KEY_EXTEND);
            if (o instanceof Map) {
                Map m = (Map) o;
                if (m.containsKey(KEY_MULTISELECT)) {
                    if (m.get(KEY_MULTISELECT) instanceof Boolean) {
                        isMulti = (boolean)m.get(KEY_MULTISELECT);
                    }
                }
            }
        }

        ShareInfo info = new ShareInfo();
        // The web URL alone picks the message kind. With it empty, the result is an IMAGE message
        // even when a component URL, title or content is present, because only the LINK builder
        // receives those values.
        if (TextUtils.isEmpty(webUrl)) {
            info.link = createOnlyImageMessage(context, dentryId, imgSrc, localPth, share_addition);
        } else {
            info.link = createLinkMessage(title, content, link, webUrl, dentryId, imgSrc, share_addition, sourceData);
        }
        Logger.v("ShareComponentUtil", (info.link != null ? info.link.toString() : ""));
        info.isShareMulti = isMulti;

        // Typed input becomes a separate TEXT message, or null when it is absent or empty.
        String inputContent = (String) map.get(KEY_INPUT_CONTENT);
        info.input = createTextMessage(inputContent);

        return info;
    }

    /**
     * Returns null for null or empty text, so callers must check for it. Otherwise it returns an
     * object whose content_type is TEXT and whose content object holds the text. A JSONException
     * is only printed.
     */
    public static JSONObject createTextMessage(String content) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        JSONObject message = new JSONObject();
        try {
            //设置消息类型
            message.put("content_type", "TEXT");

            //设置消息文本
            JSONObject contentText = new JSONObject();
            contentText.put("text", content);

            message.put("content", contentText);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * link is the chosen jump target and original_link is the plain web URL; sourceData comes from
     * the extra-addition key, not from shareAdd.
     */
    private static JSONObject createLinkMessage(String title, String content,
                                                      String link, String original_link,
                                                      String dentryId, String src, String shareAdd, String sourceData) {
        JSONObject message = new JSONObject();
        try {
            //设置消息类型
            message.put("content_type", "LINK");
            if (!TextUtils.isEmpty(sourceData)) {
                message.put("source_data", sourceData);
            }
            //设置消息内容
            JSONObject linkContent = new JSONObject();

            //设置link
            linkContent.put("link", link);
            linkContent.put("link_web", original_link);

            //设置标题和内容
            linkContent.put("title", title);
            linkContent.put("summary", content);

            //设置图像地址
            if (!TextUtils.isEmpty(dentryId)) {
                // A dentry id takes precedence over an image URL; with neither, no image key is
                // written.
                JSONObject image = new JSONObject();
                image.put("dentryId", dentryId);
                linkContent.put("image", image);
            } else if (!TextUtils.isEmpty(src)) {
                JSONObject image = new JSONObject();
                image.put("src", src);

                linkContent.put("image", image);
            }

            // org.json drops the key when shareAdd is null, so append_extra appears only when
            // there is addition text.
            linkContent.put("append_extra", shareAdd);

            // The addition text is also parsed as JSON to copy a video flag. Null or non-JSON
            // text, or a missing video entry, throws and is caught here. So video is written only
            // when the parsed value's string form is exactly "true".
            try {
                JSONObject jsonObject = new JSONObject(shareAdd);
                String video = jsonObject.getString("video");
                if ("true".equals(video)) {
                    linkContent.put("video", video);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            linkContent.put("canAppendText", true);
            message.put("content", linkContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * Unlike the LINK path, an image URL here takes precedence over the dentry id, which is turned
     * into a URL through IMStringUtils only when src is empty. The local path is added alongside
     * whichever one is set, and source_data is taken from shareAdd.
     */
    private static JSONObject createOnlyImageMessage(Context context, String dentryId, String src, String localPath, String shareAdd) {
        JSONObject message = new JSONObject();
        try {
            //设置消息类型
            message.put("content_type", "IMAGE");
            if (!TextUtils.isEmpty(shareAdd)) {
                message.put("source_data", shareAdd);
            }
            //设置消息内容
            JSONObject imageContent = new JSONObject();

            //设置图像地址
            JSONObject image = new JSONObject();
            if (!TextUtils.isEmpty(src)) {
                image.put("src", src);
            } else if (!TextUtils.isEmpty(dentryId)) {
                image.put("src", IMStringUtils.getFullImageUrl("fake_share", dentryId, 0));
            }
            if (!TextUtils.isEmpty(localPath)) {
                image.put("local_path", localPath);
            }
            // canAppendText goes inside the image object here, whereas the LINK message puts it in
            // the content object.
            image.put("canAppendText", true);
            imageContent.put("image", image);
            message.put("content", imageContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return message;
    }

    /**
     * Returns the first element of a JSON array string. It returns null when the text is not an
     * array, the array is empty, or the first element is not an object; parse errors are only
     * printed.
     */
    public static JSONObject parsePostData(String postData) {
        try {
            JSONArray jsonArray = new JSONArray(postData);
            if (jsonArray.length() > 0) {
                return jsonArray.getJSONObject(0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * input is null when no typed text was given.
     */
    public static class ShareInfo {
        public JSONObject input;
        public JSONObject link;
        public boolean isShareMulti;
    }

    /**
     * The constructor always sets the title and an IM business type. Each append method skips null
     * or empty values, so that key stays absent and getShareInfo later reads null for it.
     */
    public static class ShareParamBuilder {
        MapScriptable<String, Object> map;
        public ShareParamBuilder(String shareTitle) {
            map = new MapScriptable<String, Object>();

            //设置标题
            map.put(KEY_TITLE, shareTitle);

            map.put("shareBizType", "com.nd.social.im");
        }

        /**
         * Returns the builder's own map rather than a copy, so later appends still change a map
         * that was already handed out.
         */
        public MapScriptable<String, Object> build() {
            return map;
        }

        public ShareParamBuilder appendShareContent(String shareContent) {
            if (!TextUtils.isEmpty(shareContent)) {
                map.put(KEY_CONTENT, shareContent);
            }
            return this;
        }

        public ShareParamBuilder appendShareImgUrl(String shareImgUrl) {
            if (!TextUtils.isEmpty(shareImgUrl)) {
                map.put(KEY_IMG_URL, shareImgUrl);
            }
            return this;
        }

        public ShareParamBuilder appendShareImgDentryId(String shareImgDentryId) {
            if (!TextUtils.isEmpty(shareImgDentryId)) {
                map.put(KEY_IMG_DENTRY_ID, shareImgDentryId);
            }
            return this;
        }

        public ShareParamBuilder appendShareJumpWebUrl(String shareJumpWebUrl) {
            if (!TextUtils.isEmpty(shareJumpWebUrl)) {
                map.put(KEY_URL, shareJumpWebUrl);
            }
            return this;
        }

        public ShareParamBuilder appendShareJumpCmpUrl(String shareJumpCmpUrl) {
            if (!TextUtils.isEmpty(shareJumpCmpUrl)) {
                map.put(KEY_CMP, shareJumpCmpUrl);
            }
            return this;
        }

        /**
         * This map is where getShareInfo looks for the multiSelect flag.
         */
        public ShareParamBuilder appendShareExtend(Map<String, Object> shareExtend) {
            if (shareExtend != null) {
                map.put(KEY_EXTEND, shareExtend);
            }

            return this;
        }
    }
}
