package com.nd.setting.guide;

import android.content.Context;
import android.text.TextUtils;

import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The setting component's configuration: which items its built-in pages show and what the about page says (its
 * properties), and the page server and content-service names (its service settings).
 */
public enum ComponentConfig {
    INSTANCE;

    private static final String COMPONENT_ID = "com.nd.social.appsetting";
    private IConfigBean mBean;

    public void init(IConfigBean bean) {
        mBean = bean;
    }

    private String property(String key, String defaultValue) {
        return mBean == null ? defaultValue : mBean.getProperty(key, defaultValue);
    }

    private boolean flag(String key, boolean defaultValue) {
        return mBean == null ? defaultValue : mBean.getPropertyBool(key, defaultValue);
    }

    private String service(String key) {
        IConfigManager manager = AppFactory.instance().getConfigManager();
        IConfigBean bean = manager == null ? null : manager.getServiceBean(COMPONENT_ID);
        return bean == null ? "" : bean.getProperty(key, "");
    }

    /** The extra items that a group of the properties ("appsetting", "more") lists: name and target address. */
    private List<SettingCategoryItem> items(String group) {
        List<SettingCategoryItem> items = new ArrayList<>();
        int count = mBean == null ? 0 : mBean.getGroupItemCount(group);
        for (int i = 0; i < count; i++) {
            String name = mBean.getProperty(group, i, "name");
            String target = mBean.getProperty(group, i, "target");
            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(target)) {
                items.add(SettingCategoryItem.createRedirectionItem(name, target).setShowInGuest(true).setShowInThirdLogin(true));
            }
        }
        return items;
    }

    public boolean isShowBindMobile() {
        return flag("showBindMobile", false);
    }

    public boolean isShowChangePassword() {
        return flag("showChangePassword", false);
    }

    public boolean isShowHomePage() {
        return flag("showHomePage", false);
    }

    public boolean isShowLanguage() {
        return flag("showLanguage", false);
    }

    public boolean isShowShortcut() {
        return flag("showShortcut", false);
    }

    public boolean isShowAboutUs() {
        return flag("showAboutUs", false);
    }

    public boolean isShowInvitingFriends() {
        return flag("showInvitingFriends", false);
    }

    public boolean isShowDownload() {
        return flag("showDownload", false);
    }

    public boolean isShowClearCache() {
        return flag("showClearCache", true);
    }

    public boolean isShowTabConfig() {
        return flag("showTabConfig", false);
    }

    public boolean isShowFeedback() {
        return flag("showFeedback", false);
    }

    public boolean isShowUploadLog() {
        return flag("showUploadLog", false);
    }

    public boolean isShowPrivacy() {
        return flag("showPrivacy", false);
    }

    public List<SettingCategoryItem> getExtraAppSettingItems() {
        return items("appsetting");
    }

    public List<SettingCategoryItem> getExtraMoreItems() {
        return items("more");
    }

    public String getAboutUsText() {
        return property("aboutUsText", "");
    }

    public String getAboutUsCmpUrl() {
        return property("aboutUsCmpUrl", "");
    }

    public String getAboutUsCopyRight() {
        return property("aboutUsCopyRight", "");
    }

    public String getAboutUsCopyRightEn() {
        return property("aboutUsCopyRightEn", "");
    }

    /** The app's drawable that the property names (0 when it names none). */
    private int drawable(String key) {
        String name = property(key, "");
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        Context context = AppFactory.instance().getApplicationContext();
        return context.getResources().getIdentifier(name.replaceFirst("\\.[a-z]+$", ""), "drawable", context.getPackageName());
    }

    public int getAboutUsLogo() {
        return drawable("aboutUsLogo");
    }

    public int getAboutDownloadImg() {
        return drawable("aboutAppDownloadQR");
    }

    public String getAboutUsCommentUrl() {
        return property("aboutUsCommentUrl", "");
    }

    public String getAboutUsUsageUrl() {
        return property("aboutUsUsageUrl", "");
    }

    /** The auto-play setting that a user has before choosing one (0: none configured). */
    public int getAutoPlayDefaultConfig() {
        try {
            return Integer.parseInt(property("setting_autoplay_default_config", "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getPageSdkServerUrl() {
        return service("host_url");
    }

    public String getPageSdkCsDownloadServiceName() {
        return service("cs_mypage_service_name");
    }

    public String getPageSdkCsUploadLogServiceName() {
        return service("cs_uploadlog_service_name");
    }

    public String getEnv() {
        return service("env");
    }
}
