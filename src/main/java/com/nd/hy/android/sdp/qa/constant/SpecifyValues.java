/*
 * Non-instantiable holders for fixed values of the custom type, biz view and from parameters,
 * where each holder's SCHOOL_QA is BundleKey.QA_SCHOOL ("school-qa"). The nested classes are
 * inner, not static, yet their compile-time constants are still read directly as
 * SpecifyValues.CUSTOM_TYPE.SCHOOL_QA.
 */
package com.nd.hy.android.sdp.qa.constant;

public class SpecifyValues {
    private SpecifyValues() {

    }

    public class CUSTOM_TYPE {
        public static final String SCHOOL_QA = BundleKey.QA_SCHOOL;
        public static final String LEARNING_PLAZA = "101-learning-plaza";
        public static final String MY_STUDY_QA_CENTER = "user_center";
        private CUSTOM_TYPE() {
        }
    }

    public class BIZ_VIEW {
        public static final String SCHOOL_QA = BundleKey.QA_SCHOOL;

        private BIZ_VIEW() {
        }
    }

    public class FROM {
        public static final String SCHOOL_QA = BundleKey.QA_SCHOOL;

        private FROM() {
        }
    }
}
