/*
 * Holds the weibo bottom-menu configuration as static state. initWeiboBottomMenuItems fills an
 * ordered list of menu item keys and a set of per-feature flags from a config bean, or falls back
 * to a fixed default list when the config yields nothing. The other static methods only read that
 * state, combining it with component properties, post permission and share availability to decide
 * whether forward, share and favorite can be offered and which count types to request. Readers see
 * whatever the last init call left, so init should run before the query methods are used.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.weiboui.utils.SquareUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

import utils.SocialShareUtils;

/**
 * 底部菜单管理类
 */
public enum BottomMenuManager {
    INSTANCE;

    /**
     * 微博底部菜单项的设置
     */
    private static List<String> sWeiboBottomMenuItems = new ArrayList<String>();

    /**
     * 底部菜单项是否是默认配置
     */
    private static boolean sIsDefaultBottomMenuItems = false;

    /**
     * 微博底部菜单项中是否包括分享菜单
     */
    private static boolean isShareBottomMenuConfig = false;

    /**
     * 微博底部菜单项中是否包括赞
     */
    private static boolean isPraiseBottomMenuConfig = false;

    /**
     * 微博底部菜单项中是否包括踩
     */
    private static boolean isUpStepBottomMenuConfig = false;

    /**
     * 微博底部菜单项中是否包括评论
     */
    private static boolean isCommentBottomMenuConfig = false;

    /**
     * 微博底部菜单项中是否包括转发
     */
    private static boolean isForwardBottomMenuConfig = false;

    /**
     * 根据配置初始化微博底部菜单项
     *
     * @param menuItems 微博底部菜单项设置
     */
    public void initWeiboBottomMenuItems(IConfigBean menuItems) {

        // With a null bean nothing is cleared: the previous list and flags stay, and the default
        // is only added if the list is still empty.
        if (menuItems != null) {
            sWeiboBottomMenuItems.clear();
            sIsDefaultBottomMenuItems = isShareBottomMenuConfig = isPraiseBottomMenuConfig = false;
            isUpStepBottomMenuConfig = isCommentBottomMenuConfig = isForwardBottomMenuConfig = false;
            int count = menuItems.getGroupItemCount("weiboBottomMenuItemGroup");

            for (int i = 0; i < count; ++i) {
                String menuItem = menuItems.getProperty("weiboBottomMenuItemGroup", i, "weiboBottomMenuItem");
                if (!TextUtils.isEmpty(menuItem)) {
                    // A key already present is skipped, so repeating an item in config neither
                    // duplicates the menu entry nor re-evaluates its flags.
                    if (!sWeiboBottomMenuItems.contains(menuItem)) {
                        // Matching is by substring in this fixed order, so a key containing both
                        // "share" and "comment" only sets the share flag. Keys matching none of
                        // the words, such as "favorite", are still added, without setting a flag.
                        if (menuItem.contains("share")) {
                            isShareBottomMenuConfig = true;
                        } else if (menuItem.contains("comment")) {
                            isCommentBottomMenuConfig = true;
                        } else if (menuItem.contains("forward")) {
                            isForwardBottomMenuConfig = true;
                        } else if (menuItem.contains("praise")) {
                            // 赞与踩互斥，先配置的生效，后配置的不加入菜单
                            if (isUpStepBottomMenuConfig) {
                                continue;
                            }
                            isPraiseBottomMenuConfig = true;
                        } else if (menuItem.contains("top_tread")) {
                            if (isPraiseBottomMenuConfig) {
                                continue;
                            }
                            isUpStepBottomMenuConfig = true;
                        }
                        // Example: config praise, top_tread, comment gives the list praise,
                        // comment, with the praise flag set and the tread flag left false.
                        sWeiboBottomMenuItems.add(menuItem);
                    }
                }

            }
        }

        // Also reached when every configured item was blank or dropped, so a config with only
        // empty entries gives the default menu.
        if (sWeiboBottomMenuItems.isEmpty()) {
            initBottomMenuByDefault();
        }
    }

    private void initBottomMenuByDefault() {
        // The default menu is favorite, forward, comment, praise. Favorite sets no flag, and the
        // share and top_tread flags stay false.
        sIsDefaultBottomMenuItems = true;
        sWeiboBottomMenuItems.add("favorite");

        sWeiboBottomMenuItems.add("forward");
        isForwardBottomMenuConfig = true;

        sWeiboBottomMenuItems.add("comment");
        isCommentBottomMenuConfig = true;

        sWeiboBottomMenuItems.add("praise");
        isPraiseBottomMenuConfig = true;
    }

    public static List<String> getWeiboBottomMenuItems() {
        return sWeiboBottomMenuItems;
    }

    public static boolean isDefaultBottomMenuItems() {
        return sIsDefaultBottomMenuItems;
    }

    public static boolean isWeiboShareBottomMenuConfig() {
        return isShareBottomMenuConfig;
    }

    /**
     * Share needs a non-empty share web URL property and the share helper allowing the button for
     * the application context.
     */
    public static boolean isNeedShareFunction() {
        return !TextUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_SHARE_WEBURL)
                && SocialShareUtils.showShareBtnAble(AppFactory.instance().getIApfApplication().getApplicationContext());
    }

    /**
     * Favorite requires not being in a virtual organization and the collection component being
     * registered.
     */
    public static boolean isNeedFavoriteFunction() {
        return !GlobalSetting.isInVirtualOrg() && SquareUtil.isCmpRegister("com.nd.social.collection");
    }


    public static boolean isWeiboPraiseBottomMenuConfig() {
        return isPraiseBottomMenuConfig;
    }

    public static boolean isWeiboUpStepBottomMenuConfig() {
        return isUpStepBottomMenuConfig;
    }

    public static boolean isWeiboCommentBottomMenuConfig() {
        return isCommentBottomMenuConfig;
    }

    private static boolean isWeiboForwardBottomMenuConfig() {
        return isForwardBottomMenuConfig;
    }

    public static boolean isNeedForwardFunction() {
        // Forwarding needs the compose button visible and post permission. Beyond that, a default
        // menu defers to the retweet-hide property, while a configured menu requires a configured
        // forward item.
        boolean canPost = !WeiboComponent.PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE && WeiboUtil.isHavePostWeiboPermission();

        if (BottomMenuManager.isDefaultBottomMenuItems()) {
            canPost = canPost && !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE;
        } else {
            canPost = canPost && BottomMenuManager.isWeiboForwardBottomMenuConfig();
        }
        return canPost;
    }

    /**
     * Makes the same forward decision as isNeedForwardFunction but without the compose-button and
     * permission checks.
     */
    public static boolean isToShowForwardItem() {
        if (isDefaultBottomMenuItems()) {
            return !WeiboComponent.PROPERTY_RETWEET_FUNCTION_HIDE;
        } else {
            return isWeiboForwardBottomMenuConfig();
        }
    }

    /**
     * Builds a new list on each call. Comment and praise are always requested, share only when it
     * is configured and sharing is available, and tread only when top_tread won over praise in
     * config. Example: a configured share with an empty share web URL gives comment, praise.
     */
    public static List<String> getAllCountObjectType() {
        List<String> allCountObjectType = new ArrayList<>();
        allCountObjectType.add("comment");
        allCountObjectType.add("praise");
        if (BottomMenuManager.isWeiboShareBottomMenuConfig() && BottomMenuManager.isNeedShareFunction()) {
            allCountObjectType.add("share");
        }
        if (BottomMenuManager.isWeiboUpStepBottomMenuConfig()) {
            allCountObjectType.add("tread");
        }
        return allCountObjectType;
    }
}
