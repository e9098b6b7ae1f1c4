package com.nd.setting.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.setting.base.BaseActivity;
import com.nd.setting.models.bean.SettingPageIdentifier;
import com.nd.setting.module.about.SettingAboutActivity;
import com.nd.setting.module.autoplay.view.AutoPlayConfigActivity;
import com.nd.setting.module.invitefriend.InvitingFriendsActivity;
import com.nd.setting.module.lanuage.view.LanguageActivity;
import com.nd.setting.module.lanuage.view.LanguageActivity2;
import com.nd.setting.module.log.view.UploadLogActivity;
import com.nd.setting.module.setting.view.SettingActivity;
import com.nd.setting.module.shortcut.view.ShortcutListActivity;
import com.nd.setting.module.versionhistory.VersionResumeActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.sdp.nd.social.settingui.R;

/**
 * The setting component's pages (cmp://com.nd.social.appsetting/NAME): the settings pages (the root page
 * "appsetting", the built-in sub pages and the page server's "subpage?page_name=…"), about, language, version
 * history, inviting friends, shortcuts, the log upload and the auto-play choice. A "title" parameter is the page's
 * title.
 */
public enum ComponentPageFactory {
    INSTANCE;

    private static final String TAG = "ComponentPageFactory";
    private static final String CMP_PREFIX = "cmp://com.nd.social.appsetting/";
    /** The page that arranges the tab page's items; no screen of the first commit answers it. */
    public static final String CMP_URL_TAB_DESIGN = CMP_PREFIX + "tab_design";

    /** Opens any address through AppFactory (routes, sign-in checks), this component's pages included. */
    public void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }

    public void goPage(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        if (page == null) {
            Logger.w(TAG, "no page " + pageUri.getPageUrl());
            return;
        }
        Intent intent = page.getIntent();
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Whether the address is a settings page (one that SettingActivity shows). */
    public boolean isSettingPage(String url) {
        return url != null && url.startsWith(CMP_PREFIX) && settingPageName(new PageUri(url)) != null;
    }

    /** The name of the settings page that the address shows, "" for the root page, null when it is another page. */
    private String settingPageName(PageUri pageUri) {
        switch (pageUri.getPageName()) {
            case "appsetting":
                return "";
            case "general_settings":
                return "com.nd.social.appsetting.PAGE_NAME_INTERNAL_GENERAL_SETTINGS";
            case "account_security":
                return "com.nd.social.appsetting.PAGE_NAME_INTERNAL_ACCOUNT_SECURITY";
            case "app_management":
                return "com.nd.social.appsetting.PAGE_NAME_INTERNAL_APP_MANAGEMENT";
            case "help_feedback":
                return "com.nd.social.appsetting.PAGE_NAME_INTERNAL_HELP_AND_FEEDBACK";
            case "subpage":
                String name = pageUri.getParam() == null ? null : pageUri.getParam().get("page_name");
                return TextUtils.isEmpty(name) ? null : name;
            default:
                return null;
        }
    }

    /** A built-in sub page's title, as the settings page's item that opens it names it (SettingPageHelper); null for others. */
    private String buildInTitle(Context context, String pageName) {
        switch (pageName) {
            case "general_settings":
                return context.getString(R.string.setting_common_settings);
            case "account_security":
                return context.getString(R.string.setting_page_account_security);
            case "app_management":
                return context.getString(R.string.setting_page_app_management);
            case "help_feedback":
                return context.getString(R.string.setting_feedback);
            default:
                return null;
        }
    }

    public PageWrapper getPage(Context context, PageUri pageUri) {
        Class<?> page;
        String settingPage = settingPageName(pageUri);
        if (settingPage != null) {
            page = SettingActivity.class;
        } else {
            switch (pageUri.getPageName()) {
                case "aboutUs":
                    page = SettingAboutActivity.class;
                    break;
                case "changeLanguage":
                    page = LanguageActivity.class;
                    break;
                case "language":
                    page = LanguageActivity2.class;
                    break;
                case "historyVersion":
                    page = VersionResumeActivity.class;
                    break;
                case "invitingFriends":
                    page = InvitingFriendsActivity.class;
                    break;
                case "shortcuts":
                    page = ShortcutListActivity.class;
                    break;
                case "upload_log":
                    page = UploadLogActivity.class;
                    break;
                case "autoPlayConfig":
                    page = AutoPlayConfigActivity.class;
                    break;
                default:
                    return null;
            }
        }
        PageWrapper wrapper = new PageWrapper(page.getName(), pageUri);
        Intent intent = wrapper.getIntent(context);
        String title = pageUri.getParam() == null ? null : pageUri.getParam().get("title");
        if (TextUtils.isEmpty(title)) {
            title = buildInTitle(context, pageUri.getPageName());
        }
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("SETTING.INTENT_KEY_TITLE", title);
        }
        if ("".equals(settingPage)) {
            intent.putExtra(BaseActivity.INTENT_KEY_IS_ROOT_PAGE, BaseActivity.INTENT_KEY_IS_ROOT_PAGE);
        } else if (settingPage != null) {
            intent.putExtra("SETTING.INTENT_KEY_PAGE_IDENTIFIER", new SettingPageIdentifier(settingPage));
        }
        wrapper.setIntent(intent);
        return wrapper;
    }
}
