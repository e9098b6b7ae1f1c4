package com.erp.android.common;

import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;

import java.util.ArrayList;

/** 组件相关常量.
 *  1）组件ID
 *  2）组件URL
 *  3）其他常量配置
 *
 * */
public class ComponentConstant {

    /**
     * Component ids; each main-page address below starts with one of these, e.g. CMP_MAIN_TASK
     * begins with the value of COM_TASK. String constants like these are inlined into the classes
     * that use them, so changing one means recompiling those classes.
     */
    public static final String COM_ESOP = "com.nd.erp.esop";
    public static final String COM_SCHEDULE = "com.nd.erp.timetable";
    public static final String COM_NEW_SCHEDULE = "com.nd.brametra.new-timetable";
    public static final String COM_TASK = "com.nd.erp.todo";
    public static final String COM_TRANS = "com.nd.sdp.component.transaction-flow";
    public static final String COM_NOTE = "com.nd.sdp.component.transaction-list";
    public static final String COM_ERP = "com.nd.component.android.erp_mobile";
    public static final String COM_FAQ = "com.nd.biz.ifaq-app";
    public static final String COM_CLOUD_ESOP = "com.nd.brametra.brametra-esop";


    public static final String CMP_MAIN_TASK = "cmp://com.nd.erp.todo/MainTodoFragment";
    public static final String CMP_MAIN_POSITION = "cmp://com.nd.erp.todo/MainTransFragment";
    public static final String CMP_MAIN_ESOP = "cmp://com.nd.erp.esop/MainSopFragment";
    public static final String CMP_MAIN_AFFAIR_ESOP = "cmp://com.nd.erp.esop/AffairEsopFragment";
    public static final String CMP_MAIN_SCHEDULE = "cmp://com.nd.erp.timetable/eventList";
    public static final String CMP_NEW_MAIN_SCHEDULE = "cmp://com.nd.brametra.new-timetable/eventList";
    public static final String CMP_MAIN_AFFAIR_TASK = "cmp://com.nd.erp.todo/MainAffairOrderFragment";
    public static final String CMP_MAIN_AFFAIR_SCHEDULE = "cmp://com.nd.erp.timetable/affairList";
    public static final String CMP_MAIN_TRANS = "cmp://com.nd.sdp.component.transaction-flow/MainTransFragment";
    public static final String CMP_MAIN_NOTE = "cmp://com.nd.sdp.component.transaction-list/transaction_main_page";
    public static final String CMP_MAIN_TODOLIST = "cmp://com.nd.erp.todo/MainAffairOrderBackLogFragment";
    public static final String CMP_MAIN_CLOUD_ESOP = "cmp://com.nd.brametra.brametra-esop/cloudEsopFragment";


    public static final String EVENT_RED_ORDER_KEY = "com.nd.erp.affair.order";//紧急事件的红点

    //离职员工没有使用权限的组件
    public static ArrayList<String> DIMISSION_CMP = new ArrayList<String>();

    static {
        // Filled once when the class loads; because the list is public and mutable, a change made
        // by any caller is seen by every reader.
        DIMISSION_CMP.add("cmp://com.nd.erp.questionnaire/my_question_list");
        DIMISSION_CMP.add("cmp://com.nd.brametra.announcement/announcementHome");
        DIMISSION_CMP.add("cmp://com.nd.brametra.product/mainPage");
    }

    public static final String CONGIF_TAB_KEY = "app_work_main_";

    public static final String CONGIF_COMMON_TOOL_KEY = "app_common_tools_";

    public static final String CONFIG_MENU_TITLE_BAR = "menu_title_bar";
    public static final String CONFIG_TAB = "tab";
    public static final String CONFIG_COMMON_TOOL = "commonTool";


    public static final String CONFIG_IS_SEETING = "isSetting";
    public static final String CONFIG_IS_MORE_TOOL = "isOpenMoreTool";
    public static final String CONFIG_IS_EDUCATIONAL = "isEducational";
    public static final String CONFIG_IS_CLOUD_OFFICE = "isBrameTra";
    public static final String CONFIG_IS_RED_DOT = "isDisplaySmallRedDot";
    public static final String CONFIG_HTTP = "http";
    public static final String CONFIG_HTTPS = "https";

    public static final String COMPONENT_ID = "com.nd.social.ERP";
    /**
     * Not a compile-time constant: it is read once during static initialisation and then fixed, so
     * a later change to the cloud configuration only takes effect in a new process.
     */
    public static final String APPID = CloudConfigManager.getInstance().getComProperty(COMPONENT_ID, "app_key", "");

    public static final String ERP_COMMON_TOOL_FILE = "erpcommontool.json";
    public static final String TAB_SETTING = "setting.json";
    public static final int EVENT_CODE_TAB = 1001;
    public static final String PREFRENCE_NAME = "_workbench";
    public static final String PRE_WORK = "_pre_work";
    public static final String TAB_INFO = "_tabinfo";
    public static final String IS_COMMON_TOOL = "_common_tool";
    public static final String IS_TOOL = "_tool";
    public static final String IS_SETTING = "_setting";
    public static final String TAG = "ERPCOM";

    /**
     * Primitive static finals, so their values are copied into each class that uses them when that
     * class is compiled.
     */
    public static final int PageSize = 20;
    public static final int PageIndex = 1;
}
