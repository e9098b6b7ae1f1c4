/*
 * Base activity that sets the subclass layout, keeps the window content root for snackbars, shows
 * toasts for non-empty text and applies RxUtil scheduling after lifecycle binding. Injection is
 * deferred: getDataLayer injects through the AppComponent singleton on its first call and returns
 * the cached mDataLayer after that.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;

import javax.inject.Inject;

import rx.Observable;

/**
 * 描述：基类
 */
public abstract class BaseActivity extends BaseEleCompatActivity {

    /**
     * Set in onBaseCreate to the window content frame, so the snackbar methods must run after
     * onBaseCreate.
     */
    protected View mRootView;

    @Inject
    protected DataLayer mDataLayer;
    /**
     * Guards getDataLayer so that it injects only once; reading mDataLayer directly skips this
     * lazy injection.
     */
    private boolean isFirstInject = true;

    public DataLayer getDataLayer() {
        if (isFirstInject) {
            AppComponent.Instance.get().inject(this);
            isFirstInject = false;
        }
        return mDataLayer;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The layout is set before looking up android.R.id.content, so that frame already holds
        // the subclass layout.
        setContentView(getLayoutId());
        mRootView = findViewById(android.R.id.content);
        Ln.d("Activity create:[%s]", getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        Ln.d("Activity resume:[%s]", getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected abstract int getLayoutId();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void showLoading(boolean show) {

    }

    public void showSnackbar(CharSequence content) {
        Snackbar.make(mRootView, content, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Returns the snackbar without showing it, so the caller can add actions before calling show.
     */
    public Snackbar makeSnarkbar(CharSequence content, int duration) {
        return Snackbar.make(mRootView, content, duration);
    }

    protected void showMessage(CharSequence message) {
        // Null and empty text are ignored, so no blank toast appears.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtil.toast(this, message.toString());
    }

    public void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.toast(this, msg.toString());
    }

    @Override
    protected <T> Observable<T> bind(Observable<T> observable) {
        // The base lifecycle binding is applied first, then RxUtil's IO scheduler transformer, so
        // every bound stream gets both.
        return super.bind(observable).compose(RxUtil.<T>applySchedulersIO());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "eqa");
    }
}
