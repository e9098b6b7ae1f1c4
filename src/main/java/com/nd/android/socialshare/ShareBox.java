/*
 * Builds and shows the share menu through one shared controller. When init is called with
 * shouldRegister true, it clears the platform config and re-adds items in a fixed order: built-in
 * social platforms gated by ShareComponent flags, the message item, caller-supplied app menus, and
 * the copy-link item last. It then tells a SharePanelListener which panels to show. Each item's
 * click handler starts a DirectShareFactory with an action string and the shared
 * mShareDirectCallback. That callback and the auth listener both end in one EventBus post. The
 * host must forward activity results to authorizeCallBack so SSO authorization can finish.
 */
package com.nd.android.socialshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.socialshare.bean.SocialShareCustomMenu;
import com.nd.android.socialshare.bean.SocialShareMenu;
import com.nd.android.socialshare.config.CmpProperty;
import com.nd.android.socialshare.config.ShareComponent;
import com.nd.android.socialshare.direct.DirectShareFactory;
import com.nd.android.socialshare.direct.IShareDirectCallback;
import com.nd.android.socialshare.sdk.bean.CustomPlatform;
import com.nd.android.socialshare.sdk.bean.SHARE_MEDIA;
import com.nd.android.socialshare.sdk.bean.SnsPlatform;
import com.nd.android.socialshare.sdk.bean.SocializeConfig;
import com.nd.android.socialshare.sdk.bean.SocializeEntity;
import com.nd.android.socialshare.sdk.common.SocializeConstants;
import com.nd.android.socialshare.sdk.controller.UMServiceFactory;
import com.nd.android.socialshare.sdk.controller.UMSocialService;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners.OnSnsPlatformClickListener;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners.SnsPostListener;
import com.nd.android.socialshare.sdk.controller.listener.SocializeListeners.UMAuthListener;
import com.nd.android.socialshare.sdk.exception.SocializeException;
import com.nd.android.socialshare.sdk.facebook.FacebookSsoHandler;
import com.nd.android.socialshare.sdk.facebook.FbMessageSsoHandler;
import com.nd.android.socialshare.sdk.line.LineSsoHandler;
import com.nd.android.socialshare.sdk.sso.UMSsoHandler;
import com.nd.android.socialshare.sdk.twitter.TwitterSsoHandler;
import com.nd.android.socialshare.sdk.utils.ShareUtil;
import com.nd.android.socialshare.sdk.whatsapp.WhatsAppSsoHandler;
import com.nd.android.socialshare.utils.ToolsUtil;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

public class ShareBox {
    private static final String TAG = ShareBox.class.getSimpleName();
    /**
     * The keywords tag the copy and message items so that removePlatform can find and drop them
     * when their flag is off.
     */
    private static final String COPY_PLATFORM_KEY = "COPY_PLATFORM_KEY";
    private static final String MESSAGE_PLATFORM_KEY = "MESSAGE_PLATFORM_KEY";

    public static final String SOCIAL_UMENG_SHARE = "com.umeng.share";

    /**
     * Created lazily by getInstance and then reused by every caller.
     */
    private static ShareBox instance;
    private final UMSocialService mController;
    private SnsPostListener shareListener;
    /**
     * Passed to every DirectShareFactory created here, so each item's completion goes through
     * finishShareActivity.
     */
    private final IShareDirectCallback mShareDirectCallback = new IShareDirectCallback() {
        @Override
        public void onComplete() {
            finishShareActivity();
        }
    };

    private ShareBox() {
        // The controller is looked up by the SOCIAL_UMENG_SHARE descriptor and is held for the
        // life of the singleton.
        mController = UMServiceFactory.getUMSocialService(SOCIAL_UMENG_SHARE);
    }


