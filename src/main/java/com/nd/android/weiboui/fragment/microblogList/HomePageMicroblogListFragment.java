package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;

import com.nd.android.weiboui.widget.weibo.ViewConfig;

/**
 * The posts of one user, on the user's home page (the home-page branch of the list: the task takes the user's id).
 */
public class HomePageMicroblogListFragment extends EmptyMicroblogListFragment {
    private static final String PARAM_UID = "uid";

    public static HomePageMicroblogListFragment getInstance(long uid) {
        HomePageMicroblogListFragment fragment = new HomePageMicroblogListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_LIST_PARAM, ListFragmentParam.createHomePageParam(ViewConfig.createHomePageListConfig(), true));
        bundle.putLong(PARAM_UID, uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onSetTaskParam(ListTaskParam param) {
        super.onSetTaskParam(param);
        param.extObj = getArguments() == null ? 0L : getArguments().getLong(PARAM_UID);
    }
}
