package com.nd.android.socialshare.direct;

import static com.nd.android.socialshare.config.Const.EVENTBUS_EXIST;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.socialshare.R;
import com.nd.android.socialshare.ShareObject;
import com.nd.android.socialshare.bean.SocialShareMenu;
import com.nd.android.socialshare.config.Const;
import com.nd.android.socialshare.direct.bean.ShareDirectHandlerParams;
import com.nd.android.socialshare.sdk.bean.CustomPlatform;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.utils.ShareUtil;
import com.nd.android.socialshare.sdk.utils.ToastUtil;
import com.nd.android.socialshare.utils.ToolsUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * Carries out one share of the share panel by its type: a component's menu (its click event gets the content),
 * copying the link, a text message, or an outside platform (QQ, WeChat, Weibo, through their share plug-ins).
 */
public class DirectShareFactory {
    private final Activity mActivity;
    private final String mShareType;
    private final ShareObject mShareObject;
    private final SocialShareMenu mMenu;
    private final CustomPlatform mPlatform;
    private final IShareDirectCallback mCallback;

    public DirectShareFactory(Activity activity, String shareType, ShareObject shareObject, SocialShareMenu menu,
                              CustomPlatform platform, IShareDirectCallback callback) {
        mActivity = activity;
        mShareType = shareType;
        mShareObject = shareObject;
        mMenu = menu;
        mPlatform = platform;
        mCallback = callback;
    }

    public void startShare() {
        if (mActivity == null || mShareObject == null) {
            return;
        }
        Map<String, Object> click = new HashMap<>();
        click.put(Const.SOCIAL_MENU_ID, mMenu != null ? mMenu.getMenuId() : mPlatform != null ? mPlatform.mKeyword : mShareType);
        if (Const.SOCIAL_SHARE_IN_APP.equals(mShareType) && mMenu != null) {
            AppFactory.instance().triggerEvent(mActivity, mMenu.getMenuClickEventName(), toMap(mShareObject));
        } else if (Const.SOCIAL_COPY_LINK.equals(mShareType)) {
            ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(mShareObject.getTitle(), mShareObject.getTargetUrl()));
            ToastUtil.show(R.string.share_copy_success);
        } else if (Const.SOCIAL_SHARE_MSG.equals(mShareType)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", text(mShareObject));
            try {
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                return;
            }
        } else {
            SHARE_MEDIA media = media(mShareType);
            ShareUtil.share(media, new ShareDirectHandlerParams(mActivity, mShareType, mShareObject, mCallback));
            return;
        }
        ToolsUtil.sendClickEvent(mActivity, Const.SOCIAL_SHARE_MENU_ITEM_CLICK, mShareType, click);
        if (mCallback != null) {
            mCallback.onComplete();
        } else {
            EventBus.postEvent(EVENTBUS_EXIST, null);
        }
    }

    private static String text(ShareObject shareObject) {
        String content = TextUtils.isEmpty(shareObject.getContent()) ? shareObject.getTitle() : shareObject.getContent();
        return TextUtils.isEmpty(shareObject.getTargetUrl()) ? content : content + " " + shareObject.getTargetUrl();
    }

    private static SHARE_MEDIA media(String shareType) {
        if (Const.SOCIAL_SHARE_QQ.equals(shareType)) {
            return SHARE_MEDIA.QQ;
        } else if (Const.SOCIAL_SHARE_QZONE.equals(shareType)) {
            return SHARE_MEDIA.QZONE;
        } else if (Const.SOCIAL_SHARE_WECHAT.equals(shareType)) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (Const.SOCIAL_SHARE_WXFriend.equals(shareType)) {
            return SHARE_MEDIA.WEIXIN;
        } else if (Const.SOCIAL_SHARE_WEIBO.equals(shareType)) {
            return SHARE_MEDIA.SINA;
        }
        return SHARE_MEDIA.GENERIC;
    }

    /** The content in the keys that the share events carry. */
    public static MapScriptable<String, Object> toMap(ShareObject shareObject) {
        MapScriptable<String, Object> map = new MapScriptable<>();
        map.put(Const.SOCIAL_SHARE_TITLE, shareObject.getTitle());
        map.put(Const.SOCIAL_SHARE_CONTENT, shareObject.getContent());
        map.put(Const.SOCIAL_SHARE_IMAGE_URL, shareObject.getImageUrl());
        map.put(Const.SOCIAL_SHARE_IMAGE_DENTRY_ID, shareObject.getDentryId());
        map.put(Const.SOCIAL_SHARE_IMAGE_LOCAL_PATH, shareObject.getLocalPathImg());
        map.put(Const.SOCIAL_SHARE_WEB_URL, shareObject.getTargetUrl());
        map.put(Const.SOCIAL_SHARE_CMP_URL, shareObject.getCmpUrl());
        map.put(Const.SOCIAL_SHARE_BIZ_TYPE, shareObject.getShareBizType());
        map.put(Const.SOCIAL_SHARE_EXTEND, shareObject.getShareExtend());
        map.put(Const.SOCIAL_SHARE_EXTRA_ADDITION, shareObject.getShareExtraAddition());
        return map;
    }
}