    /**
     * Double-checked locking: the outer null check avoids taking the lock after creation. The
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static ShareBox getInstance() {
        if (instance == null) {
            synchronized (ShareBox.class) {
                if (instance == null) {
                    instance = new ShareBox();
                }
            }
        }
        return instance;
    }

    public UMSocialService getUMSocialService() {
        return mController;
    }

    public SnsPostListener getShareListener() {
        return shareListener;
    }

    /**
     * init registers this listener on the controller only during a registering call that finds at
     * least one platform. It must be set before that call to take part in it.
     */
    public void setShareListener(SnsPostListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * <pre>初始化消息分享项</pre>
     */
    private void initMessagePlatform(Context context, final ShareObject shareObject) {
        // When the flag is off, any item carrying MESSAGE_PLATFORM_KEY is removed instead of
        // added.
        if (ShareComponent.getConfigValue("showMessageShareItem")) {
            final CustomPlatform mMessagePlatform = new CustomPlatform(context.getString(R.string.share_message), R.drawable.share_message);
            mMessagePlatform.mKeyword = MESSAGE_PLATFORM_KEY;
            mMessagePlatform.mClickListener = new OnSnsPlatformClickListener() {

                @Override
                public void onClick(Context context, SocializeEntity e, SnsPostListener snsPostListener) {
                    // The click context may be a theme wrapper, so it is unwrapped to the Activity
                    // that DirectShareFactory needs.
                    Activity clickActivity = StyleUtils.contextThemeWrapperToActivity(context);
                    new DirectShareFactory(clickActivity, "shareMsg",shareObject, null, mMessagePlatform, mShareDirectCallback).startShare();
                }
            };
            // Added without an index, unlike the copy item, which init places at a computed
            // position.
            mController.getConfig().addCustomPlatform(mMessagePlatform);
        } else {
            mController.getConfig().removePlatform(MESSAGE_PLATFORM_KEY);
        }
    }
    /**
     * <pre>初始化复制链接项</pre>
     */
    private void initCopyItem(Context context, final ShareObject shareObject, int index) {
        // index is the position in the platform list where the copy item is inserted. When the
        // flag is off, the item is removed by COPY_PLATFORM_KEY instead.
        if(ShareComponent.isShowCopy()) {
            final CustomPlatform mCopyItem = new CustomPlatform(context.getString(R.string.share_copy), R.drawable.share_copy);
            mCopyItem.mKeyword = COPY_PLATFORM_KEY;
            mCopyItem.mClickListener = new OnSnsPlatformClickListener() {

                @Override
                public void onClick(Context context, SocializeEntity e, SnsPostListener snsPostListener) {
                    Activity clickActivity = StyleUtils.contextThemeWrapperToActivity(context);
                    new DirectShareFactory(clickActivity, "copyLink",shareObject, null, mCopyItem, mShareDirectCallback).startShare();
                }
            };
            mController.getConfig().addCustomPlatform(mCopyItem, index);
        } else {
            mController.getConfig().removePlatform(COPY_PLATFORM_KEY);
        }
    }

    /**
     * <pre>初始化分享信息</pre>
     * 初始化分享所需的各类平台
     * @param activity
     * @param shareObject
     *            分享的内容
     * @param shouldRegister     true:清空并重新注册各分享平台；false:不注册，只按需显示其他分享面板
     * @param needPanel
     *            是否需要显示其他分享面板
     * @param listener 展示分享面板的回调通知接口
     * @param menu 自定义的分享菜单
     */

    public void init(Activity activity, final ShareObject shareObject, boolean shouldRegister, boolean needPanel, SharePanelListener listener,SocialShareCustomMenu menu) {
        // With no Activity, nothing is registered and the listener is never told to show a panel.
        if (activity == null) {
            Logger.e(TAG,"Activity is null");
            return;
        }
        // A null menu or a null list counts as zero entries, so later loops and sums are safe to
        // run.
        int menuSize = (menu != null && menu.getCustomSocialMenuList() != null) ? menu.getCustomSocialMenuList().size() : 0;
        int cmpSize = (menu != null && menu.getCustomCmpMenuList() != null) ? menu.getCustomCmpMenuList().size() : 0;
        // The more panel is kept only if the caller asked for it and there is something to put in
        // it: custom cmp entries, or a non-empty social share menu from ShareComponent. Example:
        // needPanel true, cmpSize 0, empty social menu gives false.
        needPanel = needPanel & ((cmpSize > 0) || (!ShareComponent.isSocialSharmenuEmpty()));

        // The analytics event is sent before the shouldRegister check, so it fires on both paths.
        ToolsUtil.sendCustomEvent(activity, "social_share_menu_view");
        // Without registration the existing config is left as it is. Only the more panel can be
        // shown, and the social panel is never shown on this path.
        if (!shouldRegister) {
            if (needPanel) {
                if(listener != null)
                   listener.showMorePanel();
            }
            return;
        }

        // 清空，重新注册
        mController.getConfig().clear();
        // clear() runs first so that items from an earlier init do not pile up. The copy item must
        // come last because its index is derived from how many platforms exist by then.
        registerPlatforms(activity,shareObject,listener);
        initMessagePlatform(activity, shareObject);
        // ----注册自定义的第三方应用
        if (menuSize > 0) {
            // Each custom entry becomes its own SnsPlatform. Its click passes the entry itself and
            // a null platform to DirectShareFactory, the reverse of the built-in items.
            for (final SocialShareMenu custom : menu.getCustomSocialMenuList()) {
                final SnsPlatform snsPlatform = SocialShareMenu.convert2SnsPlatform(activity, custom);
                snsPlatform.mClickListener = new OnSnsPlatformClickListener() {

                    @Override
                    public void onClick(Context context, SocializeEntity e, SnsPostListener snsPostListener) {
                        Activity clickActivity = StyleUtils.contextThemeWrapperToActivity(context);
                        new DirectShareFactory(clickActivity, "shareInApp",shareObject, custom, null, mShareDirectCallback).startShare();
                    }
                };
                mController.getConfig().addCustomPlatform(snsPlatform);
            }
        }

        // The copy item's index is the current platform count, plus cmpSize when isXstudy is true.
        // Example: 4 platforms and cmpSize 2 give index 6 for Xstudy and 4 otherwise.
        initCopyItem(activity,shareObject, ShareComponent.isXstudy() ? (SocializeConfig.getSocializeConfig().getPlatforms().size() + cmpSize) : (SocializeConfig.getSocializeConfig()
                .getPlatforms().size()));

        // 显示社交平台
        if (SocializeConfig.getSocializeConfig().getPlatforms().size() > 0) {
            Logger.i(TAG, "start share with a shareListener");
            // The share listener may be null here if setShareListener was never called. The auth
            // listener is registered alongside it on each registering init that finds platforms.
            mController.registerListener(getShareListener());
            mController.registerListener(mAuthListener);
            // 显示分享的面板
            if (needPanel && listener != null) {
                // Social platforms exist and the more panel is wanted, so both are shown.
                // Otherwise only the social panel is shown, and only when a listener was given.
                listener.showBothPanel();
            } else if (listener != null) {
                listener.showSocialPanel();
            }
        } else {
            // With no platforms registered, the social panel is skipped, and at most the more
            // panel is shown.
            if (needPanel && listener != null) {
                listener.showMorePanel();
            }
        }
    }

    private void finishShareActivity() {
        // Share completion and auth error, completion and cancel all end here. Each posts
        // "EVENTBUS_EXIST" with no payload, for whatever listens to close the share screen.
        EventBus.postEvent("EVENTBUS_EXIST", null);
    }

    /**
     * init calls showBothPanel, showSocialPanel or showMorePanel depending on needPanel and
     * whether any social platform was registered.
     */
    public interface SharePanelListener {

        /**
         * <pre>
         * 显示全部的分享面板，包括社交分享面板和其他分享
         * 说明：
         * 1.如果项目不需要其他分享，那么这个不需要实现
         * 2.如果项目需要其他分享，那么需要实现这个类，因为需要显示其他的分享内容
         * </pre>
         */
        void showBothPanel();

        /**
         * <pre>
         * 只是显示社交的分享面板
         * 说明：这个类必须被实现
         * </pre>
         */
        void showSocialPanel();

        /**
         * <pre>
         * 显示其他分享面板
         * 说明：如果项目不需要其他分享，那么这个不需要实现
         * </pre>
         */
        void showMorePanel();

        /**
         * 消失显示的面板
         */
        void dismiss();
    }

    /**
     * <pre>授权回调函数，必须项。</pre>
     *
     * @see com.nd.android.socialshare.ShareBox#mAuthListener
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // The handler is found by request code. An unknown code, or a result not meant for
        // sharing, is ignored with no error.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 授权监听，完成、出错或取消时关闭分享界面
     */
    private UMAuthListener mAuthListener = new UMAuthListener() {

        // Starting authorization needs no action; only the three outcomes close the share screen.
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SocializeException e, SHARE_MEDIA platform) {
            // 关闭分享界面
            finishShareActivity();
        }

        @Override
        public void onComplete(Bundle value, SHARE_MEDIA platform) {
            // 关闭分享界面
            finishShareActivity();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // 关闭分享界面
            finishShareActivity();
        }
    };

