/*
 * Fills a TextView with the location of a question inside a lesson and a leading icon for the kind
 * of resource found there. The numeric resource type string is parsed into a ResourceType, and
 * each group of related types shares one drawable. The view is hidden when the data lacks a type
 * or a location text.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.constant.ResourceType;
import com.nd.hy.android.sdp.qa.view.model.BizData;

public class ResourceUtil {

    private static final String TAG = ResourceUtil.class.getName();

    public static void setLocationView(TextView textView, BizData bizData) {
        // All four checks must pass: non-null data, a non-empty type string, a location object and
        // non-empty location text; otherwise the view is hidden.
        if (bizData != null && !TextUtils.isEmpty(bizData.getResourceType()) && bizData.getLocation() != null && !TextUtils.isEmpty(bizData.getLocation().getLocation())) {
            textView.setVisibility(View.VISIBLE);
            Context context = textView.getContext();
            textView.setText(bizData.getLocation().getLocation());
            ResourceType resourceType = null;
            try {
                // The type string must be a decimal integer; "abc" throws NumberFormatException,
                // which is logged and leaves resourceType null.
                resourceType = ResourceType.convertType(Integer.valueOf(bizData.getResourceType()));
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }
            // When no type is found, the text is still shown but no compound drawable is set, so
            // the view keeps any it already had.
            if (resourceType != null) {
                // Video, document, exercise, record, no-record and live types each share one icon;
                // a type named in no case sets no icon.
                switch (resourceType) {
                    case LESSON_VIDEO:
                    case LESSON_NDR_VIDEO:
                        Drawable drawable1 = context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_type_video);
                        // Relative placement puts the icon on the start side, so it moves to the
                        // right in a right-to-left layout; the drawable is drawn at its intrinsic
                        // size.
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable1, null, null, null);
                        break;

                    case LESSON_DOCUMENT:
                    case LESSON_NDR_DOCUMENT:
                        Drawable drawable2 = context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_type_doc);
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable2, null, null, null);
                        break;

                    case LESSON_QUIZ:
                    case LESSON_EXERCISE:
                    case LESSON_NDR_EXERCISE:
                        Drawable drawable3 = context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_type_exercise);
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable3, null, null, null);
                        break;

                    case LESSON_LIVE_IN_PREPARATION:
                    case LESSON_LIVE_RECORD_READY:
                        Drawable drawable4 = context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_record);
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable4, null, null, null);
                        break;

                    case LESSON_LIVE_NO_RECORD:
                        Drawable drawable5 = context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_not_provide);
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable5, null, null, null);
                        break;

                    case LESSON_LIVE:
                    case LESSON_LIVE_NOT_STARTED:
                        Drawable drawable6 = context.getResources().getDrawable(R.drawable.ele_qa_lesson_ic_res_live);
                        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable6, null, null, null);
                        break;
                }
            }

        } else {
            textView.setVisibility(View.GONE);
        }


    }

}
