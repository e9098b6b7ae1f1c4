/*
 * Wires the microblog feature into the host app's component framework: lifecycle hooks load
 * configuration, register listeners and search, page requests are turned into activities or
 * fragments, and named events are answered. onInit (and appLanguageChanged) runs init, which
 * copies config values into the public static PROPERTY_ fields and hands the component config bean
 * to the menu and reward managers; other classes read those statics as shared global state.
 * afterInit registers the local refresh receiver and the service callbacks, and afterInitByAsyn
 * registers framework events, search providers and a delayed share menu item. registerEvent reads
 * PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE and PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW, so initConfigs
 * must already have run when it is called. goPage, getPage, getFragment and goPageForResult map
 * page names and string params to intents, while receiveEvent, loginEvent and logOutEvent dispatch
 * on method names or reset per-user caches.
 */
package com.nd.weibo;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogBestSignActivity;
import com.nd.android.weiboui.activity.MicroblogCircleMainActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogGroupListActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogMoodActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.AutoPostWeiboManager;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.DraftManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.ImageLayoutManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.ScopeNameManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.TabBadgeManager;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.fragment.microblogList.MicroblogCircleFocusePersonFragment;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.fragment.microblogList.OpenCmpMicroblogListFragment;
import com.nd.android.weiboui.provider.TopicPartitionNetSearchProvider;
import com.nd.android.weiboui.provider.WeiboCircleNetSearchProvider;
import com.nd.android.weiboui.provider.WeiboNetSearchProvider;
import com.nd.android.weiboui.utils.WeiboComponentEventUtil;
import com.nd.android.weiboui.utils.common.SharedPreferenceUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialCommonToastUtil;
import utils.SocialShareUtils;
import utils.StackManager;

/**
 * Component entry point; almost all of its settings live in static fields, so every instance
 * writes to the same values.
 */
public class WeiboComponent extends ComponentBase {

    /**
     * Used as the handler component id in most registerEvent calls, as the key for the service and
     * component config beans, and in the RBAC annotation on the compose handler.
     */
    public static final String WEIBO_COMPONENT_ID = "com.nd.social.weibo";
    /**
     * Fully qualified class name, used as the log tag in receiveEvent's Logger and Log calls.
     */
    public static final String TAG = WeiboComponent.class.getName();

    /**
     * The initial values of these flags match the defaults that initConfigs passes, so a key
     * missing from config leaves the same behaviour as before init ran.
     */
    public static boolean PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = false;
    public static boolean PROPERTY_RETWEET_FUNCTION_HIDE = false;
    public static boolean PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = false;
    public static boolean PROPERTY_ABLE_TO_CLICK_AVATAR = true;
    public static boolean PROPERTY_SOURCE_SHOW = true;
    public static boolean PROPERTY_HOT_LEVEL_SHOW = true;
    public static boolean PROPERTY_HOMEPAGE_FOLLOW_FANS_HIDE = false;
    public static boolean PROPERTY_COMPOSE_AT_HIDE = false;
    public static boolean PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = false;
    public static boolean PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = false;

    /** weibo messagebox */
    public static boolean PROPERTY_MESSAGE_BOX_BUTTON_HIDE = false;

    public static boolean PROPERTY_SQUARE_VIEW_SHOW = false;
    public static boolean PROPERTY_HOT_WEIBO_HIDE = false;

    /**
     * Hot level thresholds, initially 20, 50 and 90; initConfigs replaces them from the
     * microblog_hot_level_one, _two and _three keys with the same defaults.
     */
    public static int PROPERTY_HOT_LEVEL_ONE = 20;
    public static int PROPERTY_HOT_LEVEL_TWO = 50;
    public static int PROPERTY_HOT_LEVEL_THREE = 90;

    /**
     * Filled by getProperty in initConfigs, so after init they hold whatever the config returns,
     * not necessarily the empty initial string.
     */
    public static String PROPERTY_ON_CLICK_AVATAR = "";
    public static String PROPERTY_PUBLIC_MICROBLOG_TITLE = "";

    public static String PROPERTY_CIRCLE_LIST_URL = "";
    public static String PROPERTY_WEIBO_GIVEN_UID = "";
    public static String PROPERTY_WEIBO_GIVEN_TITLE = "";
    public static String PROPERTY_ON_CLICK_AT = "";
    public static boolean PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = true;
    /**
     * Hot types parsed from the typeGroup config group by initConfigItem; cleared and refilled on
     * each init and handed out as the same list object by getHotTypeList.
     */
    private static List<Integer> mHotTypeList = new ArrayList<Integer>();
    public static boolean PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = true;
    public static boolean PROPERTY_PRIVILEGE_PRAISE_ENABLE = false;//特权点赞开关

    public static boolean PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = false;//首页关注折叠开关
    public static boolean PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE = false;// 关注分组开关

    public static boolean PROPERTY_WEIBO_FRIENDS_PRIVACY = false;// 好友可见开关
    public static boolean PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = false;//好友可见 微博发布入口
    public static boolean PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = false;

    /**
     * These share URLs have no initializer and stay null until initConfigs assigns them.
     */
    public static String PROPERTY_WEIBO_SHARE_WEBURL;
    public static String PROPERTY_WEIBO_WEBURL_FOR_FAVOR;
    public static String PROPERTY_WEIBO_TOPIC_SHARE_WEBURL;

    public static boolean PROPERTY_WEIBO_BARRAGE_ENABLE = false;//弹幕 默认关闭
    public static boolean PROPERTY_WEIBO_SEARCH_ENABLE = false; //微博搜索 默认关闭
    //微博隐身开关
    public static boolean PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = false;

    public static boolean PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW = false;// 新功能入口开关

    //微博隐身消耗花朵的最大数值
    public static int PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = 0;
    //微博隐身消耗易币的最大数值
    public static int PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = 0;

    /**
     * Upper bound applied to both hide-visible maximum counts; config values above it are lowered
     * to it.
     */
    public static final int MAX_VISIBLE_VISIBILYTY_NUM = 50;

    /**
     * Page names compared by goPage and getPage; only some of them are handled by both.
     */
    public static final String PAGE_WEIBO_MOOD = "weiboMood";
    public static final String PAGE_WEIBO_COMPOSE = "weiboCompose";
    /**
     * Handled only in goPage, which opens the group list only when params are present.
     */
    private static final String PAGE_WEIBO_GROUP_WEIBO_LIST = "groupWeiboList";
    public static final String PAGE_WEIBO_HOME_PAGE = "weiboHomePage";
    public static final String PAGE_WEIBO_RELATION_PAGE = "weiboRelationPage";
    public static final String PAGE_WEIBO_MESSAGE_BOX_PAGE = "weiboMessageBoxPage";
    public static final String PAGE_WEIBO_DETAIL_PAGE = "weiboDetailPage";
    public static final String PAGE_WEIBO_HOT_PAGE = "weiboHotPage";
    public static final String PAGE_WEIBO_TOPIC_PARTITION = "weiboTopicsPartition";
    public static final String PAGE_WEIBO_BESTSIGN = "bestSign";
    public static final String PAGE_WEIBO_BESTSIGN_NEW = "bestSignNew";
    public static final String PAGE_WEIBO_CIRCLE_LIST = "circleMainPage";
    public static final String PAGE_WEIBO_SQUARE_LIST = "weiboSquareList";
    public static final String PAGE_WEIBO_SOCPE_WEIBO = "scope_weibo";
    public static final String PAGE_WEIBO_SOCPE_WEIBO_SING = "scope_sign";
    public static final String PAGE_WEIBO_TOPIC_LIST = "topicWeiboList";