    private void registerPlatforms(Activity activity, ShareObject shareObject,SharePanelListener listener) {
        //注册社交配置
        SocializeConstants.APPKEY = CmpProperty.getYoumenAppkey();
        // This runs after the app key is read from CmpProperty. The built-ins that follow are
        // added in this order: Facebook, Messenger, Twitter, Line, WhatsApp.
        ShareUtil.register(activity, shareObject, mShareDirectCallback);

        // 显示facebook
        registerFacebook(activity,shareObject,listener);

        // 显示facebook message
        registerMessenger(activity, shareObject, listener);
        //显示twitter
        registerTwitter(activity, shareObject, listener);
        //显示line
        registerLine(activity,shareObject,listener);
        //显示 WhatsApp
        registerWhatsApp(activity,shareObject,listener);
    }

    private void registerLine(Activity activity, final ShareObject shareObject, SharePanelListener listener) {
        // Line appears only when ShareComponent reports Line support.
        if (!ShareComponent.isSupportLineShare())
            return;
        final LineSsoHandler lineSsoHandler = new LineSsoHandler(activity);
        // The handler is added to the SDK first. Then the click listener of its mCustomPlatform is
        // replaced, so a click opens DirectShareFactory with "shareLine".
        lineSsoHandler.addToSocialSDK();
        lineSsoHandler.mCustomPlatform.mClickListener = new OnSnsPlatformClickListener() {

            @Override
            public void onClick(Context context, SocializeEntity e, SnsPostListener snsPostListener) {
                Activity clickActivity = StyleUtils.contextThemeWrapperToActivity(context);
                new DirectShareFactory(clickActivity, "shareLine",shareObject, null, lineSsoHandler.mCustomPlatform, mShareDirectCallback).startShare();
            }
        };
    }

