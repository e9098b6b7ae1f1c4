/*
 * Opens the tool fragment with the commonTool list from the launch intent and type 1 as arguments,
 * and restores the saved instance under ErpToolFragment when the activity is recreated; the back
 * key simply finishes.
 */
package com.erp.android.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;

import com.erp.android.R;
import com.erp.android.entity.AppInfoData;
import com.erp.android.view.fragment.ErpToolFragment;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.io.Serializable;
import java.util.List;

public class ErpToolActivity extends CommonBaseCompatActivity {

    private ErpToolFragment mErpToolFragment;
    private List<AppInfoData> mCommonToolItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_tool_front_activity);

        // Unchecked cast; a missing extra gives null, and that null is still stored in the
        // arguments.
        mCommonToolItems = (List<AppInfoData>) getIntent().getSerializableExtra("commonTool");
        if (savedInstanceState != null) { // 重建
            FragmentManager fragmentManager = getSupportFragmentManager();
            mErpToolFragment = (ErpToolFragment) fragmentManager.getFragment(savedInstanceState, "ErpToolFragment");
        } else {
            mErpToolFragment = ErpToolFragment.newInstance();
            // Arguments are set only on a new fragment; a restored one keeps the arguments it was
            // first given, since fragment arguments survive recreation.
            Bundle bundle = new Bundle();
            bundle.putSerializable("commonTool", (Serializable) mCommonToolItems);
            bundle.putInt("type", 1);
            mErpToolFragment.setArguments(bundle);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.erp_tool, mErpToolFragment)
                .commit();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key as the lookup in onCreate.
        getSupportFragmentManager().putFragment(outState, "ErpToolFragment", mErpToolFragment);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnBack();
            // Finishes the activity and reports the key as not consumed.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void returnBack() {
        finish();
    }
}
