/*
 * Holds the display switches for a microblog item view as public Serializable fields, each with
 * its default in the declaration. The static factories build one preset per screen. Several
 * presets start from createSNSListConfig or createPublicListConfig and then override fields, so
 * changing a base factory changes every preset built from it. Other code reads the flags directly;
 * for example, UserHeaderView uses isMicroblogDetail and isNeedShowCircle. componentKey stays null
 * in presets that never assign it.
 */
package com.nd.android.weiboui.widget.weibo;

import com.nd.android.weibo.bean.user.MicroblogScope;

import java.io.Serializable;

public class ViewConfig implements Serializable {

    /**
     * Set explicitly so the serialization identifier does not depend on the default computed from
     * the class shape.
     */
    private static final long serialVersionUID = 1L;

    public boolean isShowGlancesNum = false; // 是否显示转发，评论等浏览次数信息
    public boolean isCanClickAvatar = false;// 是否能点击头像
    public boolean isNeedFooterBar = false; // 是否需要显示底部bar条
    public boolean isMicroblogDetail = false; // 是否为微博详情页
    public boolean isNeedLoadForwardBroadcast = false; // 是否需要从网上加载转发播放源
    public boolean isNeedHandlePraiseState = false; // 是否需要处理赞的按钮状态

    public boolean isNeedShowCircle = false;//是否显示互动圈
    public boolean isNeedShowRightTopFlag = false; //是否显示右侧标志（精华，树洞，投票,签到，图片）
    public boolean isNeedShowRightTopEyeFlag = false; //是否显示右侧眼睛标志（谁可见）
    /**
     * True by default, unlike most switches here, as are isShowReward and the button flags
     * isNeedForward through isNeedPost; presets that want them off must clear them.
     */
    public boolean isShowLocation = true;//是否显示地点
    /**
     * Not initialized, so false by default.
     */
    public boolean forceCloseSelectCircle;//是否强制关闭选择互动圈
    /**
     * Null unless a caller assigns it; none of the factories here set it.
     */
    public MicroblogScope mMicroblogScope;//微博微博范围
    public boolean isBlockFooter = false;//是否显示赞数等的footer
    public boolean isNeedFetchUserInfoAsync = false;//是否需要异步回去用户信息
    public boolean isShowBarrage = false;//是否显示弹幕
    public boolean isShowReward = true;//是否显示打赏
    public boolean isSingleSelect = false;//是否为单项选择

    public boolean isNeedForward = true;//是否需要转发按钮
    public boolean isNeedShare = true;//是否需要分享按钮
    public boolean isNeedCallPraise = true;//是否需要点赞按钮
    public boolean isNeedPost = true;//是否需要存私信按钮
    public boolean isNeedShowModify = false;//是否需要显示编辑按钮
    public boolean isShowCircleHeader = false;//是否显示互动圈头
    public boolean isBelongCircle = false;//是否属于互动圈
    public boolean isShowCircleWhenCircle = false;//互动圈中是否显示互动圈
    public boolean toCircleDetailActivity = false; //单击互动圈时是否进入圈子详情
    public boolean isShowBottomMargin = false;
    /**
     * Set by most presets; createSNSListConfig, createMoodViewConfig and
     * createVirtualOrgListConfig leave it null.
     */
    public String componentKey;
    public String bizContextId;

    /**
     * 构建基础的列表（供公共列表使用）配置参数
     */
    public static ViewConfig createSNSListConfig() {
        // Base list preset: it turns on footer bar, avatar clicks, forward broadcast loading,
        // glance counts, praise state and the top-right flag, and sets no componentKey.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isCanClickAvatar = true;
        viewConfig.isNeedLoadForwardBroadcast = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedShowRightTopFlag = true;
        return viewConfig;
    }

    /**
     * 构建公共列表（发现－广场页面）配置信息
     */
    public static ViewConfig createPublicListConfig() {
        ViewConfig viewConfig = createSNSListConfig();
        // Every preset built on this one inherits the SNS flags plus this key.
        viewConfig.componentKey = "A08";

        return viewConfig;
    }

    /**
     * 构建我的，我的收藏，他人页面
     */
    public static ViewConfig createMySchoolListConfig() {
        ViewConfig viewConfig = createSNSListConfig();
        viewConfig.componentKey = "A26";
        return viewConfig;
    }

    /**
     * 构建我的心情页面,别人心情页面配置信息
     */
    public static ViewConfig createMoodListConfig(boolean isNeedShowRightTopEyeFlag, boolean isBlockFooter, boolean isNeedFetchUserInfoAsync) {
        // Built from scratch, so unlike the SNS base the top-right flag stays off; praise handling
        // is set to false, the same as its default.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isCanClickAvatar = true;
        viewConfig.isNeedLoadForwardBroadcast = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = false;
        viewConfig.isNeedShowRightTopEyeFlag = isNeedShowRightTopEyeFlag;
        viewConfig.isBlockFooter = isBlockFooter;
        viewConfig.isNeedFetchUserInfoAsync = isNeedFetchUserInfoAsync;
        viewConfig.componentKey = "A08";
        return viewConfig;
    }

