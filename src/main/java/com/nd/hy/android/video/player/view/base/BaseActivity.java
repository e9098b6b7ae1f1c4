package com.nd.hy.android.video.player.view.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/**
 * The video pages' frame: reads the intent, then builds the page from its layout in steps.
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntentData(getIntent());
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        afterCreate(savedInstanceState);
    }

    protected abstract void getIntentData(Intent intent);

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void beforeCreate(Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);
}
