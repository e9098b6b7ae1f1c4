package com.nd.pbl.pblcomponent.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.sdp.star.starmodule.dao.StarCallBack;

/**
 * The life component's pages: onCreate runs onBaseCreate, onBasicCreate (the page's views) and afterCreate (its
 * data) in that order.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onBaseCreate(savedInstanceState);
        onBasicCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    protected abstract void onBasicCreate(Bundle savedInstanceState);

    protected void afterCreate(Bundle savedInstanceState) {
    }

    /** Loads the page's data. */
    public void loadData() {
    }

    protected View findView(int id) {
        return findViewById(id);
    }

    /** The callback, told only while the page is still open. */
    protected <T> StarCallBack<T> weakWrap(final StarCallBack<T> callBack) {
        return new StarCallBack<T>() {
            @Override
            public void onSuccess(T data) {
                if (!isFinishing() && !isDestroyed()) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (!isFinishing() && !isDestroyed()) {
                    callBack.onFail(e);
                }
            }
        };
    }
}
