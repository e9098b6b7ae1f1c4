/*
 * Event names and parameter maps for analytics points. The custom practice collectors build in
 * layers: the provider's getPointParam map, then exercise_type, then the report's answer counts.
 * The online collectors copy the caller's map, add answer_type and exercise_type, then the
 * session's counts. Each collector returns a new HashMap.
 */
package com.nd.sdp.eval.pract.macro;

import com.nd.sdp.eval.pract.R;
import com.nd.sdp.kernel.eval.model.exam.session.ExamUserSessionVo;
import com.nd.sdp.kernel.eval.model.pract.CustomMarkAnswerReportVo;
import com.nd.sdp.spanner.AppContext;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProviderEx;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件和参数
 */
public final class BizPoint {

    ///////////////////////////////////////////////////////////////////////////
    // 事件
    ///////////////////////////////////////////////////////////////////////////

    public static final String edu_Platform_exercise_page = "edu_Platform_exercise_page";

    public static final String edu_Platform_exercise_submit_click = "edu_Platform_exercise_submit_click";

    public static final String edu_Platform_exercise_quit_click = "edu_Platform_exercise_quit_click";

    public static final String edu_Platform_exercise_click = "edu_Platform_exercise_click";


    ///////////////////////////////////////////////////////////////////////////
    // 参数
    ///////////////////////////////////////////////////////////////////////////
    public static Map<String, Object> collectCustomPractBizInfo(IKvDataProviderEx cookProvider){

        Map<String, Object> params = new HashMap<>();

        // Any Throwable from the provider is printed and swallowed, so the caller keeps whatever
        // entries were copied, usually none.
        try {
            if (cookProvider != null) {
                Object object = cookProvider.getObject("getPointParam", null);

                // A null or non-map result adds nothing; because the cast is unchecked, keys are
                // never checked to be strings.
                if (object instanceof Map) {
                    params.putAll((Map<String, Object>) object);
                }
            }
        } catch (Throwable t){
            t.printStackTrace();
        }

        return params;
    }

    // 自定义练习埋点参数收集
    public static Map<String, Object> collectCustomPractBaseInfo(IKvDataProviderEx cookProvider){

        Map<String, Object> params = collectCustomPractBizInfo(cookProvider);

        // 公共参数
        params.put("exercise_type", AppContext.getString(R.string.epo_custom_practice_point));


        return params;
    }


    public static Map<String, Object> collectCustomPractReportInfo(IKvDataProviderEx cookProvider,
                                                                   CustomMarkAnswerReportVo report){

        Map<String, Object> params = collectCustomPractBaseInfo(cookProvider);

        params.put("answer_num", report.getTotalCount());

        params.put("answer_correctly_num", report.getCorrectCount());

        return params;
    }


    // 在线练习
    public static Map<String, Object> collectOnlinePractBaseInfo(Map emdata, String resId){

        Map<String, Object> params;

        // A null emdata gives an empty map; otherwise the entries are copied, so the caller's map
        // stays unchanged.
        if (emdata == null){
            params = new HashMap<>();
        }else {
            params = new HashMap<>(emdata);
        }

        // Set after the copy, this replaces any answer_type in emdata; a null resId is stored as a
        // null value.
        params.put("answer_type", resId);

        // 公共参数
        params.put("exercise_type", AppContext.getString(R.string.epo_online_practice_point));

        return params;
    }


    /**
     * Requires a non-null report. For example, a session with 10 total and 7 correct questions
     * adds answer_num 10 and answer_correctly_num 7 to the base entries.
     */
    public static Map<String, Object> collectOnlinePractReportInfo(Map emdata,
                                                                   String resId,
                                                                   ExamUserSessionVo report){
        Map<String, Object> params = collectOnlinePractBaseInfo(emdata, resId);

        // 总答题数
        params.put("answer_num", report.getTotalQuestionNumber());

        // 正确数
        params.put("answer_correctly_num", report.getCorrectQuestionNumber());

        return params;
    }

}
