/*
 * Builds local setting pages from ComponentConfig flags and serves setting pages by identifier.
 * init stores the config, the app context and the page config service, then builds the local root
 * page and four local child pages. For the root page, getSettingPage asks the service, but uses
 * the local root when offline, when the user is a guest, when the fetch fails or when it returns
 * null. The root page last returned is held in mRootCachePage and is served when a cached root is
 * requested. Child pages with the four internal names map to local pages, privacy pages are
 * fetched and then extended with local entries, and any other page is fetched from the service.
 */
package com.nd.setting.module.setting.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.setting.guide.ComponentConfig;
import com.nd.setting.guide.ComponentPageFactory;
import com.nd.setting.guide.GlobalHelper;
import com.nd.setting.models.bean.SettingCategory;
import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.models.bean.SettingPage;
import com.nd.setting.models.bean.SettingPageIdentifier;
import com.nd.setting.models.services.IPageConfigService;
import com.nd.setting.models.services.ServiceFactory;
import com.nd.setting.utils.Utils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.Agreement;
import com.sdp.nd.social.settingui.R;

/**
 * Enum with a single constant, so every caller shares one helper and one set of pages.
 */
public enum SettingPageHelper {
    INSTANCE;

    public static final String DEFAULT_ROLE = "default";
    private static final String TAG = "SettingPageHelper";
    /**
     * Application context, set by init and lazily by checkNetAndGuest if init has not run yet.
     */
    private Context mContext;

    private ComponentConfig mConfig;

    private IPageConfigService mService;

    private SettingPage mBuildInRootPage;
    private SettingPage mBuildInGeneralSettingsPage;
    private SettingPage mBuildInAccountSecurityPage;
    private SettingPage mBuildInAppManagementPage;
    private SettingPage mBuildInFeedbackPage;

    /**
     * Root page returned by the last root request: the fetched page on success, the local root
     * otherwise. It is also seeded with the local root on the first cached request.
     */
    private SettingPage mRootCachePage;

    public void init(ComponentConfig config) {
        // Clears the cached root so that a page built under an earlier config is not served after
        // re-initialisation.
        mRootCachePage = null;
        mContext = AppFactory.instance().getApplicationContext();
        mService = ServiceFactory.INSTANCE.getPageConfigService();
        mConfig = config;

        // 创建本地页面配置
        createBuildInPage(mContext);
    }
    /**
     * If init has never run, mService is still null, so this builds ComponentConfig.INSTANCE from
     * the component's config bean and runs init with it. That also rebuilds every local page and
     * clears the root cache.
     */
    private IPageConfigService getService() {
        if (mService == null) {
            ComponentConfig.INSTANCE.init(getComponent().getComponentConfigBean());
            init(ComponentConfig.INSTANCE);
        }
        return mService;
    }

    public static ComponentBase getComponent() {
        return AppFactory.instance().getComponent("com.nd.social.appsetting");

    }

    /**
     * Every builder reads mConfig, so init must set it before this call. Each builder replaces its
     * page with a new object rather than adding to the old one.
     */
    private void createBuildInPage(Context context) {
        createBuildInRootPage(context);
        createBuildInGeneralSettingsPage(context);
        createBuildInAccountSecurityPage(context);
        createBuildInAppManagementPage(context);
        createBuildInFeedbackPage(context);
    }

