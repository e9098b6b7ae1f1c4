/*
 * Shows the tool fragment in the erp_tool container, making a new one on first launch and reusing
 * the instance stored under ErpToolFragment when the activity is recreated.
 */
package com.erp.android.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.erp.android.R;
import com.erp.android.view.fragment.ErpToolFragment;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

public class ErpFrontToolActivity extends CommonBaseCompatActivity {

    private ErpToolFragment mErpToolFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_tool_front_activity);
        if (savedInstanceState != null) { // 重建
            FragmentManager fragmentManager = getSupportFragmentManager();
            mErpToolFragment = (ErpToolFragment) fragmentManager.getFragment(savedInstanceState, "ErpToolFragment");
        } else {
            mErpToolFragment = ErpToolFragment.newInstance();
        }
        // Runs in both branches, so the container holds whichever instance mErpToolFragment now
        // refers to.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.erp_tool, mErpToolFragment)
                .commit();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or the lookup there returns null.
        getSupportFragmentManager().putFragment(outState, "ErpToolFragment", mErpToolFragment);

    }
}
