/*
 * Opens a question search screen that hosts one fragment and picks the VOD mobile search fragment
 * when the display theme calls for it. Both launch overloads build the intent extras, and their
 * keys match the Restore fields that the fragment factories receive. Optional strings are left out
 * when empty. NEW_TASK is added when the context is not inside an activity.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.constant.DisplayTheme;
import com.nd.hy.android.sdp.qa.view.base.BaseSingleFragmentActivity;
import com.nd.hy.android.sdp.qa.view.customize.vod.search.VodMobileQuestionSearchFragment;
import com.nd.hy.android.sdp.qa.view.utils.ContextUtil;

/**
 * 搜索
 *
 */
public class QuestionSearchActivity extends BaseSingleFragmentActivity {
    @Restore("custom_id")
    private String customId;
    @Restore("custom_type")
    private String customType;
    @Restore("theme")
    private String mDisplayTheme;
    @Restore("from")
    private String from;
    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;
    @Restore("isDegradationPlanEnable")
    private boolean isDegradationPlanEnable;
    private Fragment fragment;

    /**
     * Passes null for the custom id and type, so those extras are left out and the fields stay
     * null.
     */
    public static void launch(Context context, String theme, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        launch(context, null, null, theme, from, isUserQaLimit, isDegradationPlanEnable);
    }

    public static void launch(Context context, String customId, String customType, String theme, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        Intent intent = new Intent(context, QuestionSearchActivity.class);
        Bundle bundle = new Bundle();
        // Empty id, type or theme are not written, so the matching Restore field keeps its
        // default.
        if (!TextUtils.isEmpty(customId)) {
            bundle.putString("custom_id", customId);
        }
        if (!TextUtils.isEmpty(customType)) {
            bundle.putString("custom_type", customType);
        }
        if (!TextUtils.isEmpty(theme)) {
            bundle.putString("theme", theme);
        }
        // from and both flags are always written, even when from is null.
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        intent.putExtras(bundle);

        // Android requires NEW_TASK when an activity is started from a context that is not an
        // activity, such as an application context.
        if (ContextUtil.getActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected Fragment onCreateFragment() {
        // The fragment is cached in a field, so later calls return the same instance. The VOD
        // mobile check runs first, and the default search fragment is used when the theme does not
        // match.
        if (null == fragment && DisplayTheme.isVOD_Mobile(mDisplayTheme)) {
            fragment = VodMobileQuestionSearchFragment.newInstance(customId, customType, from, isUserQaLimit, isDegradationPlanEnable);
        }

        if (null == fragment) {
            fragment = QuestionSearchFragment.newInstance(customId, customType, from, isUserQaLimit, isDegradationPlanEnable);
        }

        return fragment;
    }
}
