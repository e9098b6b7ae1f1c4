/*
 * Hosts the affair transaction fragment, configured from three intent extras, and keeps the same
 * instance across recreation through the MainFragment bundle key. Activity results are pushed down
 * to every attached fragment and its nested children. On destroy, a userIdNeedReset event with an
 * empty payload is posted on CloudRxBus.
 */
package com.erp.android.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.erp.android.R;
import com.erp.android.view.fragment.AffairTransactionToolFragment;
import com.nd.brametra.common.sdk.rxbus.CloudRxBus;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

import java.util.List;

public class ErpMainWorkActivity extends CommonBaseCompatActivity {

    private AffairTransactionToolFragment mMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erp_main_work_activity);
        String level = getIntent().getStringExtra("level");
        String tool = getIntent().getStringExtra("tool");
        String uid = getIntent().getStringExtra("uid");
        boolean compareLevel = false;
        if (!TextUtils.isEmpty(level) && "1".equals(level)) {
            // 1级应用
            compareLevel = true;
        }
        boolean showBack = false;
        // As with level, only the exact value "1" turns on the back button flag; uid is passed
        // through even when it is null.
        if (!TextUtils.isEmpty(tool) && "1".equals(tool)) {
            // 显示返回按钮
            showBack = true;
        }
        if (savedInstanceState != null) { // 重建
            FragmentManager fragmentManager = getSupportFragmentManager();
            mMainFragment = (AffairTransactionToolFragment) fragmentManager.getFragment(savedInstanceState, "MainFragment");
        } else {
            mMainFragment = AffairTransactionToolFragment.newInstance(compareLevel, showBack, uid);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.work_main, mMainFragment)
                .commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        getSupportFragmentManager().putFragment(outState, "MainFragment", mMainFragment);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Every attached fragment receives the result, not only mMainFragment, so the result also
        // reaches fragments the activity does not hold directly.
        for(int i=0; i< fragmentManager.getFragments().size(); i++) {
            Fragment fragment = fragmentManager.getFragments().get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }


    /**
     * Recurses depth first: each fragment handles the result before its children, and null entries
     * in the child list are skipped. For example, a fragment two levels down is reached through
     * its parent's child manager.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        if (childFragment != null) {

            for(Fragment f: childFragment) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sent after the superclass teardown on every destroy, including recreation on a
        // configuration change.
        CloudRxBus.getInstance().send("userIdNeedReset", "");
    }
}