    /**
     * Root page layout: an optional account-and-security entry, an optional general-settings
     * entry, then one blank category. That category holds app update, version history, about,
     * inviting friends, download, clear cache and the extra app items. An optional titled "More"
     * category follows, and the page ends with a trailing empty category.
     */
    private void createBuildInRootPage(Context context) {
        mBuildInRootPage = new SettingPage();

        // 账号与安全
        if (mConfig.isShowBindMobile()
                || mConfig.isShowChangePassword()
                || mConfig.isShowHomePage()) {
            // Gated on the same three flags that createBuildInAccountSecurityPage checks, so the
            // entry appears only when that sub-page will hold at least one item.
            mBuildInRootPage.addEmptyCategory()
                    .addItem(SettingCategoryItem.createSubPageItem(context.getString(R.string.setting_page_account_security),
                            "cmp://com.nd.social.appsetting/account_security").setShowInGuest(true).setShowInThirdLogin(true));
        }

        // 通用设置
        if (mConfig.isShowLanguage()
                || mConfig.isShowShortcut()) {
            // Mirrors the two flags checked in createBuildInGeneralSettingsPage, for the same
            // reason.
            mBuildInRootPage.addEmptyCategory()
                    .addItem(SettingCategoryItem.createSubPageItem(context.getString(R.string.setting_common_settings),
                            "cmp://com.nd.social.appsetting/general_settings").setShowInGuest(true).setShowInThirdLogin(true));
        }

        // 应用更新
        //空白分组条

        mBuildInRootPage.addEmptyCategory()
                .addItem(SettingCategoryItem.createEventItem(context.getString(R.string.setting_helpupdate), "handler_app_update_event",
                        "com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME").setShowInGuest(true)
                        .setShowInThirdLogin(true));

        //历史版本
        mBuildInRootPage.lastCategory()
                .addItem(SettingCategoryItem.createRedirectionItem(context.getString(R.string.setting_version_resume),
                        "cmp://com.nd.social.appsetting/historyVersion"
                        ).setShowInGuest(true).setShowInThirdLogin(true));

        // 关于软件
        if (mConfig.isShowAboutUs()) {
            // An empty configured text falls back to the built-in label, and an empty configured
            // URL falls back to the built-in aboutUs page. The two fallbacks are independent, so a
            // custom label can still open the default page.
            String text = mConfig.getAboutUsText();
            if (TextUtils.isEmpty(text)) {
                text = context.getString(R.string.setting_about_software);
            }

            String target = mConfig.getAboutUsCmpUrl();
            if (TextUtils.isEmpty(target)) {
                target = "cmp://com.nd.social.appsetting/aboutUs";
            }

            mBuildInRootPage.lastCategory()
                    .addItem(SettingCategoryItem.createRedirectionItem(text, target).setShowInGuest(true).setShowInThirdLogin(true));
        }
        // 邀请好友
        if (mConfig.isShowInvitingFriends()) {
            mBuildInRootPage.lastCategory()
                    .addItem(SettingCategoryItem.createRedirectionItem(context.getString(R.string.setting_inviting_friends),
                            "cmp://com.nd.social.appsetting/invitingFriends").setShowInGuest(true).setShowInThirdLogin(true));
        }
        // 应用下载管理
        if (mConfig.isShowDownload()) {
            // 应用下载管理入口
            String text = context.getString(R.string.setting_download_manager);
            String target = "cmp://com.nd.smartcan.appfactory.main_component/download";

            mBuildInRootPage.lastCategory()
                    .addItem(SettingCategoryItem.createRedirectionItem(text, target).setShowInGuest(true).setShowInThirdLogin(true));
        }
        //清空缓存
            if  (ComponentConfig.INSTANCE.isShowClearCache()) {
            // Reads the flag from ComponentConfig.INSTANCE rather than mConfig. The two match when
            // init received that instance, as getService does.
            mBuildInRootPage.lastCategory()
                    .addItem(SettingCategoryItem.createEventItem(context.getString(R.string.setting_clear_cache), "event_appsettting_get_cache_info",
                            "com.nd.social.appsetting.EVENT_GET_CACHE_SIZE").setShowInGuest(true).setShowInThirdLogin(true));
        }
        // Extra items from the config are appended in their configured order to the same category
        // as app update and about.
        for (SettingCategoryItem eItem : mConfig.getExtraAppSettingItems()) {
            mBuildInRootPage.lastCategory().addItem(eItem);
        }

        // 更多
        if (mConfig.isShowTabConfig()
                || mConfig.isShowFeedback()
                || mConfig.isShowUploadLog()
                || !mConfig.getExtraMoreItems().isEmpty()) {//是否显示更多扩展
            // The titled "More" category is created only when at least one item will go into it,
            // counting any extra more items.
            mBuildInRootPage.addCategory(new SettingCategory(context.getString(R.string.setting_more)));

            // 应用管理
            if (mConfig.isShowTabConfig()) {
                mBuildInRootPage.lastCategory()
                        .addItem(SettingCategoryItem.createSubPageItem(context.getString(R.string.setting_page_app_management),
                                "cmp://com.nd.social.appsetting/app_management").setShowInGuest(true).setShowInThirdLogin(true));
            }

            // One help-and-feedback entry covers both flags. It opens help_feedback, which is
            // backed by mBuildInFeedbackPage, built from the same two flags.
            if (mConfig.isShowFeedback()
                    || mConfig.isShowUploadLog()) {
                mBuildInRootPage.lastCategory()
                        .addItem(SettingCategoryItem.createRedirectionItem(context.getString(R.string.setting_feedback),
                                "cmp://com.nd.social.appsetting/help_feedback").setShowInGuest(true).setShowInThirdLogin(true));
            }

            for (SettingCategoryItem eItem : mConfig.getExtraMoreItems()) {
                mBuildInRootPage.lastCategory().addItem(eItem);
            }
        }

        // 隐私与权限设置
        if (mConfig.isShowPrivacy()) {
            // lastCategory here is "More" when that category was created, and otherwise the
            // category holding app update. It uses mContext, which is the same context init passed
            // in.
            mBuildInRootPage
                    .lastCategory()
                    .addItem(SettingCategoryItem.createSubPageItem(mContext.getString(R.string.setting_privacy_settings), "cmp://com.nd.social.appsetting/subpage?page_name=privacy_SETTING").setShowInGuest(true)
                            .setShowInThirdLogin(true));
        }
        //空白分组条
        mBuildInRootPage.addEmptyCategory();
    }

