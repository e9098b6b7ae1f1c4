/*
 * Extends BaseActivity with a toolbar: after the parent sets the layout, it finds the toolbar by
 * id and, when the layout has one, installs it as the support action bar.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.nd.hy.elearnig.certificate.sdk.R;

public abstract class BaseToolbarEleActivity extends BaseActivity {

    /**
     * ToolBar 对象
     *
     */
    protected Toolbar mToolbar;


    protected Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);


        // Must follow super.onBaseCreate, since the layout only exists after it.
        mToolbar = findViewById(getToolbarId(), Toolbar.class);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }
    }

    /**
     * Override to point at a different toolbar id in the subclass layout.
     */
    protected int getToolbarId(){

         return R.id.tb_common;

    }

    /**
     * 设置返回键按钮，点击结束activity
     */
    protected void setClickNavigationToFinish() {
        // Needs a toolbar in the layout, since getToolbar() returns null when none was found.
        getToolbar().setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseToolbarEleActivity.this.finish();
            }
        });
    }

}
