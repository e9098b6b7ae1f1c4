/*
 * Tells whether a business and view pair marks the open-course scene.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.text.TextUtils;

public class BizSceneUtil {

    public static boolean isOpenCourse(String business, String view) {
        // Both strings must match exactly. Null, empty or swapped values give false.
        return !TextUtils.isEmpty(view) && !TextUtils.isEmpty(business) && "course_biz_view".equals(view)
                && "business_course".equals(business);
    }


    private BizSceneUtil() {
    }
}
