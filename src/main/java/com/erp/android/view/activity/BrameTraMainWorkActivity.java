/*
 * Hosts the workbench fragment in the work_main container. It creates the fragment from the launch
 * intent's level extra, or after recreation takes back the instance saved under the key
 * MainFragment, so saving and restoring must use the same key.
 */
package com.erp.android.view.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.erp.android.R;
import com.erp.android.view.fragment.ErpMainWorkBenchFragment;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public class BrameTraMainWorkActivity extends CommonBaseCompatActivity {

    private ErpMainWorkBenchFragment mMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_main_work_activity);
        String level = getIntent().getStringExtra("level");
        boolean compareLevel = false;
        // Only the exact string "1" sets the flag passed to the fragment; a missing extra or any
        // other value such as "2" leaves it false.
        if (!TextUtils.isEmpty(level) && "1".equals(level)) {
            // 1级应用
            compareLevel = true;
        }
        if (savedInstanceState != null) { // 重建
            FragmentManager fragmentManager = getSupportFragmentManager();
            mMainFragment = (ErpMainWorkBenchFragment) fragmentManager.getFragment(savedInstanceState, "MainFragment");
        } else {
            mMainFragment = ErpMainWorkBenchFragment.newInstance(compareLevel);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.work_main, mMainFragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores this same instance so that the next onCreate can pull it back out of the bundle
        // instead of building a new one.
        getSupportFragmentManager().putFragment(outState, "MainFragment", mMainFragment);

    }
}
