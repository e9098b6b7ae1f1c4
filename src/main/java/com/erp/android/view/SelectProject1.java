/*
 * Works as a relay: it opens SelectProjectNew with "fatherProject" false over a blank redirect
 * layout, then passes the returned code and data to its own caller and finishes.
 */
package com.erp.android.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.erp.android.common.BaseActivity;

import nd.erp.android.library.R;

/**
 * 
 *  已经废弃的代码，重新整理后是SelectProjectNew
 * 
 */
@Deprecated
public class SelectProject1 extends BaseActivity {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

        // 目前只能先用一个空白的Activity 替换下。
    	this.setContentView(R.layout.erp_library_activity_redirect);
        // 页面跳转 生产的新页面
        Intent intent = new Intent(SelectProject1.this, SelectProjectNew.class);
        // 只有取我的项目，传递一个值
        intent.putExtra("fatherProject", false);
        // onActivityResult forwards whatever comes back, whatever the request code.
        startActivityForResult(intent, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reports the child's result code and data, then closes.
        this.setResult(resultCode, data);
        // 直接跳出
        finish();
    }
}