    /**
     * The language entry opens a new category. The shortcut entry is added through lastCategory,
     * so when both are shown they share that category.
     */
    private void createBuildInGeneralSettingsPage(Context context) {
        mBuildInGeneralSettingsPage = new SettingPage();

        // 语言选择
        if (mConfig.isShowLanguage()) {
            mBuildInGeneralSettingsPage.addCategory(new SettingCategory())
                    .addItem(SettingCategoryItem.createRedirectionItem(context.getString(R.string.setting_select_language),
                            "cmp://com.nd.social.appsetting/changeLanguage").setShowInGuest(true).setShowInThirdLogin(true));
        }

        // 快捷方式
        if (mConfig.isShowShortcut()) {
            mBuildInGeneralSettingsPage
                    .lastCategory()
                    .addItem(SettingCategoryItem.createRedirectionItem(context.getString(R.string.setting_shortcut),
                            "cmp://com.nd.social.appsetting/shortcuts").setShowInGuest(true).setShowInThirdLogin(true));
        }
    }

    /**
     * All three entries go through lastCategory on a page that starts empty, so they end up in one
     * category in the order homepage, mobile, password.
     */
    private void createBuildInAccountSecurityPage(Context context) {
        mBuildInAccountSecurityPage = new SettingPage();

        // 我的主页
        if (mConfig.isShowHomePage()) {
            mBuildInAccountSecurityPage.lastCategory()
                    .addItem(SettingCategoryItem.createRedirectionItem(context.getString(R.string.setting_my_homepage), "cmp://com.nd.social.weibo/weiboHomePage"
                    ).setShowInGuest(true).setShowInThirdLogin(true));
        }

        // 绑定、修改手机号码
        if (mConfig.isShowBindMobile()) {
            mBuildInAccountSecurityPage.lastCategory()
                    .addItem(SettingCategoryItem.createRedirectionItem(
                            context.getString(R.string.setting_bind_mobile),
                            "cmp://com.nd.sdp.uc_component/update_mobile").setShowInGuest(true).setShowInThirdLogin(true));
        }

        // 修改密码
        if (mConfig.isShowChangePassword()) {
            // Of the items built in this class, this is the only one hidden from guests and
            // third-party logins.
            mBuildInAccountSecurityPage.lastCategory()
                    .addItem(SettingCategoryItem.createRedirectionItem(context.getString(R.string.setting_change_password),
                            "cmp://com.nd.sdp.uc_component/modify_password").setShowInGuest(false).setShowInThirdLogin(false));
        }
    }

    private void createBuildInAppManagementPage(Context context) {
        mBuildInAppManagementPage = new SettingPage();

        // Tab配置
        if (mConfig.isShowTabConfig()) {
            mBuildInAppManagementPage.lastCategory()
                    .addItem(SettingCategoryItem.createRedirectionItem(context.getString(R.string.setting_tab_design),
                            ComponentPageFactory.CMP_URL_TAB_DESIGN).setShowInGuest(true).setShowInThirdLogin(true));
        }
    }

    private void createBuildInFeedbackPage(Context context) {
        mBuildInFeedbackPage = new SettingPage();

        // 帮助与反馈
        if (mConfig.isShowFeedback()) {
            mBuildInFeedbackPage.lastCategory()
                    .addItem(SettingCategoryItem.createRedirectionItem(context.getString(R.string.setting_advices_and_feedback),
                            "cmp://com.nd.oa.user_feedback/user_feedback").setShowInGuest(true).setShowInThirdLogin(true));
        }
        // 上传日志
        if (mConfig.isShowUploadLog()) {
            // This event item is created with one argument, whereas the update and clear-cache
            // event items each pass a handler name and an event name.
            mBuildInFeedbackPage.lastCategory().addItem(SettingCategoryItem.createEventItem(context.getString(R.string.setting_upLoad_Log), "com.nd.social.appsetting.EVENT_UPLOAD_LOG").setShowInGuest(true).setShowInThirdLogin(true));
        }
    }

