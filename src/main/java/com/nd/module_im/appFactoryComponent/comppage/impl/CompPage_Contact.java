/*
 * Registers the contact page. goPage starts ContactActivity directly, and getPage describes the
 * same activity by class name. Two static helpers read display settings for the page from the
 * config of PAGE_CHAT_ID, with fallbacks when a setting is missing.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CompPage_Contact extends CompPage_Base {
    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/contact";
    /**
     * 好友列表对应的 pageName
     */
    private static final String PAGE_CONTACT = "contact";

    @Override
    public void goPage(Context context, PageUri loyoutPageUri) {
        Intent intent = new Intent(context, ContactActivity.class);
        // A context that is not an Activity has no activity task, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri uri) {
        PageWrapper pr = new PageWrapper(ContactActivity.class.getName());
        return pr;
    }

    @Override
    public String getPageName() {
        return PAGE_CONTACT;
    }

    /**
     * 获取通讯录的排序
     */
    public static String getNormalNavSort() {
        //先从页面配置拿
        String pageResId = PAGE_CHAT_ID;

        // The page-level lookup reads the "im_address_nav_sort" property inside the
        // "im_address_nav_item" group, and its result wins whenever it is non-empty.
        String cfg = "im_address_nav_item";
        String sort = "im_address_nav_sort";
        String navSort = IMComConfig.getGroupProperty(pageResId, sort, cfg);
        if (!TextUtils.isEmpty(navSort)) {
            return navSort;
        }

        //页面配置中拿不到,这里加一个兼容处理
        IConfigBean bean = IMComConfig.getComponentConfigBean();
        // Component-level fallbacks are tried in order: the same sort key, then
        // "im_contact_nav_sort". For example, if the page config is empty, the first key is unset
        // and "im_contact_nav_sort" holds "group,friend", the method returns "group,friend".
        navSort = bean.getProperty(sort, null);
        if (TextUtils.isEmpty(navSort)) {
            navSort = bean.getProperty("im_contact_nav_sort", null);
        }

        // The result is a comma-separated order of contact sections, the same shape as the default
        // below.
        if (TextUtils.isEmpty(navSort)) {
            //没拿到给个默认值
            navSort = "friend,group,org,official";
        }
        return navSort;
    }

    /**
     * Returns true both when the page has no config bean and when "im_add_friend_menu_visible" is
     * unset.
     */
    public static boolean getAddFriendMenuVisible() {
        boolean visible = true;
        IConfigBean configBean = AppFactory.instance().getConfigManager().getPageConfigBean(PAGE_CHAT_ID);
        if (configBean != null) {
            visible = configBean.getPropertyBool("im_add_friend_menu_visible", true);
        }
        return visible;
    }

}
