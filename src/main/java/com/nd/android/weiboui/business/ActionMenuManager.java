/*
 * Builds the labels for a microblog's "more" action menu. initActionMenuItems loads the configured
 * item keys into a static list. buildActionMenuList then turns that list, plus the post's state,
 * into localized strings. The state is held in static fields, so the single enum constant and the
 * static methods all share it, and buildActionMenuList sees only the items loaded by the last
 * initActionMenuItems call.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

public enum ActionMenuManager {
    INSTANCE;

    private static List<String> mActionMenuItems = new ArrayList<>();
    private static boolean isFavoriteBottomMenuConfig = false;

    /**
     * A null config leaves the previous list untouched. Otherwise the list is rebuilt in config
     * order, skipping empty and repeated keys.
     */
    public void initActionMenuItems(IConfigBean iConfigBean) {
        if (iConfigBean == null) {
            return;
        }

        mActionMenuItems.clear();
        int count = iConfigBean.getGroupItemCount("weiboMoreActionMenuItemGroup");
        for (int index = 0; index < count; index++) {
            String key = iConfigBean.getProperty("weiboMoreActionMenuItemGroup", index, "weiboMoreActionMenuItem");
            if (!TextUtils.isEmpty(key) && !mActionMenuItems.contains(key)) {
                // Any key that contains "favorite", such as "favoriteX", sets the flag.
                // buildActionMenuList, however, adds the collect entry only for a key equal to
                // "favorite", ignoring case.
                if (key.contains("favorite")) {
                    isFavoriteBottomMenuConfig = true;
                }
                mActionMenuItems.add(key);
            }
        }
    }

    /**
     * Returns the shared static list itself, not a copy.
     */
    public static List<String> getActionMenuItems() {
        return mActionMenuItems;
    }

    public static String[] buildActionMenuList(Context apContext,MicroblogInfoExt apMicroblogInfo, boolean apSupportTop, boolean isTranslateOn) {
        boolean isMine = apMicroblogInfo.getUid() == GlobalSetting.getUid();

        List<String> actionMenuList = new ArrayList<>();

        for (String item : ActionMenuManager.getActionMenuItems()) {
            if ("favorite".equalsIgnoreCase(item) && isFavoriteBottomMenuConfig()) {

                //收藏

                if (apMicroblogInfo.getFavoriteInfo().isFavorite()) {
                    actionMenuList.add(apContext.getString(R.string.weibo_cancel_collect));
                }else{
                    actionMenuList.add(apContext.getString(R.string.weibo_collect));
                }

            } else if (apSupportTop && "callTop".equalsIgnoreCase(item)) {
                actionMenuList.add(apContext.getString(R.string.weibo_call_praise));
            }
        }
        // Delete or report is always added after the configured items, so the menu has at least
        // one entry. The translate toggle comes last, and only when translation is registered.
        if (isMine) {
            actionMenuList.add(apContext.getString(R.string.weibo_delete_weibo));
        }else{
            actionMenuList.add(apContext.getString(R.string.weibo_report_weibo));
        }

        if (WeiboUtil.isTranslateComRegister()) {
            if(isTranslateOn) {
                actionMenuList.add(apContext.getString(R.string.weibo_dialog_translate_disable));
            }else{
                actionMenuList.add(apContext.getString(R.string.weibo_dialog_translate_enable));
            }
        }

        String[] actionArray = new String[actionMenuList.size()];
        actionMenuList.toArray(actionArray);

        return actionArray;
    }

    public static boolean isFavoriteBottomMenuConfig() {

        // Favorite needs both a configured favorite key and BottomMenuManager agreeing that the
        // function is needed.
        return (isFavoriteBottomMenuConfig && BottomMenuManager.isNeedFavoriteFunction());
    }
}
