package com.nd.android.sdp.netdisk.ui.activity.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the netdisk screens: each gets its objects from the netdisk graph (setupActivityComponent) before its
 * views are made, and finds its views with $.
 */
public abstract class NetdiskBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent();
    }

    /** Injects the screen's objects (DaggerInstance's graph). */
    protected abstract void setupActivityComponent();

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}
