package com.nd.sdp.eval.exam.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.exp.core.common.helper.ExpGoPageHelper;
import com.nd.ele.android.exp.core.common.utils.CmpUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件跳转帮助类
 */

public class GoPageHelper {

    public static final String TAG = "GoPageHelper";

    public static void goPageToEnroll(Context context, String targetId, String enrollType) {
        Map<String, String> param = new HashMap<>();
        param.put("unit_id", targetId);
        // A null or empty type is left out, so in that case only unit_id is sent.
        if (!TextUtils.isEmpty(enrollType)) {
            param.put("type", enrollType);
        }

        String uri = "cmp://com.nd.sdp.component.elearn-enroll/enroll";
        String montU = CmpUtils.montageCmpParam(uri, param);
        ExpGoPageHelper.goPage(context, montU);
    }

    /**
     * //定位到在线考试列表页面
     */
    public static void toWqOnlineExamList(Context context, String name, String idFromOutSide) {
        // Values are joined as given, without escaping. A null name yields exam_name=null, and
        // name Math with id 42 gives ...?exam_name=Math&online_exam_id=42.
        String routeUri = "cmp://com.nd.sdp.component.elearning-exam-player/wq_online_exam_list?exam_name=" + name + "&online_exam_id=" + idFromOutSide;
        ExpGoPageHelper.goPage(context, routeUri);
    }

    /**
     * //定位到问答列表页面
     */
    public static void goPageToFaq(Context context, String userId, String bizId, String bizType, String resourceKey, String resourceType, String bizView, String bizUrl, String title) {
        // Arguments map to query names by position, not by name: bizType goes to target_name,
        // resourceKey to custom_type, resourceType to context_id and title to from.
        String routeUri = "cmp://com.nd.sdp.component.ele-qa/qa_my_list?custom_id=" + userId + "&target_id=" + bizId + "&target_name=" + bizType + "&custom_type=" + resourceKey + "&context_id="
                + resourceType + "&biz_view=" + bizView + "&biz_url=" + bizUrl + "&from=" + title;
        ExpGoPageHelper.goPage(context, routeUri);
    }
}
