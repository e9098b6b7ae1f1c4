/*
 * Starts a single-fragment screen that passes seven course-note strings straight through to
 * MockCourseFragment. launch writes them as intent extras under fixed keys, and the tagged fields
 * use those same keys. onCreateFragment then hands the seven values to the fragment factory in the
 * order the factory declares.
 */
package com.nd.ele.android.note.pages.test.mock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * 模拟课程笔记页面
 */
public class MockCourseActivity extends BaseEleSingleFragmentActivity<MockCourseFragment> {

    /**
     * Each field's key must match the key written in launch and in MockCourseFragment.newInstance.
     * A missing extra leaves the field null, and the null is passed on unchanged.
     */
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
     * A null context is ignored. FLAG_ACTIVITY_NEW_TASK is always added, so a caller holding only
     * an application context can still start this screen.
     */
    public static void launch(
            Context context,
            String customId,
            String targetId,
            String customType,
            String bizView,
            String contextId,
            String bizUrl,
            String bizParam) {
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
        Intent starter = new Intent(context, MockCourseActivity.class);
        starter.putExtras(bundle);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }


    @Override
    protected MockCourseFragment onCreateFragment() {
        // The argument order must follow newInstance: custom id, target id, custom type, biz view,
        // context id, biz url, biz param. All seven are strings, so a swap would still compile.
        return MockCourseFragment.newInstance(mCustomId, mTargetId, mCustomType, mBizView, mContextId, mBizUrl, mBizParam);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

}
