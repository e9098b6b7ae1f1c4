/*
 * Numeric codes and names for enrollment and the prepare step, grouped in nested classes, plus one
 * gateway name.
 */
package com.nd.sdp.eval.exam.common.constants;

public final class Constants {

    public static class Enroll {
        /**
         * 连接的provider的名称
         */
        public static final String ENROLL_PROVIDER_NAME = "com.nd.sdp.component.elearn-enroll.provider";

        /*
        是否需要报名表
         */
        public static final int ENROLL_FORM_TYPE_NOFORM = 0;
        /**
         * The form and audit flags both use 0 for "not needed" and 1 for "needed".
         */
        public static final int ENROLL_FORM_TYPE_NEEDFORM = 1;
        /*
        报名是否需要审核
         */
        public static final int ENROLL_AUDIT_TYPE_NOAUDITING = 0;
        public static final int ENROLL_AUDIT_TYPE_NEEDAUDITING = 1;
        /*
         * 不需要报名，默认是0
         */
        public static final int ENROLL_TYPE_NEEDLESS = 0;
        /**
         * 成功报名
         */
        public static final int ENROLL_STATUS_SUCCESS = 4;

        /**
         * 报名日期不限
         */
        public static final int ENROLL_TIME_LIMIT_TYPE_UNLIMITED = 0;
        /**
         * 有报名日期限制
         */
        public static final int ENROLL_TIME_LIMIT_TYPE_TIME = 1;
    }

    public static class Prepare {
        /**
         * 0x1001 is 4097, which fits in the lower 16 bits that FragmentActivity accepts for
         * request codes.
         */
        public static final int REQUEST_CODE_PREPARE = 0x1001;
        //end prepare request code
        public static final String CONTEXT_ACTION_RULE = "CONTEXT_ACTION_RULE";
        public static final int VERSION_ACTION_RULE = 0x01;
    }

    /**
     * 部分组件gateway
     */
    public static final String COMPONENT_ONLINE_EXAM_GATEWAY = "elearning_onlineexam_gateway";
}