    /**
     * Shortcut for an uncached request.
     */
    public SettingPage getSettingPage(SettingPageIdentifier identifier) throws Exception {
        return getSettingPage(identifier, false);
    }

    /**
     * 检查网络连接及游客状态
     *
     * @return 没有网络或为游客时返回本地页面, 其他返回null
     */
    private SettingPage checkNetAndGuest() {
        // Fetched lazily because this can run before init has set the context.
        if (mContext == null) {
            mContext = AppFactory.instance().getApplicationContext();
        }

        // Returning the local root here stops the root request before any service call, and
        // mRootCachePage is left unchanged.
        if (!Utils.isNetworkAvailable(mContext) || GlobalHelper.INSTANCE.isGuest()) {
            return getRootSettingPageBuildIn();
        }
        return null;
    }



    /**
     * With useCache on and a root identifier, this returns the cached root and never touches the
     * network. On the first such call it seeds the cache with the local root. useCache has no
     * effect for child pages. A null identifier counts as the root.
     */
    public SettingPage getSettingPage(SettingPageIdentifier identifier, boolean useCache) throws Exception {
        if (useCache) {
            if (isRootPage(identifier)) {
                if (mRootCachePage == null) {
                    mRootCachePage = getRootSettingPageBuildIn();
                }
                return mRootCachePage;
            }
        }

        if (isRootPage(identifier)) {
            return getRootSettingPage(identifier);
        } else {
            return getChildSettingPage(identifier);
        }
    }

