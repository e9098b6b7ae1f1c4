/*
 * Keeps the settings page badge state in static fields shared across the process, where
 * UPDATE_FLAG is a bit mask and each bit marks one reason to show the badge. Setting a bit fires
 * the badge change event through AppFactory with a visible status for the "appsetting" page.
 * Clearing the last bit fires the same event with a hidden status. queryBadget reports the same
 * mask state when the page asks for it. The new-version flag and the new-tab count are separate
 * values that never touch the mask.
 */
package com.nd.setting.event;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class BadgeManager {

    //事件名称
    public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";

    //表示升级的标志
    public static final int UPDATE_FLAG_NEWVERSION = 0x01;  //一位二进制数表示版本升级事件
    public static final int UPDATE_FLAG_NEWTAB = 0x02;
    /**
     * Held only in memory, so it starts at zero in each new process.
     */
    private static int UPDATE_FLAG = 0x00;
    //新标签数量
    private static int newTabNum;
    //是否有新版本标志位
    private static boolean hasNewVersion;

    /**
     * 当用户查询徽章状况的时候 主动触发
     */
    public static BadgetStatus queryBadget(String pageName) {
        // Any other page name, or a mask of zero, returns null.
        if ("appsetting".equals(pageName)) {
            if (UPDATE_FLAG > 0x00) {
                BadgetStatus badgetStatus = new BadgetStatus();
                badgetStatus.setIsVisible(true);
                //显示徽章 只需配置空格即可
                badgetStatus.setMessage("  ");
                //有消息
                badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
                return badgetStatus;
            }
        }
        return null;
    }

    public static boolean checkTabFlag(int flag) {
        // True only if every bit in flag is set, so a flag of 0 always returns true.
        return (UPDATE_FLAG & flag) == flag;
    }

    /**
     * Stored and returned only; nothing here uses this value or newTabNum to set or clear the
     * mask.
     */
    public static void setHasNewVersion(boolean hasNewVersion) {
        BadgeManager.hasNewVersion = hasNewVersion;
    }

    public static boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public static int getNewTabNum() {
        return newTabNum;
    }

    public static void setNewTabNum(int newTabNums) {
        BadgeManager.newTabNum = newTabNums;
    }

    public static void setTabNewVersionFlag(Context context) {
        setTabFlag(context, UPDATE_FLAG_NEWVERSION);
    }

    public static void setTabNewTabFlag(Context context) {
        setTabFlag(context, UPDATE_FLAG_NEWTAB);
    }

    private static void setTabFlag(Context context, int flag) {
        UPDATE_FLAG |= flag;
        // With either flag constant the mask is above zero here, so the visible event fires on
        // every set call, even when the bit was already set.
        if (UPDATE_FLAG > 0x00) {
            showUpdate(context);
        }
    }

    public static void clearTabFlag(Context context, int flag) {
        UPDATE_FLAG = UPDATE_FLAG & (~flag);
        // E.g. mask 0x03 cleared with 0x01 becomes 0x02 and sends nothing; clearing 0x02 then
        // reaches 0 and hides the badge.
        if (UPDATE_FLAG == 0) {
            finishUpdate(context);
        }
    }

    private static void showUpdate(Context context) {
        MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
        BadgetStatus badgetStatus = new BadgetStatus();
        badgetStatus.setIsVisible(true);
        //显示徽章 只需配置空格即可
        badgetStatus.setMessage("  ");
        //有消息
        badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        mapScriptable.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, badgetStatus);
        mapScriptable.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, "appsetting");
        AppFactory.instance().triggerEvent(context, HANDLER_BADGET_CHANGE_EVENT, mapScriptable);
    }

    private static void finishUpdate(Context context) {
        MapScriptable<String, Object> mapScriptable = new MapScriptable<>();
        BadgetStatus badgetStatus = new BadgetStatus();
        // Hidden status with no message; the type matches the one sent by showUpdate.
        badgetStatus.setIsVisible(false);
        //有消息
        badgetStatus.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
        mapScriptable.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, badgetStatus);
        mapScriptable.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, "appsetting");
        AppFactory.instance().triggerEvent(context, HANDLER_BADGET_CHANGE_EVENT, mapScriptable);
    }
}
