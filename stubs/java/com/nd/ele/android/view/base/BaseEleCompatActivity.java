// Stand-in for the maker's e-learning view base (com.nd.ele.android.view.base): an activity that restores its
// @Restore fields from the intent, shows getLayoutId() and then calls afterCreate.
package com.nd.ele.android.view.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public abstract class BaseEleCompatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContextUtil.init(this);
        RestoreUtil.loadState(getIntent().getExtras(), this);
        RestoreUtil.loadState(savedInstanceState, this);
        onBaseCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        afterCreate(savedInstanceState);
    }

    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    /** The layout to show, or 0 when the activity builds its views itself. */
    protected int getLayoutId() {
        return 0;
    }

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }
}
