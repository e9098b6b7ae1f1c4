package com.nd.brametra.library.mvp;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.brametra.common.sdk.rxbus.CloudRxBus;

/**
 * The library's page: it sets its layout, reads its intent, finds its views, does its work and sets its
 * listeners, in that order, when it is created.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        loadViewLayout();
        loadIntent();
        bindViews();
        processLogic(savedInstanceState);
        setListener();
    }

    /** Sends an event with its code to the app's event bus. */
    protected void send(int code, Object content) {
        CloudRxBus.getInstance().send(code, content);
    }

    protected abstract void loadIntent();

    protected abstract void loadViewLayout();

    protected abstract void bindViews();

    protected abstract void processLogic(Bundle savedInstanceState);

    protected abstract void setListener();
}
