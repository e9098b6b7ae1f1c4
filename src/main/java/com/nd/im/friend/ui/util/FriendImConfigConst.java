package com.nd.im.friend.ui.util;

/**
 * IM的一些常量
 */
public final class FriendImConfigConst {

    /**
     * 配置文件中关于新朋友页面是否修改背景的配置
     */
    public static final String PROPERTY_IM_ADD_FRIEND_PAGE = "im_add_friend_page";
    /**
     * 配置文件中关于关闭通讯录配置
     */
    public static final String PROPERTY_IM_CLOSE_FRIEND = "im_close_friend";

    /**
     * 配置文件中开关「联系人」 Tab的「标星」和「企业通信录」
     */
    @Deprecated
    public static final String PROPERTY_IM_CONTACT_NAV_SORT = "im_contact_nav_sort";

    /**
     * 配置文件中开关小助手
     */
    public static final String PROPERTY_IM_FILE_AIDE_VISIBLE = "im_aide_visable";

    /**
     * 主动触发组织机构合并
     */
    public static final String PROPERTY_IM_ORG_TREE_MERGE = "im_orgtree_vorg_merge";

    /**
     * 配置文件开关，是否显示群聊页面加好友/踢人按钮
     */
    public static final String PROPERTY_IM_CHAT_VISIBLE_ADD_FRIEND = "im_visible_add_or_remove_friend_btn";

    /**
     * Intent是否要显示HomeAsUp Button;
     */
    public static final String INTENT_DISPLAY_HOME_AS_UP_ENABLE = "displayHomeAsUpEnabled";

    /**
     * 机构编码开关
     */
    public static final String PROPERTY_IM_ORG_CODE_VISABLE = "im_org_code_visable";

}
