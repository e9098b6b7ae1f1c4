/*
 * Manual test screen for the permission check. It inflates a layout with two text fields and a
 * confirm button, and each button press runs AccessController.identfyPermission and logs the
 * outcome.
 */
package com.nd.sdp.android.accesscfg.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.nd.sdp.android.accesscfg.AccessController;
import com.nd.sdp.android.accesscfg.R;

public class TestActivity extends FragmentActivity implements View.OnClickListener {
    private final String TAG = "TestActivity";
    private EditText mEdtCmp;
    private EditText mEdtOpt;
    private Button mBtnConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.access_test_activity);
        initView();
    }

    private void initView() {
        mEdtCmp = ((EditText) findViewById(R.id.edt_cmp_id));
        mEdtOpt = ((EditText) findViewById(R.id.edt_opt_name));
        mBtnConfirm = ((Button) findViewById(R.id.btn_confirm));
        mBtnConfirm.setOnClickListener(this);
    }

    /**
     * The text fields are not read here; the check always uses the component name and resource
     * code from the component config or their defaults.
     */
    @Override
    public void onClick(View v) {
        AccessController.identfyPermission(new AccessController.ICanAccessCallback() {
            @Override
            public void onSuccess(boolean enable) {
                // Logged the same way whether enable is true or false.
                Log.d(TAG, "鉴权成功");
            }

            @Override
            public void onFailed(Throwable throwable) {
                Log.d(TAG, "鉴权失败:"+throwable.getMessage());
            }
        });
    }
}
