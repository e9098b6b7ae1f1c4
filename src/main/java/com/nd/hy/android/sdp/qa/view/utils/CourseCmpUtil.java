/*
 * Turns a question's source fields into a cmp page URL for the course, exam or homework the
 * question came from, and opens that page through AppFactory's page router. toSourceCourse picks
 * the target from biz_view first and custom_type second, and fills the URL from the item's ids. It
 * passes biz_param through uriEncode only for the new course and exam pages. Nothing opens when
 * the degradation flag is set, the item is null, or no rule matches.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.sdp.qa.cfgCenter.ConfigData;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

public class CourseCmpUtil {

    private CourseCmpUtil() {

    }

    public static void toSourceCourse(Context context, QuestionList.QuestionItem questionItem) {

        // With the degradation plan enabled, source links are switched off entirely, whatever the
        // item holds.
        if (ConfigData.getInstance().isDegradationPlanEnable() || questionItem == null) {
            return;
        }

        String customId = questionItem.getCustomId();
        if (TextUtils.isEmpty(customId)) {
            // The fallback id only fills course_id, online_exam_id or question_id; the custom_id
            // query parameter below still takes the item's raw custom id. Example: an empty custom
            // id with target id "t1" gives course_id=t1 and an empty custom_id.
            customId = questionItem.getTargetId();
        }

        String targetId = questionItem.getTargetId();

        String pageUrl = null;
        // An id must exist after the fallback, so an item with neither a custom id nor a target id
        // opens nothing, even with a known biz_view.
        if (!TextUtils.isEmpty(customId) && (!TextUtils.isEmpty(questionItem.getBizView()) || !TextUtils.isEmpty(questionItem.getCustomType()))) {
            // Any non-empty biz_view takes this branch. custom_type is consulted only when biz_view
            // is null or empty, and an unknown biz_view opens nothing.
            if (!TextUtils.isEmpty(questionItem.getBizView())) {
                //根据biz_view做处理
                if (questionItem.getBizView().contentEquals("course2_biz_view")) {
                    //新的公开课
                    pageUrl = String.format("cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s", customId, targetId, questionItem.getCustomId(), uriEncode(questionItem.getBizParam()));
                } else if (questionItem.getBizView().contentEquals("course_biz_view")) {
                    //旧的公开课
                    pageUrl = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s", customId, targetId, questionItem.getCustomId(), questionItem.getBizParam());
                } else if (questionItem.getBizView().contentEquals("exam3_biz_view")) {
                    //在线考试
                    pageUrl = String.format("cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s", customId, targetId, questionItem.getCustomId(), uriEncode(questionItem.getBizParam()));
                }
                //根据customType做处理
            } else if (!TextUtils.isEmpty(questionItem.getCustomType())) {
                // Two custom types map to each course page. The old course URL names its id
                // courseId and leaves biz_param unencoded, unlike the new course and exam URLs.
                if (questionItem.getCustomType().contentEquals("business_course_new") || questionItem.getCustomType().contentEquals("opencourse_2")) {
                    //新的公开课
                    pageUrl = String.format("cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s", customId, targetId, questionItem.getCustomId(), uriEncode(questionItem.getBizParam()));
                } else if (questionItem.getCustomType().contentEquals("business_course") || questionItem.getCustomType().contentEquals("auxo-open-course")) {
                    //旧的公开课
                    pageUrl = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s", customId, targetId, questionItem.getCustomId(), questionItem.getBizParam());
                } else if (questionItem.getCustomType().contentEquals("homework")) {
                    //作业
                    pageUrl = "cmp://com.nd.homework/show_question_detail?question_id=" + customId;
                } else if ("online_exam".contentEquals(questionItem.getCustomType())) {
                    //在线考试
                    pageUrl = String.format("cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id=%1$s&target_id=%2$s&custom_id=%3$s&biz_param=%4$s", customId, targetId, questionItem.getCustomId(), uriEncode(questionItem.getBizParam()));
                }
            }
        }

        // pageUrl stays null when no branch matched, which makes the call a no-op; callers get no
        // result telling them whether a page opened.
        if (pageUrl != null) {
            AppFactory.instance().getIApfPage().goPage(context, pageUrl);
        }
    }

    /**
     * Encodes a value only when it does not already look encoded: if decoding changes the string,
     * it is taken as encoded and returned as is, so a value is not encoded twice. A value with no
     * escapes decodes to itself and gets encoded. Null and empty values come back unchanged.
     */
    private static String uriEncode(String data) {
        String result = data;

        if (!TextUtils.isEmpty(result) && result.equals(ProtocolUtils.UriDecode(result)))
            result = ProtocolUtils.UriEncode(result);

        return result;
    }
}
