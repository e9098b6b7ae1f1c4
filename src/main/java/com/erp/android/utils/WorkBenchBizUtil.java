/*
 * Decides whether each of four bottom tabs (schedule, approval, task and pending affairs) can be
 * shown, and supplies their labels. It checks with the app factory whether the component behind a
 * tab is installed. isComonentAdd and getTabName map a tab code to availability and to a localized
 * label, while getTabByTag returns the same string resource names as plain keys. getData loads a
 * local JSON list of app entries and keeps only those whose URL names an installed component,
 * taking the id from the URL with getComponId.
 */
package com.erp.android.utils;

import com.erp.android.R;
import com.erp.android.common.TabEnum;
import com.erp.android.entity.AppInfoData;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WorkBenchBizUtil {

    /**
     * 是否添加底部tab
     */
    public static boolean isComonentAdd(String tabCode) {

        /** ERP日程 */
        if (tabCode.equals(TabEnum.SCHEDULE.getValue())) {
            // Either of the two timetable components is enough to show the schedule tab.
            if (AppFactory.instance().getComponent("com.nd.erp.timetable") != null
                    || AppFactory.instance().getComponent("com.nd.brametra.new-timetable") != null) {
                return true;
            }
            return false;
        }
        /** ERP审批 */
        if (tabCode.equals(TabEnum.ESOP.getValue()) || tabCode.equals(TabEnum.CLOUDESOP.getValue())) {
            // Both flags default to false, so when the config is absent the plain ERP approval
            // component is the one checked.
            boolean isBrameTraOpen = CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isBrameTra", false); // 云办公
            boolean isEducationalOpen = CloudConfigManager.getInstance().getComPropertyBool("com.nd.social.ERP", "isEducational", false); // 教育版

            if (isBrameTraOpen || isEducationalOpen) { // 云办公开启
                if (AppFactory.instance().getComponent("com.nd.brametra.brametra-esop") != null) {  //  云办公审批
                    return true;
                }
                return false;
            } else { // ERP开启
                if (AppFactory.instance().getComponent("com.nd.erp.esop") != null) {  //  ERP审批
                    return true;
                }
                return false;
            }
        }
        /** ERP任务  */
        if (tabCode.equals(TabEnum.TASK.getValue())) {
            if (AppFactory.instance().getComponent("com.nd.erp.todo") != null) {  // ERP任务
                return true;
            }
            return false;
        }
        /** ERP待办  */
        if (tabCode.equals(TabEnum.AFFAIR.getValue())) {
            if (AppFactory.instance().getComponent("com.nd.sdp.component.transaction-flow") != null) {  // ERP待办
                return true;
            }
            return false;
        }
        // Unknown codes never add a tab, and a null tabCode throws a NullPointerException because
        // equals is called on it.
        return false;
    }

    /**
     * A null tab throws here, unlike getTabByTag, which calls equals on the enum value and so
     * returns an empty string for null.
     */
    public static String getTabName(String tab) {
        if (tab.equals(TabEnum.SCHEDULE.getValue())) {
            return AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_tm_title);
        }
        if (tab.equals(TabEnum.ESOP.getValue()) || tab.equals(TabEnum.CLOUDESOP.getValue())) {
            return AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_immain_approval);
        }
        if (tab.equals(TabEnum.TASK.getValue())) {
            return AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_immain_task);
        }
        if (tab.equals(TabEnum.AFFAIR.getValue())) {
            return AppFactory.instance().getApplicationContext().getResources().getString(R.string.erp_immain_affairs);
        }
        return "";
    }

    public static List<AppInfoData> getData(String fileName) {
        String json = LocalJsonResolutionUtils.getJson(AppFactory.instance().getApplicationContext(), fileName);

        List<AppInfoData> list = JsonUtil.jsonToList(json, AppInfoData.class);
        // drop entries whose component is not installed
        for (Iterator<AppInfoData> it = list.iterator(); it.hasNext(); ) {
            AppInfoData item = it.next();
            if (AppFactory.instance().getComponent(getComponId(item.getUrl())) == null) {
                it.remove();
            }
        }

        return list;
    }

    /**
     * Returns the resource names behind getTabName's labels as plain keys, and an empty string for
     * unknown or null tags.
     */
    public static String getTabByTag(String tag) {
        if (TabEnum.SCHEDULE.getValue().equals(tag)) {
            return "erp_tm_title";
        }

        if (TabEnum.TASK.getValue().equals(tag)) {
            return "erp_immain_task";
        }

        if (TabEnum.ESOP.getValue().equals(tag) || TabEnum.CLOUDESOP.getValue().equals(tag)) {
            return "erp_immain_approval";
        }

        if (TabEnum.AFFAIR.getValue().equals(tag)) {
            return "erp_immain_affairs";
        }

        return "";
    }

    public static String getComponId(String url) {
        String componId = "";
        // The lazy group captures the shortest text after :// up to the next slash.
        Pattern r = Pattern.compile("://(.*?)/");
        Matcher m = r.matcher(url);
        while (m.find()) {
            componId = m.group(1);
        }
        return componId;
    }
}