    /**
     * Incoming params carry the relation tab under PARAM_TYPE, and it is passed on to the activity
     * under PARAM_POS.
     */
    public static final String PARAM_POS = "pos";
    public static final String PARAM_ID = "id";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_UID = "uid";
    /**
     * Method name registered for the uc_on_change_avatar_success event; receiveEvent turns it into
     * a local changeAvatar broadcast.
     */
    private static final String HANDLE_CHANGE_AVATAR = "changeAvatar";
    /**
     * Used as both the event name and the method name; HANDLE_GET_MAX_DATA_KEY is the result key
     * for both the max data and the topic partition sync time answers.
     */
    private static final String HANDLE_GET_MAX_DATA = "microblog_get_max_data";
    private static final String HANDLE_GET_MAX_DATA_KEY = "max_data";
    private static final String HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME = "microblog_topicsPartition_get_max_data";
    private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";
    private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";

    /**
     * 默认基本方法
     */
    private static final String METHOD_GET_MIC_VIEW_TYPE_COUNT = "microblog_get_mic_view_type_count";
    /**
     * Method names receiveEvent compares against; each is registered in registerEvent under a
     * separate weibo_event_ event name.
     */
    private static final String METHOD_GET_MIC_VIEW_TYPE = "microblog_get_mic_view_type";
    private static final String METHOD_GET_MIC_ITEM_VIEW = "microblog_get_item_view";
    private static final String METHOD_GET_MIC_IN_DAY = "microblog_get_mic_in_day";
    public static final String CMP_GET_LOCATION = "cmp://com.nd.social.lbs/SearchLocation";
    public static final String CMP_TO_LOCATE = "cmp://com.nd.social.lbs/LatLngLocation";
    /**
     * Event fired by the share menu item registered in afterInitByAsyn; it is routed to the method
     * named by METHOD_SHARE_MENU_CLICK_EVENT_NAME, which matches the public method
     * method_share_to_weibo.
     */
    public static final String EVENT_SHARE_MENU_CLICK_EVENT_NAME = "event_share_to_weibo";
    public static final String METHOD_SHARE_MENU_CLICK_EVENT_NAME = "method_share_to_weibo";

    /**
     * Method name for weibo_event_get_list_fragment; receiveEvent returns the fragment map built
     * by WeiboComponentEventUtil.
     */
    private static final String METHOD_GET_LIST_FRAGMENT = "microblog_event_get_list_fragment";
    private static final String METHOD_ON_BLACKLIST_PUSH_RECEIVE = "onBlacklistPushReceive";

    /**
     * Receiver for the refresh_local_microblog action; created in initBroadReceiver during
     * afterInit and unregistered in onDestroy, null before afterInit.
     */
    private LocalMicroblogManager localMicroblogManager;

    private static final int TYPE_IMAGE = 2;

    //明星动态
    private static final String METHOS_ON_IDOL_WEIBO_STATE_CHANGE = "microblog_on_idol_weibo_state_change";
    /**
     * Handled in receiveEvent, which also posts this same string on EventBus so in-process
     * subscribers can react to news count changes.
     */
    public static final String METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE = "microblog_on_idol_weibo_news_count_change";

    //关注取消关注事件
    public static final String EVENT_ON_FOLLOW = "follow";
    /**
     * EVENT_ON_FOLLOW and EVENT_ON_UN_FOLLOW match the names of the public follow and unFollow
     * methods.
     */
    public static final String EVENT_ON_UN_FOLLOW = "unFollow";

    /**
     * Id under which the share item is registered with SocialShareUtils.
     */
    public static String MENU_ID = "weibo_share_menu_id";

    public static boolean CONFIGNEWS = false;

    /**
     * Delegates to init so appLanguageChanged can rerun exactly the same setup.
     */
    @Override
    public void onInit() {
        init();
    }

    /**
     * Order matters: initConfigs fills the static flags and initConfigItem the lists before the
     * managers read the config bean, and SquareMenuManager is given a context before
     * initMenuWithConfig.
     */
    private void init() {
        initConfigs();
        initConfigItem();
        BottomMenuManager.INSTANCE.initWeiboBottomMenuItems(getComponentConfigBean());
        CommentMenuManager.INSTANCE.initWeiboCommentMenuItems(getComponentConfigBean());
        ActionMenuManager.INSTANCE.initActionMenuItems(getComponentConfigBean());
        RewardManager.INSTANCE.initRewardWithConfig(getComponentConfigBean());
        SquareMenuManager.INSTANCE.init(getContext());
        SquareMenuManager.INSTANCE.initMenuWithConfig(getComponentConfigBean());
    }

    /**
     * 从配置文件中取出热门类型和点赞图片
     */
    private void initConfigItem() {
        // With no config bean both lists keep their previous contents, since they are only cleared
        // inside this branch.
        IConfigBean configBean = getComponentConfigBean();
        if (configBean != null) {
            // Cleared first so a rerun from appLanguageChanged does not append a second copy of
            // the hot types.
            mHotTypeList.clear();
            int count = configBean.getGroupItemCount("typeGroup");
            for (int i = 0; i < count; i++) {
                String state = configBean.getProperty("typeGroup", i, "hotType");
                // Reading stops at the first empty entry: values "1", "", "3" give the list [1].
                if (TextUtils.isEmpty(state)) {
                    break;
                }
                // Non-digit entries are skipped but the loop continues: values "1", "a", "3" give
                // [1, 3].
                if (TextUtils.isDigitsOnly(state)) {
                    mHotTypeList.add(StringUtils.parseStringToInt(state, 5));
                }
            }

            //点赞图片配置
            PrivilegeManager.praisePicList.clear();
            int count1 = configBean.getGroupItemCount("praiseImageGroup");
            for (int j = 0; j < count1; j++) {
                String state = configBean.getProperty("praiseImageGroup", j, "praiseImage");
                if (TextUtils.isEmpty(state)) {
                    break;
                }

                PrivilegeManager.praisePicList.add(state);
            }
        }
    }

