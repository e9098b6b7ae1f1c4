/*
 * Builds component URLs and opens them through EleAppFactory, either to the exam result page or to
 * oral training, question-answer training, feedback, auto-mark and Q&A pages. Every public
 * navigation method builds a query string by concatenation or String.format and ends in goPage,
 * which logs the URL before handing it over. For the result page, goResult checks whether the
 * incoming URL already carries a session_id parameter and picks one of two private overloads to
 * append the extra parameters.
 */
package com.nd.ele.android.exp.core.common.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.exp.core.utils.ExamContextIdUtil;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.frame.EleAppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.List;
import java.util.Map;

public class ExpGoPageHelper {

    public static final String TAG = "ExpGoPageHelper";

    /**
     * Returns silently when the URL is null or empty or the answer is null. The URL is parsed only
     * to test whether a session_id query parameter is present; the string handed on is still the
     * raw url.
     */
    public static void goResult(Context context, final String url, UserPaperAnswer userPaperAnswer) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (userPaperAnswer == null) {
            return;
        }

        String latestTime = userPaperAnswer.getFinialLatestAnswerTimeStr();
        Uri sourceUri = Uri.parse(url);

        List<String> sessionIds = sourceUri.getQueryParameters("session_id");
        // A non-empty value list means the URL already names a session. In that case only the
        // answer time is added; otherwise the answer's own session id is added too.
        if (sessionIds != null && sessionIds.size() > 0) {
            //存在session_id参数
            goResult(context, url, latestTime);

        } else {
            //不存在session_id参数
            goResult(context, url, userPaperAnswer.getSessionId(), latestTime);
        }

    }


    private static void goResult(Context context, String url, String sessionId, String latestAnswerTime) {

        StringBuilder sb = new StringBuilder();
        sb.append(url);
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("session_id").append("=").append(sessionId);
        sb.append("&").append("show_restart_button").append("=").append(true);
        sb.append("&").append("user_latest_answer_time").append("=").append(latestAnswerTime);
        goPage(context, sb.toString());
    }

    /**
     * Always joins with "&". That works because the only caller reaches this method after finding
     * a session_id query parameter, so a query string is already present. The same time value goes
     * out under two parameter names.
     */
    private static void goResult(Context context, String url, String latestAnswerTime) {
        StringBuilder sb = new StringBuilder();
        sb.append(url);
        sb.append("&").append("user_latest_answer_time").append("=").append(latestAnswerTime);
        sb.append("&").append("latest_time").append("=").append(latestAnswerTime);
        goPage(context, sb.toString());
    }


    public static void toOralResponse(Context context, String businessId, long timeLimit) {

        String url = "cmp://com.nd.sdp.component.oral-training/index?" +
                "source_cmp_id=%1$s&business_id=%2$s&time_limit=%3$s";
        // Positional placeholders fill in the fixed source component id, the business id and the
        // time limit, which String.valueOf turns into text first.
        url = String.format(url, "com.nd.sdp.component.elearning-exam-player", businessId, String.valueOf(timeLimit));

        ExpGoPageHelper.goPage(context, url);
    }

    public static void toOralAnalyse(Context context, String businessId) {

        String url = "cmp://com.nd.sdp.component.oral-training/analysis?" +
                "source_cmp_id=%1$s&business_id=%2$s";
        url = String.format(url, "com.nd.sdp.component.elearning-exam-player", businessId);

        ExpGoPageHelper.goPage(context, url);
    }


    public static void toPrResponse(Context context, String trainingId, String trainingPath, String refPath) {
        // The training title is read from a string resource, so its text depends on the device
        // locale.
        String url = "cmp://com.nd.sdp.component.questiontraining.question-answer-training/main?training_id=" + trainingId +
                "&training_title=" + context.getString(R.string.ele_exp_core_pr_training) + "&training_path=" + trainingPath +
                "&language=zh_CN&app_name=exam.101.com&ref_path=" + refPath;

        ExpGoPageHelper.goPage(context, url);
    }

    public static void toFeedback(Context context, String resourceId, String resourceName) {
        StringBuilder sb = new StringBuilder();
        sb.append("cmp://com.nd.sdp.component.elearning-feedback-comp/feedback");
        sb.append("?feedbackCode=exam");
        sb.append("&data=");
        // The resource_context field goes into the JSON only when the shared exam context id is
        // non-empty; otherwise the three-field form is used.
        String resourceContext = ExamContextIdUtil.getInstance().get();
        if (TextUtils.isEmpty(resourceContext)) {
            String feedbackData = "{\"resource_type\":\"exam\",\"resource_id\":\"%1$s\",\"resource_name\":\"%2$s\"}";
            feedbackData = String.format(feedbackData,
                    resourceId,
                    resourceName
            );

            sb.append(feedbackData);
        } else {

            String feedbackData = "{\"resource_type\":\"exam\",\"resource_id\":\"%1$s\",\"resource_name\":\"%2$s\",\"resource_context\":\"%3$s\"}";
            feedbackData = String.format(feedbackData,
                    resourceId,
                    resourceName,
                    resourceContext
            );
            sb.append(feedbackData);
        }

        ExpGoPageHelper.goPage(context, sb.toString());
    }

    public static void toAutoGradePage(Context context, String mUserPaperAnswerId) {
        String url = "cmp://com.nd.sdp.component.e101-mark/autoScore?user_paper_manual_mark_id=" + mUserPaperAnswerId;

        ExpGoPageHelper.goPage(context, url);
    }

    public static void toAutonomousMarkTransferPage(Context context, String sessionId, String examId, String judgeId) {
        String url = "cmp://com.nd.sdp.component.e101-mark/autoScoreTransfer?session_id=" + sessionId + "&exam_id=" + examId + "&judge_id=" + judgeId;
        goPage(context, url);
    }

    /**
     * A null or empty map is logged and nothing opens. Entries with empty values are skipped,
     * values are encoded with ProtocolUtils.UriEncode and keys are not, and parameters follow the
     * map's iteration order.
     */
    public static void launchQaActivity(Context context, Map<String, String> qaParams) {
        if (qaParams == null || qaParams.isEmpty()) {
            ExpLog.e("launchQaActivity", "qaParams are empty");
            return;
        }
        StringBuilder qaUrlStr = new StringBuilder("cmp://com.nd.sdp.component.ele-qa/create_question?");
        boolean isFirst = true;
        for (String key : qaParams.keySet()) {
            final String encodeVal = qaParams.get(key);
            if (!TextUtils.isEmpty(encodeVal)) {
                // isFirst stays true until the first kept entry, so "&" only goes between kept
                // entries and never straight after the "?".
                if (!isFirst) {
                    qaUrlStr.append("&");
                }
                isFirst = false;
                qaUrlStr.append(key).append("=").append(ProtocolUtils.UriEncode(encodeVal));
            }
        }
        goPage(context, qaUrlStr.toString());
    }

    public static void goPage(Context context, String url) {
        ExpLog.d(TAG, "url=" + url);
        EleAppFactory.getInstance().goPage(context, url);
    }

    /**
     * Same as goPage except that it calls EleAppFactory's goPageWithContext variant.
     */
    public static void goPageWithContext(Context context, String url) {
        ExpLog.d(TAG, "url=" + url);
        EleAppFactory.getInstance().goPageWithContext(context, url);
    }


}
