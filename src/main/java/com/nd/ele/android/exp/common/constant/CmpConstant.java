package com.nd.ele.android.exp.common.constant;

/**
 * Pieces of enroll component page URLs: the host, the page names and the parameter keys.
 */
public class CmpConstant {
    public static class PAGE_HOST {
        public static final String ENROLL_HOST = "cmp://com.nd.sdp.component.elearn-enroll/";
    }

    public static class PAGE_NAME {
        public static final String SCANNING = "scanning";
        public static final String VOUCHER = "voucher";
    }

    public static class PAGE_PARAM {
        public static final String USER_ID = "user_id";
        public static final String UNIT_ID = "unit_id";
    }
}
