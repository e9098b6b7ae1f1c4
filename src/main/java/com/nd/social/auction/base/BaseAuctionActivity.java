/*
 * Base class that fixes the startup sequence for the module's activities. onCreate sets the
 * layout, works out whether the page is first-grade, then runs the init steps in a set order
 * ending with initData. onCreate, onDestroy and onBackPressed are final, so subclasses fill in
 * abstract hooks instead of overriding them. A cancellable loading dialog and an optional toolbar
 * are built during init, and the first-grade flag survives recreation through the saved state.
 */
package com.nd.social.auction.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.social.auction.R;
import com.nd.social.auction.utils.DialogUtil;
import com.nd.social.auction.widget.dialog.GeneralLoadDialog;
import com.nd.social.rbac.aspect.annotation.RbacUpdate;

/**
 * Activity 的基类.
 */
public abstract class BaseAuctionActivity extends SocialBaseCompatActivity {

    private Bundle mSavedBundle;
    protected Context mContext;
    protected Context mAppContext;
    /**
     * 标记当前界面是否是一级页面
     */
    protected boolean mIsFirstGradePage = false;
    protected Toolbar mToolbar;
    protected GeneralLoadDialog mDialog;

    @RbacUpdate(componentIds = "com.nd.social.component.auction")
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedBundle = savedInstanceState;
        // The layout is set before init so that initToolBar and initView can find their views.
        setContentView(getLayoutId());
        mContext = this;
        mAppContext = getApplicationContext();
        if (savedInstanceState != null) {
            // After recreation, the flag comes from the saved state under the same "firsPage" key
            // that onSaveInstanceState writes.
            mIsFirstGradePage = savedInstanceState.getBoolean("firsPage");
        } else {
            String firstGrade = getIntent().getStringExtra("firsPage");
            // On a fresh start, only the exact string "true" marks a first-grade page; a missing
            // extra or any other text leaves the flag false.
            if (!TextUtils.isEmpty(firstGrade) && firstGrade.equals("true"))
                mIsFirstGradePage = true;
        }
        init();
    }

    @Override
    protected final void onDestroy() {
        // The loading dialog is released before the subclass's onDestroyed hook and before
        // super.onDestroy.
        DialogUtil.release(mDialog);
        onDestroyed();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("firsPage", mIsFirstGradePage);
    }

    public Bundle getSavedBundle() {
        return mSavedBundle;
    }

    /**
     * 初始化流程， final, 不允许重载， 可在 onPreInit() 方法中处理额外的初始化步骤
     */
    private final void init() {
        // onPreInit runs first, so subclass setup is done before the intent is read. The toolbar
        // is set up before initView, and mDialog is already built by the time initView,
        // initListener and initData run.
        onPreInit();
        initIntent();
        initToolBar();
        initLoadDialog();
        initView();
        initListener();
        initData();
    }

    /**
     * 初始化加载对话框
     */
    private void initLoadDialog() {
        mDialog = new GeneralLoadDialog.Builder()
                .setCancelable(true)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the dialog also leaves the page, and it goes through
                        // onBackPressed so that handleBackEvent still runs.
                        mDialog.dismiss();
                        onBackPressed();
                    }
                })
                .build(BaseAuctionActivity.this);
    }

    /**
     * 初始化 ToolBar
     */
    private void initToolBar() {
        // A toolbar id of zero or below skips the toolbar entirely; mToolbar then stays null and
        // setTitle does nothing.
        if (getToolBarId() > 0) {
            mToolbar = (Toolbar) findViewById(getToolBarId());
            setSupportActionBar(mToolbar);
            // First-grade pages show no up arrow, but a navigation click still goes through
            // onBackPressed.
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
            setTitle(getPageTitle());
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    public int getToolBarId() {
        return R.id.toolbar;
    }

    /**
     * 设置 Page Title
     */
    protected void setTitle(String title) {
        if(mToolbar == null){
            return;
        }
        // The title is set on the support action bar, which initToolBar has already bound to
        // mToolbar.
        getSupportActionBar().setTitle(title);
    }

    @Override
    public final void onBackPressed() {
        //如果子类需要处理后退事件则调用此方法，如果不需要则不处理，让基类的处理方式生效
        handleBackEvent();
        // handleBackEvent cannot stop the back action, because super.onBackPressed runs after it
        // in every case.
        super.onBackPressed();
    }

    /**
     * 初始化前 回调
     */
    protected void onPreInit() {
    }

    /**
     * 获取布局文件 ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化 与intent相关的 信息， 如 savedBundle, extra 参数等 .
     */
    protected abstract void initIntent();

    /**
     * 初始化所有 view
     */
    protected abstract void initView();

    /**
     * 初始化所有 view 的Listener
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 处理后退事件
     */
    protected void handleBackEvent(){};

    /**
     * Activity界面被销毁
     */
    protected abstract void onDestroyed();

    /**
     * 获取标题
     */
    protected abstract String getPageTitle();

}
