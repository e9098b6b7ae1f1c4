package com.nd.hy.android.sdp.qa.view.widget.academicSelectors;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.nd.hy.android.sdp.qa.R;

/**
 * The field of the academic Q&A's question form that shows where the question is asked (a school or a class);
 * tapping it opens the choice of targets. Without a target it asks the user to choose one.
 */
public class AcademicClassSelector extends AppCompatTextView {

    public AcademicClassSelector(Context context) {
        super(context);
        resetTargetNameToNotice();
    }

    public AcademicClassSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetTargetNameToNotice();
    }

    public void setTargetName(String targetName) {
        if (TextUtils.isEmpty(targetName)) {
            resetTargetNameToNotice();
        } else {
            setText(targetName);
        }
    }

    public void resetTargetNameToNotice() {
        setText(R.string.ele_qa_academic_plz_select_question_class);
    }
}
