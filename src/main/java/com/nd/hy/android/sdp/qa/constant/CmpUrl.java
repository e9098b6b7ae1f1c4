/*
 * URL templates for opening other components' pages. CMP_HOMEWORK ends with question_id= so an id
 * is appended directly, while the other three are String.format patterns whose positional
 * arguments %1$s to %4$s take the content id, target id, custom id and biz param, in that order.
 */
package com.nd.hy.android.sdp.qa.constant;

public class CmpUrl {

    public static final String CMP_HOMEWORK = "cmp://com.nd.homework/show_question_detail?question_id=";
    public static final String CMP_COURSE = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s";
    public static final String CMP_COURSE_NEW = "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s";
    public static final String CMP_ONLINE_EXAM = "cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s";

}
