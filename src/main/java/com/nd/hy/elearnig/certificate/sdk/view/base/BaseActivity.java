/*
 * Base activity that inflates the subclass layout in onBaseCreate and keeps the content root as
 * the anchor for snackbars. It also shows short centered toasts, and it uses a lazy page delegate
 * tagged "ecertificate". Subclasses supply getLayoutId and may override onBaseCreate, calling
 * super first so the layout and mRootView exist.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.material.snackbar.Snackbar;
import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Activity基类 继承platform的BaseEleCompatActivity
 */
public abstract class BaseActivity extends BaseEleCompatActivity implements ISkinDelegate{

    /**
     * The android.R.id.content frame, set in onBaseCreate; it is null before that, so the snackbar
     * methods need onBaseCreate to have run.
     */
    protected View mRootView;


    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Passes this activity in both delegate slots, with the "ecertificate" tag.
        return new LazyActivityPageDelegate(this, this, "ecertificate");
    }


    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
        // Looked up after setContentView so it is the frame that now holds the subclass layout.
        mRootView = findViewById(android.R.id.content);
    }

    /**
     * Layout resource inflated by onBaseCreate; every concrete subclass must supply one.
     */
    protected abstract int getLayoutId();

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 显示一个SnackBar
     *
     * @param message CharSequence
     */
    public void showSnackbar(CharSequence message) {
        Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 生成一个Snackbar
     *
     * @param message  字符串信息
     * @param duration 时间
     */
    public Snackbar makeSnarkbar(CharSequence message, int duration) {
        return Snackbar.make(mRootView, message, duration);
    }

    /**
     * Null or empty text shows nothing; otherwise a SuperToast with duration 2000 is centered on
     * screen with no offset.
     */
    protected void showMessage(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SuperToast toast = SuperToast.create(this, text, 2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    protected void showMessage(int resId) {
        // The resource is resolved first, so an empty resource string is skipped like empty text;
        // an unknown id makes getString throw.
        String text = getString(resId);
        if (TextUtils.isEmpty(text)) {
            return;
        }
        SuperToast toast = SuperToast.create(this, text, 2000);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