    /**
     * Copies each config key into its static field with the same default as the field's
     * initializer; public because its only in-class caller, init, reruns it on language change.
     */
    public void initConfigs() {
        PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = getPropertyBool("homePageTitleBarHide", false);
        PROPERTY_RETWEET_FUNCTION_HIDE = getPropertyBool("retweetFunctionHide", false);
        PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = getPropertyBool("detailRightButtonHide", false);
        PROPERTY_ABLE_TO_CLICK_AVATAR = getPropertyBool("ableToClickAvatar", true);
        PROPERTY_ON_CLICK_AVATAR = getProperty("onClickAvatar");
        PROPERTY_SOURCE_SHOW = getPropertyBool("sourceShow", true);
        PROPERTY_HOT_LEVEL_SHOW = getPropertyBool("microblog_hot_level_show", true);
        // The three hot level thresholds are read independently, so nothing here enforces that
        // level one is below level two or three.
        PROPERTY_HOT_LEVEL_ONE = getPropertyInt("microblog_hot_level_one", 20);
        PROPERTY_HOT_LEVEL_TWO = getPropertyInt("microblog_hot_level_two", 50);
        PROPERTY_HOT_LEVEL_THREE = getPropertyInt("microblog_hot_level_three", 90);
        PROPERTY_PUBLIC_MICROBLOG_TITLE = getProperty("public_microblog_title");
        PROPERTY_HOMEPAGE_FOLLOW_FANS_HIDE = getPropertyBool("hide_homepage_follow_fans", false);
        PROPERTY_COMPOSE_AT_HIDE = getPropertyBool("hide_compose_at", false);
        PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = getPropertyBool("flowerButtonHide", false);
        PROPERTY_CIRCLE_LIST_URL = getProperty("weibo_circle_list_url");
        PROPERTY_SQUARE_VIEW_SHOW = getPropertyBool("squareViewShow", false);
        PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = getPropertyBool("composeWeiboBtnHide", false);
        PROPERTY_HOT_WEIBO_HIDE = getPropertyBool("hotWeiboHide", false);
        PROPERTY_WEIBO_GIVEN_UID = getProperty("weiboGivenUid");
        PROPERTY_WEIBO_GIVEN_TITLE = getProperty("weiboGivenTitle");
        PROPERTY_MESSAGE_BOX_BUTTON_HIDE = getPropertyBool("weiboMessageBoxHide", false);
        PROPERTY_ON_CLICK_AT = getProperty("onClickAt");
        PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = getPropertyBool("PBLSignViewHide", true);
        PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = getPropertyBool("weibo_can_share_to_weibo", true);
        PROPERTY_PRIVILEGE_PRAISE_ENABLE = getPropertyBool("weibo_privilege_praise_enable", false);
        PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE =  getPropertyBool("weibo_dynamic_fold_enable", false);
        PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE =  getPropertyBool("weibo_follow_group_enable", false);
        PROPERTY_WEIBO_FRIENDS_PRIVACY = getPropertyBool("weibo_friends_privacy", false);
        // getPropertyBoo is used for several flags while others use getPropertyBool; both take a
        // key and a default of false here.
        PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = getPropertyBoo("weibo_compose_friends_privacy",false);
        PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = getPropertyBoo("weibo_privilege_multi_picture", false);

        // Share and favor web URLs are read without a default and may be null afterwards.
        PROPERTY_WEIBO_SHARE_WEBURL = getProperty("weibo_share_weburl");
        PROPERTY_WEIBO_WEBURL_FOR_FAVOR = getProperty("weburl_for_favor");
        PROPERTY_WEIBO_TOPIC_SHARE_WEBURL = getProperty("weibo_topic_share_weburl");
        PROPERTY_WEIBO_BARRAGE_ENABLE = getPropertyBoo("weibo_barrage_enable",false);
        //微博隐身开关
        PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = getPropertyBoo("weibo_hide_visible_enable",false);
        //微博隐身花朵最大值
        PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = getPropertyInt("weibo_hide_visible_flower_max_count", 0);
        //微博隐身易币最大值
        PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = getPropertyInt("weibo_hide_visible_emoney_max_count", 0);

        // Clamp to the shared cap: a configured 80 becomes 50, while 30 stays 30; values below the
        // cap, including negatives, are kept.
        if (PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM) {
            PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = MAX_VISIBLE_VISIBILYTY_NUM;
        }

        if (PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM) {
            PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = MAX_VISIBLE_VISIBILYTY_NUM;
        }

        PROPERTY_WEIBO_SEARCH_ENABLE = getPropertyBool("weibo_search_enable", false);

        // The comment sort switch is stored on CommentMenuManager, not in a field of this class.
        CommentMenuManager.setWeiboCommentSortEnable(getPropertyBool("weibo_comment_sort_enable", false));

        PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW = getPropertyBoo("weibo_newer_intro_entrance_show", false);
    }

    /**
     * Registers through LocalBroadcastManager on the application context, so only in-process
     * broadcasts with the refresh_local_microblog action reach the receiver; onDestroy must
     * unregister through the same manager.
     */
    private void initBroadReceiver() {
        //通过localBroadcastManager统一注册动态广播
        localMicroblogManager = new LocalMicroblogManager();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.android.weibo.refresh_local_microblog");
        LocalBroadcastManager.getInstance(AppFactory.instance()
                .getIApfApplication()
                .getApplicationContext())
                .registerReceiver(localMicroblogManager, intentFilter);
    }

    /**
     * Runs after onInit: registers the receiver, then gives the service layers their config
     * callbacks and reads server URLs from the service bean.
     */
    @Override
    public void afterInit() {
        super.afterInit();

        initBroadReceiver();

        //初始化微博的配置信息
        WeiboExtendConfig.initConfig(SdkManager.sharedManager().getApp().getApplicationContext(),
                new IMicroblogConfigInterface() {
            // Reads GlobalSetting on every call, so the service layer sees the user who is current
            // at call time, including after a login switch.
            @Override
            public long getCurrentUid() {
                return GlobalSetting.getUid();
            }

            @Override
            public String getMicroblogUrl() {
                // Resolved from the component's service bean on each call through getServerUrl,
                // and null when the key or bean is missing.
                return getServerUrl("microblog_url");
            }
        },
                new ICmtIrtConfigInterface() {
                    @Override
                    public long getCurrentUid() {
                        return GlobalSetting.getUid();
                    }

                    @Override
                    public String getCmtIrtUrl() {
                        return getServerUrl("interaction_url");
                    }
                });

        // 初始化配置
        PageManager.getInstance().iniConfig(getContext(), getServerUrl("mypage_url"));
        // Until afterInit runs, getCsDownloadServiceName returns null.
        sCsDownloadServiceName = getServerUrl("weibo_cs_service_name");
        SocialLoginListenerUtils.getInstance();
    }

    /**
     * Each call maps a framework event name to a component id and a method name; the framework
     * then passes that method name to receiveEvent or to a public method of the same name.
     */
    private void registerEvent() {
        AppFactory.instance()
                .registerEvent(SdkManager.sharedManager().getApp(), "uc_on_change_avatar_success", WEIBO_COMPONENT_ID, HANDLE_CHANGE_AVATAR, true);

        AppFactory.instance()
                .registerEvent(SdkManager.sharedManager().getApp(), HANDLE_GET_MAX_DATA, WEIBO_COMPONENT_ID, HANDLE_GET_MAX_DATA, true);

        AppFactory.instance().
                registerEvent(SdkManager.sharedManager().getApp(),
                        HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME, WEIBO_COMPONENT_ID,
                        HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME, true);

        AppFactory.instance().
                registerEvent(SdkManager.sharedManager().getApp(), EVENT_GET_CACHE_INFO, WEIBO_COMPONENT_ID, EVENT_GET_CACHE_INFO,
                        true);

        AppFactory.instance().
                registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_view_type_count", WEIBO_COMPONENT_ID, METHOD_GET_MIC_VIEW_TYPE_COUNT,
                        true);

