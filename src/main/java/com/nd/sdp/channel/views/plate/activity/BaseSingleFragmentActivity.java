/*
 * Hosts one fragment in a fixed container layout. After creation it looks up a fragment by tag and
 * asks the subclass to create one only if none exists, then adds or shows it. Reusing the tagged
 * fragment keeps a fragment that the FragmentManager restored after recreation from being added
 * twice.
 */
package com.nd.sdp.channel.views.plate.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nd.hy.ele.channel.R;
import com.nd.sdp.spanner.core.view.BaseActivity;

/**
 * 针对某个库单独进行展示时 使用的容器
 * 使用单一模式下sdp-spanner 组进行个性化扩展时 进行展示的工具
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseActivity {

    /**
     * Holds the hosted fragment once onAttachFragment has run.
     */
    protected Fragment fragment;

    @Override
    protected int getLayoutId() {
        return R.layout.el_channel_single_container;
    }

    @Override
    protected void onAfterCreated(Bundle bundle) {
        onAttachFragment();
    }

    protected void onAttachFragment() {
        Fragment existFragment = getSupportFragmentManager().findFragmentByTag(getFragmentTag());
        if (existFragment == null) {
            fragment = onCreateFragment();
        } else {
            fragment = existFragment;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (!fragment.isAdded()) {
            ft.add(R.id.fl_container, fragment, getFragmentTag());
        } else {
            ft.show(fragment);
        }
        // Allowing state loss keeps the commit from throwing if it runs after state was saved.
        // Executing pending transactions right away attaches the fragment before this method
        // returns.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    protected String getFragmentTag() {
        return "SingleFragment";
    }

    protected abstract F onCreateFragment();

}
