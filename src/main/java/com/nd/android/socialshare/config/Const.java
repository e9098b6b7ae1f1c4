/*
 * Holds the string keys the share module uses across classes: share parameter map keys, event
 * names, platform component ids, and the keys of result and content data. Values are matched as
 * exact strings, so changing one breaks any caller or listener still using the old text.
 */
package com.nd.android.socialshare.config;

public class Const {
	public static final String RES_IMAGE_PREFIX ="Res:";
	public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

	public static final String FORMAT_CODE = "com.nd.social:socialShare";
	/**
	 * 分享类型
	 */
	public static final String SOCIAL_SHARE_TYPE = "shareType";
	public static final String SOCIAL_ADDITION = "shareAddition";
	/**
	 * 菜单id
	 */
	public static final String SOCIAL_MENU_ID = "menuId";
	/**
	 * 应用内分享
	 */
	public static final String SOCIAL_SHARE_IN_APP = "shareInApp";
	public static final String SOCIAL_SHARE_TITLE = "shareTitle";
	public static final String SOCIAL_SHARE_CONTENT = "shareContent";
	public static final String SOCIAL_SHARE_EXTEND = "shareExtend";
	public static final String SOCIAL_SHARE_FACEBOOK = "shareFacebook";
	/** 图片地址*/
	public static final String SOCIAL_SHARE_IMAGE_URL = "shareImgURL";
	/** 图片资源id*/
	public static final String SOCIAL_SHARE_IMAGE_RES_ID = "shareImgResId";
	/** 文档id*/
	public static final String SOCIAL_SHARE_IMAGE_DENTRY_ID = "shareImgDentryId";
	/** 本地图片地址 shareImgLocalPath*/
	public static final String SOCIAL_SHARE_IMAGE_LOCAL_PATH = "shareImgLocalPath";
	/**分享跳转的组件间url*/
	public static final String SOCIAL_SHARE_CMP_URL = "shareJumpCmpURL";

	/**分享项点击事件*/
	public static final String SOCIAL_SHARE_MENU_ITEM_CLICK = "social_share_menu_itemClick";
	/**分享项点取消事件*/
	public static final String SOCIAL_SHARE_MENU_CANCEL_CLICK = "social_share_menu_cancel";

	/**分享项新增扩展的Map*/
	public static final String SOCIAL_SHARE_EXTRA_ADDITION = "shareExtraAddition";

	/** 分享直接跳转网页url*/
	public static final String SOCIAL_SHARE_WEB_URL = "shareJumpWebURL";
	
	/**
	 * Menu ids in the same shareXxx form as the other menu id constants.
	 */
	public static final String SOCIAL_SHARE_LINE = "shareLine";
	public static final String SOCIAL_SHARE_MESSENGER = "shareMessenger";
	public static final String SOCIAL_SHARE_MESSAGE = "shareMessage";
	public static final String SOCIAL_SHARE_WHATSAPP = "shareWhatsApp";
	public static final String SOCIAL_SHARE_TWITTER = "shareTwitter";
	
	
	//QQ、微信好友、QQ空间、微博的id
	public static final String SOCIAL_SHARE_QQ = "shareQQ";
	/**
	 * Menu ids for the four platforms named in the comment above.
	 */
	public static final String SOCIAL_SHARE_WXFriend = "shareWXFriend";
	public static final String SOCIAL_SHARE_QZONE = "shareQzone";
	public static final String SOCIAL_SHARE_WEIBO = "shareWeibo";
	
	/** 微信分享 */
	public static final String SOCIAL_SHARE_WECHAT = "shareWeChat";
	public static final String SOCIAL_SHARE_MSG = "shareMsg";

	/**
	 * 面板弹出位置，0，低部   1.靠右边
	 */
	public static final String SOCIAL_SHARE_PANEL_POSITION = "sharePanelPosition";

	/**
	 * 是否全屏分享
	 */
	public static final String SOCIAL_SHARE_IS_FULL_SCREEN = "shareIsFullScreen";

