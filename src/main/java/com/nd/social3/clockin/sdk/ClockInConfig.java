/*
 * Constants for the sign-in component: its component id, relative REST paths, scope type codes,
 * record status values and clock-in type codes. Nested classes group the values; nothing is
 * computed here.
 */
package com.nd.social3.clockin.sdk;

/**
 * @Bref 签到组件配置
 */
public class ClockInConfig {
    public static final String COMPONENT_ID = "com.nd.sdp.component.signin";

    /**
     * The paths are relative, and ${name} segments such as ${id}, ${offset} and ${clock_id} must
     * be replaced with real values before a request is made. CLOCK_DELETE uses the same path
     * string as CLOCK_CREATE_POST.
     */
    public static final class URI {

        /*=========================================通用================================================*/

        /*获取token*/
        public static final String CLOCK_GET_TOKEN = "/cs/tokens";

        /*获取portalHost*/
        public static final String CLOCK_GET_PORTAL_SERVICE_GATEWAY = "/products/${sdp-app-id}/sites/default-domains/actions/query";

        /*获取配置*/
        public static final String CLOCK_GET_CONFIG = "/app/social_sign/config/merge";

        /*=========================================打卡相关================================================*/

        /*通过id获取打卡详情*/
        public static final String CLOCK_DETAIL_GET = "/clock/detail/${id}";

        /*创建打卡*/
        public static final String CLOCK_CREATE_POST = "/clock/detail";

        /*删除打卡*/
        public static final String CLOCK_DELETE  = "/clock/detail";

        /*创建者获取打卡列表*/
        public static final String CLOCK_USER_CREATE_LIST = "/clock/user/detail/launch?"
                + "$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&status=${status}&name=${name}";

        /*作为参与者获取打卡列表*/
        public static final String CLOCK_USER_JOIN_IN_LIST = "/clock/user/detail/partake?"
                + "$offset=${offset}&$limit=${limit}&$count=${count}&scope_type=${scope_type}&status=${status}&name=${name}";

        /*通过id获取参与者信息列表 id为打卡的id*/
        public static final String CLOCK_RECORD_LIST_GET = "/clock/user/record/items/${id}?"
                + "$offset=${offset}&$limit=${limit}&$count=${count}&status=${status}&keyword=${keyword}";

        /*获取记录导出文件*/
        public static final String  CLOCK_GET_RECORD_EXPORT_FILE= "/clock/user/record/${clock_id}/export";

        /*添加用户（自己）到打卡列表*/
        public static final String CLOCK_ADD_USER_RECORD_POST = "/clock/enroll/${clock_id}/join";

        /*补签打卡*/
        public static final String CLOCK_CLOCK_SUPPLY_PUT = "/clock/sign/supply/${clock_id}";

    }

    public static final class ScopeType {
        /**
         * scope_type= 0(其它), 1（活动）, 2 (课程), 3(会议)
         */
        public static final int QRCODE_OTHER = 100;

        /**
         * Each QRCODE_ code is its plain counterpart plus 100, e.g. QRCODE_ACTIVITY 101 = ACTIVITY
         * 1 + 100 and QRCODE_TASK 104 = TASK 4 + 100.
         */
        public static final int QRCODE_ACTIVITY = 101;

        public static final int QRCODE_COURSE = 102;

        public static final int QRCODE_CONFERENCE = 103;

        public static final int QRCODE_TASK = 104;

        /**
         * Plain scope_type codes run from 0 to 4 and include TASK, which the comment above does
         * not list.
         */
        public static final int OTHER = 0;

        public static final int ACTIVITY = 1;

        public static final int COURSE = 2;

        public static final int CONFERENCE = 3;

        public static final int TASK = 4;
    }

    /**
     * 考勤记录状态类型
     * 考勤记录状态(1:已签到, 0:未签到)
     */
    public static final class RecordStatus{
        /**已签到*/
        public static final String SIGN_IN = "1";

        /**未签到*/
        public static final String UN_SIGN_IN = "0";
    }


    /**
     * 打卡类型(0:普通打卡, 1:补签)
     */
    public static final class ClockInType {
        /**
         * These are int codes, while the RecordStatus values are strings.
         */
        public static final int NORMAL = 0;

        public static final int SUPPLY = 1;
    }
}
