package com.nd.sdp.live.impl.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.sdp.live.core.base.utils.AppDebugUtils;

/**
 * The live part's activities: each shows its layout and then sets up its views (initComponent).
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    public abstract String getThisActivityName();

    public abstract int getLayoutResID();

    public abstract void initComponent(Bundle savedInstanceState);

    public abstract boolean hasInnerFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDebugUtils.logd(getThisActivityName(), "onCreate");
        setContentView(getLayoutResID());
        initComponent(savedInstanceState);
    }
}
