/*
 * Base Activity for the module: onCreate stores the bizContextId extra and the application
 * context, so subclasses can read mBizContextId only after calling super.onCreate. getViewModel
 * scopes models to this Activity and adds the ones that are lifecycle observers to its lifecycle.
 */
package com.nd.sdp.social3.activitypro;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.clockin.IActivityProxy;

/**
 * 基类Activity
 *
 */
public class BasicActivity extends CommonBaseCompatActivity implements IActivityProxy {

    private static final String TAG = "BasicActivity";

    protected String mBizContextId;

    public Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.mContext = getApplicationContext();
        Intent intent = getIntent();
        mBizContextId = intent.getStringExtra(ActConfig.ACT_BIZ_CONTEXT_ID);
    }

    /**
     * Prefers the skin's drawable for resId and falls back to the plain resource when the skin has
     * none.
     */
    public static void setMenuIconFromSkin(MenuItem item, int resId) {
        Drawable drawable = CommonSkinUtils.getDrawable(resId);
        if (drawable != null) {
            item.setIcon(drawable);
        } else {
            Logger.w(TAG, "setMenuIconFromSkin drawable is empty resId:" + resId);
            item.setIcon(resId);
        }
    }

    public <T extends ViewModel> T getViewModel(Class<T> tClass) {
        ViewModel model = ViewModelProviders.of(this).get(tClass);
        // Repeated calls return the same model, and LifecycleRegistry ignores an observer that was
        // already added, so the model is not observed twice.
        if (model instanceof LifecycleObserver) {
            getLifecycle().addObserver((LifecycleObserver) model);
        }
        return (T) model;
    }
}
