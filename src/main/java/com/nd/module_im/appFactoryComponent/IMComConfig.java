package com.nd.module_im.appFactoryComponent;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The IM component's settings: its own (component com.nd.social.im) and those of its pages
 * (cmp://com.nd.social.im/PAGE), as the app's config gives them.
 */
public final class IMComConfig {
    public static final String COMPONENT_ID = "com.nd.social.im";

    private IMComConfig() {
    }

    public static IConfigBean getComponentConfigBean() {
        return AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT_ID);
    }

    public static IConfigBean getPageConfigBean(String pageId) {
        return AppFactory.instance().getConfigManager().getPageConfigBean(pageId);
    }

    /** A page's boolean property, or the default when the page or the property is not configured. */
    public static boolean getBoolProperty(String pageId, String key, boolean defaultValue) {
        IConfigBean bean = getPageConfigBean(pageId);
        return bean == null ? defaultValue : bean.getPropertyBool(key, defaultValue);
    }

    /** A component's boolean property, or the default when the component or the property is not configured. */
    public static boolean getPropertyBool(String componentId, String key, boolean defaultValue) {
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        return bean == null ? defaultValue : bean.getPropertyBool(key, defaultValue);
    }

    /**
     * The items of a page's property group, each its value of the item key, joined by commas (such as
     * "friend,readall,group"); null when the page has no such group.
     */
    public static String getGroupProperty(String pageId, String group, String itemKey) {
        IConfigBean bean = getPageConfigBean(pageId);
        if (bean == null) {
            return null;
        }
        StringBuilder items = new StringBuilder();
        for (int i = 0, n = bean.getGroupItemCount(group); i < n; i++) {
            String item = bean.getProperty(group, i, itemKey);
            if (!TextUtils.isEmpty(item)) {
                items.append(items.length() == 0 ? "" : ",").append(item);
            }
        }
        return items.length() == 0 ? null : items.toString();
    }

    /** The name of the bug feedback's user (the component's property im_bug_feedback_name), or null. */
    public static String getBugFeedBackName() {
        IConfigBean bean = getComponentConfigBean();
        return bean == null ? null : bean.getProperty("im_bug_feedback_name", null);
    }

    /** The uid of the user who takes bug feedback (the component's property im_bug_feedback_uid), or null. */
    public static String getBugFeedBackUid() {
        IConfigBean bean = getComponentConfigBean();
        return bean == null ? null : bean.getProperty("im_bug_feedback_uid", null);
    }

    /** Whether a share may go to a group (the component's property im_share_to_group). */
    public static boolean isSupportShareToGroup() {
        return getPropertyBool(COMPONENT_ID, "im_share_to_group", false);
    }

    /** Whether the social share component (com.nd.social.socialShare, its events event_socialshare_*) is in the app. */
    public static boolean isShareAvailable() {
        return isComponentAvailable("com.nd.social.socialShare");
    }

    /** Whether the app holds that component. */
    public static boolean isComponentAvailable(String componentId) {
        return AppFactory.instance().getLazyComponentBase(componentId) != null;
    }

    /** Whether the report component, which takes reports of users and groups, is in the app. */
    public static boolean isReportAvailable() {
        return isComponentAvailable("com.nd.sdp.component.reportability");
    }
}
