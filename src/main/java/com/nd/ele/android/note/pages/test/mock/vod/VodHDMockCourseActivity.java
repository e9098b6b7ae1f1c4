/*
 * Uses the same launch pattern as the plain mock course screen, but hosts the vod fragment and
 * always passes it the display theme "vod_hd". launch puts seven strings under fixed keys, and the
 * tagged fields use the same keys. onCreateFragment appends the theme as the eighth argument.
 */
package com.nd.ele.android.note.pages.test.mock.vod;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 课程模拟(vod_hd 主题)
 */
public class VodHDMockCourseActivity extends BaseEleSingleFragmentActivity<VodMockCourseFragment> {

    @Restore("custom_id")
    private String mCustomId;
    @Restore("target_id")
    private String mTargetId;
    @Restore("custom_type")
    private String mCustomType;
    @Restore("biz_view")
    private String mBizView;
    @Restore("context_id")
    private String mContextId;
    @Restore("biz_url")
    private String mBizUrl;
    @Restore("biz_param")
    private String mBizParam;
    /**
     * This field is not restored from the intent, so every launch uses this theme.
     * VodMockCourseFragment stores it under "theme".
     */
    private String mDisplayTheme = "vod_hd";

    @Override
    protected VodMockCourseFragment onCreateFragment() {
        // The argument order must follow VodMockCourseFragment.newInstance, with the theme last.
        // All eight are strings, so a swap would still compile.
        return VodMockCourseFragment.newInstance(mCustomId, mTargetId, mCustomType, mBizView, mContextId,
                mBizUrl, mBizParam, mDisplayTheme);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    public static void launch(
            Context context,
            String customId,
            String targetId,
            String customType,
            String bizView,
            String contextId,
            String bizUrl,
            String bizParam) {
        // A null context is ignored. FLAG_ACTIVITY_NEW_TASK is always added, so a non-activity
        // context can start this screen.
        if (context == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("custom_id", customId);
        bundle.putString("target_id", targetId);
        bundle.putString("custom_type", customType);
        bundle.putString("biz_view", bizView);
        bundle.putString("context_id", contextId);
        bundle.putString("biz_url", bizUrl);
        bundle.putString("biz_param", bizParam);
        Intent starter = new Intent(context, VodHDMockCourseActivity.class);
        starter.putExtras(bundle);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }
}
