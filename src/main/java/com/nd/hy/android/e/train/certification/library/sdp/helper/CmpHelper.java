package com.nd.hy.android.e.train.certification.library.sdp.helper;

import android.content.Context;

import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;

public class CmpHelper {
    public static void toFeedback(Context context, String resourceId, String resourceName) {
        // Example: resourceId r1 and resourceName Intro give
        // data={"resource_type":"auxo-train","resource_id":"r1","resource_name":"Intro"}.
        TrainGoPageUtil.goPage(context, "cmp://com.nd.sdp.component.elearning-feedback-comp/feedback?feedbackCode=auxo_train&data="
                + String.format("{\"resource_type\":\"auxo-train\",\"resource_id\":\"%1$s\",\"resource_name\":\"%2$s\"}", resourceId, resourceName));
    }
}
