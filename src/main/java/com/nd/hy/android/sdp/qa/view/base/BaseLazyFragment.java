/*
 * Runs onLazyLoad once per view lifetime, as soon as the view has been created and the fragment is
 * visible to the user, in whichever order those two happen.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;

/**
 * 懒加载Fragment
 */
public abstract class BaseLazyFragment extends BaseFragment {

    private boolean isPrepared;

    private boolean isLazyLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared && !isLazyLoaded) {
            onLazyLoad();
            isLazyLoaded = true;
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isPrepared = true;
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            onLazyLoad();
            isLazyLoaded = true;
        }
    }

    protected abstract void onLazyLoad();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        // Resetting both flags means a view created again after this triggers onLazyLoad once
        // more.
        isLazyLoaded = false;
    }
}