	public static final String SOCIAL_OPT_LOCATION = "optLocation";

	/**
	 * 分享业务类型
	 */
	public static final String SOCIAL_SHARE_BIZ_TYPE = "shareBizType";

	/**
	 * 外链是否跳过短链接转长链
	 */
	public static final String SOCIAL_SHARE_SHOULDSKIPSHORTURLTOCMP = "shouldSkipShortUrlToCmp";

	/**
	 * 分享面板关闭,触发事件"social_share_cmpEditSheet_cancel"
	 */
	public static final String SOCIAL_SHARE_CMPEDITSHEET_CANCEL = "social_share_cmpEditSheet_cancel";
	/**
	 * 点击分享触发事件"social_share_cmpEditSheet_share"
	 */
	public static final String SOCIAL_SHARE_CMPEDITSHEET_SHARE = "social_share_cmpEditSheet_share";
	
	public static final String SOCIAL_SHARE_IMAGE_ONLY_PRIORITY = "shareImageOnlyPriority";

	/**
	 * 面板显示事件"social_share_menu_view"
	 */
	public static final String SOCIAL_SHARE_EVENT_MENU_VIEW = "social_share_menu_view";

	/**
	 * 拷贝链接
	 */
	public static final String SOCIAL_COPY_LINK = "copyLink";
	/**
	 * 输入文本
	 */
	public static final String SOCIAL_SHARE_INPUT_CONTENT = "inputContent";

	public static final String SHARE_ACTIVITY_INST = "share_activity_inst";
	
	/**
	 * These three component ids hold the same strings as CmpProperty's private platform ids; a
	 * change must be made in both places.
	 */
	public static final String QQ_SHARE_COMPONENT_ID = "com.nd.social.qqshare";
	
	public static final String SINA_SHARE_COMPONENT_ID = "com.nd.social.weiboshare";

	public static final String WECHAT_SHARE_COMPONENT_ID = "com.nd.social.wechatshare";
	
	public static final String SHARE_TITLE = "share_title";
	
	public static final String SHARE_CONTENT = "share_content";
	
	public static final String SHARE_TARGET_URL = "share_target_url";

	public static final String SHARE_IMAGE_URL = "share_image_url";

	public static final String SHARE_VIDEO_URL = "share_video_url";

	public static final String SHARE_AUDIO_URL = "share_audio_url";

	public static final String SHARE_IMAGE_RES_ID = "share_image_res_id";
	
	/**
	 * ShareIncludeSinaActivity uses SHARE_REQUEST_CODE, SHARE_RESULT_CODE and SHARE_DATA as the
	 * keys of its authorization callback data.
	 */
	public static final String SHARE_RESULT_CODE = "share_result_code";

	public static final String SHARE_REQUEST_CODE = "share_request_code";

	public static final String SHARE_DATA = "share_data";
	
	public static final String SHARE_APP_WEBSITE_URL = "share_app_website_url";
	
	public static final String SHARE_AUTO_ADD_APPID = "share_auto_add_appid";

	public static final String SHARE_TO_LINE = "share_line";

	public static final String SHARE_TO_MESSENGER = "share_messenger";

	public static final String SHARE_TO_MESSAGE = "share_message";

	public static final String SHARE_TO_FACEBOOK = "share_facebook";

	public static final String SHARE_TO_TWITTER = "share_twitter";
	
	/**
	 * ShareActivity subscribes to both in init: EVENTBUS_EXIST makes it finish, and
	 * EVENTBUS_DISMISS_PANEL makes it hide its panel.
	 */
	public static final String EVENTBUS_EXIST = "EVENTBUS_EXIST";
	
	public static final String EVENTBUS_DISMISS_PANEL = "EVENTBUS_DISMISS_PANEL";
	
	public static final String PRODUCT_CONFIG_SHARE_TITLE_EXT = "titleExt";
	
	public static final String PRODUCT_CONFIG_SHARE_CONTENT_EXT = "contentExt";

}
