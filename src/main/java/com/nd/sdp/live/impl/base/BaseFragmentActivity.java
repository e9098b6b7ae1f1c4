package com.nd.sdp.live.impl.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.sdp.live.core.base.utils.AppDebugUtils;

/**
 * The live part's activities: each reads its data (initDataUponLoadXML), shows its layout and then sets up its views
 * (initComponent).
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {
    public abstract String getThisActivityName();

    public abstract int getLayoutResID();

    public abstract void initComponent(Bundle savedInstanceState);

    public abstract boolean hasInnerFragment();

    /** Reads the page's data before its layout is shown; false closes the page. */
    public boolean initDataUponLoadXML(Bundle saveState) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppDebugUtils.logd(getThisActivityName(), "onCreate");
        if (!initDataUponLoadXML(savedInstanceState)) {
            finish();
            return;
        }
        setContentView(getLayoutResID());
        initComponent(savedInstanceState);
    }
}
