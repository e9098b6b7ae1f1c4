/*
 * Base for the settings screens: onCreate inflates the subclass layout, then runs initIntent, the
 * optional toolbar setup, initView and initData in that order. Last, it registers the activity in
 * a process-wide stack of weak references so that finishAllActivities can close every registered
 * screen. Back presses, including the toolbar navigation click, pass through the handleBackEvent
 * hook before the default handling. A reference-counted loading dialog lets several overlapping
 * tasks share one dialog, which stays up until each show has been matched by a hide.
 */
package com.nd.setting.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.collection.ArrayMap;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.setting.widget.dialog.LoadingDialog;
import com.sdp.nd.social.settingui.R;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Stack;

public abstract class SettingBaseActivity extends SocialBaseCompatActivity {
    /**
     * Enum singleton shared by all instances; references are weak so a finished activity left in
     * the stack can still be collected, and cleared references are skipped.
     */
    private enum ActivityStack {
        INSTANCE;

        private final Stack<WeakReference<Activity>> stack = new Stack<>();
        private final Map<String, WeakReference<Activity>> stackIndex = new ArrayMap<>(10);

        private void push(Activity activity) {
            WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
            // Keyed by class name, so a second instance of the same class replaces the index entry
            // while both stay on the stack.
            stackIndex.put(activity.getClass().getName(), activityWeakReference);
            stack.push(activityWeakReference);
        }

        /**
         * Only the stack entry is removed and the index entry stays; breaking right after the
         * removal also stops the for-each loop from going on over a list it just modified.
         */
        private void remove(Activity activity) {
            for (WeakReference<Activity> activityWeakReference : stack) {
                if (activityWeakReference.get() == activity) {
                    stack.remove(activityWeakReference);
                    break;
                }
            }
        }

        private void finishAll() {
            for (WeakReference<Activity> activityWeakReference : stack) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    // finish() only schedules destruction, so the onDestroy remove calls come
                    // later and find the stack already cleared.
                    activity.finish();
                }
            }
            stack.clear();
            stackIndex.clear();
        }
    }

    public static final String INTENT_KEY_IS_ROOT_PAGE = SettingBaseActivity.class.getName() + ".INTENT_KEY_IS_ROOT_PAGE";

    private Bundle savedBundle;
    private Toolbar toolbar;
    private LoadingDialog loadingDialog;
    private int loadingDialogRetainCount;

    public Bundle getSavedBundle() {
        return savedBundle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(null);
        savedBundle = savedInstanceState;
        // The layout must be set before initToolBar looks up R.id.toolbar and before subclasses
        // look up views in initView.
        setContentView(getContentViewLayout());
        initIntent();
        initToolBar();
        initView();
        initData();

        // Pushed only after every init step returns, so an exception in one of them leaves the
        // activity unregistered.
        ActivityStack.INSTANCE.push(this);

    }

    @Override
    protected void onDestroy() {
        // Dismissed rather than hidden, since hideLoadingDialog keeps the dialog for reuse and it
        // must not outlive the window.
        ActivityStack.INSTANCE.remove(this);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T lookupViewById(int id) {
        return (T) findViewById(id);
    }

    protected void finishAllActivities() {
        ActivityStack.INSTANCE.finishAll();
    }

    private void initToolBar() {
        String val = getIntent().getStringExtra(INTENT_KEY_IS_ROOT_PAGE);
        // Root only when the extra equals the key string itself, e.g.
        // putExtra(INTENT_KEY_IS_ROOT_PAGE, INTENT_KEY_IS_ROOT_PAGE) hides the up arrow; a missing
        // or different value shows it.
        boolean isRootPage = !TextUtils.isEmpty(val) && val.equals(INTENT_KEY_IS_ROOT_PAGE);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Layouts without a toolbar skip this, and both title setters then do nothing.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(!isRootPage);
            }

            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routed through onBackPressed so handleBackEvent also runs for the navigation
                    // icon.
                    onBackPressed();
                }
            });
        }
    }

    protected void setToolBarTitle(String toolbarTitle) {
        if (toolbar != null && getSupportActionBar() != null) {
            getSupportActionBar().setTitle(toolbarTitle);
        }
    }

    protected void setToolBarTitle(@StringRes int toolbarTitleRes) {
        // A resource id of 0 or less is ignored instead of being passed to getString.
        if (toolbar != null && getSupportActionBar() != null && toolbarTitleRes > 0) {
            getSupportActionBar().setTitle(getString(toolbarTitleRes));
        }
    }

    protected abstract int getContentViewLayout();

    protected abstract void initIntent();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Runs before the default back handling and cannot cancel it, because onBackPressed is final
     * and always calls super afterwards.
     */
    protected void handleBackEvent() {
    }

    @Override
    public final void onBackPressed() {
        handleBackEvent();
        super.onBackPressed();
    }

    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        // A count at or below zero means hidden: two shows give 2, the first hide leaves 1 with
        // the dialog open, and the second reaches 0 and hides it. The show is posted to the decor
        // view so it runs later on the main thread.
        if (loadingDialogRetainCount <= 0) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                }
            });
            loadingDialogRetainCount = 1;
        } else {
            loadingDialogRetainCount++;
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialogRetainCount--;
            if (loadingDialogRetainCount <= 0) {
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        // hide() keeps the dialog for the next show; onDestroy dismisses it.
                        loadingDialog.hide();
                    }
                });
            }
        }
    }

    public void hideSoftInput() {
        View focusView = getCurrentFocus();
        // Nothing happens when no view has focus; the focused view's window token is what the
        // input method manager needs to close the keyboard.
        if (focusView != null) {
            focusView.clearFocus();
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }
}