    private void registerWhatsApp(final Activity activity, final ShareObject shareObject, final SharePanelListener listener) {
        // WhatsApp appears only when ShareComponent reports WhatsApp support.
        if (!ShareComponent.isSupportWhatsAppShare())
            return;
        final WhatsAppSsoHandler whatsappSsoHandler = new WhatsAppSsoHandler(activity);
        whatsappSsoHandler.addToSocialSDK();
        whatsappSsoHandler.mCustomPlatform.mClickListener = new OnSnsPlatformClickListener() {

            @Override
            public void onClick(Context context, SocializeEntity e, SnsPostListener snsPostListener) {
                Activity clickActivity = StyleUtils.contextThemeWrapperToActivity(context);
                new DirectShareFactory(clickActivity, "shareWhatsApp",shareObject, null, whatsappSsoHandler.mCustomPlatform, mShareDirectCallback).startShare();
            }
        };

    }

    private void registerFacebook(final Activity activity, final ShareObject shareObject, final SharePanelListener listener) {
        // Facebook needs both the Messenger support flag and its own show flag, so turning off
        // Messenger support hides Facebook too.
        if (!ShareComponent.isSupportFacebookMessengerShare() || !ShareComponent.isShowFacebookShare())
            return;
        final FacebookSsoHandler facebookSsoHandler = new FacebookSsoHandler(activity);
        facebookSsoHandler.addToSocialSDK();
        facebookSsoHandler.mCustomPlatform.mClickListener = new OnSnsPlatformClickListener() {

            @Override
            public void onClick(Context context, SocializeEntity e, SnsPostListener snsPostListener) {
                Activity clickActivity = StyleUtils.contextThemeWrapperToActivity(context);
                new DirectShareFactory(clickActivity, "shareFacebook",shareObject, null, facebookSsoHandler.mCustomPlatform, mShareDirectCallback).startShare();
            }
        };

    }
    private void registerMessenger(final Activity activity, final ShareObject shareObject, final SharePanelListener listener) {
        // Messenger uses the same support flag as Facebook, plus its own show flag.
        if (!ShareComponent.isSupportFacebookMessengerShare() || !ShareComponent.isShowMessengerShare())
            return;
        final FbMessageSsoHandler fbMessageSsoHandler = new FbMessageSsoHandler(activity);
        fbMessageSsoHandler.addToSocialSDK();
        fbMessageSsoHandler.mCustomPlatform.mClickListener = new OnSnsPlatformClickListener() {

            @Override
            public void onClick(Context context, SocializeEntity e, SnsPostListener snsPostListener) {
                Activity clickActivity = StyleUtils.contextThemeWrapperToActivity(context);
                new DirectShareFactory(clickActivity, "shareMessenger",shareObject, null, fbMessageSsoHandler.mCustomPlatform, mShareDirectCallback).startShare();
            }
        };
    }
    private void registerTwitter(final Activity activity, final ShareObject shareObject, final SharePanelListener listener) {
        // Twitter depends on a single show flag and has no separate support check.
        if (!ShareComponent.isShowTwitterShare())
            return;
        final TwitterSsoHandler twitterSsoHandler = new TwitterSsoHandler(activity);
        twitterSsoHandler.addToSocialSDK();
        twitterSsoHandler.mCustomPlatform.mClickListener = new OnSnsPlatformClickListener() {

            @Override
            public void onClick(Context context, SocializeEntity e, SnsPostListener snsPostListener) {
                Activity clickActivity = StyleUtils.contextThemeWrapperToActivity(context);
                new DirectShareFactory(clickActivity, "shareTwitter",shareObject, null, twitterSsoHandler.mCustomPlatform, mShareDirectCallback).startShare();
            }
        };
    }

    /**
     * <pre>判断分享平台是否可用</pre>
     *
     * @param media 参考SHARE_MEDIA
     * @return true:可分享 false:不可分享
     */
    public boolean isSocialPlateformAble(Context context, SHARE_MEDIA media) {
        // Only WEIXIN, QQ and SINA are checked, and only the QQ check uses the context. Any other
        // media, including ones registered above, returns false.
        if (media.equals(SHARE_MEDIA.WEIXIN)) {
            return ToolsUtil.isWeiXinPlateformAble();
        } else if (media.equals(SHARE_MEDIA.QQ)) {
            return ToolsUtil.isQQPlateformAble(context);
        } else if (media.equals(SHARE_MEDIA.SINA)) {
            return ToolsUtil.isSinaPlateformAble();
        }
        return false;
    }

    /**
     * <pre>清除分享服务的缓存</pre>
     */
    public void clearCache() {
        // The application context from AppFactory is used, so this can be called without an
        // Activity.
        mController.clear(AppFactory.instance().getApplicationContext());
    }
}
