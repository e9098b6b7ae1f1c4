package com.nd.ele.android.exp.core.utils;

import com.nd.sdp.spanner.AppContext;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 考试播放器统计: reports the player's events to the
 * host's data analytics event, as the e-learning note part does, with the session as the event's value.
 */
public final class ExamPlayerAnalyticsUtil {

    private static final String TAG = "ExamPlayerAnalyticsUtil";

    private ExamPlayerAnalyticsUtil() {
    }

    public static void startAssessment(String sessionId) {
        report("startAssessment", "session_id", sessionId);
    }

    public static void continueAssessment(String sessionId) {
        report("continueAssessment", "session_id", sessionId);
    }

    public static void handinpaperClick(String examId, Double score, int costTime) {
        report("handinpaperClick", "exam_id", examId);
    }

    public static void historicalDetail(String examId) {
        report("historicalDetail", "exam_id", examId);
    }

    public static void skipClick(long millisUntilFinished, String sessionId) {
        report("skipClick", "session_id", sessionId);
    }

    public static void enterHomepage(int status, String examId) {
        report("enterHomepage", "exam_id", examId);
    }

    public static void view(String examId) {
        report("view", "exam_id", examId);
    }

    public static void viewHistoricalClick(String examId) {
        report("viewHistoricalClick", "exam_id", examId);
    }

    public static void explainClick(String examId) {
        report("explainClick", "exam_id", examId);
    }

    public static void rankingListClick(String examId) {
        report("rankingListClick", "exam_id", examId);
    }

    public static void errorBookClick(String examId) {
        report("errorBookClick", "exam_id", examId);
    }

    public static void startExam(String examId) {
        report("startExam", "exam_id", examId);
    }

    public static void analysisReturn(String sessionId) {
        report("analysisReturn", "session_id", sessionId);
    }

    public static void outPage(String examId) {
        report("outPage", "exam_id", examId);
    }

    private static void report(String eventId, String key, String value) {
        try {
            Map<String, String> values = new HashMap<>();
            values.put(key, value == null ? "" : value);
            MapScriptable request = new MapScriptable();
            request.put("operate_name", "onEventValue");
            request.put("operate_param", eventId);
            request.put("operate_param_map", values);
            AppFactory.instance().triggerEvent(AppContext.getContext(), "appfactory_data_analytics_event", request);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }
    }
}