        AppFactory.instance().
                registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_view_type", WEIBO_COMPONENT_ID, METHOD_GET_MIC_VIEW_TYPE,
                        true);

        AppFactory.instance().
                registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_item_view", WEIBO_COMPONENT_ID, METHOD_GET_MIC_ITEM_VIEW,
                        true);

        AppFactory.instance().
                registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_in_day", WEIBO_COMPONENT_ID, METHOD_GET_MIC_IN_DAY,
                        false);

        // Idol weibo pushes are routed only when follow grouping is enabled; otherwise
        // receiveEvent never sees that method name.
        if (PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE){
            AppFactory.instance().
                    registerEvent(SdkManager.sharedManager().getApp(), "com.nd.social.microblog.new_microblog", WEIBO_COMPONENT_ID, METHOS_ON_IDOL_WEIBO_STATE_CHANGE,
                            true);
        }

        // News pushes are registered without a flag, unlike the idol state push above.
        AppFactory.instance().
                registerEvent(SdkManager.sharedManager().getApp(), "news_push_news", WEIBO_COMPONENT_ID, METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE,
                        true);

        // The method name matches the public appLanguageChanged(Context, MapScriptable) method
        // rather than a receiveEvent branch.
        AppFactory.instance().
                registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(), "appLanguageChanged",
                        true);

        // The tab badge event is registered only when the newer intro entrance flag is set.
        if (PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW){
            AppFactory.instance().
                    registerEvent(getContext(), "weibo_tab_badge_change", WEIBO_COMPONENT_ID, "weibo_tab_badge_change",
                            true);
        }

        // Connectivity broadcasts are registered with method name netWorkConnection;
        // onNetWorkChange restarts failed posts when a connection is reported.
        AppFactory.instance().
                registerEvent(getContext(),
                        ConnectivityManager.CONNECTIVITY_ACTION, getId(), "netWorkConnection",
                        false);

        //推送通知
        AppFactory.instance()
                .registerEvent(getContext(), "weibo_event_push_notification", WEIBO_COMPONENT_ID, "onPushReceive", false);

        // Lets other components request a microblog list fragment through receiveEvent.
        AppFactory.instance()
                .registerEvent(getContext(), "weibo_event_get_list_fragment", WEIBO_COMPONENT_ID, METHOD_GET_LIST_FRAGMENT,
                        true);

        // Registered through getIApfEvent with getId(), unlike most registrations, which use the
        // constant component id.
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), "com.nd.social.weibo.weibo_event_at_in_blacklist", getId(),
                METHOD_ON_BLACKLIST_PUSH_RECEIVE,
                false);

        // receiveEvent answers goPersonHomePage, under that name as microblog_get_max_data is
        AppFactory.instance()
                .registerEvent(getContext(), "goPersonHomePage", WEIBO_COMPONENT_ID, "goPersonHomePage", true);
    }

    /**
     * Calls registerEvent first, so the flags it reads must already have been set by onInit. It
     * then sets up three search providers and three portals: weibo_portal groups weibo and topic,
     * weibo_scope_portal groups scope weibo and weibo, and weibo_topic_portal holds only topic.
     */
    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        registerEvent();
        //添加搜索
        SearchManager.INSTANCE.registerSearchProvider("social_weibo", WeiboNetSearchProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("social_topic", TopicPartitionNetSearchProvider.class);
        SearchManager.INSTANCE.registerSearchProvider("social_scope_weibo", WeiboCircleNetSearchProvider.class);
        List<String> providerList = new ArrayList<String>();
        providerList.add("social_weibo");
        providerList.add("social_topic");
        SearchManager.INSTANCE.registerSearchPortal("weibo_portal", providerList);

        List<String> scopeList = new ArrayList<String>();
        scopeList.add("social_scope_weibo");
        scopeList.add("social_weibo");
        SearchManager.INSTANCE.registerSearchPortal("weibo_scope_portal", scopeList);
        // Registers social_topic with the same provider class a second time, then creates a portal
        // that contains only that provider.
        registerSearch("social_topic", "weibo_topic_portal", TopicPartitionNetSearchProvider.class);

        //初始化图片库
        ImageLoaderIniter.INSTANCE.init();

        // The dentry content service gets the framework UI handler and the application context.
        ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), SdkManager.sharedManager().getApp().getApplicationContext());
        //读取特权图片布局配置
        ImageLayoutManager.getInstance().readPrivilegeLayoutPicJson();

        // Share to weibo is offered only when the config allows it; the share item and its click
        // event are registered together after 3000 ms, on the Timer's thread rather than the
        // caller's.
        if (PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO) {
            TimerTask registerShareItem = new TimerTask() {
                @Override
                public void run() {
                    // The title string is looked up when the task runs, so it uses the locale
                    // active at that moment.
                    String shareTitle = getContext().getString(R.string.weibo_module_name);
                    int vector = R.drawable.general_weibo_button_circle;
                    SocialShareUtils.registerShareItem(getContext(), MENU_ID, R.string.weibo_module_name, shareTitle,
                            vector, EVENT_SHARE_MENU_CLICK_EVENT_NAME);
                    // The click event is registered inside the same task, so it can only be
                    // delivered after the share item exists.
                    AppFactory.instance()
                            .registerEvent(SdkManager.sharedManager().getApp(), EVENT_SHARE_MENU_CLICK_EVENT_NAME, WEIBO_COMPONENT_ID, METHOD_SHARE_MENU_CLICK_EVENT_NAME,
                                    true);
                }
            };
            Timer timer = new Timer();
            timer.schedule(registerShareItem, 3000);
        }

        // Scope name data is loaded at the end of asynchronous init, after the search and share
        // setup above.
        ScopeNameManager.getInstance().initData();
    }

    /**
     * Registers one provider and a portal containing only that provider.
     */
    private void registerSearch(String providerName, String portalName,
                                Class<? extends ISearchProvider> searchProviderClass) {
        //添加搜索
        SearchManager.INSTANCE.registerSearchProvider(providerName, searchProviderClass);
        List<String> providerList = new ArrayList<String>();
        providerList.add(providerName);
        SearchManager.INSTANCE.registerSearchPortal(portalName, providerList);
    }

    /**
     * Looks up key in this component's service bean, not the component config bean. A null or
     * empty key, a missing config manager or a missing bean gives null, as does a missing
     * property, since null is the default passed to getProperty.
     */
    public static String getServerUrl(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        IConfigManager iConfigManager = AppFactory.instance()
                .getConfigManager();
        if (iConfigManager != null) {
            IConfigBean iConfigBean = iConfigManager.getServiceBean(WeiboComponent.WEIBO_COMPONENT_ID);
            if (iConfigBean != null) {
                return iConfigBean.getProperty(key, null);
            }
        }
        return null;
    }

    /**
     * Returns the static list itself, so callers see later refills from initConfigItem and any
     * change they make affects everyone.
     */
    public static List<Integer> getHotTypeList() {
        return mHotTypeList;
    }

    /**
     * Null check covers destruction before afterInit created the receiver.
     */
    @Override
    public void onDestroy() {
        if (localMicroblogManager != null) {
            // registered through LocalBroadcastManager, so it has to be unregistered there
            LocalBroadcastManager.getInstance(AppFactory.instance()
                    .getIApfApplication()
                    .getApplicationContext())
                    .unregisterReceiver(localMicroblogManager);
        }
    }

    /**
     * Only two page names produce fragments here; any other name falls through to the base
     * implementation.
     */
    @Override
    public Fragment getFragment(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        switch (pageName) {
            case "followAllWeiboListFragment": //关注微博
                // Followed-users list built with both flags false.
                return MicroblogCircleFocusePersonFragment.getInstance(false, false);
            case "scopeWeiboListFragment":
                Map<String, String> param = pageUri.getParam();
                // Builds the scope from the URI params with false as the last argument, whereas
                // goPage passes true for the scope_weibo pages.
                MicroblogScope scope = MicroblogScopeHelper.getWeiboOrgScope(context, param, false);
                return OpenCmpMicroblogListFragment.getInstance(scope, null, true, true, true, true, "", false);
        }
        return super.getFragment(context, pageUri);
    }

    /**
     * Chain of page name checks that each start an activity. Any exception inside is caught and
     * logged, so a bad param never reaches the caller, and an unknown name shows the
     * page-not-found toast instead.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Map<String, String> param = pageUri.getParam();
        WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName + "--url:" + pageUri.getPageUrl());
        try {
            if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
                // Square list opens the main activity with a null second argument.
                WeiboActivityUtils.toMicroblogMainActivity(context, null);
            } else if (PAGE_WEIBO_SOCPE_WEIBO.equals(pageName) || PAGE_WEIBO_SOCPE_WEIBO_SING.equals(pageName)) {
                MicroblogScope scope = MicroblogScopeHelper.getWeiboOrgScope(context, param, true);
                WeiboActivityUtils.toMicroblogOpenCmpActivity(context, scope, param);
            } else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) { //微博个人主页
                Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                // With null params the home page activity starts with no extras at all.
                if (param != null) {
                    long uid = 0;
                    try {
                        // A missing or non-numeric uid throws NumberFormatException
                        // (Long.parseLong does so even for null), leaving uid at 0; "abc" gives 0.
                        uid = Long.parseLong(param.get("uid"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("uid", uid);
                    // The scope extra is added only when both scope_type and scope_id are present;
                    // each may still be null if mapped to null.
                    if (param.containsKey("scope_type") && param.containsKey("scope_id")) {
                        MicroblogScope scope = new MicroblogScope();
                        scope.scopeId = param.get("scope_id");
                        scope.scopeType = param.get("scope_type");
                        intent.putExtra("microblogScope", scope);
                    }

                    //将开始结束时间传下去
                    intent.putExtra("start_time", param.get("start_time"));
                    intent.putExtra("end_time", param.get("end_time"));
                    intent.putExtra("page_title", Uri.decode(param.get("page_title")));
                    //获取范围内的所有微博
                    intent.putExtra("getall", param.get("getall"));//getall为true时 全量拉取
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_COMPOSE.equals(pageName)) {//发微博
                // Compose goes through the annotated method so the RBAC check for the create-weibo
                // button applies.
                doHandlerPageWeiboCompose(context, param);
            } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {//关注和粉丝
                Intent intent = new Intent(context, RelationshipActivity.class);
                if (param != null) {
                    long uid = 0;
                    try {
                        uid = Long.parseLong(param.get("uid"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_UID, uid);

                    // The type param becomes the pos extra: "1" gives pos 1, while "x" leaves 0
                    // after the NumberFormatException.
                    if (param.containsKey(PARAM_TYPE)) {
                        int type = 0;
                        try {
                            type = Integer.parseInt(param.get(PARAM_TYPE));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra(PARAM_POS, type);
                    }
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogDetailActivity.class);
                if (param != null) {
                    intent.putExtra("tweet_id", param.get("id"));
                    String showTaWeiboButton = param.get("showTaWeiboButton");
                    // A missing or empty showTaWeiboButton is sent as the string "false".
                    intent.putExtra("showTaWeiboButton", TextUtils.isEmpty(showTaWeiboButton) ? "false" : showTaWeiboButton);
                    //sdp业务类型转换
                    if (param.containsKey("sdp-biz-type")) {
                        // A business type is converted first; if bizContextId is also present, the
                        // next putExtra replaces it under the same key, so the explicit id wins.
                        intent.putExtra("bizContextId", WeiboUtil.getBizContextIdFromBizType(param.get("sdp-biz-type")));
                    }

                    if (param.containsKey("bizContextId")) {
                        intent.putExtra("bizContextId", param.get("bizContextId"));
                    }
                }
                context.startActivity(intent);
            } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) { //微博消息盒子
                Intent intent = new Intent(context, MicroblogMsgCenterActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_HOT_PAGE.equals(pageName)) {
                // Defaults to "0" when the user's school scope exists among the square items and
                // to null otherwise; with params present, scope_type from the params replaces it,
                // even with null when the key is absent.
                String scopeType = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) == null ? null : "0";
                int hotType = 0;
                String scopeId = null;
                String bizContextId = "";
                if (param != null) {
                    String hotTypeStr = param.get("hotType");
                    if (!TextUtils.isEmpty(hotTypeStr)) {
                        try {
                            // An unparseable hotType is ignored and the page opens with hotType 0.
                            hotType = Integer.parseInt(hotTypeStr);
                        } catch (NumberFormatException e) {
                        }
                    }

                    scopeType = param.get("scope_type");
                    scopeId = param.get("scope_id");
                    if (param.containsKey("bizContextId")) {
                        bizContextId = param.get("bizContextId");
                    }
                }

                WeiboActivityUtils.toHotWeiboActivity(context, null, hotType, scopeType, scopeId, bizContextId);
            } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
                Intent intent = new Intent(context, MicroblogTopicPartitionActivity.class);
                context.startActivity(intent);
            } else if (PAGE_WEIBO_GROUP_WEIBO_LIST.equals(pageName)) {
                // Group lists need params; with null params nothing is started and no toast
                // appears.
                if (param != null) {
                    String groupId = param.get("gid");
                    Intent intent = new Intent(context, MicroblogGroupListActivity.class);
                    intent.putExtra("groupid", groupId);
                    intent.putExtra("scope_type", Uri.decode(param.get("scope_type")));
                    intent.putExtra("scope_id", Uri.decode(param.get("scope_id")));
                    intent.putExtra("page_title", Uri.decode(param.get("page_title")));
                    context.startActivity(intent);
                }
            } else if (PAGE_WEIBO_MOOD.equals(pageName)) {
                // Opens only when the target day key exists; an unparseable day is passed as 0.
                if (param != null && param.containsKey("weibo_key_target_day_in_mill")) {
                    long day = 0;
                    try {
                        day = Long.parseLong(param.get("weibo_key_target_day_in_mill"));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    MicroblogMoodActivity.start(context, day, param.get("visible_ids"));
                }
            } else if (PAGE_WEIBO_BESTSIGN.equals(pageName)) {
                // bestSign and bestSignNew start the same activity with the same params.
                MicroblogBestSignActivity.start(context, param);
            } else if (PAGE_WEIBO_BESTSIGN_NEW.equals(pageName)) {
                MicroblogBestSignActivity.start(context, param);
            } else if (PAGE_WEIBO_CIRCLE_LIST.equals(pageName)) { //圈子
                WeiboActivityUtils.toCircleMainActivity(context);
            } else if (PAGE_WEIBO_TOPIC_LIST.equals(pageName)) {
                // Uses param without a null check; with no params this throws, the outer catch
                // logs it and no page opens.
                String topicId = Uri.decode(param.get("topic"));
                String scopeType = param.get("scope_type");
                String scopeId = param.get("scope_id");
                MicroblogScope scope = null;
                // The scope is built only when both type and id are non-empty, and each is
                // URI-decoded.
                if (!TextUtils.isEmpty(scopeType) && !TextUtils.isEmpty(scopeId)) {
                    scope = new MicroblogScope();
                    scope.scopeType = Uri.decode(scopeType);
                    scope.scopeId = Uri.decode(scopeId);
                }

                // A business type is converted into a bizContextId; otherwise an empty string is
                // passed.
                if (param.containsKey("sdp-biz-type")) {
                    WeiboActivityUtils.toHashTagsListActivity(context, topicId, scope, WeiboUtil.getBizContextIdFromBizType(param.get("sdp-biz-type")));
                } else {

                    WeiboActivityUtils.toHashTagsListActivity(context, topicId, scope, "");
                }

            } else {
                // Unknown names are logged and the user sees the not-found toast.
                WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName + "--not found");
                SocialCommonToastUtil.display(context, R.string.weibo_page_not_found);
            }
        } catch (Exception e) {
            WeiboLogTool.e("WeiboComponent", "goPage pageName:" + pageName + "--" + e.getMessage());
        }
    }

    /**
     * Builds the compose intent from string params, URI-decoding each one. A valid web_url
     * produces a SharedLinkInfo; otherwise a non-empty content is used as the text; otherwise the
     * title plus source is used. Null params open an empty composer. The RBAC annotation ties this
     * path to the create-weibo button code.
     */
    @RbacCheckAsyn(code = "com.nd.social.weibo.createweibo_button", componentId = WEIBO_COMPONENT_ID)
    private void doHandlerPageWeiboCompose(Context context, Map<String, String> param) {
        Intent intent = new Intent(context, MicroblogComposeActivity.class);
        if (param != null) {
            if (param.containsKey("scope_type") && param.containsKey("scope_id")) {
                // The scope is built only when both scope keys exist, and the scope name is
                // decoded before use.
                MicroblogScope scope = MicroblogScopeHelper.getWeiboOrgScope(getContext(), param.get("scope_id"), param.get("scope_type"), Uri.decode(param.get("scope_name")));
                intent.putExtra("microblogScope", scope);
            }


            String webUrl = param.get("web_url");
            String shareFrom = param.get("source");
            String title = param.get("title");

            // Collects the title first; for a link it becomes "title url source", for example "Hi
            // <url> App".
            StringBuilder sharedContent = new StringBuilder();
            if (!TextUtils.isEmpty(title)) {
                title = Uri.decode(title);
                sharedContent.append(title);
            }

            if (!TextUtils.isEmpty(webUrl)) {
                webUrl = Uri.decode(webUrl);
            }

            if (!TextUtils.isEmpty(shareFrom)) {
                shareFrom = Uri.decode(shareFrom);
            }

            String toUserName = param.get("content");
            if (!TextUtils.isEmpty(toUserName)) {
                toUserName = Uri.decode(toUserName);
            }

            if (WeiboUtil.isValidUrl(webUrl)) {
                SharedLinkInfo sharedLinkInfo = new SharedLinkInfo();
                sharedLinkInfo.shareFrom = shareFrom;
                sharedLinkInfo.webUrl = webUrl;

                String componentJSON = param.get("component_url");
                if (!TextUtils.isEmpty(componentJSON)) {
                    componentJSON = Uri.decode(componentJSON);
                }

                // A decoded component_url that forms a valid page URL is kept; otherwise the web
                // URL doubles as the component URL.
                if (AppFactory.instance().getIApfPage().isValidPageUrl(new PageUri(componentJSON))) {
                    sharedLinkInfo.componentUrl = componentJSON;
                } else {
                    sharedLinkInfo.componentUrl = webUrl;
                }

                // The original content always gets the URL, and the source only when it is
                // non-empty.
                sharedContent.append(" ").append(webUrl);
                if (!TextUtils.isEmpty(shareFrom)) {
                    sharedContent.append(" ").append(shareFrom);
                }
                sharedLinkInfo.originSharedContent = sharedContent.toString();
                // The visible share text is the title, or the default share-link string resource
                // when there is no title.
                if (!TextUtils.isEmpty(title)) {
                    sharedLinkInfo.sharedContent = title;
                } else {
                    sharedLinkInfo.sharedContent = context.getString(R.string.weibo_default_share_link);
                }

                // A non-empty image param is decoded and stored as the dentry id of the image.
                String sharedImg = param.get("image");
                if (!TextUtils.isEmpty(sharedImg)) {
                    sharedImg = Uri.decode(sharedImg);
                    sharedLinkInfo.imageDentryId = sharedImg;
                }

                intent.putExtra("share_link_info", sharedLinkInfo);
                // Content is forwarded beside the link info and may be null when no content param
                // was given.
                intent.putExtra("content", toUserName);
            } else if (!TextUtils.isEmpty(toUserName)) {
                intent.putExtra("content", toUserName);
            } else if (!TextUtils.isEmpty(sharedContent)) {
                if (!TextUtils.isEmpty(shareFrom)) {
                    sharedContent.append(shareFrom);
                }
                intent.putExtra("content", sharedContent.toString());
            }

            // bizContextId is forwarded undecoded and only when non-empty.
            String bizContextId = param.get("bizContextId");
            if (!TextUtils.isEmpty(bizContextId)) {
                intent.putExtra("bizContextId", bizContextId);
            }
        }
        context.startActivity(intent);
    }

    /**
     * Returns a wrapper naming the activity class for a smaller set of pages than goPage, passing
     * params as strings without parsing; any other name returns null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName);
        Map<String, String> param = pageUri.getParam();

        PageWrapper out = null;
        if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
            out = new PageWrapper(MicroblogMainActivity.class.getName());
        } else if (PAGE_WEIBO_CIRCLE_LIST.equals(pageName)) { //圈子
            out = new PageWrapper(MicroblogCircleMainActivity.class.getName());
        } else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
            out = new PageWrapper(MicroblogHomePageActivity.class.getName());
            // Only uid is copied for the home page, as the raw string.
            if (param != null && param.containsKey("uid"))
                out.setParam("uid", param.get("uid"));
        } else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            out = new PageWrapper(RelationshipActivity.class.getName());
            if (param != null) {
                if (param.containsKey(PARAM_UID)) {
                    out.setParam(PARAM_UID, param.get(PARAM_UID));
                }
                if (param.containsKey(PARAM_TYPE)) {
                    // The type value is forwarded under pos, still as the unparsed string.
                    out.setParam(PARAM_POS, param.get(PARAM_TYPE));
                }
            }
        } else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
            out = new PageWrapper(MicroblogDetailActivity.class.getName());
            if (param != null && param.containsKey(PARAM_ID)) {
                // The id param becomes tweet_id, matching the extra name goPage uses for the
                // detail page.
                out.setParam("tweet_id", param.get(PARAM_ID));
            }
        } else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
            out = new PageWrapper(MicroblogMsgCenterActivity.class.getName());
        } else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
            out = new PageWrapper(MicroblogTopicPartitionActivity.class.getName());
        } else {
            out = null;
            WeiboLogTool.d("WeiboComponent", "getPage pageName:" + pageName + "--not found");
        }

        // Every page returned from here is marked as a first-level page with the key as its own
        // value.
        if (out != null)
            out.setParam("is_first_grade_page", "is_first_grade_page");

        return out;
    }

    /**
     * Only the relation page is handled; a null listener is logged and returns early, and any
     * other page name does nothing.
     */
    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        if (listener == null) {
            WeiboLogTool.e("WeiboComponent", "goPageForResult ICallBackListener null");
            return;
        }

        String pageName = pageUri.getPageName();
        WeiboLogTool.d("WeiboComponent", "goPageForResult pageName:" + pageName);
        Map<String, String> param = pageUri.getParam();
        if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
            // Same uid and pos parsing as the relation branch of goPage, with 0 used for
            // unparseable values.
            Intent intent = new Intent(getContext(), RelationshipActivity.class);
            if (param != null) {
                long uid = 0;
                try {
                    uid = Long.parseLong(param.get("uid"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                intent.putExtra(PARAM_UID, uid);

                if (param.containsKey(PARAM_TYPE)) {
                    int type = 0;
                    try {
                        type = Integer.parseInt(param.get(PARAM_TYPE));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra(PARAM_POS, type);
                }
            }
            // Select mode is set so the relation list returns a choice; the activity is started
            // from the listener's activity with its request code, which routes the result back.
            intent.putExtra("IS_SELECT_MODE", true);
            listener.getActivityContext().startActivityForResult(intent, listener.getRequestCode());
        }
    }

    /**
     * 关注某人
     * {
     * "uid":123456 //用户id
     * }
     */
    public MapScriptable follow(MapScriptable params) {
        WeiboLogTool.d("WeiboComponent", "invoke follow method");
        MapScriptable scriptables = new MapScriptable();
        try {
            if (params != null) {

                long orgId = GlobalSetting.getVirtualOrgId();
                long vOrgId = GlobalSetting.getVirtualVOrgId();
                // A missing uid key passes null to the service.
                Long uid = (Long) params.get("uid");
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(uid, orgId, vOrgId);
                scriptables.put("result", true);
            } else {
                scriptables.put("result", false);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            scriptables.put("result", false);
        }
        return scriptables;
    }

    /**
     * 取消关注某人
     * {
     * "uid":123456 //用户id
     * }
     */
    public MapScriptable unFollow(MapScriptable params) {
        WeiboLogTool.d("WeiboComponent", "invoke unFollow method");
        MapScriptable scriptables = new MapScriptable();
        try {
            if (params != null) {
                long orgId = GlobalSetting.getVirtualOrgId();
                long vOrgId = GlobalSetting.getVirtualVOrgId();
                Long uid = (Long) params.get("uid");
                MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(uid, orgId, vOrgId);
                scriptables.put("result", true);
            } else {
                scriptables.put("result", false);
            }
        } catch (DaoException e) {
            e.printStackTrace();
            scriptables.put("result", false);
        }
        return scriptables;
    }

    /**
     * 分享到微博
     */
    public MapScriptable method_share_to_weibo(MapScriptable params) {
        return WeiboComponentEventUtil.shareToWeibo(getContext(), params);
    }

    /**
     * 语言更改广播
     */
    public MapScriptable appLanguageChanged(Context context,MapScriptable scriptable){
        init();
        SquareMenuManager.INSTANCE.reset();
        SquareMenuManager.INSTANCE.refreshMenuList(false);
        return null;
    }

    /**
     * 监听网络变化，网络连接后重发失败的微博
     */
    @Override
    public void onNetWorkChange(MapScriptable netWorkConnection) {
        if (null != netWorkConnection && (Boolean) netWorkConnection.get("key_is_network_connection")) {
            AutoPostWeiboManager.getInstantce().startAutoPostFailedWeibo(getContext());
        }
    }

    /**
     * Dispatches on methodName. Branches that produce data return early; the rest perform a side
     * effect and then fall through to super.receiveEvent, whose result is returned. Any exception
     * is logged and the super result is still returned.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable scriptables) {
        WeiboLogTool.d("WeiboComponent", "receiveEvent: methodName:" + methodName);
        try {
            if ("goPersonHomePage".equals(methodName)) {//跳转到用户主页
                Intent intent = new Intent(context, MicroblogHomePageActivity.class);
                if (scriptables != null) {
                    // uid is read as a Long; a missing key puts a null Long extra.
                    Long uid = (Long) scriptables.get("uid");
                    intent.putExtra("uid", uid);
                }
                context.startActivity(intent);
            } else if (HANDLE_CHANGE_AVATAR.equals(methodName)) {//通用模块更改头像消息
                // Relays the avatar change to in-process listeners as a local broadcast.
                Intent intent = new Intent("com.nd.android.weiboui.changeAvatar");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            } else if (EVENT_GET_CACHE_INFO.equals(methodName)) {
                List<CacheItem> list = new ArrayList<>();
                CacheItem item = new CacheItem(2, GlobalSetting.getCacheImageFilePath().toString());

                list.add(item);

                JSONArray array = new JSONArray();

                int length = list.size();
                for (int i = 0; i < length; i++) {
                    JSONObject object = new JSONObject();
                    object.put("type", list.get(i).type);

                    JSONArray pathArray = new JSONArray();
                    List<String> pathList = list.get(i).path;
                    int count = pathList.size();
                    for (int j = 0; j < count; j++) {
                        pathArray.put(pathList.get(j));
                    }
                    object.put("paths", pathArray);
                    array.put(object);
                }

                MapScriptable obj = new MapScriptable();
                obj.put("cache_info", array);

                return obj;
            } else if (HANDLE_GET_MAX_DATA.equals(methodName)) {
                MapScriptable ms = new MapScriptable();

                // A stored mid of 12345 is returned as "12345"; 0 or a negative value is returned
                // as an empty string.
                long maxWMid = WeiboSpHelper.getLongPreference(context, "max_weibo_mid", true);
                ms.put(HANDLE_GET_MAX_DATA_KEY, maxWMid > 0 ? String.valueOf(maxWMid) : "");

                return ms;
            } else if (HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME.equals(methodName)) {
                MapScriptable ms = new MapScriptable();
                // Unlike the max data branch, a non-positive sync time is reported as "0", not as
                // an empty string, under the same max_data key.
                long l = WeiboSpHelper.getLongPreference(context, "microblog_topicsPartition_last_sync_time", true);
                ms.put(HANDLE_GET_MAX_DATA_KEY, l > 0 ? String.valueOf(l) : "0");
                return ms;
            } else if (METHOD_GET_MIC_ITEM_VIEW.equals(methodName)) {
                return WeiboComponentEventUtil.getMicItemView(context, scriptables);
            } else if (METHOD_GET_MIC_IN_DAY.equals(methodName)) {
                return WeiboComponentEventUtil.getMicInDay(scriptables);
            } else if (METHOD_GET_MIC_VIEW_TYPE.equals(methodName)) {
                return WeiboComponentEventUtil.getMicItemViewType(context, scriptables);
            } else if (METHOD_GET_MIC_VIEW_TYPE_COUNT.equals(methodName)) {
                MapScriptable ms = new MapScriptable();
                // Fixed number of item view types that callers can use when sizing adapters.
                ms.put("weibo_key_mic_view_type_count", 13);
                return ms;
            } else if (METHOS_ON_IDOL_WEIBO_STATE_CHANGE.equals(methodName)) { //明星动态消息推送
                Logger.i(TAG, "收到明星动态推送消息");
                // The idol state branch only runs when registerEvent added it, which needs the
                // follow group flag.
                TabBadgeManager.updateDynameicStateChange();
            } else if (METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE.equals(methodName)) { //新闻发布状态消息推送
                Logger.i(TAG, "收到新闻推送消息");
                TabBadgeManager.updateNewsStatusChange(scriptables);
                // Updates the badge from the push payload first, then notifies EventBus
                // subscribers by event name.
                EventBus.postEvent(METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE);
            } else if ("weibo_tab_badge_change".equals(methodName)){
                // Entrance badge updates arrive only when the newer intro flag made registerEvent
                // add this event.
                TabBadgeManager.upadateEntranceViewStatusChange(scriptables);
            }else if ("onPushReceive".equals(methodName)){
                Log.d(TAG, "收到@我的、点赞、评论推送消息");
                // Push payloads for mentions, likes and comments are passed on with the component
                // context rather than the given one.
                WeiboComponentEventUtil.sendCorrectMessage(getContext(), scriptables);
            }else if (METHOD_GET_LIST_FRAGMENT.equals(methodName)) {
                return WeiboComponentEventUtil.getMicListFragment(context, scriptables);
            }else if (METHOD_ON_BLACKLIST_PUSH_RECEIVE.equals(methodName)) {
                // Blacklist pushes are handled with the component context, like the other pushes.
                WeiboComponentEventUtil.handleBlackListPush(getContext(), scriptables);
            }

        } catch (Exception e) {
            WeiboLogTool.e("WeiboComponent", "receiveEvent: " + e.getMessage());
        }
        return super.receiveEvent(context, methodName, scriptables);
    }

    /**
     * On login the cached scopes are dropped first, then permission config and the user record are
     * loaded on a new thread so the caller is not blocked. Privilege data, friend data and the
     * failed-post retry start right away, without waiting for that thread.
     */
    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        //切换用户刷新scope
        //清空用户scope
        MicroblogScopeHelper.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Errors in the background load are only printed; login handling carries on
                    // without that data.
                    PermissionConfigInfo.getFromSharedPreference(getContext());
                    UserExt.getUserFromUc(GlobalSetting.getUid(), false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        // Listeners registered under the weibo_login_filter name are told the login succeeded.
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("weibo_login_filter");

        //初始化特权配置
        PrivilegeManager.getPrivilegeConfig(true);

        //初始化特权图片配置
        PrivilegePictureManger.getPrivilegePictureConfig(true);

        //初始化好友信息
        FriendshipUserManager.Instance.loadData(null);
        FriendshipUserManager.Instance.addIMFriendObserver();

        // Failed posts from before the login are retried right away, in addition to retries on
        // network reconnect.
        AutoPostWeiboManager.getInstantce().startAutoPostFailedWeibo(getContext());
    }

    /**
     * Drops per-user state so the next account starts clean: comment drafts, open activities,
     * local microblogs, permission config, scopes, menus, badges, friend cache and privilege and
     * privacy state, plus the saved privilege tip preference.
     */
    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        WeiboLogTool.d("WeiboComponent", "logOutEvent: ");
        //清空草稿箱的评论草稿
        DraftManager.clearCommentDrafts();
        StackManager.closeActivities();
        // Both privilege hint flags are set back to true so the hints show again for the next
        // user.
        PrivilegePictureManger.SHOW_USER_PRIVILEGE_PERMISSION_HINT = true;
        PrivilegePictureManger.SHOW_USER_PRIVILEGE_TEMPLATE_HINT = true;
        FriendshipUserManager.Instance.removeProvider();
        LocalMicroblogManager.clear();
        GlobalSetting.sPermissionConfig = null;

        MicroblogScopeHelper.clear();

        SquareMenuManager.INSTANCE.reset();
        TabBadgeManager.reset();
        FriendshipUserManager.Instance.clearMemoryCache();
        PrivilegeManager.reset();
        PrivacyManager.reset();
        PrivilegePictureManger.reset();
        SharedPreferenceUtil.removePreference(getContext(), PrivilegePictureManger.PRIVILEGE_TIP_SP_NAME, PrivilegePictureManger
                .SHOW_USER_PRIVILEGE_TIP_SP_KEY);
    }

    /**
     * A cache entry for EVENT_GET_CACHE_INFO; the constructor stores exactly one path, but the
     * list lets the JSON hold several.
     */
    private static class CacheItem {
        public int type;
        public List<String> path;

        public CacheItem(int type, String path) {
            this.type = type;
            this.path = new ArrayList<String>();
            this.path.add(path);
        }
    }

    /**
     * Set from the weibo_cs_service_name server URL in afterInit and null before that.
     */
    public static String sCsDownloadServiceName;

    public static String getCsDownloadServiceName() {
        return sCsDownloadServiceName;
    }

    /**
     * Unlike getServerUrl, reads the component config bean; returns "default" when the config
     * manager, the bean or the VideoCompressMode property is missing.
     */
    public static String getVideoCompressMode() {
        IConfigManager iConfigManager = AppFactory.instance().getConfigManager();
        if (iConfigManager != null) {
            IConfigBean iConfigBean = iConfigManager.getComponentConfigBean(WeiboComponent.WEIBO_COMPONENT_ID);
            if (iConfigBean != null) {
                return iConfigBean.getProperty("VideoCompressMode", "default");
            }
        }
        return "default";
    }
}
