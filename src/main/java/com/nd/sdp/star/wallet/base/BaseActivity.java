/*
 * Base activity for the wallet screens. Each instance registers with AppManager on creation, and
 * the held Rx subscription is unsubscribed on destruction. It also offers helpers for views, the
 * soft keyboard, toasts and the toolbar. Toasts can be posted from other threads through the
 * handler field, whose messages reach the activity only while it is still alive.
 */
package com.nd.sdp.star.wallet.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.sdp.star.wallet.R;
import com.nd.sdp.star.wallet.utils.AppManager;

import java.lang.ref.WeakReference;

import rx.Subscription;

public class BaseActivity extends CommonBaseCompatActivity {

    /**
     * Holds the activity weakly, so queued messages do not keep a destroyed activity in memory;
     * send what 0 with a String obj to show a toast.
     */
    public ActivityHandler handler = new ActivityHandler(this);
    /**
     * Only the subscription assigned last is cancelled in onDestroy; one replaced earlier is not
     * touched.
     */
    public Subscription subscription;

    protected Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * The cast is unchecked: the type comes from the assignment target, so a mismatch fails with
     * ClassCastException at the caller.
     */
    public <T> T findView(int id) {
        return (T) findViewById(id);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
            imm.showSoftInput(getCurrentFocus(), 0);
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    /**
     * Looks up R.id.toolbar on first use, so the layout must already be set and contain it; the
     * activity title is set as well.
     */
    protected void setToolbarTitle(int resourceId) {
        if (toolbar == null) {
            toolbar = findView(R.id.toolbar);
        }
        toolbar.setTitle(resourceId);
        setTitle(resourceId);
    }

    /**
     * Does nothing unless toolbar is already assigned, for example by setToolbarTitle, so call it
     * after that; the navigation icon then finishes this activity through AppManager.
     */
    protected void setNavigationListener() {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppManager.getInstance().finishActivity(BaseActivity.this);
                }
            });
        }
    }

    public static class ActivityHandler extends Handler {

        public WeakReference<BaseActivity> activity = null;

        public ActivityHandler(BaseActivity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseActivity target = activity.get();
            if (msg.what == 0 && target != null) {
                target.showToast((String) msg.obj);
            }
        }
    }
}
