/*
 * Base class for the vote screens. onCreate fills the shared fields from the intent: the business
 * context id, the scope type and id, and the first-page flag. It then hides the soft keyboard,
 * builds the loading dialog, and only then calls the subclass's afterCreate. On recreation, the
 * scope values come from the saved state instead of the intent. Resume and pause report page start
 * and end to statistics, and destroy releases the dialog. Toolbar navigation and cancelling the
 * dialog both end in handleBackEvent, which finishes the activity unless a subclass overrides it.
 */
package com.nd.sdp.android.ndvote.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.StatisticsHelper;
import com.nd.sdp.android.ndvote.config.VoteConstants;
import com.nd.sdp.android.ndvote.dialog.CircleLoadDialog;
import com.nd.sdp.android.ndvote.util.DialogUtil;
import com.nd.smartcan.commons.util.logger.Logger;

public abstract class BaseActivity extends CommonBaseCompatActivity {
    protected String mBizContextId;
    protected Context mContext;
    protected Context mAppContext;
    protected CircleLoadDialog mDialog = null;
    protected boolean mIsFirstGradePage = false;
    /**
     * Defaults to the string "1", built from VOTE_SCOPE_TYPE_NORMAL; it stays that way unless the
     * intent or saved state supplies a type.
     */
    protected String mScopeType = String.valueOf(VoteConstants.VOTE_SCOPE_TYPE_NORMAL);
    protected String mScopeId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mContext = this;
        mAppContext = getApplicationContext();
        mBizContextId = getIntent().getStringExtra("bizContextId");

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // On recreation the bundle written by onSaveInstanceState wins over the intent. That
        // bundle always holds the type, but holds the id only when it was non-empty, so mScopeId
        // can come back null.
        if (savedInstanceState != null) {
            mScopeType = savedInstanceState.getString(VoteConstants.PARAM_VOTE_SCOPE_TYPE);
            mScopeId = savedInstanceState.getString(VoteConstants.PARAM_VOTE_SCOPE_ID);
        } else {
            String scopeType = getIntent().getStringExtra(VoteConstants.PARAM_VOTE_SCOPE_TYPE);
            // The scope id is read only when a type is present; otherwise the type stays "1" and
            // the id stays null.
            if (scopeType != null) {
                mScopeType = scopeType;
                mScopeId = getIntent().getStringExtra(VoteConstants.PARAM_VOTE_SCOPE_ID);
            }

        }

        String firstPageStr = getIntent().getStringExtra(VoteConstants.PARAM_FIRST_GRADE_PAGE);
        // Only the exact string "true" sets the flag; null, "", "TRUE" or "1" leave it false, so
        // the toolbar keeps its up arrow.
        if (!TextUtils.isEmpty(firstPageStr) && firstPageStr.equals("true")) {
            mIsFirstGradePage = true;
        }

        // The dialog is built before afterCreate so subclasses can show it from their own setup.
        initProgressDialog();
        afterCreate(savedInstanceState);
    }

    /**
     * 创建子类完成后的回调
     * @param savedInstanceState
     */
    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onDestroy() {
        DialogUtil.release(mDialog);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsHelper.statsOnResume();
        StatisticsHelper.statsOnPageStart(getClass());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.statsOnPause();
        StatisticsHelper.statsOnPageEnd(getClass());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.w(this.getClass().getName(), "onSaveInstanceState");
        outState.putString(VoteConstants.PARAM_VOTE_SCOPE_TYPE, mScopeType);
        if (!TextUtils.isEmpty(mScopeId)) {
            outState.putString(VoteConstants.PARAM_VOTE_SCOPE_ID, mScopeId);
        }
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is assigned, not inside this method.
     */
    protected <T> T findView(int id) {
        @SuppressWarnings("unchecked")
        T view = (T) findViewById(id);
        return view;
    }

    protected void initProgressDialog() {
        // The null check keeps a single dialog instance if a subclass calls this again.
        if (null == mDialog) {
            CircleLoadDialog.Builder builder = new CircleLoadDialog.Builder();
            // The dialog is cancelable, and cancelling it runs OnProgressDialogCancelEvent, which
            // by default closes the whole activity rather than just the dialog.
            builder.setDialogDimen(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                   .setMessage(0)
                   .setCanceable(true)
                   .setOnCancelListener(dialog -> OnProgressDialogCancelEvent());
            mDialog = builder.build(this);
        }
    }

    protected void OnProgressDialogCancelEvent() {
        handleBackEvent();
    }

    /**
     * Needs a layout containing R.id.toolbar. The up arrow is hidden on first-grade pages, and a
     * navigation click goes through handleBackEvent so subclasses can intercept it.
     */
    protected Toolbar initTitleView(String titleStr) {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);

        setTitle(titleStr);

        toolbar.setNavigationOnClickListener(v -> handleBackEvent());

        return toolbar;
    }

    protected void setTitle(String title) {

        // A null or empty title leaves the action bar's current title unchanged.
        if (TextUtils.isEmpty(title)) {
            return;
        }

        getSupportActionBar().setTitle(title);
    }

    /**
     * Override point shared by toolbar navigation and progress-dialog cancel.
     */
    public void handleBackEvent() {
        finish();
    }

    /**
     * set menu icon base on skin
     *
     * @param menuItem menu
     * @param resId    menu icon default
     */
    public static void setMenuIconFromSkin(MenuItem menuItem, int resId) {

        // Prefers the skinned drawable and falls back to the plain resource id when the skin has
        // none.
        Drawable drawable = CommonSkinUtils.getDrawable(resId);

        if (drawable != null) {
            menuItem.setIcon(drawable);
        } else {
            Logger.w("SocialBaseCompatActivity", "setMenuIconFromSkin drawable is empty resId:" + resId);
            menuItem.setIcon(resId);
        }

    }
}
