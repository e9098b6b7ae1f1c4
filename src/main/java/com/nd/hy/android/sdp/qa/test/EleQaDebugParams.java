/*
 * Fixed identifiers and sample content for manual testing of the Q&A component. Only CONTEXT_ID is
 * derived; every other value is a literal.
 */
package com.nd.hy.android.sdp.qa.test;

/**
 * 测试参数.
 */
public class EleQaDebugParams {

    // 本地的图片Ref
    public static final String LOCAL_IMAGE_REF = "/storage/emulated/0/Android/data/com.nd.sdp.component.debug4" +
            ".eleq_iejbnb/cache/myheader/b789db1b-d65e-4334-887e-103723924abe.jpg";

    private EleQaDebugParams() {
    }

    /**
     * Static holder for one test course's ids, names and sample question text; the private
     * constructor blocks instances.
     */
    public static final class TEST {

        // 业务视图
        public static final String BIZ_VIEW = "course_biz_view";
        // 相关的课程id
        public static final String CUSTOM_ID = "7dfe944c-b61a-47bc-a31e-14d5ae217c2d";
        // 问题id
        public static final String QUESTION_ID = "b1fdeb55-1002-408e-8f07-7323d6eabd38";
        // 目标id
        public static final String TARGET_ID = "7dfe944c-b61a-47bc-a31e-14d5ae217c2d";
        // 目标名称
        public static final String TARGET_NAME = "超级发课程";
        // 自定义类型
        public static final String CUSTOM_TYPE = "auxo-open-course";

        /**
         * Joins CUSTOM_TYPE and CUSTOM_ID as "auxo-open-course:<id>.business_course:<id>", with
         * the same course id in both slots, giving type:id pairs separated by a dot.
         */
        public static final String CONTEXT_ID = CUSTOM_TYPE + ":" + CUSTOM_ID+ ".business_course:" + CUSTOM_ID;

        // 内容
        public static final String CONTENT = "20、如图,若$\\angle+1+=+\\angle+2$。$\\angle+C+=+\\angle+D$问$\\angle+A$与$\\angle+F$有什" +
                "\n么关系?并说明理由。\n$D$\n$E$\n$2$\n$3$\n$F$\n$1$\n$B$\n$A$\n$C$\nも";

        private TEST() {

        }
    }
}