    /**
     * Steps in order: an offline or guest check that returns the local root; then a service fetch,
     * whose result gets a privacy fixup and is cached; then, on exception or null, the local root
     * is cached and returned.
     */
    private SettingPage getRootSettingPage(SettingPageIdentifier identifier) {
        SettingPage page = null;

        page = checkNetAndGuest();
        if (page != null) {
            return page;
        }


        try {
            page = getService().fetchSettingPage(GlobalHelper.INSTANCE.getUid(), identifier, true);

            if (page != null) {

                addPrivacyItem(page);//添加隐私设置入口
                mRootCachePage = page;
                return page;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 在获取数据异常或返回数据为空时, 返回本地数据
        {
            mRootCachePage = getRootSettingPageBuildIn();
            return mRootCachePage;
        }
    }

    /**
     * 添加隐私设置按钮
     */
    private void addPrivacyItem(SettingPage page) {
        boolean exists = false;
        for (SettingCategory category : page.getCategories()) {
            for (SettingCategoryItem item : category.getItems()) {
                if (item.getTarget().startsWith("local://com.nd.sdp.component.privacy-app/index.html")) {
                    item.setTarget("cmp://com.nd.social.appsetting/subpage?page_name=privacy_SETTING");
                    exists = true;
                    break;
                }
                // The prefix ends at "privacy", so it matches both page_name=privacy and
                // page_name=privacy_SETTING.
                if (item.getTarget().startsWith("cmp://com.nd.social.appsetting/subpage?page_name=privacy")) {
                    exists = true;
                    break;
                }
            }
        }
        // The check sits after the loop, so legacy targets are rewritten even when the privacy
        // entry is turned off in the config.
        if (!mConfig.isShowPrivacy()) {
            return;
        }
        if (!exists) {
            // Added only when no privacy entry was found, so a page fetched again never gets a
            // second one.
            page.lastCategory()
                    .addItem(SettingCategoryItem.createSubPageItem(mContext.getString(R.string.setting_privacy_settings), "cmp://com.nd.social.appsetting/subpage?page_name=privacy_SETTING").setShowInGuest(true).setShowInThirdLogin(true));
        }
    }

    /**
     * Returns the shared page object itself, so changes made by callers show up in later requests.
     */
    private SettingPage getRootSettingPageBuildIn() {
        return mBuildInRootPage;
    }

    /**
     * 获取子页面
     */
    private SettingPage getChildSettingPage(SettingPageIdentifier identifier) throws DaoException {

        // isBuildIn also returns true for the root, but root identifiers never reach this method
        // through getSettingPage.
        if (isBuildIn(identifier)) {
            return getChildSettingPageBuildIn(identifier);
        }

        SettingPage page = new SettingPage();

        // Both names are normalised to privacy_SETTING, which changes the caller's identifier
        // object before the fetch.
        if (identifier.getName().equals("privacy") || identifier.getName().equals("privacy_SETTING")) {
            identifier.setName("privacy_SETTING");

            // For privacy pages a DaoException is only logged, and a null result is replaced by an
            // empty page, so the local entries below are always shown.
            try {
                page = getService().fetchSettingPage(GlobalHelper.INSTANCE.getUid(), identifier, true);
            } catch (DaoException e) {
                Logger.e(TAG, e.getMessage());
            }
            if (page == null) {
                page = new SettingPage();
            }

            // The system permission entry is always appended in a new blank category after the
            // fetched content.
            page.addEmptyCategory().
                    addItem(SettingCategoryItem.createRedirectionItem(mContext.getString(R.string.setting_system_permission),
                            "cmp://com.nd.smartcan.appfactory.main_component/permission_list").setShowInGuest(true).setShowInThirdLogin(true));

            // 隐私政策
            String privacyPolicyUrl = getPrivacyPolicyUrl();
            // An empty string from getPrivacyPolicyUrl means no agreement was found or the lookup
            // failed, so the policy entry is omitted.
            if (!TextUtils.isEmpty(privacyPolicyUrl)) {
                page.lastCategory().addItem(SettingCategoryItem.createRedirectionItem(mContext.getString(R.string.setting_privacy_policy), privacyPolicyUrl).setShowInGuest(true).setShowInThirdLogin(true));
            }
        } else {
            // Unlike the privacy branch, a DaoException here propagates to the caller, and a null
            // result is returned as is.
            page = getService().fetchSettingPage(GlobalHelper.INSTANCE.getUid(), identifier, true);
        }
        return page;
    }

    /**
     * Requests the agreement in the app's accept language with a forced network fetch and takes
     * the content URL of the first item. It returns "" when the item list is null or empty, or
     * when any exception is thrown.
     */
    private String getPrivacyPolicyUrl() {
        String privacyPolicyUrl = "";
        try {
            Agreement agreementAbroad = NdUc.getIOtherManager().getAgreement(ClientResourceUtils.getAppMafAcceptLanguage(),
                    OtherParamsBuilder.create().withForceNet(true).build(), 3);

            if (agreementAbroad.getItems() != null && agreementAbroad.getItems().size() > 0) {
                privacyPolicyUrl = agreementAbroad.getItems().get(0).getAgContentUrl();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return privacyPolicyUrl;
    }

    /**
     * Maps each internal name to its local page and returns null for any other name. These are the
     * same four names listed in isBuildIn.
     */
    private SettingPage getChildSettingPageBuildIn(SettingPageIdentifier identifier) {
        if ("com.nd.social.appsetting.PAGE_NAME_INTERNAL_GENERAL_SETTINGS".equals(identifier.getName())) {
            return mBuildInGeneralSettingsPage;
        }
        if ("com.nd.social.appsetting.PAGE_NAME_INTERNAL_ACCOUNT_SECURITY".equals(identifier.getName())) {
            return mBuildInAccountSecurityPage;
        }
        if ("com.nd.social.appsetting.PAGE_NAME_INTERNAL_APP_MANAGEMENT".equals(identifier.getName())) {
            return mBuildInAppManagementPage;
        }
        if ("com.nd.social.appsetting.PAGE_NAME_INTERNAL_HELP_AND_FEEDBACK".equals(identifier.getName())) {
            return mBuildInFeedbackPage;
        }
        return null;
    }

    /**
     * Treats null as the root, so getSettingPage(null) is a request for the root page.
     */
    private boolean isRootPage(SettingPageIdentifier identifier) {
        return identifier == null || identifier.isRootPage();
    }

    /**
     * Unlike isRootPage, this requires a non-null identifier. For non-root identifiers the name
     * must also be non-null, since a switch on a null String throws NullPointerException.
     */
    public boolean isBuildIn(SettingPageIdentifier identifier) {
        if (identifier.isRootPage()) {
            return true;
        }
        switch (identifier.getName()) {
            case "com.nd.social.appsetting.PAGE_NAME_INTERNAL_GENERAL_SETTINGS":
                return true;
            case "com.nd.social.appsetting.PAGE_NAME_INTERNAL_ACCOUNT_SECURITY":
                return true;
            case "com.nd.social.appsetting.PAGE_NAME_INTERNAL_APP_MANAGEMENT":
                return true;
            case "com.nd.social.appsetting.PAGE_NAME_INTERNAL_HELP_AND_FEEDBACK":
                return true;
            default:
                return false;
        }
    }


}