    /**
     * 构建个人中心的精选心情页面。只能单选
     */
    public static ViewConfig createBestSignListConfig(){
        // Differs from the list base in that avatar clicks and forward broadcast loading stay off
        // and single select is on.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedShowRightTopEyeFlag = true;
        viewConfig.componentKey = "A08";
        viewConfig.isSingleSelect = true;
        return viewConfig;
    }
    
    /**
     * 构建收藏列表页面需要使用的viewConfig配置
     * collectType == 2 时 显示编辑按钮
     */
    public static ViewConfig createBestSignListPageConfig(int collectType){
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.componentKey = "A08";
        viewConfig.isSingleSelect = true;
        viewConfig.isNeedShowRightTopFlag = true;
        // Only collectType 2 turns on the modify button; any other value leaves it false.
        if(collectType == 2){
            viewConfig.isNeedShowModify = true;
        }
        return viewConfig;
    }
    
    
    /**
     * 构建单个心情展示页面
     */
    public static ViewConfig createMoodViewConfig(boolean isNeedFetchUserInfoAsync) {
        // No footer bar and no componentKey, and reward is hidden; apart from this preset, only
        // the three circle-header presets turn reward off.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isCanClickAvatar = true;
        viewConfig.isNeedLoadForwardBroadcast = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedFetchUserInfoAsync = isNeedFetchUserInfoAsync;
        viewConfig.isShowReward = false;
        return viewConfig;
    }

    /**
     * 构建微博详情页面配置信息(主要为转发和赞的处理 更新详情页面数据 )
     */
    public static ViewConfig createDetailConfig() {
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isCanClickAvatar = true;
        // This flag makes UserHeaderView leave the time text alone for unposted items.
        viewConfig.isMicroblogDetail = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedShowCircle = true;
        viewConfig.isNeedShowRightTopFlag = false;

        viewConfig.componentKey = "A09";
        return viewConfig;
    }

    /**
     * 构建话题列表页面配置信息
     */
    public static ViewConfig createTopicListConfig() {
        ViewConfig viewConfig = createSNSListConfig();
        viewConfig.componentKey = "A08";
        return viewConfig;
    }

    /**
     * 构建虚拟组织页面配置信息
     */
    public static ViewConfig createVirtualOrgListConfig() {
        // Identical to the SNS base, so componentKey stays null.
        ViewConfig viewConfig = createSNSListConfig();
        return viewConfig;
    }

    /**
     * 构建个人页主页页面配置信息
     */
    public static ViewConfig createHomePageListConfig() {
        // Like the SNS base but without avatar clicks, and with the circle line turned on.
        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedLoadForwardBroadcast = true;
        viewConfig.isNeedShowCircle = true;
        viewConfig.isNeedShowRightTopFlag = true;

        viewConfig.componentKey = "A08";
        return viewConfig;
    }

    /**
     * 构建@我列表配置
     */
    public static ViewConfig createMsgAtMeListConfig() {

        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isCanClickAvatar = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedShowRightTopFlag = true;

        viewConfig.componentKey = "A08";
        return viewConfig;
    }
    
    /**
     * 精彩微博
     */
    public static ViewConfig createHotWeiboConfig() {

        ViewConfig viewConfig = new ViewConfig();
        viewConfig.isNeedFooterBar = true;
        viewConfig.isCanClickAvatar = true;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isNeedHandlePraiseState = true;
        viewConfig.isNeedShowRightTopFlag = true;

        viewConfig.componentKey = "A08";
        return viewConfig;
    }

    public static ViewConfig createScopeWeiboListConfig(boolean isNeedForward,boolean isNeedShare,boolean isNeedCallPraise,boolean isNeedPost){
        // componentKey is already "A08" from createPublicListConfig, so reassigning it keeps the
        // same value; only the four button flags come from the caller.
        ViewConfig viewConfig = createPublicListConfig();
        viewConfig.componentKey = "A08";
        viewConfig.isNeedForward = isNeedForward;
        viewConfig.isNeedShare = isNeedShare;
        viewConfig.isNeedCallPraise = isNeedCallPraise;
        viewConfig.isNeedPost = isNeedPost;
        return viewConfig;
    }

    /**
     * 打卡微博列表
     */
    public static ViewConfig createClockInWeiboListConfig() {
        // Returns a config equal to the public list preset.
        return createPublicListConfig();
    }

