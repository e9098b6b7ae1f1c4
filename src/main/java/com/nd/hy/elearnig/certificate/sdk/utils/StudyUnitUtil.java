/*
 * Turns a study-unit type string and an object id into a component page URI and opens that page
 * through AppFactory. Each type constant pairs with one URI template that has a single %s for the
 * id. A type that matches no constant opens nothing and only logs an error.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.AppFactory;

public class StudyUnitUtil {

    //培训证书
    public static final String TRAIN = "auxo-train";
    //公开课
    public static final String COURSE = "open-course";
    //新公开课
    public static final String COURSE2 = "opencourse_2";
    //规划
    public static final String PLAN = "plan";
    //标准化考试
    public static final String STANDARD_EXAM = "standard_exam";
    //在线考试
    public static final String ONLINE_EXAM = "online_exam";

    /**
     * Each template holds exactly one %s, which String.format in launch fills with the object id.
     */
    public static final String TRAIN_CMP = "cmp://com.nd.elearning.train/etraincert?trainId=%s";
    public static final String COURSE_CMP = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%s";
    public static final String COURSE2_CMP = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=%s";
    public static final String PLAN_CMP = "cmp://com.nd.sdp.component.ele-specialty-course/detail?planId=%s";
    public static final String STANDARD_EXAM_CMP = "cmp://com.nd.elearning.exam-center/exam_preparation?exam_id=%s";
    public static final String ONLINE_EXAM_CMP = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=%s";

    /**
     * A null objectType throws NullPointerException at the String switch. A null objectId is
     * formatted as the text "null".
     */
    public static void launch(Context context, String objectType, String objectId) {
        String url = null;
        switch (objectType) {
            case StudyUnitUtil.COURSE:
                url = COURSE_CMP;
                break;
            case StudyUnitUtil.COURSE2:
                url = COURSE2_CMP;
                break;
            case StudyUnitUtil.TRAIN:
                url = TRAIN_CMP;
                break;
            case StudyUnitUtil.PLAN:
                url = PLAN_CMP;
                break;
            case StudyUnitUtil.STANDARD_EXAM:
                url = STANDARD_EXAM_CMP;
                break;
            case StudyUnitUtil.ONLINE_EXAM:
                url = ONLINE_EXAM_CMP;
                break;
        }

        // url is still null when objectType matches no case, for example an unknown type string.
        // That case goes to the error log instead of navigating.
        if (!TextUtils.isEmpty(url)) {
            // For PLAN with id "42", this yields PLAN_CMP with planId=42 as its query value.
            String format = String.format(url, objectId);
            AppFactory.instance().goPage(context, format);
        } else {
            Ln.e("ObjectTypeOverflow!ObjectType:[%s]", objectType);
        }
    }
}
