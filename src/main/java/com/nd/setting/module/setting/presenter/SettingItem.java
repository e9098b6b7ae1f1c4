/*
 * Wraps one row of a settings list, either a category header or a category entry, and derives the
 * entry's display flags once in the constructor from its item type and target. For entries, handle
 * picks the arrow, switch, secondary text and badge flags, and may also write a status event into
 * the entry bean. Row position (first/last) and the left-icon flag are set afterwards by whoever
 * builds the list. Views then read all of these through the getters. Header rows keep every
 * display flag false because handle returns before touching them.
 */
package com.nd.setting.module.setting.presenter;

import android.text.TextUtils;

import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.smartcan.appfactory.AppFactory;
import com.sdp.nd.social.settingui.R;

import java.io.Serializable;

public class SettingItem implements Serializable {

    /**
     * Header rows carry their category as data. Any other type value is treated as an entry, and
     * handle casts its data to SettingCategoryItem.
     */
    public static final int TYPE_SETTING_CATEGORY = 1;
    public static final int TYPE_SETTING_ITEM = 2;

    private int type;
    /**
     * Holds the category for header rows or the SettingCategoryItem for entry rows. It is read
     * back unchanged through getData.
     */
    private Object data;

    private boolean isFirstItem;//是否是第一条
    private boolean isLastItem;//是否是最后一条
    private boolean showLeftIcon;//是否显示图标

    private boolean showArrow;//是否显示右边箭头
    private boolean showSwitch;//是否显示switch
    private boolean showSecondary;//是否显示次要提示语
    private boolean showBadge;//是否显示新元素提示
    private String secondaryText;//右侧提示语

    /**
     * type is assigned before handle runs because handle reads it to tell headers from entries.
     */
    public SettingItem(int type, Object data) {
        this.type = type;
        this.data = data;
        handle(data);
    }

    public Object getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public void setFirstItem(boolean firstItem) {
        isFirstItem = firstItem;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public boolean isShowLeftIcon() {
        return showLeftIcon;
    }

    public void setShowLeftIcon(boolean showLeftIcon) {
        this.showLeftIcon = showLeftIcon;
    }

    public boolean isShowArrow() {
        return showArrow;
    }

    public boolean isShowSwitch() {
        return showSwitch;
    }

    public boolean isShowSecondary() {
        return showSecondary;
    }

    public boolean isShowBadge(){
        return showBadge;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    /**
     * Returns with all flags left false for null data or a header row. Every other case requires
     * data to be a SettingCategoryItem, or the cast throws ClassCastException.
     */
    private void handle(Object data) {

        if (data == null) {
            return;
        }

        if (type == TYPE_SETTING_CATEGORY) {
            return;
        }

        SettingCategoryItem item = (SettingCategoryItem) data;

        // Item types that match no case leave every flag false.
        switch (item.getType()) {
            case WEB:
                handleOnWeb(item);
                break;
            case REDIRECTION:
                handleOnRedirection(item);
                break;
            case SUBPAGE:
                handleOnSubPage(item);
                break;
            case SWITCH:
                handleOnSwitch(item);
                break;
            case EVENT:
                handleOnEvent(item);
                break;
        }
    }

    private void handleOnWeb(SettingCategoryItem item) {
        showArrow = true;
    }

    /**
     * The arrow is set before the target check, so it shows even when the target is empty.
     */
    private void handleOnRedirection(SettingCategoryItem item) {
        showArrow = true;

        String target = item.getTarget();

        if (TextUtils.isEmpty(target)) {
            return;
        }

        if ("cmp://com.nd.social.appsetting/language".equals(target) || "cmp://com.nd.social.appsetting/changeLanguage".equals(target)) {
            // This writes into the shared SettingCategoryItem bean itself, so anything else
            // holding the same bean sees the status event.
            item.setStatusEvent("com.nd.social.appsetting.EVENT_STATUS_FETCH_LANGUAGE");
        } else if ("cmp://com.nd.social.appsetting/shortcuts".equals(target)) {
            showSecondary = true;
            // The tip is read from the application context's resources, so it follows the app's
            // current locale at build time.
            secondaryText = AppFactory.instance().getApplicationContext().getString(R.string.setting_item_shortcut_tip);
        }
    }

    private void handleOnSubPage(SettingCategoryItem item) {
        showArrow = true;
    }

    /**
     * The secondary line is switched on even if the remark is empty or null, so the view decides
     * how to render that case.
     */
    private void handleOnSwitch(SettingCategoryItem item) {
        showSwitch = true;
        showSecondary = true;
        secondaryText = item.getRemark();
    }

    /**
     * showArrow is never set true here, so event entries show no arrow. The log case only restates
     * that default before adding its tip.
     */
    private void handleOnEvent(SettingCategoryItem item) {
        String target = item.getTarget();
        switch (target) {
            // The update event gets only the badge. Targets not listed get no flags at all.
            case "handler_app_update_event":
                this.showBadge = true;
                break;
            case "com.nd.social.appsetting.EVENT_UPLOAD_LOG":
                showArrow = false;
                showSecondary = true;
                secondaryText = AppFactory.instance().getApplicationContext().getString(R.string.setting_item_log_tip);
                break;
        }
    }

}