    /**
     * 构建圈子详情微博列表配置
     */
    public static ViewConfig createCircleDetailListConfig() {
        ViewConfig viewConfig = createPublicListConfig();
        viewConfig.isNeedShowCircle = false;
        viewConfig.isBelongCircle = true;
        return viewConfig;
    }

    /**
     * 构建个人圈子详情关注按钮配置
     */
    public static ViewConfig createPersionFocuseListConfig(boolean isShowCircleWhenCircle) {
        // Glance count, location and reward are already true from the base and the defaults, so
        // those three assignments change nothing; only the two circle flags differ from the public
        // preset.
        ViewConfig viewConfig = createPublicListConfig();
        viewConfig.isNeedShowCircle = false;
        viewConfig.isShowCircleWhenCircle = isShowCircleWhenCircle;
        viewConfig.isShowGlancesNum = true;
        viewConfig.isShowLocation = true;
        viewConfig.isShowReward = true;
        return viewConfig;
    }

    /**
     * 构建圈子关注按钮配置，（圈子详情）
     */
    public static ViewConfig createCircleFocuseListConfig() {
        // Turns off footer, glance counts, location, reward and barrage, and turns on the circle
        // header and navigation to circle detail; createFindCircleListConfig and
        // createCirclePersionCenterCircleListConfig repeat these settings and add the bottom
        // margin.
        ViewConfig viewConfig = createPublicListConfig();
        viewConfig.isNeedShowCircle = false;
        viewConfig.isShowCircleHeader = true;
        viewConfig.isNeedShowRightTopFlag = false;
        viewConfig.isBelongCircle = true;
        viewConfig.isNeedFooterBar = false;
        viewConfig.toCircleDetailActivity = true;
        viewConfig.isShowGlancesNum = false;
        viewConfig.isShowLocation = false;
        viewConfig.isShowReward = false;
        viewConfig.isShowBarrage = false;
        return viewConfig;
    }

    /**
     * 相关微博（圈子详情）按钮配置
     */
    public static ViewConfig createCircleRelateListConfig() {
        // createCirclePersionCenterTieziTimeListConfig and createCircleUserWeiboListConfig produce
        // the same settings as this one, except that the bottom margin stays off.
        ViewConfig viewConfig = createPublicListConfig();
        viewConfig.isNeedShowCircle = false;
        viewConfig.isShowCircleWhenCircle = true;
        viewConfig.isBelongCircle = true;
        viewConfig.isShowBottomMargin = true;
        return viewConfig;
    }

    /**
     * 发现互动圈按钮配置
     */
    public static ViewConfig createFindCircleListConfig() {
        ViewConfig viewConfig = createPublicListConfig();
        viewConfig.isNeedShowCircle = false;
        viewConfig.isShowCircleHeader = true;
        viewConfig.isNeedShowRightTopFlag = false;
        viewConfig.isBelongCircle = true;
        viewConfig.isNeedFooterBar = false;
        viewConfig.toCircleDetailActivity = true;
        viewConfig.isShowGlancesNum = false;
        viewConfig.isShowLocation = false;
        viewConfig.isShowReward = false;
        viewConfig.isShowBarrage = false;
        viewConfig.isShowBottomMargin = true;
        return viewConfig;
    }

    /**
     * 个人中心的圈子帖子列表
     */
    public static ViewConfig createCirclePersionCenterTieziTimeListConfig() {
        ViewConfig viewConfig = createPublicListConfig();
        viewConfig.isNeedShowCircle = false;
        viewConfig.isShowCircleWhenCircle = true;
        viewConfig.isBelongCircle = true;
        return viewConfig;
    }

    /**
     * 个人中心的关注的圈子
     */
    public static ViewConfig createCirclePersionCenterCircleListConfig() {
        ViewConfig viewConfig = createPublicListConfig();
        viewConfig.isNeedShowCircle = false;
        viewConfig.isShowCircleHeader = true;
        viewConfig.isNeedShowRightTopFlag = false;
        viewConfig.isBelongCircle = true;
        viewConfig.isNeedFooterBar = false;
        viewConfig.toCircleDetailActivity = true;
        viewConfig.isShowGlancesNum = false;
        viewConfig.isShowLocation = false;
        viewConfig.isShowReward = false;
        viewConfig.isShowBarrage = false;
        viewConfig.isShowBottomMargin = true;
        return viewConfig;
    }

    /**
     * 个人中心的?互动圈
     */
    public static ViewConfig createCircleUserWeiboListConfig() {
        ViewConfig viewConfig = createPublicListConfig();
        viewConfig.isNeedShowCircle = false;
        viewConfig.isShowCircleWhenCircle = true;
        viewConfig.isBelongCircle = true;
        return viewConfig;
    }

}
