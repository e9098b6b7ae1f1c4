/*
 * Opens a screen whose content is a single hosted QaAcademicSchoolFragment.
 */
package com.nd.hy.android.sdp.qa.view.qa.academic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

public class QaAcademicSchoolActivity extends BaseSingleFragmentActivity {
    public static void start(Context context) {
        Intent intent = new Intent(context, QaAcademicSchoolActivity.class);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK, so the
        // flag is added when the context does not resolve to an activity.
        if(ContextUtil.getActivity(context) == null){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected Fragment onCreateFragment() {
        return new QaAcademicSchoolFragment();
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
