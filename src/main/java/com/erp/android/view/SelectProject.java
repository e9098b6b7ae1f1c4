/*
 * Shows a blank redirect layout and at once opens SelectProjectNew with "fatherProject" set to
 * false. Whatever result comes back is passed unchanged to this activity's own caller, and the
 * activity then closes.
 */
package com.erp.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.erp.android.common.BaseActivity;

import nd.erp.android.library.R;

/**
 * 
 * 已经废弃的代码，重新整理后是SelectProjectNew
 */
@Deprecated
public class SelectProject extends BaseActivity {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

        // 目前只能先用一个空白的Activity 替换下。
        View layout = LayoutInflater.from(this).inflate(R.layout.erp_library_activity_redirect, null);
        this.setContentView(layout);
        // 页面跳转 生产的新页面
        Intent intent = new Intent(SelectProject.this, SelectProjectNew.class);
        // 只有取我的项目，传递一个值
        intent.putExtra("fatherProject", false);
        // Request code 1 is never checked later; any result that returns is forwarded.
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Returns the child's result code with whatever data came back.
        this.setResult(resultCode, data);
        // 直接跳出
        finish();
    }
}
