/*
 * Hosts a custom-response practice screen in landscape. The static start method packs its
 * arguments into intent extras under the same keys that the annotated fields read back. On
 * creation the activity makes the window background transparent, asks for user-landscape
 * orientation, and builds a CustomResponseFragment from those fields. It then widens the render
 * container and puts the fragment into it. Full-screen mode is set again each time the window
 * regains focus.
 */
package com.nd.sdp.eval.pract.views.custom;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.nd.sdp.android.common.res.utils.CommonStatusBarUtils;
import com.nd.sdp.eval.pract.R;
import com.nd.sdp.eval.pract.base.page.BizActivity;
import com.nd.sdp.spanner.core.utils.AppUtils;
import com.nd.sdp.spanner.core.utils.ContextUtils;
import com.nd.sdp.spanner.core.utils.DeviceUtils;
import com.nd.sdp.spanner.core.view.annotate.BindData;
import com.nd.sdp.spanner.core.view.annotate.BindView;
import com.nd.sdp.spanner.core.wrap.RunCaller;

public class CustomResponseLandscapeActivity extends BizActivity {
    private static final String TAG = CustomResponseLandscapeActivity.class.getSimpleName();


    private static final String CUSTOM_ID = "custom_id";
    private static final String SUPPORT_SKIP = "support_skip";
    private static final String CONTINUE_TASK = "continue_task";
    private static final String IMMERSE_MODE = "immerse_mode";
    private static final String PROVIDER_NAME = "provider_name";

    /**
     * Does nothing when the context is null or the provider name is empty, while a null customId
     * is passed through as is.
     */
    public static void start(Context context, String customId, String providerName, boolean immerseMode, boolean supportSkip, boolean continueTask) {
        if (context == null || TextUtils.isEmpty(providerName)) {
            return;
        }

        RunCaller.With<Intent> with = (Intent intent) -> {
            intent.putExtra(CUSTOM_ID, customId);
            intent.putExtra(IMMERSE_MODE, immerseMode);
            intent.putExtra(SUPPORT_SKIP, supportSkip);
            intent.putExtra(CONTINUE_TASK, continueTask);
            intent.putExtra(PROVIDER_NAME, providerName);
        };
        ContextUtils.startActivity(context, CustomResponseLandscapeActivity.class, with);
    }

    /**
     * Each annotation key below matches an extra key that start writes, which is how these fields
     * get the launch arguments.
     */
    @BindView("fl_pract_render_container")
    private FrameLayout mPractRenderContainer;

    @BindData(CUSTOM_ID)
    private String mCustomId;
    @BindData(SUPPORT_SKIP)
    private boolean mSupportSkip;
    @BindData(IMMERSE_MODE)
    private boolean mImmerseMode;
    @BindData(CONTINUE_TASK)
    private boolean mContinueTask;
    @BindData(PROVIDER_NAME)
    private String mProviderName;

    @Override
    protected int getLayoutId() {
        return R.layout.epo_acty_custom_pract_landscape;
    }

    @Override
    protected void onWouldCreated(Bundle bundle) {
        // Sets the default status bar colour and then makes the window background transparent, so
        // only the layout's own views are painted.
        CommonStatusBarUtils.setDefaultWindowStatusBarColor(this);
        Window window = getWindow();
        if (window != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void onAfterCreated(Bundle bundle) {
        // On API 26 the orientation request is skipped, so there the activity keeps the
        // orientation it was launched in.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }

        CustomResponseFragment fragment = CustomResponseFragment.newInstance(mCustomId, mProviderName, false, mImmerseMode, mSupportSkip, mContinueTask);
        // When no fragment can be built there is nothing to show, so the activity closes before
        // touching the layout.
        if (fragment == null) {
            finish();
            return;
        }

        DisplayMetrics displayMetrics = DeviceUtils.getScreenMetrics();
        if (displayMetrics != null) {
            ViewGroup.LayoutParams layoutParams = mPractRenderContainer.getLayoutParams();
            if (layoutParams != null) {
                // The container width is set to the screen height, so metrics of 1080x1920 give a
                // 1920-pixel-wide container.
                layoutParams.width = displayMetrics.heightPixels;
                mPractRenderContainer.setLayoutParams(layoutParams);
            }
        }

       // The fragment replaces whatever is in the container, and the commit goes through even
       // after state has been saved, at the cost of possibly losing it on restore.
       ContextUtils.startFragment(getSupportFragmentManager(), fragment)
               .replace(R.id.fl_pract_render_container)
               .commitAllowingStateLoss();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Full-screen mode is applied only when focus is gained, so it is set again after each
        // return to the window.
        if(hasFocus) {
            AppUtils.setFullScreen(this, mImmerseMode);
        }
    }
    
}
