/*
 * Defines paired string constants for analytics events on the ERP workbench. In each pair, the
 * EVENT_ID value is a snake-case identifier that starts with "erp_com_", and the matching
 * EVENT_PARAM value is a Chinese label for the same user action. The actions covered are entering
 * or leaving the affair page, tapping create or tool on the top page, and switching tabs.
 */
package com.erp.android.erpcom;

/**
 * atlas 埋点event常量类
 */
public final class AtlasConstant {

    /**
     * Groups every event pair under one nested holder, so callers refer to them as
     * AtlasConstant.EVENT.X. The ID and PARAM names do not always mirror each other: the tool ID
     * name ends in a lower-case l, and the schedule PARAM name has no TO_. Each must be referenced
     * exactly as spelled.
     */
    public final static class EVENT{

        /**
         * 进入事务池页面
         */
        public final static String EVENT_ID_ERP_COM_ENTER = "erp_com_enter_affair_page";
        public final static String EVENT_PARAM_ERP_COM_ENTER = "erp工作台-进入事务池页面";
        /**
         * 离开事务池页面
         */
        public final static String EVENT_ID_ERP_COM_LEAVE = "erp_com_leave_affair_page";
        public final static String EVENT_PARAM_ERP_COM_LEAVE = "erp工作台-离开事务池页面";
        /**
         * 点击创建事务按钮
         */
        public final static String EVENT_ID_ERP_COM_OPEN_CREATE = "erp_com_top_page_click_create";
        public final static String EVENT_PARAM_ERP_COM_OPEN_CREATE = "erp工作台-首页-点击创建事务按钮";
        /**
         * 点击工具按钮
         */
        public final static String EVENT_ID_ERP_COM_OPEN_TOOl = "erp_com_top_page_click_tool";
        public final static String EVENT_PARAM_ERP_COM_OPEN_TOOL = "erp工作台-首页-点击工具按钮";
        /**
         * 切换到今日事务
         */
        public final static String EVENT_ID_ERP_COM_TO_TODAY = "erp_com_tab_to_today";
        public final static String EVENT_PARAM_ERP_COM_TO_TODAY = "erp工作台-tab页面-切换到今日事务";
        /**
         * 切换到时间表
         */
        public final static String EVENT_ID_ERP_COM_TO_SCHEDULE = "erp_com_tab_to_schedule";
        public final static String EVENT_PARAM_ERP_COM_SCHEDULE = "erp工作台-tab页面-切换到时间表";
        /**
         * 切换到全部事务
         */
        public final static String EVENT_ID_ERP_COM_TO_ALL = "erp_com_tab_to_all";
        public final static String EVENT_PARAM_ERP_COM_TO_ALL = "erp工作台-tab页面-切换到全部事务";

    }
}
