/*
 * Hosts a CustomResponseFragment for one custom practice. start packs the arguments into intent
 * extras whose keys must stay identical to the @BindData names on the fields below. onWouldCreated
 * switches to full screen in immersive mode. onAfterCreated builds the fragment into the
 * container, or closes the activity when no fragment is produced.
 */
package com.nd.sdp.eval.pract.views.custom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.eval.pract.R;
import com.nd.sdp.eval.pract.base.page.BizActivity;
import com.nd.sdp.spanner.core.utils.AppUtils;
import com.nd.sdp.spanner.core.utils.ContextUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.sdp.spanner.core.wrap.RunCaller;

/**
 * 自定义练习渲染界面
 */

public class CustomResponseActivity extends BizActivity {
    private static final String TAG = CustomResponseActivity.class.getSimpleName();
    @BindData("custom_id")
    private String mCustomId;

    @BindData("immerse_mode")
    private boolean mImmerseMode;

    @BindData("support_skip")
    private boolean mSupportSkip;

    @BindData("continue_task")
    private boolean mContinueTask;

    @BindData("provider_name")
    private String mProviderName;

    /**
     * 启动新的自定义练习渲染
     *
     * @param context       调用的context
     * @param customId      需要请求的自定义练习id
     * @param immerseMode   是否是沉浸模式
     * @param supportSkip   是否支持跳过
     * @param continueTask  是否是继续在任务中练习
     * @param providerName  提供数据的接口名称
     */
    public static void start(Context context,
                             final String customId,
                             String providerName,
                             final boolean immerseMode,
                             final boolean supportSkip,
                             final boolean continueTask) {
        // Returns without launching when there is no context or no provider name. An empty or null
        // customId is not checked here and reaches the fragment as is.
        if (context == null || TextUtils.isEmpty(providerName)) {
            return;
        }
        ContextUtils.startActivity(context, CustomResponseActivity.class, new RunCaller.With<Intent>() {
            @Override
            public void call(Intent intent) {
                intent.putExtra("custom_id", customId);
                intent.putExtra("immerse_mode", immerseMode);
                intent.putExtra("support_skip", supportSkip);
                intent.putExtra("continue_task", continueTask);
                intent.putExtra("provider_name", providerName);
            }
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.epo_acty_custom_pract;
    }

    @Override
    protected void onWouldCreated(Bundle savedInstanceState) {
        super.onWouldCreated(savedInstanceState);
        if (mImmerseMode) {
            AppUtils.setFullScreen(this, true);
        }
    }

    @Override
    protected void onAfterCreated(Bundle savedInstanceState) {
        // The third argument is always false from this activity. The other flags are passed
        // through unchanged.
        CustomResponseFragment fragment = CustomResponseFragment.newInstance(mCustomId, mProviderName, false, mImmerseMode,
                mSupportSkip, mContinueTask);
        // A null fragment leaves nothing to show, so the activity finishes instead of staying
        // blank.
        if (fragment == null) {
            finish();
            return;
        }
        // commitAllowingStateLoss lets the replace run even after state was saved, at the cost
        // that it may not survive a restore.
        ContextUtils.startFragment(getSupportFragmentManager(), fragment)
                .replace(R.id.fl_pract_render_container)
                .commitAllowingStateLoss();
    }
}
