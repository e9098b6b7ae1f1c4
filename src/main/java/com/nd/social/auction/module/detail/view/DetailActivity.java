/*
 * Hosts the auction detail screen: it reads the auction id from the intent or saved state, shows
 * DetailFragment with its scroll-driven toolbar, and swaps to OffShelfFragment when an
 * OffShelfEvent for the same id arrives on EventBus. The base activity's template methods supply
 * the layout, container, toolbar and title, and initIntent, initView and initData are its setup
 * hooks. The fragment's scroll listener relies on the navigation controller that initView creates.
 * Registering on EventBus in initData is paired with unregistering in onDestroyed, and the two
 * navigation views are toggled so only the one matching the current fragment is visible.
 */
package com.nd.social.auction.module.detail.view;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.nd.social.auction.R;
import com.nd.social.auction.StatisticsHelper;
import com.nd.social.auction.base.BaseAuctionFragmentActivity;
import com.nd.social.auction.module.detail.event.IScrollViewListener;
import com.nd.social.auction.module.detail.event.OffShelfEvent;
import com.nd.social.auction.module.detail.view.navigation.DetailNavigationController;
import com.nd.social.auction.module.detail.view.offshelf.OffShelfFragment;

import de.greenrobot.event.EventBus;

/**
 * Description ：拍卖详情所在 Activity
 */
public class DetailActivity extends BaseAuctionFragmentActivity {

    /**
     * Id of the auction shown. It stays 0 when neither the intent nor saved state carries
     * auctionId, and only OffShelfEvents with this id are acted on.
     */
    private long mId;
    private View mNormalNavigationView, mDetailNavigationView;

    private DetailNavigationController mNavigationController;
    private DetailFragment mDetailFragment;
    private OffShelfFragment mOffShelfFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.auction_detail_activity;
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.container;
    }

    @Override
    public int getToolBarId() {
        return R.id.detail_toolbar;
    }

    @Override
    protected String getPageTitle() {
        return getResources().getString(R.string.auction_title_detail);
    }

    @Override
    protected void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // With no intent extras, falls back to the base activity's saved bundle, which
        // onSaveInstanceState fills under the same auctionId key.
        if (bundle == null) {
            bundle = getSavedBundle();
        }
        if (bundle != null && bundle.containsKey("auctionId")) {
            mId = bundle.getLong("auctionId");
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        mNormalNavigationView = findViewById(R.id.detail_navigation_normal);
        mDetailNavigationView = findViewById(R.id.detail_navigation_view);

        mNavigationController = new DetailNavigationController(this, mToolbar);
        mNavigationController.showDefault();
    }

    @Override
    protected void initData() {
        StatisticsHelper.statsDetailEnterEvent();

        EventBus.getDefault().register(this);

        showFragment(getDetailFragment());
    }

    @Override
    protected void onDestroyed() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeps the id across recreation so initIntent can read it back.
        outState.putLong("auctionId", mId);
    }

    @Override
    protected void handleBackEvent() {
        StatisticsHelper.statsDetailBackEvent();

        super.handleBackEvent();
    }

    private DetailFragment getDetailFragment() {
        // Shows the detail navigation and hides the normal one on every call, even when the
        // fragment already exists.
        mDetailNavigationView.setVisibility(View.VISIBLE);
        mNormalNavigationView.setVisibility(View.GONE);

        if (mDetailFragment == null) {
            mDetailFragment = DetailFragment.newInstance();
            // Each scroll offset is forwarded to the navigation controller, so the toolbar follows
            // the fragment's scroll position.
            mDetailFragment.setListener(new IScrollViewListener() {
                @Override
                public void onScrollChanged(int y) {
                    mNavigationController.changeByScrollView(y);
                }
            });
        }
        return mDetailFragment;
    }

    private OffShelfFragment getOffShelfFragment() {
        mDetailNavigationView.setVisibility(View.GONE);
        mNormalNavigationView.setVisibility(View.VISIBLE);
        // The off-shelf screen uses the plain toolbar with id toolbar, which becomes the support
        // action bar in place of the detail toolbar.
        showNormalNavigation();
        if (mOffShelfFragment == null) {
            mOffShelfFragment = OffShelfFragment.newInstance();
        }
        return mOffShelfFragment;
    }

    private void showNormalNavigation() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // The Up arrow shows unless mIsFirstGradePage is set.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!mIsFirstGradePage);
        getSupportActionBar().setTitle(getPageTitle());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * EventBus calls this on the main thread through its onEventMainThread naming convention. For
     * example, an event for auction 42 while mId is 42 replaces the detail fragment with the
     * off-shelf one, while an event for auction 7 is ignored.
     */
    public void onEventMainThread(OffShelfEvent event) {
        if (event.getAuctionId() == mId) {
            showFragment(getOffShelfFragment());
        }
    }
}
