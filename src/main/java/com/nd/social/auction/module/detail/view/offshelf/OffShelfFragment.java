/*
 * Hosts the off-shelf notice for an auction item. When the notice's button has sent the user to
 * the auction main page, it triggers the activity's back handling to close the current screen.
 */
package com.nd.social.auction.module.detail.view.offshelf;

import android.view.View;

import com.nd.social.auction.R;
import com.nd.social.auction.base.BaseFragment;

/**
 * 下架拍品
 */
public class OffShelfFragment extends BaseFragment {

    public static OffShelfFragment newInstance() {
        OffShelfFragment fragment = new OffShelfFragment();
        return fragment;
    }

    private OffShelfView mOffShelfView;

    @Override
    protected int getLayoutId() {
        return R.layout.auction_detail_off_shelf_fragment;
    }

    @Override
    protected void initViews(View view) {
        mOffShelfView = (OffShelfView) view.findViewById(R.id.detail_offShelfView);
    }

    @Override
    protected void initListeners() {
        // Runs after OffShelfView has already opened the auction main page.
        mOffShelfView.setListener(new OffShelfView.OnOffShelfListener() {
            @Override
            public void onSkipOtherPage() {
                getActivity().onBackPressed();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initIntent() {

    }

}
