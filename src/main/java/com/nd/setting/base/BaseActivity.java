/*
 * Base for setting screens. onCreate runs a fixed setup sequence of layout, intent, toolbar,
 * views, listeners and data, with subclasses supplying each step, and then records the instance in
 * a shared weak-reference stack. It also offers a reference-counted loading dialog whose show and
 * dismiss are posted to the window's UI queue. Both the toolbar navigation button and the back key
 * go through handleBackEvent.
 */
package com.nd.setting.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.setting.widget.dialog.LoadingDialog;
import com.sdp.nd.social.settingui.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Stack;

public abstract class BaseActivity extends SocialBaseCompatActivity {
    /**
     * The intent extra counts as set only when its value equals this same key string; see
     * isRootPageNow.
     */
    public static final String INTENT_KEY_IS_ROOT_PAGE = BaseActivity.class.getName() + ".INTENT_KEY_IS_ROOT_PAGE";
    /**
     * 加载对话框
     */
    protected LoadingDialog mDialog;

    /**
     * Toolbar
     */
    private Toolbar toolbar;

    /**
     * 加载对话框引用count，为一个堆栈计数器。
     */
    private int loadingDialogRetainCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        // setContentView comes before the init hooks because initToolBar looks up R.id.toolbar in
        // the inflated layout; initIntent runs before initToolBar, so getPageTitle can already use
        // intent data.
        setContentView(getContentViewLayout());
        initIntent();
        initToolBar();
        initView();
        initListener();
        initData();
        // Pushed only after all init hooks return, so an exception in one of them leaves the
        // activity off the stack.
        ActivityStack.INSTANCE.push(this);
    }

    protected boolean forceOrientationPortrait() {
        return false;
    }

    @Override
    protected void onDestroy() {
        ActivityStack.INSTANCE.remove(this);
        super.onDestroy();
        // 如果加载对话框显示，则关闭它
        if (this.mDialog != null && this.mDialog.isShowing()) {
            this.mDialog.dismiss();
        }
    }

    /**
     * initToolBar
     */
    private void initToolBar() {
        // Root pages get no up arrow and other pages show it; the navigation click goes through
        // onBackPressed, so handleBackEvent runs there too.
        boolean isRootPage = isRootPageNow();
        // Without a toolbar the field stays null, no action bar is set, and setToolBarTitle does
        // nothing.
        try {
            toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        } catch (Exception e) {
            // ignore
        }
        if (toolbar != null) {
            this.setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null)
                actionBar.setDisplayHomeAsUpEnabled(!isRootPage);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.onBackPressed();
                }
            });
        }
        setToolBarTitle(getPageTitle());
    }

    protected boolean isRootPageNow() {
        String flag = getIntent().getStringExtra(INTENT_KEY_IS_ROOT_PAGE);
        // Example: an extra equal to INTENT_KEY_IS_ROOT_PAGE gives true, while a missing, empty or
        // different value gives false.
        return !TextUtils.isEmpty(flag) && flag.equals(INTENT_KEY_IS_ROOT_PAGE);
    }

    /**
     * set ToolBar Title
     *
     * @param title title
     */
    protected void setToolBarTitle(String title) {
        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public final void onBackPressed() {
        // Declared final so subclasses cannot bypass the hook; handleBackEvent always runs before
        // the default back handling.
        handleBackEvent();
        super.onBackPressed();
    }

    /**
     * 返回处理
     */
    protected void handleBackEvent() {

    }


    /**
     * 获取page Title
     *
     * @return page title
     */
    protected abstract String getPageTitle();


    /**
     * 返回ContentViewLayout
     *
     * @return layout id
     */
    protected abstract int getContentViewLayout();


    /**
     * 初始化Intent
     */
    protected abstract void initIntent();

    /**
     * 初始化view
     */
    protected abstract void initView();

    /**
     * 初始化监听器
     */
    protected abstract void initListener();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 显示等待对话框
     *
     * @param msg 等待对话框中显示的消息
     */
    public void showLoadDialog(final String msg) {
        if (mDialog == null) {
            mDialog = new LoadingDialog(this);
        }
        // Reference count: only the first of nested show calls posts a show, and later ones just
        // increment, so their messages are not displayed. Example: show, show, hide leaves the
        // count at 1 and the dialog visible; a second hide reaches 0 and posts the dismiss.
        if (loadingDialogRetainCount <= 0) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    mDialog.setSubtitle(msg);
                    mDialog.show();
                }
            });
            loadingDialogRetainCount = 1;
        } else {
            ++loadingDialogRetainCount;
        }
    }

    /**
     * 关闭等待对话框
     */
    public void hideLoadDialog() {
        // The count is not decremented while no dialog has been created; an extra hide drives it
        // below zero, which the next showLoadDialog treats as zero and resets to 1.
        if (mDialog != null && --loadingDialogRetainCount <= 0) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    mDialog.dismiss();
                }
            });
        }
    }

    private enum ActivityStack {
        INSTANCE;

        /**
         * Weak references let destroyed activities be garbage collected even while entries remain
         * in the stack.
         */
        private final Stack<WeakReference<Activity>> stack = new Stack<>();
        /**
         * Maps a class name to the reference most recently pushed for that class; remove uses it
         * to find the stack entry to drop.
         */
        private final Map<String, WeakReference<Activity>> stackIndex = new ArrayMap<>(10);

        private void push(Activity activity) {
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            stackIndex.put(activity.getClass().getName(), activityWeakReference);
            stack.push(activityWeakReference);
        }

        private void remove(Activity activity) {
            WeakReference<Activity> activityWeakReference = stackIndex.get(activity.getClass().getName());
            if (activityWeakReference != null) {
                stack.remove(activityWeakReference);
            }
        }
    }

    /**
     * 是否透明Activity
     *
     * @return true if Activity theme is Transparent
     */
    protected boolean isActivityThemeTransparent() {
        return false;
    }

}
