package com.nd.social.auction.module.myauction.view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nd.social.auction.R;
import com.nd.social.auction.base.BaseAuctionFragmentActivity;

/**
 * 我的拍卖：已报名(0)、订单(1)、已结束(2)；extra "myOrder" 选定打开的页
 */
public class MyAuctionActivity extends BaseAuctionFragmentActivity {

    private static final int[] TITLES = {R.string.auction_myAuction_tab_applied, R.string.auction_myAuction_tab_order,
            R.string.auction_myAuction_tab_end};

    private ViewPager mViewPager;
    private int mPage;

    @Override
    protected int getLayoutId() {
        return R.layout.auction_my_auction_activity;
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.auction_title_my_auction);
    }

    @Override
    protected int getFragmentContainerId() {
        return R.id.my_auction_viewPager;
    }

    @Override
    protected void initIntent() {
        mPage = getIntent().getIntExtra("myOrder", 0);
    }

    @Override
    protected void initView() {
        mViewPager = (ViewPager) findViewById(getFragmentContainerId());
        mViewPager.setOffscreenPageLimit(TITLES.length);
        mViewPager.setAdapter(new FragmentPagerAdapter(mFragmentMgr) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new AppliedFragment();
                    case 1:
                        return new MyOrderFragment();
                    default:
                        return AuctionEndFragment.newInstance();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        ((TabLayout) findViewById(R.id.my_auction_tabs)).setupWithViewPager(mViewPager);
        if (mPage > 0 && mPage < TITLES.length) {
            mViewPager.setCurrentItem(mPage, false);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onDestroyed() {
    }
}
