/*
 * Shows the transfer list screen by only inflating its layout; the other overridden steps are
 * empty, so any behaviour comes from the layout's own views.
 */
package com.nd.erp.todo.view.activity;

import android.os.Bundle;

import com.nd.brametra.library.mvp.BaseActivity;
import com.nd.erp.todo.R;

/****
 * 转办列表
 */
public class TransListActivity extends BaseActivity {
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_trans_list);
    }

    @Override
    protected void loadIntent() {

    }

    @Override
    protected void bindViews() {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void setListener() {

    }
}
