package com.nd.module_im.appFactoryComponent.comppage.impl;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import com.nd.module_im.appFactoryComponent.IMComConfig;

/**
 * The "group_detail" page; its static getters read the page's settings (the config's group_detail properties).
 */
public class CompPage_GroupDetail extends CompPage_Base {
    public static final String PAGE_GROUP_DETAIL = "group_detail";
    public static final String PAGE_GROUP_DETAIL_ID = IM_CMP_BASE + PAGE_GROUP_DETAIL;

    @Override
    public String getPageName() {
        return PAGE_GROUP_DETAIL;
    }

    /** The kinds of files that a group invitation may carry (image, video), as a list; empty allows all. */
    public static String getGroupInvitationAllowContent() {
        IConfigBean pageConfigBean = IMComConfig.getPageConfigBean(PAGE_GROUP_DETAIL_ID);
        return pageConfigBean == null ? "" : pageConfigBean.getProperty("im_group_invitation_allow_content", "");
    }

    /** The text of an invitation to the group ({groupname} stands for the group, ### for a line break), the config's im_group_invitation_template. */
    public static String getJoinGroupInvitationTemplate() {
        IConfigBean pageConfigBean = IMComConfig.getPageConfigBean(PAGE_GROUP_DETAIL_ID);
        return pageConfigBean == null ? "" : pageConfigBean.getProperty("im_group_invitation_template", "");
    }

    /** Whether a group's join requests are set on the advanced verification page (the config's use_advanced_group_verification). */
    public static boolean isUseAdvancedGroupVerification() {
        IConfigBean pageConfigBean = IMComConfig.getPageConfigBean(PAGE_GROUP_DETAIL_ID);
        return pageConfigBean != null && Boolean.parseBoolean(pageConfigBean.getProperty("use_advanced_group_verification", "false"));
    }

    /** Whether the group search offers the interest groups beside the recommended ones (im_support_recommended_interest_group). */
    public static boolean isSupportInterestGroup() {
        IConfigBean pageConfigBean = IMComConfig.getPageConfigBean(PAGE_GROUP_DETAIL_ID);
        return pageConfigBean != null && pageConfigBean.getPropertyBool("im_support_recommended_interest_group", false);
    }

    /** Whether a tap on a group's avatar opens its settings (im_support_group_avatar_jump). */
    public static boolean isSupportAvatarClick() {
        IConfigBean pageConfigBean = IMComConfig.getPageConfigBean(PAGE_GROUP_DETAIL_ID);
        return pageConfigBean != null && pageConfigBean.getPropertyBool("im_support_group_avatar_jump", false);
    }

    /** Whether a tap on a member in the group's member list opens a chat with the member (im_group_member_list_cell_click_enable). */
    public static boolean getGroupMemberClickable() {
        IConfigBean pageConfigBean = IMComConfig.getPageConfigBean(PAGE_GROUP_DETAIL_ID);
        return pageConfigBean != null && Boolean.parseBoolean(pageConfigBean.getProperty("im_group_member_list_cell_click_enable", "false"));
    }
}
